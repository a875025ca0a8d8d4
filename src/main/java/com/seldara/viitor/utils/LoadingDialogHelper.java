/*
 * Shows a loading dialog that the user cannot cancel, with optional text, and closes it after a
 * delay. A lazily created singleton holds the single active Timer and its pending dismiss task.
 * Each new call therefore first retires the previous timer, then builds, sizes and shows the new
 * dialog. The dismiss task switches to the activity's UI thread, closes the dialog through
 * DialogUtils and then cancels its own timer.
 */
package com.seldara.viitor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.seldara.viitor.MyApplication;
import com.seldara.viitor.R;

import java.util.Timer;
import java.util.TimerTask;

public final class LoadingDialogHelper {
    public static LoadingDialogHelper instance;
    public Timer dismissTimer;
    /**
     * The wrapper task currently scheduled on dismissTimer; the result of its cancel() tells
     * whether it has already run.
     */
    private TimerTask pendingDismissTask;

    /**
     * 获取单例实例
     */
    public static synchronized LoadingDialogHelper getInstance() {
        // The method is synchronized, so concurrent first calls create only one instance.
        if (instance == null) {
            instance = new LoadingDialogHelper();
        }
        return instance;
    }

    /**
     * 显示加载弹窗并设置自动关闭
     * @param activity 上下文
     * @param text 弹窗文字
     * @param delaySeconds 自动关闭延迟时间（秒）
     */
    public Dialog showTimedDialog(Activity activity, String text, long delaySeconds) {
        // 取消之前可能存在的计时器
        if (dismissTimer != null) {
            // Cancelling the old timer stops an earlier dismiss task from firing after this call.
            // If that task had not run yet, the earlier dialog is dismissed here instead.
            if (pendingDismissTask != null && pendingDismissTask.cancel()) {
                pendingDismissTask.run();
            }
            pendingDismissTask = null;
            // Cancelling the Timer also ends its background thread; a new Timer is created for
            // each dialog.
            dismissTimer.cancel();
            dismissTimer = null;
        }

        // 1. 创建Dialog
        Dialog dialog = new Dialog(activity, R.style.LoadingDialog);

        // 2. 加载布局并绑定视图
        View rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_loading_page, null);
        dialog.setContentView(rootView);
        TextView tvText = rootView.findViewById(R.id.tv_page_go);

        // 3. 设置文字（为空则隐藏）
        if (text.isEmpty()) {
            // An empty text hides the label instead of showing a blank line; text must not be
            // null, because isEmpty is called on it directly.
            tvText.setVisibility(View.GONE);
        } else {
            tvText.setVisibility(View.VISIBLE);
            tvText.setText(text);
        }

        // 4. 设置为不可取消
        dialog.setCancelable(false);

        // 5. 重置Dialog窗口参数（覆盖主题默认样式）
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // 背景透明 + 无遮罩 + 居中 + 宽度为屏幕的三分之一
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            dialogWindow.setDimAmount(0f);
            WindowManager.LayoutParams baseParams = dialogWindow.getAttributes();
            baseParams.gravity = Gravity.CENTER;
            // The width is a third of the screen, for example 360 px on a screen 1080 px wide.
            baseParams.width = DisplayUtils.getScreenWidth(MyApplication.getAppContext()) / 3;
            baseParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            baseParams.dimAmount = 0f;
            dialogWindow.setAttributes(baseParams);
        }

        // 6. 生命周期检查（销毁/正在销毁的Activity不显示）
        if (activity.isDestroyed() || activity.isFinishing()) {
            // The dialog is already built at this point, but it is not shown and no timer is
            // started; any earlier timer has already been cleared above.
            return null;
        }

        dialog.show();

        // 7. 启动自动关闭计时器
        final Timer timer = new Timer();
        dismissTimer = timer;
        final TimerTask innerTask = new DialogDismissTask(activity, dialog);
        TimerTask dismissTask = new TimerTask() {
            @Override
            public void run() {
                innerTask.run();
                // The wrapper cancels its own timer after dismissing, so the timer thread does not
                // stay alive after this one-shot task.
                timer.cancel();
            }
        };
        pendingDismissTask = dismissTask;
        // delaySeconds is converted to milliseconds, so 3 becomes 3000; a negative value makes
        // schedule throw.
        dismissTimer.schedule(dismissTask, delaySeconds * 1000);
        
        return dialog;
    }

    // 自动关闭任务
    private static final class DialogDismissTask extends TimerTask {
        private final Activity activity;
        private final Dialog dialog;

        DialogDismissTask(Activity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void run() {
            // A TimerTask runs on the timer thread, so the dismissal is posted to the UI thread,
            // where dialog operations must run.
            activity.runOnUiThread(
                () -> DialogUtils.dismissDialog(activity, dialog));
        }
    }
}
