/*
 * On each global layout pass, estimates the soft keyboard height for the text translation screen.
 * It prefers window insets and falls back to visible-frame arithmetic, then stores the result on
 * the activity and relayouts only when the result changed.
 */
package com.seldara.viitor.activity;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

        public final TextTranslateActivity activity;

    public KeyboardHeightListener(TextTranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        ConstraintLayout root = activity.binding.getRoot();
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(root);
        int navigationBottom = 0;
        int height = 0;
        boolean fromInsets = false;
        if (insets != null) {
            navigationBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
            height = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
            // An IME inset of 80dp or less is not taken as a keyboard, so the fallback runs.
            fromInsets = height > activity.dpToPx(80);
        }
        if (!fromInsets) {
            // 窗口插图无法给出键盘高度时，按可见窗口区域推算
            Rect rect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            if (activity.contentHeight > 0) {
                int[] location = new int[2];
                activity.binding.inputPanel.getLocationOnScreen(location);
                // Panel top plus the stored content height gives where the panel's bottom would
                // sit; the part below the visible frame, minus the navigation bar, is the
                // keyboard. Example: top 1200, content 600, frame bottom 1000 and nav 100 give
                // 700.
                height = location[1] + activity.contentHeight - rect.bottom - navigationBottom;
                if (height <= activity.dpToPx(80)) {
                    height = 0;
                }
            } else {
                // Without a known content height, the decor height below the visible frame is
                // used, with a stricter 120dp floor.
                height = activity.getWindow().getDecorView().getHeight() - rect.bottom - navigationBottom;
                if (height <= activity.dpToPx(120)) {
                    height = 0;
                }
            }
        }
        boolean visible = height > activity.dpToPx(80);
        int keyboardHeight = visible ? height : 0;
        // Comparing with the stored state keeps repeated layout passes from calling
        // updateKeyboardLayout when nothing changed.
        if (visible != activity.keyboardVisible || keyboardHeight != activity.keyboardHeight) {
            activity.keyboardVisible = visible;
            activity.keyboardHeight = keyboardHeight;
            activity.updateKeyboardLayout(true);
        }
    }
}
