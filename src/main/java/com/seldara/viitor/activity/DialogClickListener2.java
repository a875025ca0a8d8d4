package com.seldara.viitor.activity;

import android.app.Dialog;
import android.view.View;

import com.bumptech.glide.b_2;
import com.bumptech.glide.j_2;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.AnalyticsUtils;
import com.seldara.viitor.utils.BitmapSaveTarget;

import java.util.HashMap;

import imaging.ImageOptions;

/**
 * Dialog actions: 0 requests account/send_email_verify on the login screen, any other value saves
 * a shared community image; activity and payload are cast to match.
 */
public final class DialogClickListener2 implements View.OnClickListener {

    public final BaseActivity activity;

    public final Object payload;

    public final String text;

    public final int action;

    public DialogClickListener2(BaseActivity baseActivity, Object obj, String str, int i) {
        this.action = i;
        this.activity = baseActivity;
        this.payload = obj;
        this.text = str;
    }

    @Override
    public final void onClick(View view) {
        String str = this.text;
        BaseActivity baseActivity = this.activity;
        Object obj = this.payload;
        switch (this.action) {
            case 0:
                int i = LoginEmailActivity.DEFAULT_LOGIN_MODE;
                LoginEmailActivity loginEmailActivity = (LoginEmailActivity) baseActivity;
                // Accepting the dialog ticks the agreement box before the request is sent.
                loginEmailActivity.binding.agreeCheckBox.setChecked(true);
                ((Dialog) obj).dismiss();
                loginEmailActivity.refreshPage();
                // The request body holds only the email, taken from text.
                HashMap hashMap = new HashMap();
                hashMap.put("email", str);
                loginEmailActivity.rtvtUtils.requestLogin("account/send_email_verify", hashMap, BaseStruct.LoginType.EMAIL, new EmailLoginCallback(loginEmailActivity, str));
                return;

            default:
                AnalyticsUtils.ShareInfo shareInfo = (AnalyticsUtils.ShareInfo) obj;
                String str2 = shareInfo.imageUrl;
                String thumbUrl = AnalyticsUtils.toThumbUrl(str2);
                CommunityActivity communityActivity = (CommunityActivity) baseActivity;
                // text is handed to the save target along with the share info.
                BitmapSaveTarget bitmapSaveTarget = new BitmapSaveTarget(communityActivity, shareInfo, str);
                // The outer request uses the thumbnail URL derived from imageUrl; both nested
                // requests use the full imageUrl, the first with AnalyticsUtils.PLACEHOLDER_IMAGE.
                j_2 requestBuilder = ((j_2) ((j_2) b_2.c(communityActivity).e(communityActivity).m().E(thumbUrl).q()).d(ImageOptions.DEFAULT_OPTIONS))
                        .z(((j_2) ((j_2) b_2.c(communityActivity).e(communityActivity).m().E(str2).o(AnalyticsUtils.PLACEHOLDER_IMAGE)).g())
                                .z((j_2) b_2.c(communityActivity).e(communityActivity).m().E(str2).g()));
                requestBuilder.C(bitmapSaveTarget, requestBuilder);
                return;
        }
    }
}
