/*
 * Builds the account-cancellation screen: a reminder text whose tail is a colored clickable link,
 * a checkbox row, a back image and an apply button with a rounded background. createViewBinding
 * inflates the layout and checks every required child before building the binding, throwing with
 * the resource name of the first missing ID. initViews then works only through that binding, so it
 * needs the binding to exist first. It sets up the link spans, the drawable and the click
 * listeners, each built with this activity.
 */
package com.seldara.viitor;

import androidx.viewbinding.ViewBindings;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldara.viitor.utils.RTVTUtils;
import databinding.AccountCancelBinding;
import androidx.viewbinding.ViewBinding;

public class AccountCancelActivity extends BaseActivity {

    /**
     * Null until initViews runs; it is then set to this activity.
     */
    public AccountCancelActivity activityRef;
    /**
     * Starts false; it is public, so code outside this class can read or set it.
     */
    public boolean cancelConfirmed = false;
    @Override
    public final ViewBinding createViewBinding() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_account_cancel, null, false);
        int id;
        id = R.id.bt_apply_cacel_account;
        Button applyButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (applyButton != null) {
            id = R.id.checkbox_account_cancel;
            CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkBox != null) {
                id = R.id.img_back;
                ImageView back = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (back != null) {
                    id = R.id.layout_checkbox_account_cancel;
                    ConstraintLayout checkboxLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (checkboxLayout != null) {
                        // text1 and text2 must be present for the binding to be built, but of the
                        // three text views only deleteRemind is passed into it.
                        ConstraintLayout root = (ConstraintLayout) rootView;
                        id = R.id.text1;
                        TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (text1 != null) {
                            id = R.id.text2;
                            TextView text2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (text2 != null) {
                                id = R.id.tv_delete_remind;
                                TextView deleteRemind = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (deleteRemind != null) {
                                    return new AccountCancelBinding(root, applyButton, checkBox, back, checkboxLayout, deleteRemind);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message names the ID of the first view that was not found, because id is updated
        // before each lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final void initViews() {
        ((AccountCancelBinding) binding).checkboxLayout.setOnClickListener(new ActionClickListener(this, 0));

        // The click span and the color span cover the same range, from spanStart to the end of the
        // string, so the colored part is exactly the clickable part.
        TextView tvRemind = ((AccountCancelBinding) binding).deleteRemindText;
        String text = getResources().getString(R.string.delete_remind);
        SpannableString spanString = new SpannableString(text);
        PrivacySpanClickListener spanClick = new PrivacySpanClickListener(this);

        // The clickable link part of the text starts at a language-dependent offset
        int spanStart = 6;
        int spanEnd = text.length();
        if (!rtvtUtils.isChinese) {
            spanStart = 29;
        }
        // SPAN_EXCLUSIVE_EXCLUSIVE stops the spans from spreading over text inserted at either
        // edge of the range.
        spanString.setSpan(spanClick, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#5EA7FF")), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvRemind.setText(spanString);
        // Without LinkMovementMethod the TextView does not pass touches to the click span, and the
        // link would not respond.
        tvRemind.setMovementMethod(LinkMovementMethod.getInstance());

        activityRef = this;

        ((AccountCancelBinding) binding).backImage.setOnClickListener(new ActivityClickListener(1, this));
        float cornerPx = 30.0F;
        int colorMain = getColor(R.color.dodgerblue);
        int strokeColor = getColor(R.color.dodgerblue);
        int dashGap = 1;
        // Both color arguments come from dodgerblue, so changing the button's color means changing
        // both lines above.
        GradientDrawable gd = RTVTUtils.createGradientDrawable(cornerPx, colorMain, strokeColor, dashGap);
        ((AccountCancelBinding) binding).applyButton.setBackground(gd);
        ((AccountCancelBinding) binding).applyButton.setOnClickListener(new ActionClickListener(this, 1));
    }

}
