/*
 * Applies a captured set of styles to a floating view in one step: the layout background, the
 * title and subtitle text colors and the icon's color filter, then tells the controller to cancel
 * its pending updates. All values are fixed at construction, so the runnable can be posted and run
 * later with the same styles.
 */
package com.seldara.viitor.activity;

import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ViewStyleRunnable implements Runnable {

    public final FloatingConfigController controller;
    public final ConstraintLayout layout;
    public final Drawable background;
    public final TextView titleView;
    public final int titleColor;
    public final TextView subtitleView;
    public final int subtitleColor;
    public final ImageView iconView;
    /**
     * A null filter clears the icon's color filter when applied.
     */
    public final ColorFilter colorFilter;

    public ViewStyleRunnable(FloatingConfigController floatingConfigController, ConstraintLayout constraintLayout, Drawable drawable, TextView textView, int titleColor, TextView textView2, int subtitleColor, ImageView imageView, ColorFilter colorFilter) {
        this.controller = floatingConfigController;
        this.layout = constraintLayout;
        this.background = drawable;
        this.titleView = textView;
        this.titleColor = titleColor;
        this.subtitleView = textView2;
        this.subtitleColor = subtitleColor;
        this.iconView = imageView;
        this.colorFilter = colorFilter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FloatingConfigController floatingConfigController = this.controller;
        floatingConfigController.getClass();
        this.layout.setBackground(this.background);
        this.titleView.setTextColor(this.titleColor);
        this.subtitleView.setTextColor(this.subtitleColor);
        this.iconView.setColorFilter(this.colorFilter);
        // Pending updates are cancelled only after all four style changes are applied.
        floatingConfigController.cancelPendingUpdates();
    }
}
