/*
 * Shows an action popup for a reader view inside an activity or dialog window. showPopup first
 * drops taps that come too quickly, clears any earlier popup and finds the enclosing btn_actions
 * view. If that view has a size, it draws the view into a bitmap, shows the bitmap over a dimming
 * layer and hides the real view. It then inflates the popup, wires its buttons to the callback,
 * works out a clamped position from the button, the touch point or the view centre, and posts a
 * PopupShowRunnable 100 ms later. dismissPopup, which is also the popup's dismiss listener,
 * removes the overlays, restores the hidden view and cancels any pending show.
 */
package com.seldara.viitor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.seldara.viitor.R;
import com.seldara.viitor.frame.MultiActionClickListener;

import app.payment.widget.DialogClickHandler;

public final class PopupAnchor {

    public final Activity activity;
    public final Dialog dialog;
    /**
     * Handler on the main looper; delayed shows are posted here so they run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public PopupWindow popupWindow;
    /**
     * The delayed show that has not run yet; PopupShowRunnable clears it when it runs, and
     * cancelPendingShow removes it from the handler.
     */
    public PopupShowRunnable pendingShow;

    public void cancelPendingShow() {
        PopupShowRunnable pending = pendingShow;
        if (pending != null) {
            handler.removeCallbacks(pending);
            pendingShow = null;
        }
    }

    public View dimView;
    public ImageView snapshotView;
    /**
     * Time of the last accepted showPopup call in milliseconds, used to drop calls that come less
     * than 400 ms apart.
     */
    public long lastShowTime;
    /**
     * The reader view made transparent while its snapshot is shown; dismissPopup sets its alpha
     * back to 1.
     */
    public View highlightedView;

