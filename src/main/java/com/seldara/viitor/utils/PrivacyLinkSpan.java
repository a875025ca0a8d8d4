/*
 * Styles and handles a clickable privacy link in text. A click opens CompletePrivacyActivity for
 * the stored link type, and the link is drawn in the privacy_link colour with no underline and a
 * transparent background.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.R;
import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.seldara.viitor.activity.CompletePrivacyActivity;

public final class PrivacyLinkSpan extends ClickableSpan {

    public final AccountCancelService host;
    public final Context context;
    public final int linkType;

    public PrivacyLinkSpan(AccountCancelService host, Context context, int linkType) {
        this.host = host;
        this.context = context;
        this.linkType = linkType;
    }

    @Override
    public final void onClick(View widget) {
        // Launches from the span's own context, while the colour below comes from the host's
        // context.
        CompletePrivacyActivity.launchWithType(this.context, this.linkType);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        AccountCancelService tv = this.host;
        // A bgColor of 0 is fully transparent, so no background fill is drawn behind the link.
        ds.bgColor = 0;
        ds.setUnderlineText(false);
        // Context.getColor(int) needs API level 23 or higher.
        ds.setColor(tv.context.getColor(R.color.privacy_link));
    }
}
