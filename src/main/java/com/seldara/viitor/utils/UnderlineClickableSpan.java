/*
 * Clickable text span that runs a given Runnable on click and draws its text in a color resource,
 * with optional underline.
 */
package com.seldara.viitor.utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.seldara.viitor.MyApplication;

public final class UnderlineClickableSpan extends ClickableSpan {
    public final int colorRes;
    public final boolean underlined;
    public final Runnable action;

    public UnderlineClickableSpan(boolean underlined, int colorRes, Runnable action) {
        this.underlined = underlined;
        this.colorRes = colorRes;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.action.run();
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // The superclass sets the default link style first; the lines below then override color,
        // background and underline.
        super.updateDrawState(textPaint);
        // colorRes is resolved through the application context on each draw, so it holds a
        // resource id, not a color value.
        Context context = MyApplication.getAppContext();
        int colorRes = this.colorRes;
        textPaint.setColor(context.getColor(colorRes));
        // A zero background color leaves no highlight behind the span's text.
        textPaint.bgColor = 0;
        textPaint.linkColor = context.getColor(colorRes);
        // Underlining follows the flag given at construction instead of the default link
        // underline.
        textPaint.setUnderlineText(this.underlined);
    }
}
