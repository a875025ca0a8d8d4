/*
 * Runs one short UI step, chosen by kind, on a target that each branch casts to the type it
 * expects. This lets one Runnable class be posted for several screens and services. Cases 0 and 1
 * re-lay out overlay views of the recorder and screen-translate services. Case 5 scrolls a
 * subscription list, case 6 opens the overlay flow or a permission dialog, and case 7 leaves
 * history editing. Any kind above 7, or below 0, resets live-transcription editing, and kinds 2 to
 * 4 return at once.
 */
package app.dispatch3;

import app.ui.binding.BuyVipBinding;
import app.ui.binding.OverlayPermissionBinding;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.MyService.ScreenTranslateOverlayService;
import com.seldara.viitor.R;
import com.seldara.viitor.activity.BuyVIPSubscriptionActivity;
import com.seldara.viitor.activity.FloatingSubActivity;
import com.seldara.viitor.activity.HistoryActivity;
import com.seldara.viitor.activity.LiveVoiceTranscriptionActivity;
import com.seldara.viitor.activity.DialogDismissClickListener;
import com.seldara.viitor.activity.FloatingPermissionClickListener;
import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.utils.RTVTUtils;

/**
 * Runs one of several small tasks, selected by {@code kind}, on {@code target}.
 */
public final class SwitchActionRunnable implements Runnable {
    /**
     * Selects the branch in run: 0 to 7 have their own case, and every other value falls to the
     * default branch.
     */
    public final int kind;
    /**
     * Receiver of the task; its runtime class must match kind, because each branch casts it
     * without checking and a mismatch throws ClassCastException.
     */
    public final Object target;

