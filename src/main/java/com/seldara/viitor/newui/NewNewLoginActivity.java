/*
 * Drives a login screen: createBinding inflates the layout and checks that each required child
 * view exists, then bindListeners reads the firstCome intent extra, wires the back, login and
 * other-login areas to ButtonClickListener instances and turns the agreement text into three
 * tappable terms links. makeTermsLinks places those links by fixed character offsets chosen per
 * language. onResume hides the loading indicator whenever the screen comes back to the foreground.
 */
package com.seldara.viitor.newui;

import androidx.viewbinding.ViewBindings;
import X3.AgreementItem;
import X3.AppContext;
import S3.LoginBinding2;
import androidx.viewbinding.ViewBinding;
import com.seldara.viitor.R;
import com.seldara.viitor.activity.BaseActivity;

import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public class NewNewLoginActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set in bindListeners from the "firstCome" intent extra, and false when the extra is absent.
     */
    public boolean isFirstCome = false;

    /**
     * Builds the agreement text from a string resource and attaches three AgreementItem spans
     * whose TermsLinkAction indexes are 0, 1 and 2. The offsets are hard-coded and must match the
     * resource text in each language; an end offset past the text length makes setSpan throw
     * IndexOutOfBoundsException.
     */
    public final SpannableString makeTermsLinks(TextView tvContent) {
        SpannableString spannableString = new SpannableString(getString(R.string.login_terms_agree));
        AgreementItem firstLink = new AgreementItem(R.color.colorGreenCC, new TermsLinkAction(this, 0), false);
        AgreementItem secondLink = new AgreementItem(R.color.colorGreenCC, new TermsLinkAction(this, 1), false);
        // Link offsets differ between the two language versions of the text
        int secondStart;
        int secondEnd;
        if (AppConfig.isChinese) {
            spannableString.setSpan(firstLink, 21, 25, 18);
            secondStart = 26;
            secondEnd = 30;
        } else {
            spannableString.setSpan(firstLink, 71, 87, 18);
            secondStart = 90;
            secondEnd = 104;
        }
        // The second range is picked above and applied once for both languages, e.g. 90 to 104 in
        // English, 14 characters.
        spannableString.setSpan(secondLink, secondStart, secondEnd, 18);
        AgreementItem thirdLink = new AgreementItem(R.color.colorGreenCC, new TermsLinkAction(this, 2), false);
        int thirdStart;
        int thirdEnd;
        if (AppConfig.isChinese) {
            thirdStart = 31;
            thirdEnd = 37;
        } else {
            thirdStart = 109;
            // The English third link runs to the end of the text, so it follows the text length;
            // the Chinese one stops at a fixed 37.
            thirdEnd = spannableString.length();
        }
        spannableString.setSpan(thirdLink, thirdStart, thirdEnd, 18);
        tvContent.setText(spannableString);
        // The movement method lets the TextView pass taps on to the link spans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        return spannableString;
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final ViewBinding createBinding() {
        // Inflated without a parent, so the root view stands alone until the activity uses the
        // binding.
        View view = LayoutInflater.from(this).inflate(2131492922, null, false);
        // missingId is set before each lookup, so on failure it holds the first ID not found; e.g.
        // if the checkbox exists but the ImageView does not, it holds the ImageView's ID.
        int missingId = 2131296455;
        CheckBox agreementCheckBox = (CheckBox) ViewBindings.findChildViewById(view, 2131296455);
        if (agreementCheckBox != null) {
            missingId = 2131296669;
            // The ImageView, CardView and first TextView are only checked for presence and are not
            // passed to the binding.
            if ((ImageView) ViewBindings.findChildViewById(view, 2131296669) != null) {
                missingId = 2131296776;
                LinearLayout backLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131296776);
                if (backLayout != null) {
                    missingId = 2131296811;
                    if ((CardView) ViewBindings.findChildViewById(view, 2131296811) != null) {
                        missingId = 2131296851;
                        LinearLayout otherLoginLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131296851);
                        if (otherLoginLayout != null) {
                            missingId = 2131296895;
                            LinearLayout loginLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131296895);
                            if (loginLayout != null) {
                                // Casting assumes the layout's root is a ConstraintLayout; any
                                // other root type throws ClassCastException.
                                ConstraintLayout root = (ConstraintLayout) view;
                                missingId = 2131297261;
                                if ((TextView) ViewBindings.findChildViewById(view, 2131297261) != null) {
                                    missingId = 2131297371;
                                    TextView agreementText = (TextView) ViewBindings.findChildViewById(view, 2131297371);
                                    if (agreementText != null) {
                                        return new LoginBinding2(root, agreementCheckBox, backLayout, otherLoginLayout, loginLayout, agreementText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the missing ID into its resource name so the exception message names the view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void bindListeners() {
        this.isFirstCome = getIntent().getBooleanExtra("firstCome", false);
        ((LoginBinding2) binding).backLayout.setOnClickListener(new ButtonClickListener(this, 0));
        View loginLayout = ((LoginBinding2) binding).loginLayout;
        loginLayout.setBackground(AppContext.createRoundedBackground("#9BF457", 10));
        ((LoginBinding2) binding).loginLayout.setOnClickListener(new ButtonClickListener(this, 1));
        ((LoginBinding2) binding).otherLoginLayout.setOnClickListener(new ButtonClickListener(this, 2));
        // The returned span string is not kept; the TextView already holds it.
        makeTermsLinks(((LoginBinding2) binding).agreementText);
    }

    @Override
    public final void onResume() {
        super.onResume();
        hideLoading();
    }
}
