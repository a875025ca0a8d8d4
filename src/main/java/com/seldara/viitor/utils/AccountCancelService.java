package com.seldara.viitor.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.seldara.viitor.MyApplication;

/**
 * Shared helper for the legal-text links: holds the app context the link colours are read from and
 * puts a clickable span on part of a string resource.
 */
public enum AccountCancelService {
    INSTANCE;

    public final Context context = MyApplication.getAppContext();
    public final RTVTUtils rtvtUtils = RTVTUtils.INSTANCE;

    /**
     * Shows the string resource in textView with span over start..end. Flag 33 is
     * Spanned.SPAN_EXCLUSIVE_INCLUSIVE; LinkMovementMethod lets the span take taps, and the
     * transparent highlight hides the pressed-link background.
     */
    public final void applySpan(Context context, ClickableSpan span, int stringRes, int start, int end, TextView textView) {
        SpannableString text = new SpannableString(context.getString(stringRes));
        text.setSpan(span, start, end, 33);
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(context.getColor(android.R.color.transparent));
    }
}
