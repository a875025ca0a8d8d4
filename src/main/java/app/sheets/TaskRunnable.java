/*
 * Runs one of several small UI tasks chosen by taskId, casting target and payload to whatever that
 * task needs. Task 0 builds and shows a bottom sheet for picking the result display speed, and
 * task 2 matches a layout's height to the home screen's bottom bar. Tasks 3 to 5 finish login or
 * settings flows, and task 6 waits on a latch before reporting success. Task 1 and unknown ids do
 * nothing.
 */
package app.sheets;

import android.view.View;
import com.seldara.viitor.R;
import app.ui.binding.HomeNewBinding;
import app.ui.binding.RecyclerListBinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedDispatcher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldara.viitor.activity.ActivityRef;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.HomeNewActivity;
import com.seldara.viitor.activity.LoginEmailActivity;
import com.seldara.viitor.activity.NewLoginActivity.LoginCallback;
import com.seldara.viitor.activity.RTVTConfigCallback;
import com.seldara.viitor.activity.SaveCallback;
import com.seldara.viitor.activity.SettingsActivity;
import com.seldara.viitor.adapter.SpeedOptionAdapter;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.LoginParams;
import com.seldara.viitor.utils.DialogUtils;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.SpeedSettings;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;


import kotlin.jvm.internal.Intrinsics;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run; target and payload need a different type for each id, and a
     * mismatch fails with ClassCastException.
     */
    public final int taskId;
    public final Object target;
    public final Object payload;

    public TaskRunnable(Object target, int taskId, Object payload) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                // Task 0: target is the BaseActivity that hosts the sheet, and payload must be an
                // ActivityRef.
                BaseActivity activity = (BaseActivity) this.target;
                RecyclerListBinding inflaterListener = RecyclerListBinding.inflate(LayoutInflater.from(activity));
                inflaterListener.subtitleView.setText(R.string.premium_help_subtitle);
                inflaterListener.footerView.setText(R.string.confirm_button);
                inflaterListener.imageRight.setVisibility(View.GONE);
                inflaterListener.imageLeft.setVisibility(View.GONE);
                inflaterListener.titleView.setVisibility(View.GONE);
                inflaterListener.footerView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                inflaterListener.footerView.setCompoundDrawablePadding(0);
                
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) inflaterListener.layoutTop.getLayoutParams();
                params.removeRule(17); // END_OF
                // 20 and 21 are ALIGN_PARENT_START and ALIGN_PARENT_END. With END_OF removed, the
                // top layout spans the parent width inside 40-pixel margins and is centred
                // vertically.
                params.addRule(20);
                params.addRule(21);
                params.addRule(15); // CENTER_VERTICAL
                params.setMarginStart(40);
                params.setMarginEnd(40);
                inflaterListener.layoutTop.setLayoutParams(params);
                // Gravity 1 is CENTER_HORIZONTAL for the top layout, and 17 is CENTER for the
                // subtitle.
                inflaterListener.layoutTop.setGravity(1);
                inflaterListener.subtitleView.setGravity(17);
                
                SpeedOptionAdapter speedOptionAdapter = new SpeedOptionAdapter();
                List<BaseStruct.ResultDisplaySpeedOption> options = Arrays.asList(
                    new BaseStruct.ResultDisplaySpeedOption("realtime"),
                    new BaseStruct.ResultDisplaySpeedOption("standard"),
                    new BaseStruct.ResultDisplaySpeedOption("slow"),
                    new BaseStruct.ResultDisplaySpeedOption("slowest")
                );
                String currentSpeed = RTVTUtils.INSTANCE.resultDisplaySpeed;
                speedOptionAdapter.options.clear();
                speedOptionAdapter.options.addAll(options);
                // Defaults to the first option, realtime, and is replaced by the index whose id
                // equals the normalized current speed. For example, a normalized value of slow
                // selects index 2, while a value matching no id leaves index 0.
                speedOptionAdapter.selectedIndex = 0;
                
                String normalized = SpeedSettings.normalizeSpeed(currentSpeed);
                for (int i = 0; i < speedOptionAdapter.options.size(); i++) {
                    if (normalized.equals(((BaseStruct.ResultDisplaySpeedOption) speedOptionAdapter.options.get(i)).id)) {
                        speedOptionAdapter.selectedIndex = i;
                        break;
                    }
                }
                // The adapter's list and selection were changed directly, so it must be told to
                // rebind its rows.
                speedOptionAdapter.notifyDataSetChanged();
                
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                inflaterListener.list.setLayoutManager(layoutManager);
                inflaterListener.list.setAdapter(speedOptionAdapter);
                
                DialogUtils instance = DialogUtils.INSTANCE;
                BottomSheetDialog dialog = DialogUtils.createBottomSheet(activity, inflaterListener.rootView, -2);
                // The same flag is handed to both the cancel listener and the confirm listener, so
                // the two handlers share its state.
                AtomicBoolean atomicBoolean = new AtomicBoolean(false);
                
                ClickListener clickListener = new ClickListener(dialog, 0);
                inflaterListener.imageCenter.setOnClickListener(clickListener);
                
                ActivityRef activityRef = (ActivityRef) this.payload;
                dialog.setOnCancelListener(new SpeedSheetCancelListener(atomicBoolean, activityRef));
                
                SpeedConfirmClickListener confirmListener = new SpeedConfirmClickListener(speedOptionAdapter, atomicBoolean, dialog, activityRef);
                inflaterListener.layoutBottom.setOnClickListener(confirmListener);
                // Shown only after the list, the flag and all listeners are attached.
                dialog.show();
                break;
            case 1:
                break;
            case 2:
                // Task 2: target is HomeNewActivity and payload is the ConstraintLayout to resize.
                // A bar height of 0 means the bar has not been measured yet, so nothing changes.
                // The params are set only when the height differs, which avoids a needless layout
                // request.
                HomeNewActivity homeNewActivity = (HomeNewActivity) this.target;
                int n = ((HomeNewBinding)homeNewActivity.binding).bottomBar.getHeight();
                if (n > 0) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) this.payload;
                    ViewGroup.LayoutParams layoutParams = constraintLayout.getLayoutParams();
                    if (layoutParams != null) {
                        if (layoutParams.height != n) {
                            layoutParams.height = n;
                            constraintLayout.setLayoutParams(layoutParams);
                        }
                        // A home-screen task (kind 9 of a class not in the tree) ran here once and
                        // again after the bar's next layout pass; what it did is not known.
                    }
                }
                break;
            case 3:
                // Task 3: closes the email login screen, starts the home screen from its self
                // reference, and posts the JSON payload as a Google login event on the default
                // EventBus.
                LoginEmailActivity activity2 = (LoginEmailActivity) this.target;
                activity2.finish();
                HomeNewActivity.start(activity2.self);
                EventBus.getDefault().post(new LoginParams(BaseStruct.LoginType.GOOGLE, (JSONObject) this.payload));
                break;
            case 4:
                // Task 4: target is a LoginCallback whose outer activity shows the payload as a
                // message, so payload must be a String.
                BaseActivity activity3 = ((LoginCallback) this.target).outer;
                activity3.runOnUiSafe();
                activity3.showMessage((String) this.payload);
                break;
            case 5:
                // Task 5: reports a failed settings save by passing the localized failure text to
                // SettingsActivity.handleResult.
                SettingsActivity settingsActivity = (SettingsActivity) ((RTVTConfigCallback) this.target).target;
                SettingsActivity.handleResult(settingsActivity, settingsActivity.getString(R.string.settings_save_failed));
                break;
            case 6:
                // Task 6 blocks the thread that calls run until the latch reaches zero; if the
                // wait is interrupted, onSuccess is not called.
                CountDownLatch latch = (CountDownLatch) this.target;
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    break;
                }
                ((SaveCallback) this.payload).onSuccess();
                break;
            default:
                break;
        }
    }
}
