/*
 * Login screen. inflateBinding builds LoginBinding by looking up each required child of
 * activity_login. initViews then styles the input boxes, picks a default country, turns the tail
 * of the privacy notice into a clickable blue span, resizes the inputs as they fill, and attaches
 * the back, country, privacy, login and get-code listeners. The callback classes in this package
 * work through this activity's public fields (mBinding, self, userInfo, canGetCode). self is null
 * until initViews runs. onDestroy cancels any countdown still held in countdownTimer.
 */
package com.seldara.viitor;

import androidx.viewbinding.ViewBindings;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldara.viitor.utils.RTVTUtils;

import helper.ActivityManager;
import viewbinding.LoginBinding;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity<LoginBinding> {
    /**
     * Points at rtvtUtils.userInfo from initViews on, so writes made through this field by
     * LoginResultListener change the object that is then saved.
     */
    public RTVTUtils.UserInfo userInfo;//SP存储的用户信息
    /**
     * Filled in initViews from rtvtUtils.countryMap; its countryCode is the text shown in
     * tvCountryCode.
     */
    public RTVTUtils.CountryInfo countryInfo;//选择的国家信息
    /**
     * Cancelled in onDestroy when not null, so a running countdown stops writing to this
     * activity's views once it is destroyed.
     */
    public CountDownTimer countdownTimer;//获取验证码的倒计时

    /**
     * CodeCountdownTimer.onFinish sets this back to true when the wait is over.
     */
    public boolean canGetCode = true; // 初始状态允许获取验证码
    public final int countdownSeconds = 60; // 倒计时时长（秒）
    /**
     * Null until initViews runs. The listeners and the countdown pass host.self as the context for
     * toasts and colours, so they depend on initViews having run first.
     */
    public LoginActivity self = null;

    /**
     * 加载登录页面布局
     */
    @Override
    public final LoginBinding inflateBinding() {
        // The inflated view has no parent; it is only attached to the activity by whatever uses
        // the returned binding.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_login, null, false);
        // Each lookup first stores its ID in id. When a lookup returns null, the nested ifs fall
        // through to the throw with the ID of the first missing view.
        int id = R.id.bt_login;
        Button btLogin = (Button) ViewBindings.findChildViewById(rootView, R.id.bt_login);
        if (btLogin != null) {
            id = R.id.checkbox_privacy;
            CheckBox checkboxPrivacy = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.checkbox_privacy);
            if (checkboxPrivacy != null) {
                id = R.id.et_phoneNumber;
                EditText etPhoneNumber = (EditText) ViewBindings.findChildViewById(rootView, R.id.et_phoneNumber);
                if (etPhoneNumber != null) {
                    id = R.id.et_vertifyccode;
                    EditText etVertifyccode = (EditText) ViewBindings.findChildViewById(rootView, R.id.et_vertifyccode);
                    if (etVertifyccode != null) {
                        id = R.id.img_arrowdown;
                        ImageView imgArrowdown = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_arrowdown);
                        if (imgArrowdown != null) {
                            id = R.id.img_back;
                            AppCompatImageView imgBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.img_back);
                            if (imgBack != null) {
                                id = R.id.img_phone;
                                // img_phone, img_vertify, layout_phone, layout_vretifycode,
                                // tv_inputvertifycode, tv_loginnow and view1 are only checked for
                                // presence and are not passed to LoginBinding.
                                if ((ImageView) ViewBindings.findChildViewById(rootView, R.id.img_phone) != null) {
                                    id = R.id.img_vertify;
                                    if ((ImageView) ViewBindings.findChildViewById(rootView, R.id.img_vertify) != null) {
                                        id = R.id.layout_country;
                                        ConstraintLayout layoutCountry = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_country);
                                        if (layoutCountry != null) {
                                            id = R.id.layout_editpnhoe;
                                            ConstraintLayout layoutEditpnhoe = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_editpnhoe);
                                            if (layoutEditpnhoe != null) {
                                                id = R.id.layout_editvertify;
                                                ConstraintLayout layoutEditvertify = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_editvertify);
                                                if (layoutEditvertify != null) {
                                                    id = R.id.layout_phone;
                                                    if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_phone) != null) {
                                                        id = R.id.layout_vretifycode;
                                                        if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_vretifycode) != null) {
                                                            id = R.id.progressbar;
                                                            ProgressBar progressbar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progressbar);
                                                            if (progressbar != null) {
                                                                id = R.id.tv_countryCode;
                                                                TextView tvCountryCode = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_countryCode);
                                                                if (tvCountryCode != null) {
                                                                    id = R.id.tv_getverifcode;
                                                                    TextView tvGetverifcode = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_getverifcode);
                                                                    if (tvGetverifcode != null) {
                                                                        id = R.id.tv_inputvertifycode;
                                                                        if ((TextView) ViewBindings.findChildViewById(rootView, R.id.tv_inputvertifycode) != null) {
                                                                            id = R.id.tv_loginnow;
                                                                            if ((TextView) ViewBindings.findChildViewById(rootView, R.id.tv_loginnow) != null) {
                                                                                id = R.id.tv_privacy_remind;
                                                                                TextView tvPrivacyRemind = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_privacy_remind);
                                                                                if (tvPrivacyRemind != null) {
                                                                                    id = R.id.view1;
                                                                                    if (ViewBindings.findChildViewById(rootView, R.id.view1)
                                                                                            != null) {
                                                                                        // Reached only when every lookup succeeded. The root
                                                                                        // is cast to ConstraintLayout, so the layout's top
                                                                                        // element must be one.
                                                                                        return new LoginBinding((ConstraintLayout) rootView,
                                                                                                btLogin, checkboxPrivacy, etPhoneNumber,
                                                                                                etVertifyccode, imgArrowdown, imgBack,
                                                                                                layoutCountry, layoutEditpnhoe, layoutEditvertify,
                                                                                                progressbar, tvCountryCode, tvGetverifcode,
                                                                                                tvPrivacyRemind);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, a layout without tv_getverifcode fails here with that ID's full resource
        // name in the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        self = this;
        // This activity only ever sets ActivityManager.currentActivity to null, here and again in
        // onDestroy.
        ActivityManager.currentActivity = null;

        // 返回按钮
        mBinding.imgBack.setOnClickListener(new PhoneTextClickListener(this, 0));
        // A single rounded drawable, built with the same colour for both colour arguments, becomes
        // the background of both input boxes. Because the instance is shared, a change to it shows
        // on both.
        int colorPressed = Color.parseColor("#26A38EFF");
        int size = 50;
        GradientDrawable displayedDrawable = rtvtUtils.createDrawable(size, colorPressed, colorPressed, 1);
        mBinding.layoutEditpnhoe.setBackground(displayedDrawable);
        mBinding.layoutEditvertify.setBackground(displayedDrawable);

        userInfo = rtvtUtils.userInfo;
        //默认选中的国家
        String key = rtvtUtils.isChinese ? "CN" : "US";
        countryInfo = rtvtUtils.countryMap.get(key);
        mBinding.tvCountryCode.setText("+ " + countryInfo.countryCode);

        // 添加下拉框点击事件
        mBinding.layoutCountry.setOnClickListener(new LoginClickListener(this, 0));

        //协议 部分点击
        mBinding.tvPrivacyRemind.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // Besides this click listener on the whole view, a clickable span is applied to part of
        // its text below.
        mBinding.tvPrivacyRemind.setOnClickListener(new PhoneTextClickListener(this, 1));
        TextView tvPrivacy = mBinding.tvPrivacyRemind;
        String text = getResources().getString(R.string.privcy_remind);
        SpannableString spannableString = new SpannableString(text);

        // 创建点击事件
        PrivacyClickableSpan clickableSpan = new PrivacyClickableSpan(this);

        // 设置蓝色 ForegroundColorSpan（中英文文本的起始位置不同）
        int startIndex = 65;
        if(rtvtUtils.isChinese){
            startIndex = 18;
        }
        // With the end at the length, the blue link always reaches the last character whatever the
        // language.
        int endIndex = spannableString.length(); // 结束位置为文本末尾
        spannableString.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#5EA7FF")), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置文本
        tvPrivacy.setText(spannableString);

        // 启用 LinkMovementMethod，使点击事件生效
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());

        mBinding.etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field shows the hint at 14sp. Typing the first character switches to
                // 16sp, and deleting back to empty returns to 14sp.
                if (s.length() ==0) {
                    mBinding.etPhoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    mBinding.etPhoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBinding.etVertifyccode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once the code box has content, its letter spacing widens to 0.5 em and the text
                // grows to 20sp. Clearing it restores zero spacing and 14sp, so the hint keeps its
                // normal look.
                if (s.length() ==0) {
                    mBinding.etVertifyccode.setLetterSpacing(0f);
                    mBinding.etVertifyccode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    mBinding.etVertifyccode.setLetterSpacing(0.5f);
                    mBinding.etVertifyccode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        int color = Color.parseColor("#D9D9D9");
        // 获取一个矢量图对象
        s1.c_2 svgDrawable = s1.c_2.a(getResources(), R.drawable.ic_arrow_down_hollow, getTheme());
        // The tint is set before the drawable is handed to the ImageView, so the arrow appears in
        // this grey from the start.
        svgDrawable.setTint(color);
        // 设置给 ImageView
        mBinding.imgArrowdown.setImageDrawable(svgDrawable);

        // 登录按钮
        mBinding.btLogin.setOnClickListener(new LoginClickListener(this, 1));
        mBinding.tvGetverifcode.setOnClickListener(new PhoneTextClickListener(this, 2));
    }

    //关闭定时器
    @Override
    public final void onDestroy() {
        // super.onDestroy runs first. Cancelling the timer afterwards stops its onTick and
        // onFinish, which write to mBinding and canGetCode, from firing on a destroyed screen.
        super.onDestroy();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        ActivityManager.currentActivity = null;
    }

}
