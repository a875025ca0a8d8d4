/*
 * Makes a span of text into a link that opens CompletePrivacyActivity, passing privacyType as the
 * int extra "type". The link is drawn underlined with no background.
 */
package com.seldara.viitor.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.seldara.viitor.activity.CompletePrivacyActivity;

public final class PrivacyClickSpan extends ClickableSpan {
    public final Context context;
    public final int privacyType;

    public PrivacyClickSpan(Context context, int privacyType) {
        this.context = context;
        this.privacyType = privacyType;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        this.context.startActivity(new Intent(context, (Class<?>) CompletePrivacyActivity.class).putExtra("type", privacyType));
    }

    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        // bgColor 0 is fully transparent, so the span adds no highlight behind the text; the text
        // colour stays as the paint already has it.
        textPaint.bgColor = 0;
        textPaint.setUnderlineText(true);
    }
}
