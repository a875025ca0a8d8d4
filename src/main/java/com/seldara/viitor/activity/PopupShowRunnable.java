/*
 * Deferred UI work with two modes, fixed by which constructor is used. Mode 0 passes the
 * translated text and bitmap to rtvtUtils.showResultBubble, but only when the flag is the string
 * "1". Mode 1 places a TipPopup's window just below its anchor, aligned to the anchor's right
 * edge, then stores the window and notifies the tip's listener. The four Object slots are reused
 * across modes, so each branch casts them back.
 */
package com.seldara.viitor.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.TipPopup;

// Shared Runnable, switches by taskType (0: OCR result bubble, 1: tip popup below its anchor).
public final class PopupShowRunnable implements Runnable {

    public final int taskType;
    public final Object holder;   // VideoActivityHolder (case 0) or TipPopup (case 1)
    public final Object anchor;   // String flag (case 0) or View (case 1)
    public final Object payload;  // Bitmap (case 0) or PopupWindow (case 1)
    public final Object content;  // String text (case 0) or LinearLayout (case 1)

    public PopupShowRunnable(VideoActivityHolder videoActivity, String resultFlag,
                             Bitmap bubble, String translationText) {
        this.taskType = 0;
        this.holder = videoActivity;
        this.anchor = resultFlag;
        this.payload = bubble;
        this.content = translationText;
    }

    /**
     * Note that layout goes into content and popupWindow into payload, the reverse of the argument
     * order.
     */
    public PopupShowRunnable(TipPopup popup, View anchorView, LinearLayout layout,
                             PopupWindow popupWindow) {
        this.taskType = 1;
        this.holder = popup;
        this.anchor = anchorView;
        this.content = layout;
        this.payload = popupWindow;
    }

    @Override
    public void run() {
        switch (taskType) {
            case 0: {
                VideoActivityHolder videoActivity = (VideoActivityHolder) holder;
                String resultFlag = (String) anchor;
                // Any other flag value leaves the bubble unshown.
                if (resultFlag.equals("1")) {
                    Bitmap bubble = (Bitmap) payload;
                    videoActivity.activity.rtvtUtils.showResultBubble((String) content, bubble);
                }
                return;
            }
            default: {
                PopupWindow popupWindow = (PopupWindow) payload;
                TipPopup popup = (TipPopup) holder;
                // Skips showing when the activity is finishing or the anchor is detached, since
                // showAtLocation needs the anchor's window.
                if (!popup.activity.isFinishing()) {
                    View anchorView = (View) anchor;
                    if (anchorView.isAttachedToWindow()) {
                        LinearLayout layout = (LinearLayout) content;
                        // Measured without constraints to get the content's natural width before
                        // placement.
                        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                        int width = layout.getMeasuredWidth();
                        int[] coords = new int[2];
                        anchorView.getLocationOnScreen(coords);
                        // Aligns the popup's right edge with the anchor's. For an anchor at x 100
                        // that is 300 wide and a popup 200 wide, x = 100 + 100 = 200. A popup
                        // wider than the anchor gets a shift of 0 from max, so it starts at the
                        // anchor's left edge.
                        int x = coords[0] + Math.max(0, anchorView.getWidth() - width);
                        // The popup's top sits 4 dp below the anchor's bottom edge on screen.
                        int y = coords[1] + anchorView.getHeight() + RTVTUtils.dpToPx(4.0f);
                        try {
                            // Gravity 0 (NO_GRAVITY) treats x and y as offsets from the top-left.
                            popupWindow.showAtLocation(anchorView, 0, x, y);
                            // popupWindow is stored only after a successful show; on failure
                            // onTipShown is not called.
                            popup.popupWindow = popupWindow;
                        } catch (Exception e) {
                            e.getMessage();
                            return;
                        }
                        popup.listener.onTipShown();
                    }
                }
                return;
            }
        }
    }
}
