package com.seldara.viitor.activity;

import androidx.viewbinding.ViewBindings;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import app.ui.binding.CommunityBinding;
import app.dispatch3.ActionClickListener2;

import com.seldara.viitor.R;
import com.seldara.viitor.utils.AnalyticsUtils;
import com.seldara.viitor.utils.RTVTUtils;

import java.util.ArrayList;

public class CommunityActivity extends BaseActivity {
    public String source = "home";
    public boolean pageViewLogged;

    @Override
    public final ViewBinding inflateBinding() {
        View view = LayoutInflater.from(this).inflate(2131558440, null, false);
        int id = 2131362445;
        ImageView bannerImage = (ImageView) ViewBindings.findChildViewById(view, 2131362445);
        if (bannerImage != null) {
            id = 2131362670;
            LinearLayout backLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362670);
            if (backLayout != null) {
                id = 2131362706;
                LinearLayout itemContainer = (LinearLayout) ViewBindings.findChildViewById(view, 2131362706);
                if (itemContainer != null) {
                    id = 2131362947;
                    if ((ConstraintLayout) ViewBindings.findChildViewById(view, 2131362947) != null) {
                        id = 2131363499;
                        TextView tagsText = (TextView) ViewBindings.findChildViewById(view, 2131363499);
                        if (tagsText != null) {
                            id = 2131363758;
                            TextView titleText = (TextView) ViewBindings.findChildViewById(view, 2131363758);
                            if (titleText != null) {
                                return new CommunityBinding((ConstraintLayout) view, bannerImage, backLayout,
                                        itemContainer, tagsText, titleText);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        if (getIntent() != null) {
            String sourceFromIntent = getIntent().getStringExtra("source");
            if (!TextUtils.isEmpty(sourceFromIntent)) {
                source = sourceFromIntent;
            }
        }
        ((CommunityBinding) binding).backLayout.setOnClickListener(new ActionClickListener2(6, this));
        ((CommunityBinding) binding).titleText.setText(R.string.label_community_share_slogan);
        ((CommunityBinding) binding).tagsText.setText(rtvtUtils.isChinese ? "K-pop  |  \u5b66\u4e60  |  AI\u5de5\u5177" : "K-pop  |  Study  |  AI Tools");
        ((CommunityBinding) binding).bannerImage.setImageResource(rtvtUtils.isChinese ? R.drawable.bg_community_cn : R.drawable.bg_community_en);
        boolean chinese = rtvtUtils.isChinese;
        ArrayList<AnalyticsUtils.ShareItem> shareItems = new ArrayList<>();
        AnalyticsUtils.ActionType showQr = AnalyticsUtils.ActionType.SHOW_QR;
        AnalyticsUtils.ActionType openUrl = AnalyticsUtils.ActionType.OPEN_URL;
        RTVTUtils utils = RTVTUtils.INSTANCE;
        // Chinese users see the domestic channels first
        if (chinese) {
            shareItems.add(new AnalyticsUtils.ShareItem("qq", 2131951898, 2131951899, 2131755153,
                    Color.parseColor("#2AA8DE"), openUrl, utils.qqCommunityUrl));
            shareItems.add(new AnalyticsUtils.ShareItem("wecom", 2131951902, 2131951903, 2131755155,
                    Color.parseColor("#F7F7F9"), showQr, "https://media.example/qrcode/wechat.jpeg"));
            shareItems.add(new AnalyticsUtils.ShareItem("rednote", 2131951908, 2131951909, 2131755158,
                    Color.parseColor("#FF2442"), showQr, "https://media.example/qrcode/redNote.png"));
            shareItems.add(new AnalyticsUtils.ShareItem("douyin", 2131951896, 2131951897, 2131755151,
                    Color.parseColor("#222222"), showQr, "https://media.example/qrcode/douyin.png"));
            shareItems.add(new AnalyticsUtils.ShareItem("discord", 2131951894, 2131951895, 2131755150,
                    Color.parseColor("#737DF8"), openUrl, utils.discordCommunityUrl));
            shareItems.add(new AnalyticsUtils.ShareItem("x", 2131951906, 2131951907, 2131755157, -16777216, openUrl,
                    utils.xCommunityUrl));
            shareItems.add(new AnalyticsUtils.ShareItem("reddit", 2131951900, 2131951901, 2131755154,
                    Color.parseColor("#FF4501"), openUrl, utils.redditCommunityUrl));
            shareItems.add(new AnalyticsUtils.ShareItem("whatsapp", 2131951904, 2131951905, 2131755156,
                    Color.parseColor("#67E294"), openUrl, utils.whatsappCommunityUrl));
        } else {
            shareItems.add(new AnalyticsUtils.ShareItem("discord", 2131951894, 2131951895, 2131755150,
                    Color.parseColor("#737DF8"), openUrl, utils.discordCommunityUrl));
            shareItems.add(new AnalyticsUtils.ShareItem("x", 2131951906, 2131951907, 2131755157, -16777216, openUrl,
                    utils.xCommunityUrl));
            shareItems.add(new AnalyticsUtils.ShareItem("reddit", 2131951900, 2131951901, 2131755154,
                    Color.parseColor("#FF4501"), openUrl, utils.redditCommunityUrl));
            shareItems.add(new AnalyticsUtils.ShareItem("whatsapp", 2131951904, 2131951905, 2131755156,
                    Color.parseColor("#67E294"), openUrl, utils.whatsappCommunityUrl));
            shareItems.add(new AnalyticsUtils.ShareItem("qq", 2131951898, 2131951899, 2131755153,
                    Color.parseColor("#2AA8DE"), openUrl, utils.qqCommunityUrl));
            shareItems.add(new AnalyticsUtils.ShareItem("wecom", 2131951902, 2131951903, 2131755155,
                    Color.parseColor("#F7F7F9"), showQr, "https://media.example/qrcode/wechat.jpeg"));
            shareItems.add(new AnalyticsUtils.ShareItem("rednote", 2131951908, 2131951909, 2131755158,
                    Color.parseColor("#FF2442"), showQr, "https://media.example/qrcode/redNote.png"));
            shareItems.add(new AnalyticsUtils.ShareItem("douyin", 2131951896, 2131951897, 2131755151,
                    Color.parseColor("#222222"), showQr, "https://media.example/qrcode/douyin.png"));
        }
        for (AnalyticsUtils.ShareItem shareItem : shareItems) {
            View itemView = LayoutInflater.from(this).inflate(2131558604, ((CommunityBinding) binding).itemContainer, false);
            int id = 2131361993;
            TextView actionButton = (TextView) ViewBindings.findChildViewById(itemView, 2131361993);
            if (actionButton != null) {
                id = 2131362437;
                ImageView iconImage = (ImageView) ViewBindings.findChildViewById(itemView, 2131362437);
                if (iconImage != null) {
                    id = 2131362690;
                    FrameLayout iconBackground = (FrameLayout) ViewBindings.findChildViewById(itemView, 2131362690);
                    if (iconBackground != null) {
                        id = 2131363487;
                        TextView descText = (TextView) ViewBindings.findChildViewById(itemView, 2131363487);
                        if (descText != null) {
                            id = 2131363488;
                            TextView titleText = (TextView) ViewBindings.findChildViewById(itemView, 2131363488);
                            if (titleText != null) {
                                LinearLayout itemRoot = (LinearLayout) itemView;
                                titleText.setText(shareItem.titleRes);
                                descText.setText(shareItem.tip);
                                iconImage.setImageResource(shareItem.iconRes);
                                AnalyticsUtils.applyBackground(iconBackground, shareItem.background);
                                View.OnClickListener clickListener = new ActionClickListener4(this, shareItem, source, 1);
                                actionButton.setOnClickListener(clickListener);
                                itemRoot.setOnClickListener(clickListener);
                                ((CommunityBinding) binding).itemContainer.addView(itemRoot);
                                continue;
                            }
                        }
                    }
                }
            }
            String resourceName = itemView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!pageViewLogged) {
            pageViewLogged = true;
            AnalyticsUtils.logEvent("community_page_view",
                    AnalyticsUtils.paramsOf("source", source));
        }
    }

    @Override
    public final void onDestroy() {
        AnalyticsUtils.logEvent("community_page_exit",
                AnalyticsUtils.paramsOf("source", source));
        super.onDestroy();
    }

    public static final int ZERO = 0;
}
