/*
 * Shows a community page. inflateBinding checks the layout's required child views and builds a
 * CommunityBinding. initViews reads the launch source, sets the header text and banner from
 * rtvtUtils.isChinese, and inflates one row per share channel into itemContainer. Both languages
 * get the same eight channel entries, and only their order differs. The source string is handed to
 * each row's click listener and sent with the page-view event in onResume and the exit event in
 * onDestroy.
 */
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
    /**
     * Stays "home" unless the launching intent carries a non-empty "source" extra.
     */
    public String source = "home";
    /**
     * Guards the page-view event so it is logged once per activity instance, although onResume
     * runs on every return to the page.
     */
    public boolean pageViewLogged;

    @Override
    public final ViewBinding inflateBinding() {
        // Inflated without a parent. The binding constructor below casts the root to
        // ConstraintLayout.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_community, null, false);
        // id always holds the ID of the view about to be looked up, so a failed lookup leaves that
        // view's ID for the exception. For example, a layout without tags_text fails with id still
        // R.id.tags_text.
        int id = R.id.banner_image_2;
        ImageView bannerImage = (ImageView) ViewBindings.findChildViewById(view, R.id.banner_image_2);
        if (bannerImage != null) {
            id = R.id.back_layout;
            LinearLayout backLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.back_layout);
            if (backLayout != null) {
                id = R.id.item_container;
                LinearLayout itemContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.item_container);
                if (itemContainer != null) {
                    id = R.id.toolbar;
                    // The toolbar must exist, but the binding does not keep it.
                    if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                        id = R.id.tags_text;
                        TextView tagsText = (TextView) ViewBindings.findChildViewById(view, R.id.tags_text);
                        if (tagsText != null) {
                            id = R.id.toolbar_title;
                            TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.toolbar_title);
                            if (titleText != null) {
                                return new CommunityBinding((ConstraintLayout) view, bannerImage, backLayout,
                                        itemContainer, tagsText, titleText);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the six lookups returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        if (getIntent() != null) {
            String sourceFromIntent = getIntent().getStringExtra("source");
            // TextUtils.isEmpty treats null and "" alike, so both keep the default source.
            if (!TextUtils.isEmpty(sourceFromIntent)) {
                source = sourceFromIntent;
            }
        }
        ((CommunityBinding) binding).backLayout.setOnClickListener(new ActionClickListener2(6, this));
        ((CommunityBinding) binding).titleText.setText(R.string.label_community_share_slogan);
        ((CommunityBinding) binding).tagsText.setText(rtvtUtils.isChinese ? "K-pop  |  \u5b66\u4e60  |  AI\u5de5\u5177" : "K-pop  |  Study  |  AI Tools");
        ((CommunityBinding) binding).bannerImage.setImageResource(rtvtUtils.isChinese ? R.drawable.bg_community_cn : R.drawable.bg_community_en);
        // The header text, the banner and the channel order below all follow this one isChinese
        // flag.
        boolean chinese = rtvtUtils.isChinese;
        ArrayList<AnalyticsUtils.ShareItem> shareItems = new ArrayList<>();
        // SHOW_QR entries carry a fixed image address. OPEN_URL entries take their link from
        // RTVTUtils singleton fields, read here when each ShareItem is built.
        AnalyticsUtils.ActionType showQr = AnalyticsUtils.ActionType.SHOW_QR;
        AnalyticsUtils.ActionType openUrl = AnalyticsUtils.ActionType.OPEN_URL;
        RTVTUtils utils = RTVTUtils.INSTANCE;
        // Chinese users see the domestic channels first
        if (chinese) {
            shareItems.add(new AnalyticsUtils.ShareItem("qq", R.string.community_qq_name, R.string.community_qq_desc, R.mipmap.ic_share_qq,
                    Color.parseColor("#2AA8DE"), openUrl, utils.qqCommunityUrl));
            shareItems.add(new AnalyticsUtils.ShareItem("wecom", R.string.community_wecom_name, R.string.community_wecom_desc, R.mipmap.ic_share_wecom,
                    Color.parseColor("#F7F7F9"), showQr, "https://media.example/qrcode/wechat.jpeg"));
            shareItems.add(new AnalyticsUtils.ShareItem("rednote", R.string.community_rednote_name, R.string.community_rednote_desc, R.mipmap.ic_share_rednote,
                    Color.parseColor("#FF2442"), showQr, "https://media.example/qrcode/redNote.png"));
            shareItems.add(new AnalyticsUtils.ShareItem("douyin", R.string.community_douyin_name, R.string.community_douyin_desc, R.mipmap.ic_share_douyin,
                    Color.parseColor("#222222"), showQr, "https://media.example/qrcode/douyin.png"));
            shareItems.add(new AnalyticsUtils.ShareItem("discord", R.string.community_discord_name, R.string.community_discord_desc, R.mipmap.ic_share_discord,
                    Color.parseColor("#737DF8"), openUrl, utils.discordCommunityUrl));
            shareItems.add(new AnalyticsUtils.ShareItem("x", R.string.community_x_name, R.string.community_x_desc, R.mipmap.ic_share_x, -16777216, openUrl,
                    utils.xCommunityUrl));
            shareItems.add(new AnalyticsUtils.ShareItem("reddit", R.string.community_reddit_name, R.string.community_reddit_desc, R.mipmap.ic_share_reddit,
                    Color.parseColor("#FF4501"), openUrl, utils.redditCommunityUrl));
            shareItems.add(new AnalyticsUtils.ShareItem("whatsapp", R.string.community_whatsapp_name, R.string.community_whatsapp_desc, R.mipmap.ic_share_whatsapp,
                    Color.parseColor("#67E294"), openUrl, utils.whatsappCommunityUrl));
        } else {
            // Same eight entries as the branch above, with its first four moved to the end.
            shareItems.add(new AnalyticsUtils.ShareItem("discord", R.string.community_discord_name, R.string.community_discord_desc, R.mipmap.ic_share_discord,
                    Color.parseColor("#737DF8"), openUrl, utils.discordCommunityUrl));
            shareItems.add(new AnalyticsUtils.ShareItem("x", R.string.community_x_name, R.string.community_x_desc, R.mipmap.ic_share_x, -16777216, openUrl,
                    utils.xCommunityUrl));
            shareItems.add(new AnalyticsUtils.ShareItem("reddit", R.string.community_reddit_name, R.string.community_reddit_desc, R.mipmap.ic_share_reddit,
                    Color.parseColor("#FF4501"), openUrl, utils.redditCommunityUrl));
            shareItems.add(new AnalyticsUtils.ShareItem("whatsapp", R.string.community_whatsapp_name, R.string.community_whatsapp_desc, R.mipmap.ic_share_whatsapp,
                    Color.parseColor("#67E294"), openUrl, utils.whatsappCommunityUrl));
            shareItems.add(new AnalyticsUtils.ShareItem("qq", R.string.community_qq_name, R.string.community_qq_desc, R.mipmap.ic_share_qq,
                    Color.parseColor("#2AA8DE"), openUrl, utils.qqCommunityUrl));
            shareItems.add(new AnalyticsUtils.ShareItem("wecom", R.string.community_wecom_name, R.string.community_wecom_desc, R.mipmap.ic_share_wecom,
                    Color.parseColor("#F7F7F9"), showQr, "https://media.example/qrcode/wechat.jpeg"));
            shareItems.add(new AnalyticsUtils.ShareItem("rednote", R.string.community_rednote_name, R.string.community_rednote_desc, R.mipmap.ic_share_rednote,
                    Color.parseColor("#FF2442"), showQr, "https://media.example/qrcode/redNote.png"));
            shareItems.add(new AnalyticsUtils.ShareItem("douyin", R.string.community_douyin_name, R.string.community_douyin_desc, R.mipmap.ic_share_douyin,
                    Color.parseColor("#222222"), showQr, "https://media.example/qrcode/douyin.png"));
        }
        // Rows are added in list order, so the list order is the on-screen order.
        for (AnalyticsUtils.ShareItem shareItem : shareItems) {
            // With itemContainer as parent and attachToRoot false, the row's layout parameters are
            // resolved against the container, while addView below does the attaching.
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_community_share, ((CommunityBinding) binding).itemContainer, false);
            // Same ID tracking as in inflateBinding, so the exception names the first missing row
            // view.
            int id = R.id.action_button;
            TextView actionButton = (TextView) ViewBindings.findChildViewById(itemView, R.id.action_button);
            if (actionButton != null) {
                id = R.id.icon_image_3;
                ImageView iconImage = (ImageView) ViewBindings.findChildViewById(itemView, R.id.icon_image_3);
                if (iconImage != null) {
                    id = R.id.icon_background;
                    FrameLayout iconBackground = (FrameLayout) ViewBindings.findChildViewById(itemView, R.id.icon_background);
                    if (iconBackground != null) {
                        id = R.id.desc_text;
                        TextView descText = (TextView) ViewBindings.findChildViewById(itemView, R.id.desc_text);
                        if (descText != null) {
                            id = R.id.title_text_3;
                            TextView titleText = (TextView) ViewBindings.findChildViewById(itemView, R.id.title_text_3);
                            if (titleText != null) {
                                // The item layout's root must be a LinearLayout, or this cast
                                // throws.
                                LinearLayout itemRoot = (LinearLayout) itemView;
                                titleText.setText(shareItem.titleRes);
                                descText.setText(shareItem.tip);
                                iconImage.setImageResource(shareItem.iconRes);
                                AnalyticsUtils.applyBackground(iconBackground, shareItem.background);
                                // One listener instance serves both the button and the whole row,
                                // so tapping either does the same thing.
                                View.OnClickListener clickListener = new ActionClickListener4(this, shareItem, source, 1);
                                actionButton.setOnClickListener(clickListener);
                                itemRoot.setOnClickListener(clickListener);
                                ((CommunityBinding) binding).itemContainer.addView(itemRoot);
                                // Skips the exception below. Reaching it means one of the five row
                                // lookups failed, and setup stops for the whole screen.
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
        // Not guarded. A recreated activity logs an exit from the old instance and, since the new
        // instance starts with pageViewLogged false, a fresh page view.
        AnalyticsUtils.logEvent("community_page_exit",
                AnalyticsUtils.paramsOf("source", source));
        super.onDestroy();
    }

    public static final int ZERO = 0;
}
