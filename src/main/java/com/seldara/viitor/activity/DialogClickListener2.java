/*
 * Handles two dialog buttons, selected by the action number. Action 0 accepts the terms on the
 * email login screen and asks the server to send a verification email to the address in text. Any
 * other value loads a shared item's image as a bitmap on the community screen and hands it to
 * BitmapSaveTarget. The payload must be a Dialog for action 0 and an AnalyticsUtils.ShareItem
 * otherwise, with the activity a LoginEmailActivity or CommunityActivity to match.
 */
package com.seldara.viitor.activity;

import android.app.Dialog;
import android.view.View;

import com.bumptech.glide.Glide;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.AnalyticsUtils;
import com.seldara.viitor.utils.BitmapSaveTarget;

import java.util.HashMap;

public final class DialogClickListener2 implements View.OnClickListener {

    public final BaseActivity activity;

    public final Object payload;

    /**
     * Email address for action 0; for the image branch it is passed to BitmapSaveTarget along with
     * the share item.
     */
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
                // Order here: tick agreement, close the dialog, refresh the page, then send the
                // verification request; EmailLoginCallback receives the same address to continue
                // the flow.
                loginEmailActivity.binding.agreeCheckBox.setChecked(true);
                ((Dialog) obj).dismiss();
                loginEmailActivity.refreshPage();
                HashMap hashMap = new HashMap();
                hashMap.put("email", str);
                loginEmailActivity.rtvtUtils.requestLogin("account/send_email_verify", hashMap, BaseStruct.LoginType.EMAIL, new EmailLoginCallback(loginEmailActivity, str));
                return;

            default:
                AnalyticsUtils.ShareItem shareInfo = (AnalyticsUtils.ShareItem) obj;
                String str2 = shareInfo.url;
                CommunityActivity communityActivity = (CommunityActivity) baseActivity;
                // The target receives the bitmap with the share item and text; onClick returns
                // before the load completes.
                BitmapSaveTarget bitmapSaveTarget = new BitmapSaveTarget(communityActivity, shareInfo, str);
                // A failed load is tried again with AnalyticsUtils.requestOptions, then once more
                // plainly. The first try's URL came from a rule not known here, and minified options
                // (q(), g(), a disk cache strategy) could not be matched; both are left out.
                Glide.with(communityActivity).asBitmap().load(str2)
                        .error(Glide.with(communityActivity).asBitmap().load(str2).apply(AnalyticsUtils.requestOptions)
                                .error(Glide.with(communityActivity).asBitmap().load(str2)))
                        .into(bitmapSaveTarget);
                return;
        }
    }
}
