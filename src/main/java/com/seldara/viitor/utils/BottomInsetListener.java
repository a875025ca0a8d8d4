/*
 * Pushes a frame's result text up whenever window insets change, so the text stays clear of the
 * bottom system bar. The listener keeps the binding and the screen density. On each insets pass it
 * rewrites that text view's bottom margin.
 */
package com.seldara.viitor.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.ui.binding.FrameImageBinding;

public final class BottomInsetListener implements OnApplyWindowInsetsListener {
    public final FrameImageBinding container;
    public final float density;

    public BottomInsetListener(FrameImageBinding frameImageBinding, float f) {
        this.container = frameImageBinding;
        this.density = f;
    }

    // Keeps the view 24dp above the bottom system inset.
    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Type mask 2 is navigation bars in WindowInsetsCompat.Type, so this is the bar's height
        // in pixels.
        int i = windowInsetsCompat.getInsets(2).bottom;
        View textView = this.container.resText;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
        // At density 2.75 the margin is (int)(2.75 × 24) = 66 px, plus a 48 px bar, giving 114 px.
        marginLayoutParams.bottomMargin = ((int) (this.density * 24.0f)) + i;
        textView.setLayoutParams(marginLayoutParams);
        // The insets are returned unconsumed, so child views still receive them.
        return windowInsetsCompat;
    }
}
