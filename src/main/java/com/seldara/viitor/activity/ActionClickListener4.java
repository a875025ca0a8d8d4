/*
 * Handles one of two click actions, chosen by the integer type given at construction. Type 0 reads
 * an invite code from the home screen's expandable text field. It rejects a blank code with a
 * message; otherwise it posts the code with the device id, token and user id through the shared
 * OkHttp client, and an InviteCodeCallback holding the bottom sheet receives the JSON reply. Any
 * other type handles a tap on a community platform. It logs an analytics event, then either opens
 * the platform URL in a viewer or builds a QR dialog. What data and extra hold depends on type, so
 * callers must pass objects matching it or the casts in onClick fail.
 */
package com.seldara.viitor.activity;

import androidx.viewbinding.ViewBindings;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.ui.binding.ExpandableItemBinding;
import app.ui.screens.ClickActionListener;

import com.seldara.viitor.R;
import com.seldara.viitor.utils.AnalyticsUtils;
import com.seldara.viitor.utils.CoverImageListener;
import com.seldara.viitor.utils.DialogUtils;
import com.seldara.viitor.utils.JsonResponseCallback;
import com.seldara.viitor.utils.RTVTUtils;

import java.util.HashMap;

public final class ActionClickListener4 implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 runs the invite-code path, and every other value runs the
     * community-platform path.
     */
    public final int type;
    public final BaseActivity activity;
    /**
     * An ExpandableItemBinding for type 0 and a ShareItem for every other type; it is cast without
     * a check.
     */
    public final Object data;
    /**
     * For type 0, the bottom sheet handed to the invite callback; for other types, the source
     * label that is logged with the platform click and passed to the copy-link listener.
     */
    public final Object extra;

    public ActionClickListener4(BaseActivity baseActivity, Object obj, Object obj2, int i) {
        this.type = i;
        this.activity = baseActivity;
        this.data = obj;
        this.extra = obj2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        if (i == 0) {
            boolean switched = HomeNewActivity.languageSwitched;
            HomeNewActivity homeNewActivity = (HomeNewActivity) this.activity;
            homeNewActivity.getClass();
            EditText editText = (EditText) ((ExpandableItemBinding) this.data).expandableText;
            // A null Editable counts as empty, and the text is trimmed, so a code made only of
            // spaces is rejected by the check below.
            String trim = editText.getText() == null ? "" : editText.getText().toString().trim();
            if (trim.isEmpty()) {
                homeNewActivity.showMessage(homeNewActivity.getString(R.string.invite_code_empty));
                return;
            }
            homeNewActivity.logEvent("click_invite_code");
            RTVTUtils rtvtUtils = homeNewActivity.rtvtUtils;
            BaseActivity currentActivity = homeNewActivity.currentActivity;
            // createMap seeds the parameters with the trimmed code, and the identity fields are
            // added after it, so all four entries are in the map before buildRequest reads it.
            HashMap map = BaseActivity.createMap("inviteCode", trim);
            InviteCodeCallback callback = new InviteCodeCallback(homeNewActivity, (BottomSheetDialog) this.extra);
            map.put("uuid", rtvtUtils.getDeviceId());
            map.put("token", rtvtUtils.userInfo.userToken);
            map.put("userId", rtvtUtils.getUserId());
            // buildRequest receives two endpoints and the parameter map; which endpoint it uses is
            // decided inside RTVTUtils.
            okhttp3.Request request = rtvtUtils.buildRequest("https://account-api.service.example/account/redeem_channel_invite_code",
                    "https://cn-app.service.example/service/account/redeem_channel_invite_code", map);
            okhttp3.OkHttpClient client = rtvtUtils.httpClient;
            // enqueue runs the call asynchronously, so onClick returns at once and the reply
            // reaches InviteCodeCallback later through JsonResponseCallback, on OkHttp's callback
            // thread.
            client.newCall(request).enqueue(new JsonResponseCallback(callback));
        } else {
            AnalyticsUtils.ShareItem platform = (AnalyticsUtils.ShareItem) this.data;
            String platformName = platform.platformName;
            AnalyticsUtils.ActionType action = platform.action;
            // Only SHOW_QR is logged as "qr"; every other action, OPEN_URL included, is logged as
            // "web".
            String actionType = action == AnalyticsUtils.ActionType.SHOW_QR ? "qr" : "web";
            String source = (String) this.extra;
            AnalyticsUtils.logEvent("community_platform_click", RTVTUtils.mapOf("source", source, "platform", platformName, "actionType", actionType));
            CommunityActivity communityActivity = (CommunityActivity) this.activity;
            String str = platform.url;
            // Only OPEN_URL opens a viewer; any other action falls through to the QR dialog branch
            // below.
            if (action == AnalyticsUtils.ActionType.OPEN_URL) {
                if (!TextUtils.isEmpty(str)) {
                    try {
                        // Any exception from starting the viewer, such as no app able to handle
                        // the URI, is caught and ignored, so the tap has no visible effect.
                        communityActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                    } catch (Exception unused) {
                    }
                }
            } else if (!communityActivity.isFinishing() && !communityActivity.isDestroyed()) {
                // The dialog is built only while the activity is neither finishing nor destroyed,
                // so no window is attached to an activity that is going away.
                View root = LayoutInflater.from(communityActivity).inflate(R.layout.dialog_community_qr, null, false);
                // id always holds the view currently being looked up, so when a lookup returns
                // null the exception thrown after the nested checks names that exact view.
                int id = R.id.copy_link_container;
                View copyLinkContainer = (LinearLayout) ViewBindings.findChildViewById(root, R.id.copy_link_container);
                if (copyLinkContainer != null) {
                    id = R.id.community_qr_image;
                    ImageView qrImage = (ImageView) ViewBindings.findChildViewById(root, R.id.community_qr_image);
                    if (qrImage != null) {
                        id = R.id.qr_close;
                        View closeButton = (ImageView) ViewBindings.findChildViewById(root, R.id.qr_close);
                        if (closeButton != null) {
                            id = R.id.qr_platform_icon;
                            ImageView platformIcon = (ImageView) ViewBindings.findChildViewById(root, R.id.qr_platform_icon);
                            if (platformIcon != null) {
                                id = R.id.qr_container;
                                FrameLayout qrContainer = (FrameLayout) ViewBindings.findChildViewById(root, R.id.qr_container);
                                if (qrContainer != null) {
                                    id = R.id.qr_tip;
                                    TextView tipText = (TextView) ViewBindings.findChildViewById(root, R.id.qr_tip);
                                    if (tipText != null) {
                                        // The layout's root view must be a FrameLayout, because it
                                        // is cast here and reused both as the dialog content and
                                        // as a click target.
                                        FrameLayout rootLayout = (FrameLayout) root;
                                        Dialog dialog = DialogUtils.createDialog(communityActivity, rootLayout, -1, -1);
                                        // Both the back key and a tap outside the content cancel
                                        // the dialog.
                                        dialog.setCancelable(true);
                                        dialog.setCanceledOnTouchOutside(true);
                                        tipText.setText(platform.tip);
                                        platformIcon.setImageResource(platform.iconRes);
                                        AnalyticsUtils.applyBackground(qrContainer, platform.background);
                                        // With an empty URL no image load starts, and the QR image
                                        // stays as it was inflated.
                                        if (!TextUtils.isEmpty(str)) {
                                            // The main load's URL came from a rule not known here, and some minified
                                            // options (g(), q(), a disk cache strategy) could not be matched, so they
                                            // are left out.
                                            com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> thumbnail = com.bumptech.glide.Glide.with(communityActivity)
                                                    .load(str);
                                            // fallback reloads the same URL with the shared
                                            // request options and, if that load fails, falls back
                                            // to the plain load held in thumbnail.
                                            com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> fallback = com.bumptech.glide.Glide.with(communityActivity)
                                                    .load(str).apply(AnalyticsUtils.requestOptions).error(thumbnail);
                                            String imageUrl = str;
                                            // The main request shows fallback as its thumbnail
                                            // while loading and as its error result, and reports
                                            // its outcome to CoverImageListener; Glide loads
                                            // asynchronously and delivers the result into qrImage.
                                            com.bumptech.glide.Glide.with(communityActivity)
                                                    .load(imageUrl).thumbnail(fallback).error(fallback)
                                                    .listener(new CoverImageListener(communityActivity, str)).into(qrImage);
                                        }
                                        closeButton.setOnClickListener(new ClickActionListener(14, dialog));
                                        rootLayout.setOnClickListener(new ClickActionListener(14, dialog));
                                        // The first child gets its own click listener, so taps on
                                        // the dialog content are consumed there and never reach
                                        // the root's listener.
                                        View childAt = rootLayout.getChildAt(0);
                                        if (childAt != null) {
                                            childAt.setOnClickListener(new ExitOrNoOpClickListener(1));
                                        }
                                        // The copy-link row gets the activity, the platform item
                                        // and the source label for its own click handling.
                                        copyLinkContainer.setOnClickListener(new DialogClickListener2(communityActivity, platform, source, 1));
                                        // The return skips the exception below, which is reached
                                        // only when one of the six view lookups returned null.
                                        DialogUtils.showDialog(communityActivity, dialog);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                // getResourceName turns the numeric id of the missing view into its resource name
                // for the message.
                String resourceName = root.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
    }
}
