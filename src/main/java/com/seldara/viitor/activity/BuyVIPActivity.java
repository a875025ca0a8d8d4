package com.seldara.viitor.activity;

import androidx.viewbinding.ViewBindings;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldara.viitor.R;
import com.seldara.viitor.frame.BaseStruct;

import java.util.ArrayList;
import java.util.TreeMap;

import adapter.ViewClickListener;
import databinding.BuyVipBinding;
import runnable.ActionRunnable;
import utils.AgreementItem;
import utils.DialogHelper;
import utils.PurchaseState;
import androidx.viewbinding.ViewBinding;

/**
 * Purchase screen for two plans. Index 0 of memberMoneyList is monthly and index 1 is yearly.
 * Prices are shown in ¥ in the China region and in $ elsewhere.
 */
public class BuyVIPActivity extends BaseActivity {
    public PurchaseState purchaseState;
    public final MemberMoneyList memberMoneyList = new MemberMoneyList();
    public BaseStruct.MemberMoney selectedMember;
    public final ArrayList<BaseStruct.MembershipPrice> membershipPrices = new ArrayList<>();
    public static final int DEFAULT_INDEX = 0;

    public String popupId;
    public String audioFrom;
    public String strategyId;

    public BuyVIPActivity() {
        // Each daily figure is its total divided by the period: 19/30 ≈ 0.63, 5.99/30 ≈ 0.20,
        // 99/365 ≈ 0.27, 29.99/365 ≈ 0.08. If you change a total, change its daily figure too.
        memberMoneyList.add(new BaseStruct.MemberMoney(19, 0.63f, 5.99f, .2f, "support_app_donation_5.99usd", BaseStruct.RTVTMemberType.ComboIDMonthly));
        memberMoneyList.add(new BaseStruct.MemberMoney(99, 0.27f, 29.99f, .08f, "support_app_donation_38.99usd", BaseStruct.RTVTMemberType.ComboIDYearly));
    }

    @Override
    public final void initData() {
        // Starts on the monthly plan, which matches the performClick on firstPlanLayout at the end
        // of initView.
        selectedMember = memberMoneyList.get(0);
    }

