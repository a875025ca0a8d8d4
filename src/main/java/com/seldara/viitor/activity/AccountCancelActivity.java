/*
 * Shows the account cancellation confirmation screen. The user must tap the checkbox panel to
 * agree before the apply button has any effect, and the reminder text links to the cancellation
 * agreement. On a confirmed tap FinishWithResult returns RESULT_OK with a "result" extra of 1 to
 * the caller and closes the screen. Otherwise a short error toast appears and the screen stays
 * open.
 */
package com.seldara.viitor.activity;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.ButtonCheckBinding;

import com.seldara.viitor.R;
import com.seldara.viitor.utils.PrivacyClickSpan;
import com.seldara.viitor.utils.RTVTUtils;

public class AccountCancelActivity extends BaseActivity {
    public static final int MODE_DEFAULT = 0;
    public static final int DEFAULT_VALUE3 = 0;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set to this activity at the start of initViews and used as the toast context in the apply
     * button's listener.
     */
    public AccountCancelActivity activityInstance;
    /**
     * Starts false on each new instance. Only the panel's click listener flips it, and it is what
     * the apply button checks; the checkbox only displays its value.
     */
    public boolean agreed = false;

    @Override
    public final void initViews() {
        activityInstance = this;
       ((ButtonCheckBinding) binding).image.setOnClickListener(v->{
           finish();
       });

        TextView tvRemind = ((ButtonCheckBinding) binding).tv;
        String text = getResources().getString(R.string.delete_remind);
        SpannableString spanString = new SpannableString(text);
        // The link runs from a language-dependent offset to the end of the text and opens the
        // account cancellation agreement (type 2). Without Chinese, delete_remind must have at
        // least 29 characters or setSpan throws.
        int spanStart = rtvtUtils.isChinese ? 6 : 29;
        spanString.setSpan(new PrivacyClickSpan(this, 2), spanStart, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#5EA7FF")), spanStart, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRemind.setText(spanString);
        // Without LinkMovementMethod the TextView does not pass taps to clickable spans.
        tvRemind.setMovementMethod(LinkMovementMethod.getInstance());

        // toggles the agreement checkbox
        ((ButtonCheckBinding) binding).panel.setOnClickListener(v -> {
            // Each tap inverts the flag, so two taps return to not agreed. The checkbox is set
            // afterwards to keep its visible state in step with the flag.
            agreed = !agreed;
            ((ButtonCheckBinding) binding).checkbox.setChecked(agreed);
        });

        // The same dodgerblue colour is passed for both colour arguments of the background
        // drawable set on the apply button.
        int color = getColor(R.color.dodgerblue);
        int color1 = getColor(R.color.dodgerblue);
        GradientDrawable drawable = RTVTUtils.createRoundedBackground(color, 30.0F, color1, 1);

        ((ButtonCheckBinding) binding).button.setBackground(drawable);
      ((ButtonCheckBinding) binding).button.setOnClickListener(v -> {
          // Without agreement the screen stays open and shows a short toast. With it the caller
          // gets the cancellation back as a result.
          if (agreed) {
              // For example, one tap on the panel sets agreed to true, and a tap on the button
              // then gives the caller RESULT_OK with result 1. With an even number of panel taps,
              // only the toast shows.
              new FinishWithResult(this).run();
          } else {
              Toast.makeText(activityInstance, R.string.cancel_account_error, Toast.LENGTH_SHORT).show();
          }
      });
    }

    @Override
    public final ViewBinding inflateBinding() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_account_cancel, null, false);
        // id tracks the view being looked up, so the thrown exception names the first missing one.
        // text1 and text2 must exist but are not stored in the binding, and the root view is cast
        // to ConstraintLayout.
        int id = R.id.bt_apply_cacel_account;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.bt_apply_cacel_account);
        if (button != null) {
            id = R.id.checkbox_account_cancel;
            CheckBox box = (CheckBox) ViewBindings.findChildViewById(view, R.id.checkbox_account_cancel);
            if (box != null) {
                id = R.id.img_back;
                ImageView backView = (ImageView) ViewBindings.findChildViewById(view, R.id.img_back);
                if (backView != null) {
                    id = R.id.layout_checkbox_account_cancel;
                    ConstraintLayout checkboxLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layout_checkbox_account_cancel);
                    if (checkboxLayout != null) {
                        ConstraintLayout root = (ConstraintLayout) view;
                        id = R.id.text1;
                        if (ViewBindings.findChildViewById(view, R.id.text1) != null) {
                            id = R.id.text2;
                            if (ViewBindings.findChildViewById(view, R.id.text2) != null) {
                                id = R.id.tv_delete_remind;
                                TextView remindView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_delete_remind);
                                if (remindView != null) {
                                    return new ButtonCheckBinding(root, button, box, backView, checkboxLayout, remindView);
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns result 1 to the calling screen and closes the account cancel activity.
     */
    public static final class FinishWithResult implements Runnable {
        public final AccountCancelActivity activity;

        public FinishWithResult(AccountCancelActivity activityVar) {
            this.activity = activityVar;
        }

        @Override
        public final void run() {
            Intent intent = new Intent();
            intent.putExtra("result", 1);
            // -1 is Activity.RESULT_OK. Setting it before finish lets the launching screen receive
            // this intent with result 1 once the activity closes.
            this.activity.setResult(-1, intent);
            this.activity.finish();
        }
    }
}
