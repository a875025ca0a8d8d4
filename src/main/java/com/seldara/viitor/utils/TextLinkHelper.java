/*
 * Underlines the whole text of a string resource, puts it in the given TextView, and then either
 * shows the view or sets it to GONE, which also frees its layout space, according to the visible
 * flag.
 */
package com.seldara.viitor.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Shows a string resource as an underlined link-style text, or hides the view.
 */
public final class TextLinkHelper {

    private TextLinkHelper() {
    }

    public static void setup(Context context, int stringRes, TextView textView, boolean visible) {
        SpannableString text = new SpannableString(context.getString(stringRes));
        // The span runs from 0 to length, so every character is underlined; with
        // EXCLUSIVE_EXCLUSIVE, text inserted at either end is not underlined.
        text.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
        textView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