    public PopupAnchor(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    // ================= 清理 =================
    public void dismissPopup() {
        // Cancelling first stops a queued show from opening a popup after its overlay is gone.
        cancelPendingShow();
        ViewGroup root = null;
        View decor = getDecorView();
        if (decor != null) {
            // The same lookup as in showPopup, the content view with the decor view as fallback,
            // so removal looks where the overlays were added.
            View content = decor.findViewById(android.R.id.content);
            if (content instanceof ViewGroup) {
                root = (ViewGroup) content;
            } else if (decor instanceof ViewGroup) {
                root = (ViewGroup) decor;
            }
        }

        if (root != null) {
            if (dimView != null) {
                dimView.animate().cancel();
                root.removeView(dimView);
            }
            if (snapshotView != null) {
                snapshotView.animate().cancel();
                root.removeView(snapshotView);
            }
        }

        if (highlightedView != null) {
            highlightedView.setAlpha(1f);
            highlightedView = null;
        }
        // The fields are cleared even when no root was found, so the next call starts from an
        // empty state.
        dimView = null;
        snapshotView = null;
        popupWindow = null;
    }

    // ================= 工具方法 =================
    public int toPx(int dp) {
        float density = activity.getResources().getDisplayMetrics().density;
        // Converts dp to pixels using the screen density; for example, 8 dp at density 2.75 gives
        // 22 px.
        return Math.round(dp * density);
    }

    public View getDecorView() {
        // Uses the dialog's window when a dialog is given, so the overlays and popup sit in the
        // dialog rather than in the activity below it.
        Window window = dialog != null ? dialog.getWindow() : activity.getWindow();
        return window != null ? window.getDecorView() : null;
    }

    // ================= 显示 =================
    public void showPopup(
            View anchorView,
            boolean anchorIsButton,
            float touchX,
            float touchY,
            boolean isReady,
            PopupCallback callback) {
        LayoutInflater inflater;
        View cancelBtn;
        View backToNormalBtn;
        Drawable originBg;
        int actionsOrigVisibility;
        View btnActions;
        FrameLayout.LayoutParams lp;
        Bitmap snapshot;
        PopupWindow popup;
        int idActions;
        View reader;

        if (activity == null || activity.isFinishing()) return;
        if (anchorView == null) return;
        // When the helper is bound to a dialog that is no longer showing, nothing is shown.
        if (dialog != null && !dialog.isShowing()) return;

        long now = System.currentTimeMillis();
        // A second call within 400 ms, for example at 1000 ms and then at 1300 ms, is dropped and
        // does not update lastShowTime.
        if (now - lastShowTime < 400) return;
        lastShowTime = now;
        cancelPendingShow();

        // Dismissing a popup that is showing triggers its dismiss listener, which runs
        // dismissPopup; otherwise dismissPopup is called directly to clear any leftovers.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            dismissPopup();
        }
        popupWindow = null;

        // ================= READER LOOKUP =================
        idActions = R.id.btn_actions;
        reader = anchorView;
        // Walks up from the anchor and stops at a view whose id is btn_actions, or at a descendant
        // with that id; at the top of the hierarchy the result is null.
        while (true) {
            if (reader == null) {
                reader = null;
                break;
            }
            if (reader.getId() == idActions) {
                break;
            }
            View nested = reader.findViewById(idActions);
            if (nested != null) {
                reader = nested;
                break;
            }
            ViewParent p = reader.getParent();
            if (p instanceof View) {
                reader = (View) p;
            } else {
                reader = null;
            }
        }

        // A view that has not been laid out has zero size and cannot be drawn into a bitmap, so in
        // that case only the popup is shown.
        if (reader != null && reader.getWidth() > 0 && reader.getHeight() > 0) {
            ViewGroup content = null;
            View decorView = getDecorView();
            if (decorView != null) {
                View contentView = decorView.findViewById(android.R.id.content);
                if (contentView instanceof ViewGroup) {
                    content = (ViewGroup) contentView;
                } else if (decorView instanceof ViewGroup) {
                    content = (ViewGroup) decorView;
                }
            }
            if (content != null) {
                originBg = reader.getBackground();
                btnActions = reader.findViewById(R.id.btnActions);
                if (btnActions != null) {
                    // The inner btnActions child is hidden while drawing, so it does not appear in
                    // the snapshot, and is then restored to its previous visibility.
                    actionsOrigVisibility = btnActions.getVisibility();
                    btnActions.setVisibility(View.INVISIBLE);
                } else {
                    actionsOrigVisibility = View.GONE;
                }
                // The highlight background is set only for the draw; the original background is
                // put back right after.
                reader.setBackgroundResource(R.drawable.bg_tip_reader);
                snapshot = Bitmap.createBitmap(reader.getWidth(), reader.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(snapshot);
                reader.draw(canvas);
                reader.setBackground(originBg);
                if (btnActions != null) {
                    btnActions.setVisibility(actionsOrigVisibility);
                }
                // ================= Dim =================
                dimView = new View(activity);
                // Translucent dim colour; its alpha starts at 0 and animates to 1 over 180 ms
                // below.
                dimView.setBackgroundColor(0x663D3A50);
                dimView.setAlpha(0f);
                content.addView(dimView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                // ================= Snapshot =================
                int[] anchorLoc = new int[2];
                int[] rootLoc = new int[2];
                reader.getLocationOnScreen(anchorLoc);
                content.getLocationOnScreen(rootLoc);
                lp = new FrameLayout.LayoutParams(
                        reader.getWidth(),
                        reader.getHeight());
                // The margins are the view's screen position minus the content's position. For
                // example, a view at (40, 600) and content at (0, 80) give margins of 40 and 520,
                // so the snapshot covers the real view exactly.
                lp.leftMargin = anchorLoc[0] - rootLoc[0];
                lp.topMargin = anchorLoc[1] - rootLoc[1];
                snapshotView = new ImageView(activity);
                snapshotView.setImageBitmap(snapshot);
                snapshotView.setScaleType(ImageView.ScaleType.FIT_XY);
                // An elevation of 8 dp draws the snapshot above the dim layer, which shares the
                // same parent.
                snapshotView.setElevation(toPx(8));
                content.addView(snapshotView, lp);
                highlightedView = reader;
                // The real view is hidden so that only its snapshot shows above the dim layer.
                reader.setAlpha(0f);
                dimView.animate()
                        .alpha(1f)
                        .setDuration(180)
                        .start();
            }
        }

        // ================= POPUP =================
        inflater = LayoutInflater.from(activity);
        View popupView = inflater.inflate(R.layout.popup_reader_actions, null);
        View popupActions = popupView.findViewById(R.id.popup_actions);
        backToNormalBtn = popupView.findViewById(R.id.btn_back_to_normal);
        // When not ready, the action row and the back-to-normal button are hidden, and the other
        // buttons remain.
        if (!isReady) {
            popupActions.setVisibility(View.GONE);
            backToNormalBtn.setVisibility(View.GONE);
        }

        // Measuring with unspecified specs gives the popup's natural size, which is used for the
        // window width and for the position maths.
        popupView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = popupView.getMeasuredWidth();
        int height = popupView.getMeasuredHeight();
        // Focusable popup; with outside touches enabled and a background set, a touch outside the
        // popup dismisses it.
        popup = new PopupWindow(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow = popup;
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setAnimationStyle(R.style.PopupAnimation);
        popup.setElevation(toPx(1));

        // Every way the popup closes, including outside touches, runs dismissPopup so the overlays
        // are removed.
        popup.setOnDismissListener(this::dismissPopup);

        cancelBtn = popupView.findViewById(R.id.reset_btn);
        // reset_btn is wired with the value 0 and confirm_reset_btn with the value 1; both receive
        // the popup and the callback.
        cancelBtn.setOnClickListener(new PopupActionClickListener(popup, 0, callback));

        popupActions.setOnClickListener(new PopupDismissClickListener(popup, callback));

        popupView.findViewById(R.id.confirm_reset_btn)
                .setOnClickListener(new MultiActionClickListener(popup, 1, callback));

        // ================= DECOR =================
        View decor = getDecorView();
        if (decor == null) {
            // With no decor view there is nowhere to show the popup, so the overlays are removed
            // and the call ends.
            dismissPopup();
            return;
        }

        int margin = toPx(8);
        int gap = toPx(12);
        int rootW = decor.getWidth();
        int rootH = decor.getHeight();
        int[] rootPos = new int[2];
        decor.getLocationOnScreen(rootPos);
        int x = 0;
        int y = 0;

        if (anchorIsButton) {
            int[] anchorPos = new int[2];
            anchorView.getLocationOnScreen(anchorPos);
            int ax = anchorPos[0] - rootPos[0];
            int ay = anchorPos[1] - rootPos[1];
            // Button anchor: the popup's right edge lines up with the button's left edge, and
            // their tops are aligned.
            x = ax - width;
            y = ay;
        } else if (touchX >= 0 && touchY >= 0) {
            int tx = Math.round(touchX) - rootPos[0];
            int ty = Math.round(touchY) - rootPos[1];
            // Touch anchor: the popup goes left of the touch point with a gap, then right of it,
            // then against the margin, and does the same vertically, above and then below. For
            // example, a touch at x 100 with width 300 and gap 33 gives -233, so the popup moves
            // to 133.
            x = tx - width - gap;
            if (x < margin) {
                x = tx + gap;
                if (x + width > rootW - margin) {
                    x = Math.max(margin, tx - width - gap);
                }
            }
            y = ty - height - gap;
            if (y < margin) {
                y = ty + gap;
                if (y + height > rootH - margin) {
                    y = Math.max(margin, ty - height - gap);
                }
            }
        } else {
            int[] anchorPos = new int[2];
            anchorView.getLocationOnScreen(anchorPos);
            int ax = anchorPos[0] - rootPos[0];
            int ay = anchorPos[1] - rootPos[1];
            // Fallback: the popup is centred horizontally on the anchor, with its top 16 dp above
            // the anchor's vertical centre.
            x = ax + (anchorView.getWidth() - width) / 2;
            y = ay + (anchorView.getHeight() / 2) - toPx(16);
        }

        // The final clamp keeps the popup inside an 8 dp margin; if the popup is wider than the
        // root, max wins and x becomes the margin.
        x = Math.max(margin, Math.min(x, rootW - width - margin));
        y = Math.max(margin, Math.min(y, rootH - height - margin));

        View.OnClickListener dismissListener =
                new DialogClickHandler(this, 3, popup);
        // Taps on the dim layer or the snapshot go to a DialogClickHandler created with this
        // anchor, the value 3 and the popup.
        if (dimView != null) dimView.setOnClickListener(dismissListener);
        if (snapshotView != null) snapshotView.setOnClickListener(dismissListener);

        cancelPendingShow();
        pendingShow = new PopupShowRunnable(this, popup, x, y);
        // The show is delayed by 100 ms; PopupShowRunnable then checks the window state again and
        // checks that this popup is still the current one.
        handler.postDelayed(pendingShow, 100);
    }

    public interface PopupCallback {
        void onConfirm();

        void onDismiss();

        /**
         * onCancel is optional and empty by default; PopupDismissClickListener calls it after
         * closing the popup.
         */
        default void onCancel(){
        }
    }
}
