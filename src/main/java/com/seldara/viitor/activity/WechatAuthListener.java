/*
 * Receives the WeChat QR login session's callbacks for the login screen. A QR image is decoded
 * into the screen's QR view. A finished session either exchanges its code with the server at
 * account/wechat_login or shows a toast, and a cancelled session is ignored silently.
 * WechatLoginCallback reaches the activity back through this listener's loginActivity field.
 */
package com.seldara.viitor.activity;

import android.graphics.BitmapFactory;

import com.seldara.viitor.frame.BaseStruct.LoginType;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;

import app.ui.binding.LoginViewBinding;

import java.util.Objects;

public final class WechatAuthListener implements OAuthListener {
    public final NewLoginActivity loginActivity;

    public WechatAuthListener(NewLoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public final void onAuthFinish(OAuthErrCode err, String code) {
        Objects.toString(err);
        // Only the OK result carries a usable code; it is sent as the code parameter with login
        // type WECHAT_QR.
        if (err == OAuthErrCode.WechatAuth_Err_OK) {
            WechatAuthParams hashMap = new WechatAuthParams();
            hashMap.put("code", code);
            this.loginActivity.rtvtUtils.requestLogin("account/wechat_login", hashMap, LoginType.WECHAT_QR, new WechatLoginCallback(this));
        } else if (err == OAuthErrCode.WechatAuth_Err_Timeout) {
            this.loginActivity.rtvtUtils.showToast(this.loginActivity.activity, "二维码已过期，请点击登录重新刷新", true);
        } else if (err == OAuthErrCode.WechatAuth_Err_Cancel) {
        } else {
            // Network errors get their own toast; any other code is shown with its enum name
            // appended.
            if (err == OAuthErrCode.WechatAuth_Err_NetworkErr) {
                this.loginActivity.rtvtUtils.showToast(this.loginActivity.activity, "网络错误", true);
            } else {
                this.loginActivity.rtvtUtils.showToast(this.loginActivity.activity, "qr error:" + err, true);
            }
        }
    }

    @Override
    public final void onAuthGotQrcode(String str, byte[] bArr) {
        int length = bArr.length;
        ((LoginViewBinding) this.loginActivity.binding).qrCodeImage.setImageBitmap(null);
        ((LoginViewBinding) this.loginActivity.binding).qrCodeImage.setImageBitmap(BitmapFactory.decodeByteArray(bArr, 0, bArr.length, new BitmapFactory.Options()));
    }

    @Override
    public final void onQrcodeScanned() {
    }
}
