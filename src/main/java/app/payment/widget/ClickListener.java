package app.payment.widget;

import android.view.View;

import com.seldara.viitor.activity.ShowCompletePicActivity;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.RTVTUtils;

import app.guide.GuideOverlay;

/**
 * One click listener for several screens; kind decides how target is cast. Kind 2 is the guide
 * tooltip, which advances the guide like its next button. Kind 6 is the picture viewer's share
 * button: it shares the picture on screen.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 2:
                ((GuideOverlay) this.target).next();
                return;
            case 6: {
                ShowCompletePicActivity activity = (ShowCompletePicActivity) this.target;
                BaseStruct.VideoHistoryModel model = activity.getCurrentModel();
                if (model != null && model.videoFile != null) {
                    RTVTUtils.shareFile(activity, RTVTUtils.prepareShareFile(activity, model.videoFile, model.videoFile.getName()));
                }
                return;
            }
        }
    }
}
