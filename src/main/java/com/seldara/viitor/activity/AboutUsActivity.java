/*
 * Shows an about screen with a back button that closes it, the app name and version, and a contact
 * text holding two tappable links. One link opens a web page and the other starts a contact email.
 * inflateBinding builds the view binding, and initViews casts it to ImageTwoTextBinding to wire up
 * these views.
 */
package com.seldara.viitor.activity;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.ImageTwoTextBinding;
import com.seldara.viitor.utils.UnderlineClickableSpan;

import com.seldara.viitor.R;

public class AboutUsActivity extends BaseActivity {
    public static final int MODE_DEFAULT = 0;
    public static final int DEFAULT_VALUE2 = 0;
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logWithTag("profile_aboutus", "Setting");
    }


    @Override
    public final void initViews() {
        ((ImageTwoTextBinding) binding).backContactus.setOnClickListener(v -> finish());
        ((ImageTwoTextBinding) binding).versiontext.setText(getResources().getString(R.string.app_name) + "\n" + getResources().getString(R.string.version) + ":" + rtvtUtils.getVersionName());
        
        // spanDefault opens the web page through openUrl, and spanHighlight starts a contact
        // email. Which span covers which character range is decided below.
        UnderlineClickableSpan spanDefault = new UnderlineClickableSpan(true, R.color.purpleAvatar, () -> openUrl("https://www.app.example"));
        UnderlineClickableSpan spanHighlight = new UnderlineClickableSpan(true, R.color.purpleAvatar, () -> rtvtUtils.contactEmail(this, "contact@app.example"));

        TextView contactText = ((ImageTwoTextBinding) binding).tvContactus;
        Context context = this;
        SpannableString string = new SpannableString(context.getString(R.string.contactus));
        int length = string.length();
        // positions of the two links inside the contact text
        int highlightStart;
        int highlightEnd;
        int defaultStart;
        // The offsets are fixed per language and must match the contactus string. In English the
        // email link covers characters 18 to 36, since end 37 is exclusive, and the web link runs
        // from 54 to the end. A text shorter than 54 characters makes setSpan throw.
        if (rtvtUtils.isChinese) {
            highlightStart = 11;
            highlightEnd = 30;
            defaultStart = 35;
        } else {
            highlightEnd = 37;
            defaultStart = 54;
            highlightStart = 18;
        }
        string.setSpan(spanHighlight, highlightStart, highlightEnd, 18);
        string.setSpan(spanDefault, defaultStart, length, 18);
        // LinkMovementMethod routes taps on the text to the clickable spans. The transparent
        // highlight colour below hides the tinted background a tapped link would otherwise get.
        contactText.setMovementMethod(LinkMovementMethod.getInstance());
        contactText.setText(string);
        contactText.setHighlightColor(context.getColor(android.R.color.transparent));
    }

    @Override
    public final ViewBinding inflateBinding() {
        // Each lookup sets id first, so when a view is missing the exception names the first
        // required view not found. iv_avatar is only checked for presence and is not kept in the
        // binding.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_about_us, null, false);
        int id = R.id.backContactus;
        AppCompatImageView backView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.backContactus);
        if (backView != null) {
            id = R.id.iv_avatar;
            if (ViewBindings.findChildViewById(view, R.id.iv_avatar) != null) {
                id = R.id.tv_contactus;
                TextView contactView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_contactus);
                if (contactView != null) {
                    id = R.id.versiontext;
                    TextView versionView = (TextView) ViewBindings.findChildViewById(view, R.id.versiontext);
                    if (versionView != null) {
                        return new ImageTwoTextBinding((ConstraintLayout) view, backView, contactView, versionView);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** Opens a web page from this screen's links in the browser. */
    public final void openUrl(String url) {
        rtvtUtils.openPage(this, url);
    }
}
