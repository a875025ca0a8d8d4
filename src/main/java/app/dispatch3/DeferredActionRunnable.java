/*
 * Runs one of several deferred tasks chosen by an integer kind, casting target to the type each
 * case needs. Cases fade the recorder's toast, show the keyboard, cancel an auth callback, show a
 * timed loading dialog, start a translation, clear a selection, refresh scrolling and tabs, launch
 * an image picker or remove a floating view. Kinds above 9 do nothing. A target whose type does
 * not match its kind throws ClassCastException when run.
 */
package app.dispatch3;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.FloatingSubActivity;
import com.seldara.viitor.activity.LiveVoiceTranscriptionActivity;
import com.seldara.viitor.activity.TranscriptionHistoryDetailActivity;
import com.seldara.viitor.activity.VideoActivity;
import com.seldara.viitor.activity.VoiceActivity;
import com.seldara.viitor.utils.LoadingDialogHelper;
import app.sheets.AuthFlow;
import app.ui.binding.ControlViewBinding;

/**
 * 单实现承载不同业务的 Runnable
 */
public final class DeferredActionRunnable implements Runnable {
    /**
     * Values 0 to 9 select a case; any other value makes run a no-op.
     */
    public final int kind;
    public final Object target;

    public DeferredActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ScreenAudioRecorderService service = (ScreenAudioRecorderService) target;
                // A missing binding or toast view skips the fade entirely.
                ControlViewBinding binding = service.controlBinding;
                if (binding == null) {
                    break;
                }
                TextView toastText = binding.toastText;
                if (toastText == null) {
                    break;
                }
                // 淡出提示文字，动画结束后再处理
                ObjectAnimator animator = ObjectAnimator.ofFloat(toastText, "alpha", new float[]{1.0F, 0.0F});
                animator.setDuration(800L);
                animator.start();
                // The 800 ms delay matches the animation length, so RecorderUiRunnable kind 0 runs
                // once the text has reached alpha 0.
                service.uiHandler.postDelayed(new RecorderUiRunnable(0, service), 800L);
                break;
            }
            case 1: {
                var view = (View) target;
                // "input_method" is the Context.INPUT_METHOD_SERVICE name; target must be the View
                // that should receive input, and flag 0 requests no special behaviour.
                InputMethodManager keyboardService = (InputMethodManager) view.getContext().getSystemService("input_method");
                keyboardService.showSoftInput(view, 0);
                break;
            }
            case 2:
                ((AuthFlow.AuthCallback) target).onCancel();
                break;
            case 3: {
                var activity = (BaseActivity) target;
                activity.runOnUiSafe();
                // The dialog gets an empty message and 20L, and is kept in loadingDialog,
                // replacing any earlier reference.
                activity.loadingDialog = LoadingDialogHelper.getInstance().showTimedDialog(activity, "", 20L);
                break;
            }
            case 4: {
                var activity = (FloatingSubActivity) target;
                // The notice is hidden before translation starts.
                activity.hideOverlayNotice();
                activity.startTranslate();
                break;
            }
            case 5: {
                // Here target is the selection callback, and the activity is reached through its
                // field.
                FloatingSubActivity activity = ((FloatingSubActivity.SelectionCallback) target).activity;
                activity.adapter.clearTranslateItemSelection();
                // Selection is cleared before auto-scroll is allowed again and the guide is
                // scheduled.
                activity.suppressAutoScroll = false;
                activity.scheduleGuide();
                break;
            }
            case 6: {
                var activity = (LiveVoiceTranscriptionActivity) target;
                activity.scrollToBottomIfNeeded();
                activity.updateToolbarVisibility();
                break;
            }
            case 7: {
                var activity = (TranscriptionHistoryDetailActivity) target;
                // Highlights the tab matching the pager page currently shown.
                activity.highlightTabs(activity.binding.viewPager.getCurrentItem());
                break;
            }
            case 8: {
                var activity = (VideoActivity) target;
                activity.pickImageLauncher.launch("image/*", null);
                break;
            }
            case 9: {
                var activity = (VoiceActivity) target;
                activity.removeFloatingView();
                break;
            }
            default:
                break;
        }
    }
}
