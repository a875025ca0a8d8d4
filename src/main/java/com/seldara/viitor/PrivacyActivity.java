/*
 * Entry screen that holds the user until the privacy terms are accepted, based on
 * rtvtUtils.privacyAgreed. If they are not yet accepted, onCreate dims the window and builds a
 * dialog from dialog_privacy_show. It turns two ranges of the introduction text into blue
 * clickable spans for the user agreement and the privacy policy, gives the buttons their
 * backgrounds and listeners, and shows the dialog as non-cancelable. If consent was already given,
 * onCreate goes straight to VoiceActivity. inflateBinding only wraps the root of activity_privacy,
 * and onCreate also sets that same layout as the content view itself.
 */
package com.seldara.viitor;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.RootBinding;

//用户需要同意隐私协议后才能进入页面
public class PrivacyActivity extends BaseActivity {
    /**
     * Holds the consent dialog created in onCreate; it stays null when consent was already given.
     */
    public AlertDialog dialog;
    /**
     * Set in onCreate right after super.onCreate, before any listener is built.
     */
    public PrivacyActivity self = null;

    @Override
    public final ViewBinding inflateBinding() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_privacy, null,false);
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root is cast to ConstraintLayout, so activity_privacy must have one as its top
        // element.
        return new RootBinding(6, (ConstraintLayout) rootView);
    }

    @SuppressLint({"ClickableViewAccessibility", "MissingInflatedId"})
    public final void onCreate(Bundle b) {
        super.onCreate(b);

        setContentView(R.layout.activity_privacy);
        self = this;
        boolean alreadyAgreed = rtvtUtils.privacyAgreed;
        // app首次启动，需要展示隐私弹窗并同意后才能进入页面
        if (!alreadyAgreed) {
            // alpha 0.3 makes this activity's whole window 30% opaque, and FLAG_DIM_BEHIND dims
            // what lies behind it, while the dialog is up.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.3f;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // 创建对话框并加载布局
            int color = Color.parseColor("#FFFFFF");
            GradientDrawable policyDrawable = rtvtUtils.createDrawable(30, color, color, 0);

            View root = LayoutInflater.from(this).inflate(R.layout.dialog_privacy_show, null, false);

            // i is set to each ID before its lookup, so the throw after this block reports the
            // first view that the dialog layout lacks.
            int i = R.id.btn_agree;
            Button agreeButton = (Button) ViewBindings.findChildViewById(root, R.id.btn_agree);
            if (agreeButton != null) {
                i = R.id.btn_disagree;
                Button disagreeButton = (Button) ViewBindings.findChildViewById(root, R.id.btn_disagree);
                if (disagreeButton != null) {
                    i = R.id.textView4;
                    TextView textView4 = (TextView) ViewBindings.findChildViewById(root, R.id.textView4);
                    if (textView4 != null) {
                        i = R.id.tv_title;
                        TextView tvTitle = (TextView) ViewBindings.findChildViewById(root, R.id.tv_title);
                        if (tvTitle != null) {

                            // The inflated dialog root is reused as the dialog's content view, so
                            // its top element must be a ConstraintLayout.
                            ConstraintLayout dialogView = (ConstraintLayout) root;

                            int purple = Color.parseColor("#9F68FF");
                            agreeButton.setBackground(rtvtUtils.createDrawable(30, purple, purple, 0));

                            int buttonNoAgree = Color.parseColor("#C8BBFF");
                            disagreeButton.setBackground(rtvtUtils.createDrawable(30, buttonNoAgree, buttonNoAgree, 0));
                            disagreeButton.setOnClickListener(new ViewClickListener(2));
                            // 同意按钮点击事件
                            agreeButton.setOnClickListener(new ActivityClickListener2(0, this));
                            String text = getResources().getString(R.string.privacy_introduction);

                            // 创建SpannableString
                            SpannableString spannableString = new SpannableString(text);

                            // 用户协议和隐私政策在中英文文本中的位置
                            int startIndexUserAgreement;
                            int endIndexUserAgreement;
                            int startIndexPrivacyPolicy;
                            int endIndexPrivacyPolicy;
                            // These offsets are character positions in privacy_introduction for
                            // each language, with each end exclusive. For example, English links
                            // characters 249 to 272 and 278 to 295. If the wording moves, the
                            // numbers must be updated, and an end beyond the text length makes
                            // setSpan throw.
                            if (!rtvtUtils.isChinese) {
                                startIndexUserAgreement = 249;
                                endIndexUserAgreement = 273;
                                startIndexPrivacyPolicy = 278;
                                endIndexPrivacyPolicy = 296;
                            } else {
                                startIndexUserAgreement = 63;
                                endIndexUserAgreement = 71;
                                startIndexPrivacyPolicy = 72;
                                endIndexPrivacyPolicy = 78;
                            }

                            // 设置用户协议的点击事件和颜色
                            spannableString.setSpan(new UserAgreementSpan(this), startIndexUserAgreement, endIndexUserAgreement, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            //-16776961 即 0xFF0000FF，纯蓝色
                            spannableString.setSpan(new ForegroundColorSpan(-16776961), startIndexUserAgreement, endIndexUserAgreement, Spanned.SPAN_INCLUSIVE_EXCLUSIVE); // 蓝色

                            // 设置隐私政策的点击事件和颜色
                            spannableString.setSpan(new PrivacyPolicySpan(this), startIndexPrivacyPolicy, endIndexPrivacyPolicy, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at a range's start join
                            // the link, but not text inserted at its end.
                            spannableString.setSpan(new ForegroundColorSpan(-16776961), startIndexPrivacyPolicy, endIndexPrivacyPolicy, Spanned.SPAN_INCLUSIVE_EXCLUSIVE); // 蓝色

                            // 设置文本到 TextView
                            textView4.setText(spannableString);
                            // LinkMovementMethod is what routes taps inside textView4 to the two
                            // clickable spans.
                            textView4.setMovementMethod(LinkMovementMethod.getInstance());
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setView(dialogView);
                            dialog = builder.create();
                            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                            // Non-cancelable means a back press or an outside tap cannot dismiss
                            // the dialog, so it stays until code in a button listener acts on it.
                            dialog.setCancelable(false); // 禁止自动取消
                            // 设置背景为透明
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            // 显示弹窗
                            dialog.show();

                            // Returning here means the VoiceActivity launch below runs only when
                            // consent was already given.
                            return;
                        }
                    }
                }
            }
            // Reached only when a dialog view lookup failed; i holds the ID of that view.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
        }
        //已同意隐私政策
        startActivity(new Intent(PrivacyActivity.this, VoiceActivity.class));

    }

}