    public SwitchActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ScreenAudioRecorderService service = (ScreenAudioRecorderService) target;
                if (service.upText != null && service.anchorView != null) {
                    // Reserves room at the end of the text for the anchor view: its width plus 8
                    // dp once it has been laid out, or 128 dp while its width is still 0. For
                    // example, a 100 px anchor at 2x density gives 100 + 16 = 116 px.
                    int paddingEnd = service.anchorView.getWidth() > 0
                        ? service.anchorView.getWidth() + RTVTUtils.dpToPx(8.0F)
                        : RTVTUtils.dpToPx(128.0F);
                    RTVTUtils utils = service.appState;
                    // Only the end padding changes; start, top and bottom are read back so they
                    // keep their current values.
                    service.upText.setPaddingRelative(
                        service.upText.getPaddingStart(),
                        service.upText.getPaddingTop(),
                        paddingEnd,
                        service.upText.getPaddingBottom());
                }
                return;
            }
            case 1: {
                ScreenTranslateOverlayService service = (ScreenTranslateOverlayService) target;
                // Skipped once the service is stopping, so a task posted before shutdown does not
                // move views that are being removed.
                if (service.ballView != null && service.ballParams != null && !service.stopping.get()) {
                    if (service.windowManager != null && service.ballView != null && service.ballParams != null) {
                        // Docks the ball at the right edge, vertically centred, with an 8 dp
                        // margin rounded to whole pixels. On a 1080 x 2400 screen with a 150 px
                        // ball at density 2.75, the margin is (int)(22 + 0.5) = 22, so x = 908 and
                        // y = 1125. Math.max keeps both coordinates at 0 or more.
                        if (service.ballSize > 0) {
                            int[] size = service.getScreenSize();
                            DisplayMetrics metrics = new DisplayMetrics();
                            service.windowManager.getDefaultDisplay().getRealMetrics(metrics);
                            int margin = (int) ((8.0F * metrics.density) + 0.5F);
                            service.ballX = Math.max(0, size[0] - service.ballSize - margin);
                            service.ballY = Math.max(0, (size[1] - service.ballSize) / 2);
                        }
                        if (service.ballParams != null && service.windowManager != null && service.ballView != null
                            && service.ballSize > 0) {
                            service.ballParams.width = service.ballSize;
                            service.ballParams.height = service.ballSize;
                            service.ballParams.x = service.ballX;
                            service.ballParams.y = service.ballY;
                            try {
                                // The layout is only updated for an attached view, and any
                                // exception is ignored, so a failed update leaves the previous
                                // layout in place.
                                if (service.ballView.rootView.isAttachedToWindow()) {
                                    service.windowManager.updateViewLayout(service.ballView.rootView, service.ballParams);
                                }
                            } catch (Exception ignored) {
                            }
                        }
                        if (service.resultHolder != null && service.resultParams != null) {
                            service.setViewVisibility(service.resultHolder.root, true);
                        }
                        if (service.ballExpanded) {
                            service.expandBall();
                        }
                    }
                }
                // The menu part needs both views and params; SwitchTaskRunnable sets both when it
                // shows the menu and clears both if adding it fails.
                if (service.menuViews == null || service.menuParams == null) {
                    return;
                }
                int[] size = service.getScreenSize();
                // Shrinks the menu to fit the screen, then clamps its origin so the whole menu
                // stays on screen. On a 1080 px wide screen, a 300 px menu at x = 900 gets x =
                // max(0, min(780, 900)) = 780.
                service.menuParams.width = Math.min(service.menuParams.width, size[0]);
                service.menuParams.height = Math.min(service.menuParams.height, size[1]);
                service.menuParams.x = Math.max(0, Math.min(size[0] - service.menuParams.width, service.menuParams.x));
                service.menuParams.y = Math.max(0, Math.min(size[1] - service.menuParams.height, service.menuParams.y));
                try {
                    service.windowManager.updateViewLayout(service.menuViews.rootView, service.menuParams);
                } catch (Exception ignored) {
                }
                service.updatePopupLayout();
                return;
            }
            case 2:
                return;
            case 3:
                return;
            case 4:
                return;
            case 5: {
                BuyVIPSubscriptionActivity activity = (BuyVIPSubscriptionActivity) target;
                // The adapter's selected row; a negative value means there is nothing to scroll
                // to, and the scroll is skipped.
                int position = activity.adapter.selectedPosition;
                BuyVipBinding binding = (BuyVipBinding) activity.binding;
                LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
                if (layoutManager != null && position >= 0) {
                    RTVTUtils utils = activity.rtvtUtils;
                    // Puts the selected row 4 dp below the top of the list rather than merely
                    // scrolling it into view.
                    layoutManager.scrollToPositionWithOffset(position, RTVTUtils.dpToPx(4.0F));
                }
                return;
            }
            case 6: {
                FloatingSubActivity activity = (FloatingSubActivity) target;
                int index = FloatingSubActivity.DEFAULT_INDEX;
                // Logs and stops when the activity is not active and resumed, so no dialog or flow
                // starts on a screen that cannot host it.
                if (!activity.isActiveAndResumed()) {
                    activity.sendLog("overView", ApiConfig.FLOAT_SUB, 995, "activity not resumed");
                    return;
                }
                // Without overlay permission, a centred wrap-content dialog is offered. With
                // permission, flow continues in startTranslateFlow.
                if (!Settings.canDrawOverlays(activity)) {
                    OverlayPermissionBinding dialog = OverlayPermissionBinding.inflate(LayoutInflater.from(activity));
                    RTVTUtils utils = activity.rtvtUtils;
                    int color = Color.parseColor("#E6E3F7");
                    GradientDrawable drawable = RTVTUtils.createRoundedBackground(
                        color,
                        RTVTUtils.dpToPx(5.0F),
                        color,
                        2);
                    dialog.cancelButton.setBackground(drawable);
                    // Cancel dismisses this dialog, while confirm goes through
                    // FloatingPermissionClickListener with the same dialog.
                    Dialog dialog2 = new Dialog(activity, R.style.CustomDialog);
                    dialog.cancelButton.setOnClickListener(new DialogDismissClickListener(dialog2, 0));
                    dialog.confirmButton.setOnClickListener(new FloatingPermissionClickListener(activity, dialog2, 0));
                    dialog2.setContentView(dialog.root);
                    Window window = dialog2.getWindow();
                    if (window != null) {
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        attributes.gravity = 17;
                        attributes.width = -2;
                        attributes.height = -2;
                        window.setAttributes(attributes);
                        try {
                            dialog2.show();
                        } catch (WindowManager.BadTokenException | IllegalStateException e) {
                            activity.sendLog("overView", ApiConfig.FLOAT_SUB, 995, "dialog show failed: " + e.getMessage());
                        }
                    }
                    return;
                }
                activity.startTranslateFlow();
                return;
            }
            case 7: {
                HistoryActivity activity = (HistoryActivity) target;
                int value = HistoryActivity.ZERO_VALUE;
                // The selection is cleared and editing turned off only when the fragment is ready;
                // otherwise nothing happens.
                if (activity.isFragmentReady()) {
                    activity.currentFragment.clearSelection();
                    activity.setEditing(false);
                }
                return;
            }
            default: {
                LiveVoiceTranscriptionActivity activity = (LiveVoiceTranscriptionActivity) target;
                int index = LiveVoiceTranscriptionActivity.defaultIndex;
                // Leaving translate mode hides the keyboard, turns off adapter edit mode when an
                // adapter exists, and refreshes the translate button and toolbar.
                if (activity.translateSelected) {
                    activity.hideKeyboard();
                    activity.translateSelected = false;
                    if (activity.transcriptionAdapter != null) {
                        activity.transcriptionAdapter.setEditMode(false);
                    }
                    activity.updateTranslateButton();
                    activity.updateToolbarVisibility();
                }
                // The record button is refreshed whether or not translate mode was on.
                activity.updateRecordButton();
                return;
            }
        }
    }
}