    @Override
    public final ViewBinding createViewBinding() {
        View view = LayoutInflater.from(this).inflate(2131492897, null, false);
        // Look up each required child in order; the first missing id is reported
        int missingId = 2131296455;
        CheckBox agreeCheckBox = (CheckBox) ViewBindings.findChildViewById(view, 2131296455);
        if (agreeCheckBox != null) {
            missingId = 2131296776;
            LinearLayout payLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131296776);
            if (payLayout != null) {
                missingId = 2131296789;
                ConstraintLayout regionPayLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131296789);
                if (regionPayLayout != null) {
                    missingId = 2131296843;
                    LinearLayout firstPlanLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131296843);
                    if (firstPlanLayout != null) {
                        missingId = 2131296856;
                        // This view must exist but is not kept in the binding.
                        if (ViewBindings.findChildViewById(view, 2131296856) != null) {
                            missingId = 2131296897;
                            LinearLayout secondPlanLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131296897);
                            if (secondPlanLayout != null) {
                                // The layout root must be a ConstraintLayout, or this cast throws.
                                ConstraintLayout root = (ConstraintLayout) view;
                                missingId = 2131297242;
                                // This view must exist but is not kept in the binding.
                                if (ViewBindings.findChildViewById(view, 2131297242) != null) {
                                    missingId = 2131297283;
                                    TextView actionText = (TextView) ViewBindings.findChildViewById(view, 2131297283);
                                    if (actionText != null) {
                                        missingId = 2131297326;
                                        TextView agreementText = (TextView) ViewBindings.findChildViewById(view, 2131297326);
                                        if (agreementText != null) {
                                            missingId = 2131297349;
                                            TextView monthlyDailyPriceText = (TextView) ViewBindings.findChildViewById(view, 2131297349);
                                            if (monthlyDailyPriceText != null) {
                                                missingId = 2131297350;
                                                TextView monthlyPriceText = (TextView) ViewBindings.findChildViewById(view, 2131297350);
                                                if (monthlyPriceText != null) {
                                                    missingId = 2131297447;
                                                    TextView yearlyDailyPriceText = (TextView) ViewBindings.findChildViewById(view, 2131297447);
                                                    if (yearlyDailyPriceText != null) {
                                                        missingId = 2131297448;
                                                        TextView yearlyPriceText = (TextView) ViewBindings.findChildViewById(view, 2131297448);
                                                        if (yearlyPriceText != null) {
                                                            missingId = 2131297497;
                                                            TextView originalPriceText = (TextView) ViewBindings.findChildViewById(view, 2131297497);
                                                            if (originalPriceText != null) {
                                                                return new BuyVipBinding(root, agreeCheckBox, payLayout, regionPayLayout,
                                                                        firstPlanLayout, secondPlanLayout, actionText, agreementText,
                                                                        monthlyDailyPriceText, monthlyPriceText, yearlyDailyPriceText,
                                                                        yearlyPriceText, originalPriceText);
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
        // Reached only after a lookup returns null. missingId then holds the id of the first view
        // that was missing, so the message names it.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Filled in onCreate and passed to trackEvent. Keys stay sorted, and null values are allowed.
     */
    public final TreeMap trackingParams = new TreeMap<>();

    @Override
    public final void initView() {
        purchaseState = PurchaseState.INSTANCE;

        String agreement = "https://www.vocalis.example/app/payment-agreement-en";
        // The agreement link depends on the language, while prices and payment options depend on
        // the region. The two can differ.
        if (appConfig.isChineseLanguage) {
            agreement = "https://www.vocalis.example/app/payment-agreement-zh";
        }
        AgreementItem agreementItem = new AgreementItem(R.color.purple_color, new ActionRunnable(BuyVIPActivity.this, 16, agreement), false);

        DialogHelper.INSTANCE.applyAgreementSpan(context, agreementItem, R.string.agreement_privacy, 14, 20, 70, ((BuyVipBinding) binding).agreementText);
        // INVISIBLE keeps the layout's space. Its click listener is still attached below.
        if (!appConfig.isChinaRegion()) {
            ((BuyVipBinding) binding).regionPayLayout.setVisibility(View.INVISIBLE);
        }

        for (int m = 0; m < memberMoneyList.size(); m++) {
            int index = m;

            String monthNum = memberMoneyList.get(index).allMoney + "";
            String per = memberMoneyList.get(index).perDay + "";
            String prifix = "¥";
            if (!appConfig.isChinaRegion()) {
                monthNum = memberMoneyList.get(index).allMoney_en + "";
                per = memberMoneyList.get(index).perDay_en + "";
                prifix = "$";
            } else {
                String originalPriceStr = getString(R.string.include_price);
                // The struck-through "¥39" is a fixed literal, not taken from memberMoneyList, and
                // is shown only in the China region. Example: with a 5-character label, the label
                // spans 0–5 at 0.8x and " ¥39" spans 5–9 at 1.2x.
                String fullText = originalPriceStr + " ¥39"; // 原价后跟金额
                SpannableString spannable = new SpannableString(fullText);

                // 划线效果
                spannable.setSpan(new StrikethroughSpan(), 0, fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // 设置“原价：”文字为 0.8 倍大小
                spannable.setSpan(new RelativeSizeSpan(0.8f), 0, originalPriceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // 设置“原价后跟金额”为 1.2 倍大小
                spannable.setSpan(new RelativeSizeSpan(1.2f), originalPriceStr.length(), fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ((BuyVipBinding) binding).originalPriceText.setText(spannable);
                ((BuyVipBinding) binding).originalPriceText.setVisibility(View.VISIBLE);
            }

            // Shows the prefix, the daily figure, "/" and the localized day word.
            String toShow = prifix + per + "/" + getString(R.string.day);
            // Only indices 0 and 1 have views. A third plan in the list would be formatted but
            // never shown.
            if (index == 0) {
                monthNum = getString(R.string.every_month) + " " + prifix + monthNum;
                ((BuyVipBinding) binding).monthlyPriceText.setText(monthNum);
                ((BuyVipBinding) binding).monthlyDailyPriceText.setText(toShow);
            } else if (index == 1) {
                monthNum = getString(R.string.every_year) + " " + prifix + monthNum;
                ((BuyVipBinding) binding).yearlyPriceText.setText(monthNum);
                ((BuyVipBinding) binding).yearlyDailyPriceText.setText(toShow);
            }
        }


        ((BuyVipBinding) binding).payLayout.setOnClickListener(new ButtonClickListener(this, 0));
        ((BuyVipBinding) binding).regionPayLayout.setOnClickListener(new ButtonClickListener(this, 1));
        ((BuyVipBinding) binding).actionText.setOnClickListener(new ButtonClickListener(this, 2));

        // Both plan layouts share one listener. The programmatic click on the first plan then sets
        // the initial selection.
        View[] views = {((BuyVipBinding) binding).firstPlanLayout, ((BuyVipBinding) binding).secondPlanLayout};
        ViewClickListener listener = new ViewClickListener(this, 9, views);
        for (View view : views) {
            view.setOnClickListener(listener);
        }
        ((BuyVipBinding) binding).firstPlanLayout.performClick();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the extra is absent, so popup_id can be stored as null.
        popupId = getIntent().getStringExtra("type"); // 获取Intent中的字符串参数
        audioFrom = getIntent().getStringExtra("audiofrom"); // 获取Intent中的字符串参数

        strategyId = getIntent().getStringExtra("strategyId");
        trackingParams.put("popup_id", popupId); // 会覆盖原值
        // strategy_id and audioFrom are added only for a non-empty strategyId. audioFrom itself
        // may still be null.
        if (strategyId != null && !strategyId.isEmpty()) {
            trackingParams.put("strategy_id", strategyId);
            trackingParams.put("audioFrom", audioFrom);
        }
        trackEvent("vip_view", trackingParams, popupId);

    }
}
