/*
 * Dispatches one click to one of three actions, chosen by the type code given at construction;
 * target and extra are cast to the types that branch expects. Type 0 switches a floating-config
 * controller to translation-only display and refreshes its buttons. Type 1 dismisses a bottom
 * sheet and requests the camera permission for an avatar capture. Any other type selects the
 * clicked history row and may move a picture pager to that row.
 */
package com.seldara.viitor.activity;

import android.Manifest;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldara.viitor.adapter.VideoHistoryAdapter3;
import com.seldara.viitor.frame.BaseStruct;

import databinding.FloatingConfigBinding;

public final class ActionClickListener6 implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object extra;

    public ActionClickListener6(Object target, int type, Object extra) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(View view) {
        // A target or extra of the wrong type for the type code throws ClassCastException here at
        // click time, not at construction.
        switch (type) {
            case 0:
                // 悬浮窗只显示译文
                FloatingConfigController controller = (FloatingConfigController) target;
                controller.currentInfo.floatingDisplay = BaseStruct.FloatingShowType.TRANSLATION_ONLY;
                // Picks the show-type option matched by TranslationOnlyPredicate; if none matches,
                // the previous selection is kept.
                controller.selectedShowType = (BaseStruct.StringIntInfo) controller.showTypeOptions.stream()
                        .filter(new TranslationOnlyPredicate())
                        .findAny()
                        .orElse(controller.selectedShowType);
                // Buttons are refreshed after both fields change, so they read the new display
                // mode.
                controller.updateModeButtons((FloatingConfigBinding) extra);
                controller.updateApplyButton();
                break;
            case 1:
                UserinfoActivity activity = (UserinfoActivity) target;
                ((BottomSheetDialog) extra).dismiss();
                activity.permissionHelper.request(activity, Manifest.permission.CAMERA,
                        new AvatarCaptureCallback(activity));
                break;
            default:
                VideoHistoryAdapter3 adapter = (VideoHistoryAdapter3) target;
                int position = ((VideoHistoryAdapter3.VideoHistoryHolder) extra).getBindingAdapterPosition();
                // A holder that is no longer bound reports NO_POSITION, so the click is ignored
                // and nothing is selected.
                if (position == RecyclerView.NO_POSITION) {
                    break;
                }
                adapter.setSelectedPosition(position);
                VideoSettingsCallbacks listener = adapter.activity;
                if (listener != null) {
                    ShowCompletePicActivity viewActivity = (ShowCompletePicActivity) listener.target;
                    // The pager moves only when no pending flag is set and the row differs from
                    // the page shown, so an already visible page is not scrolled again.
                    if (!viewActivity.pendingFlag && position != viewActivity.currentPosition) {
                        ((app.ui.binding.ShowCompletePicBinding) viewActivity.binding).imagePager.setCurrentItem(position, true);
                    }
                }
                break;
        }
    }
}
