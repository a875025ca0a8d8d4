/*
 * Dispatches on kind to one of several UI steps, casting the target and an extra argument
 * separately in each branch. Kind 0 opens the summary type picker for a history fragment, kinds 1
 * and 4 complete the WECHAT and PHONE logins, kind 3 shows a toast, and kind 5 restyles the SMS
 * verification screen and attaches its input watchers. Any other kind asks for confirmation before
 * deleting all history, and kind 2 does nothing. Each branch needs its own target and argument
 * types, or it fails with ClassCastException when run.
 */
package app.history;

import com.seldara.viitor.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.sheets.DialogHelper;
import app.sheets.AuthFlow;

import com.dorsarix.fusion.auth.smsauth.DorsarixFusionSendVerifyCodeView;
import com.dorsarix.fusion.auth.smsauth.DorsarixFusionVerifyCodeView;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.EmailVerifyCallback;
import com.seldara.viitor.activity.HomeNewActivity;
import com.seldara.viitor.activity.NewLoginActivity;
import com.seldara.viitor.activity.TaskRunnable;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.LoginParams;
import com.seldara.viitor.frame.SessionRecord;
import com.seldara.viitor.utils.AliFusionTask;
import com.seldara.viitor.utils.PhoneInputWatcher;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.VerifyCodeWatcher;
import com.seldara.viitor.wxapi.WXEntryActivity;

import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;

public final class UiTask implements Runnable {
  public final int kind;
  public final Object target;
  public final Object arg;

  /**
   * Arguments come in the order target, kind, arg, which differs from the field order.
   */
  public UiTask(Object target, int kind, Object arg) {
    this.kind = kind; this.target = target; this.arg = arg;
  }

