/*
 * Handles the server's reply to a nickname change. On success it writes the new name into the
 * shared user info, copies that into the user info copy when one exists, saves, and posts a UI
 * update; on error it posts an ErrorRunnable carrying the code and message. Both paths do their UI
 * work through runOnUiThread.
 */
package com.seldara.viitor.activity;

import app.dispatch3.ErrorRunnable;
import app.payment.widget.DispatchRunnable2;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.JsonResponseListener;
import com.seldara.viitor.utils.RTVTUtils;

import org.json.JSONObject;

public final class NicknameUpdateCallback implements JsonResponseListener {
    public final EditNicknameActivity activity;
    public final String nickName;

    public NicknameUpdateCallback(EditNicknameActivity editNicknameActivity, String str) {
        this.activity = editNicknameActivity;
        this.nickName = str;
    }

    @Override
    public final void onError2(int i, String str) {
        this.activity.runOnUiThread(new ErrorRunnable(i, 1, this, str));
    }

    @Override
    public final void onSuccess(JSONObject jSONObject) {
        EditNicknameActivity editNicknameActivity = this.activity;
        RTVTUtils rTVTUtils = editNicknameActivity.rtvtUtils;
        BaseStruct.RTVTUserInfo rTVTUserInfo = rTVTUtils.userInfo;
        // With no user info loaded the name is not stored, but the copy, save and UI update steps
        // still run.
        if (rTVTUserInfo != null) {
            rTVTUserInfo.nickName = this.nickName;
        }
        BaseStruct.RTVTUserInfo userInfoCopy = rTVTUtils.getUserInfoCopy();
        if (userInfoCopy != null) {
            userInfoCopy.copy(rTVTUtils.userInfo, 2);
        }
        rTVTUtils.saveUserInfo();
        editNicknameActivity.runOnUiThread(new DispatchRunnable2(7, this));
    }
}
