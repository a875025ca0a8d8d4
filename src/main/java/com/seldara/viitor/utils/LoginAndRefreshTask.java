/*
 * Starts an RTVT client login for a caller that found itself unauthenticated. It carries the audio
 * source, the progress callback and the strings the caller needs after login. It passes them all
 * to a LoginRetryListener that handles the login result.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.ProgressCallback;

public final class LoginAndRefreshTask implements Runnable {
    public final BaseStruct.AudioFrom audioFrom;
    public final ProgressCallback callback;
    public final String language;
    public final RTVTUtils rtvtUtils;
    public final String source;
    public final String textA;
    public final String textB;

    public LoginAndRefreshTask(BaseStruct.AudioFrom audioFrom, ProgressCallback progressCallback, RTVTUtils rTVTUtils, String str, String str2, String str3, String str4) {
        this.rtvtUtils = rTVTUtils;
        this.callback = progressCallback;
        this.source = str;
        this.audioFrom = audioFrom;
        this.language = str2;
        this.textA = str3;
        this.textB = str4;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ProgressCallback progressCallback = this.callback;
        RTVTUtils rTVTUtils = this.rtvtUtils;
        com.dorrono.rtvtsdk.ClientSession rtvtClient = rTVTUtils.rtvtClient;
        // Without a client no login is tried; the caller gets error 995 straight away.
        if (rtvtClient == null) {
            progressCallback.onError(995, "RTVT client init failed");
            return;
        }
        // A debug event tagged with the source string is logged before the login call.
        rTVTUtils.logAgent.logDebugScene("NotAuth_start_login_rtvt", this.source);
        // The token, its timestamp, the RTVT uid, the device id and the display language come from
        // the shared RTVTUtils state at run time, not when the task was built.
        rTVTUtils.rtvtClient.login(rTVTUtils.loginInfo.getLoginTokenTs, new LoginRetryListener(this.audioFrom, progressCallback, rTVTUtils, this.source, this.language, this.textA, this.textB), rTVTUtils.loginInfo.loginToken, rTVTUtils.userInfo.rtvtUid, rTVTUtils.getDeviceId(), rTVTUtils.displayLanguage);
    }
}