  @Override
  public final void run() {
    Object arg = this.arg;
    Object target = this.target;
    switch(this.kind) {
    case 0: {
            HostFragment fragment = (HostFragment) target;
            // The scheduled task reference is cleared first, so it no longer counts as pending
            // even when the picker is not shown.
            fragment.summaryTask = null;
            // The picker opens only if the fragment is added, its flag is set and its activity is
            // alive; otherwise this run is dropped.
            if (fragment.isAdded() && fragment.flag && fragment.getActivity() != null && !fragment.getActivity().isFinishing() && !fragment.getActivity().isDestroyed()) {
               AuthFlow.start(fragment.getActivity(), new SummaryCallback(fragment, (SessionRecord) arg));

            }

            return;
         }

    case 1: {
            JSONObject response = (JSONObject) arg;
            WXEntryActivity activity = ((WXEntryActivity.UserInfoCallback) target).activity;

            try {
               // The response's data object gets the login type added and is passed to the static
               // login callback, which runs it on its own activity's UI thread.
               JSONObject data = response.getJSONObject("data");
               data.put("loginType", BaseStruct.LoginType.WECHAT.value());
               WXEntryActivity.LoginCallback callback = WXEntryActivity.loginCallback;
               // When the static callback is null the data is not forwarded, but the activity
               // still finishes.
               if (callback != null) {
                  TaskRunnable task = new TaskRunnable(callback, 2, data);
                  callback.activity.runOnUiThread(task);
               }
            } catch (Exception e) {
               e.printStackTrace();
            } finally {
               // finally makes the activity finish whether the data was forwarded or skipped, or a
               // JSON error was raised.
               activity.finish();
            }

            return;
         }

    case 2: {
            return;
         }

    case 3: {
            BaseActivity activity = ((EmailVerifyCallback) target).activity;
            activity.runOnUiSafe();
            // arg must be a String, the message text for the toast.
            activity.rtvtUtils.showToast(activity, (String) arg, true);
            return;
         }

    case 4: {
            JSONObject loginInfo = (JSONObject) arg;
            NewLoginActivity activity = ((NewLoginActivity.PhoneLoginCallback) target).activity;
            activity.runOnUiSafe();
            // finishAuth is called before the user info is saved and the screen closes.
            AliFusionTask.INSTANCE.finishAuth();

            try {
               // If adding the login type or saving fails, the error is discarded, so the screen
               // still closes and the login event is still posted.
               loginInfo.put("loginType", BaseStruct.LoginType.PHONE.value());
               activity.rtvtUtils.saveUserInfo(loginInfo);
            } catch (Exception e) {
               e.getMessage();
            }

            activity.finish();
            // Only when firstCome is set is the home screen started from the current activity.
            if (activity.firstCome) {
               HomeNewActivity.start(activity.currentActivity);
            }

            // The event carries the same loginInfo object, which holds loginType unless the put
            // failed.
            EventBus.getDefault().post(new LoginParams(BaseStruct.LoginType.PHONE, loginInfo));
            return;
         }

    case 5: {
            DorsarixFusionVerifyCodeView verifyCodeView = (DorsarixFusionVerifyCodeView) arg;
            com.seldara.viitor.utils.AuthPageController task = ((com.seldara.viitor.utils.AuthUICallback) target).controller;
            // The restyling is wrapped so any failure, such as a null from one of the getters,
            // stops only this block; the code-box setup below runs in its own try either way.
            try {
               // Sizes shared by the input row and the request-code button, in pixels: a 40 dp
               // side margin and a 56 dp row height, so both line up.
               int sideMargin = RTVTUtils.dpToPx(40.0F);
               int rowHeight = RTVTUtils.dpToPx(56.0F);
               int backgroundColor = Color.parseColor("#F5F5F5");
               View rootRl = verifyCodeView.getRootRl();
               if (rootRl != null) {
                  rootRl.setBackgroundColor(backgroundColor);
               }

               View inputNumberRootRL = verifyCodeView.getInputView().getInputNumberRootRL();
               if (inputNumberRootRL != null) {
                  inputNumberRootRL.setBackgroundColor(backgroundColor);
                  inputNumberRootRL.setPadding(0, RTVTUtils.dpToPx(180.0F), 0, 0);
               }

               RelativeLayout inputNumberContentRL = verifyCodeView.getInputView().getInputNumberContentRL();
               if (inputNumberContentRL != null) {
                  inputNumberContentRL.setBackground(RTVTUtils.createRoundedBackground("#FFFFFF", 12.0F));
                  inputNumberContentRL.setPadding(RTVTUtils.dpToPx(16.0F), 0, RTVTUtils.dpToPx(12.0F), 0);
                  ViewGroup.LayoutParams layoutParams = inputNumberContentRL.getLayoutParams();
                  if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                     ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                     // -1 is MATCH_PARENT, so the row spans the width minus the two side margins.
                     params.width = -1;
                     params.height = rowHeight;
                     params.leftMargin = sideMargin;
                     params.rightMargin = sideMargin;
                     inputNumberContentRL.setLayoutParams(params);
                  }

                  // hide the thin divider lines inside the input row
                  for (int index = 0; index < inputNumberContentRL.getChildCount(); index++) {
                     View child = inputNumberContentRL.getChildAt(index);
                     ViewGroup.LayoutParams childParams = child.getLayoutParams();
                     if (childParams != null) {
                        int height = childParams.height;
                        // Only children with a fixed height from 1 px up to 2 dp are hidden;
                        // WRAP_CONTENT and MATCH_PARENT are negative, so such children stay
                        // visible.
                        if (height > 0 && height <= RTVTUtils.dpToPx(2.0F)) {
                           child.setVisibility(View.GONE);
                        }
                     }
                  }
               }

               TextView countryView = verifyCodeView.getInputView().getmCountryTV();
               Context context = task.context;
               if (countryView != null) {
                  countryView.setTextColor(Color.parseColor("#1A1A1A"));
                  countryView.setTextSize(1, 15.0F);
                  // Size unit 1 is DIP and gravity 16 is CENTER_VERTICAL; the country label gets
                  // fixed text and can no longer be clicked.
                  countryView.setGravity(16);
                  countryView.setText("+86");
                  countryView.setClickable(false);
                  countryView.setOnClickListener(null);
                  // The divider tag makes this block run once: a later run finds the tagged
                  // divider and neither adds a second one nor moves the number field again.
                  if (inputNumberContentRL != null && inputNumberContentRL.findViewWithTag("sms_country_divider") == null) {
                     View divider = new View(context);
                     divider.setTag("sms_country_divider");
                     divider.setBackgroundColor(Color.parseColor("#E5E7EB"));
                     RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RTVTUtils.dpToPx(1.0F), RTVTUtils.dpToPx(20.0F));
                     // Rules 1 and 15 are RIGHT_OF and CENTER_VERTICAL, which place the 1 by 20 dp
                     // divider just after the country label.
                     params.addRule(1, countryView.getId());
                     params.addRule(15);
                     params.leftMargin = RTVTUtils.dpToPx(10.0F);
                     params.rightMargin = RTVTUtils.dpToPx(10.0F);
                     inputNumberContentRL.addView(divider, params);
                     View numberInput = verifyCodeView.getInputView().getInputNumberET();
                     if (numberInput != null) {
                        RelativeLayout.LayoutParams inputParams = (RelativeLayout.LayoutParams) numberInput.getLayoutParams();
                        if (inputParams != null) {
                           // The number field is anchored right of the country label again, with a
                           // 32 dp margin that leaves room for the divider and its 10 dp margins.
                           inputParams.removeRule(1);
                           inputParams.addRule(1, countryView.getId());
                           inputParams.leftMargin = RTVTUtils.dpToPx(32.0F);
                           numberInput.setLayoutParams(inputParams);
                        }
                     }
                  }
               }

               EditText inputNumberET = verifyCodeView.getInputView().getInputNumberET();
               if (inputNumberET != null) {
                  inputNumberET.setBackground(null);
                  inputNumberET.setHint(context.getString(R.string.phone_number_hint));
                  inputNumberET.setHintTextColor(Color.parseColor("#9CA3AF"));
                  inputNumberET.setTextColor(Color.parseColor("#1A1A1A"));
                  inputNumberET.setGravity(16);
                  // Text size is 16 when the field already holds text and 15 when it is empty.
                  inputNumberET.setTextSize(1, inputNumberET.getText() != null && inputNumberET.getText().length() != 0 ? 16.0F : 15.0F);
               }

               TextView requestCodeView = verifyCodeView.getInputView().getInputNumberRequestCodeTV();
               // Stored on the controller before the null check, so the controller's field becomes
               // null when the view is missing.
               task.requestCodeView = requestCodeView;
               if (requestCodeView != null) {
                  requestCodeView.setTextSize(1, 15.0F);
                  // 17 is CENTER gravity; the button uses the row's width rule, height and side
                  // margins and sits 20 dp below the row.
                  task.requestCodeView.setGravity(17);
                  ViewGroup.LayoutParams layoutParams = task.requestCodeView.getLayoutParams();
                  if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                     ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                     params.width = -1;
                     params.height = rowHeight;
                     params.leftMargin = sideMargin;
                     params.rightMargin = sideMargin;
                     params.topMargin = RTVTUtils.dpToPx(20.0F);
                     task.requestCodeView.setLayoutParams(params);
                  }
               }

               // Submit is enabled only when the number has at least 11 characters once whitespace
               // is removed, so 11 digits typed with spaces count as 11 and 10 digits do not. A
               // missing field disables submit.
               if (inputNumberET != null) {
                  // The watcher is kept as a view tag, so a repeated run finds a TextWatcher there
                  // and adds no second listener.
                  if (!(inputNumberET.getTag(R.id.auth_input_number) instanceof TextWatcher)) {
                     PhoneInputWatcher watcher = new PhoneInputWatcher(task, inputNumberET);
                     inputNumberET.addTextChangedListener(watcher);
                     inputNumberET.setTag(R.id.auth_input_number, watcher);
                  }
                  // a mainland phone number has 11 digits
                  task.setSubmitEnabled((inputNumberET.getText() != null ? inputNumberET.getText().toString().replaceAll("\\s", "") : "").length() >= 11);
               } else {
                  task.setSubmitEnabled(false);
               }

               // The send-code view is hidden here and again in the next block, so it stays hidden
               // even if this block fails before reaching this point.
               View sendSmsCode = verifyCodeView.getSendVerifyCodeView().getSendSmsCode();
               if (sendSmsCode != null) {
                  sendSmsCode.setVisibility(View.GONE);
               }
            } catch (Throwable e) {
               e.toString();
            }

            // Styles the six code boxes and attaches one shared watcher; a Boolean tag on each box
            // stops repeated runs from adding duplicate listeners.
            try {
               DorsarixFusionSendVerifyCodeView sendVerifyCodeView = verifyCodeView.getSendVerifyCodeView();
               if (sendVerifyCodeView != null) {
                  View sendSmsCode = sendVerifyCodeView.getSendSmsCode();
                  if (sendSmsCode != null) {
                     sendSmsCode.setVisibility(View.GONE);
                  }

                  // Any getter may return null, so each later use checks the box first.
                  EditText[] codeInputs = {sendVerifyCodeView.getFirstCode(), sendVerifyCodeView.getSecondCode(),
                        sendVerifyCodeView.getThirdCode(), sendVerifyCodeView.getFourCode(),
                        sendVerifyCodeView.getFivthCode(), sendVerifyCodeView.getSixthCode()};
                  for (int index = 0; index < 6; index++) {
                     TextView codeInput = codeInputs[index];
                     if (codeInput != null) {
                        codeInput.setTextColor(Color.parseColor("#222222"));
                        codeInput.setTypeface(Typeface.DEFAULT_BOLD);
                     }
                  }

                  // A single watcher receives all six boxes and the verify view. It is created on
                  // every run, but only boxes without the tag get it attached.
                  VerifyCodeWatcher watcher = new VerifyCodeWatcher(task, codeInputs, verifyCodeView);
                  for (int index = 0; index < 6; index++) {
                     EditText codeInput = codeInputs[index];
                     if (codeInput != null) {
                        Boolean attached = Boolean.TRUE;
                        if (!attached.equals(codeInput.getTag(R.id.tag_code_input_attached))) {
                           codeInput.setTag(R.id.tag_code_input_attached, attached);
                           codeInput.addTextChangedListener(watcher);
                        }
                     }
                  }
               }
            } catch (Throwable e) {
               e.toString();
            }

            return;
         }

    default: {
            // The target activity serves as context, and arg is the Runnable used as the dialog's
            // confirm action; the final argument passed is null.
            Context context = (Activity) target;
            DialogHelper.showDialog(context,
 context.getString(R.string.history_delete_all_title), context.getString(R.string.history_delete_all_message),
                  context.getString(R.string.history_delete_all_confirm), (Runnable) arg, null);
            return;
         }
    }
  }
}
