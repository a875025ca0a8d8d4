/*
 * Handles the server's reply to an avatar upload. An error is forwarded to the UI thread through a
 * QueryErrorTask. On success the uploaded bytes are saved locally and the resulting path is stored
 * on the activity's user info. The user info copy from RTVTUtils is then updated and saved, and a
 * UI task runs last.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.JsonResponseListener;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.QueryErrorTask;

import app.dispatch3.ScreenTaskRunnable;

import org.json.JSONObject;

public final class UserInfoAvatarCallback implements JsonResponseListener {
    public final UserinfoActivity activity;
    public final byte[] avatarBytes;

    public UserInfoAvatarCallback(UserinfoActivity activity, byte[] avatarBytes) {
        this.activity = activity;
        this.avatarBytes = avatarBytes;
    }

    @Override
    public final void onError2(int code, String message) {
        QueryErrorTask task = new QueryErrorTask(this, code, message);
        // Error reporting is posted to the UI thread because this callback may not run on it.
        activity.runOnUiThread(task);
    }

    @Override
    public final void onSuccess(JSONObject object) {
        UserinfoActivity activity = this.activity;
        String path = activity.rtvtUtils.saveAvatar(avatarBytes);
        // A null or empty path leaves the displayed user info unchanged, but the stored info is
        // still copied and saved.
        if (path != null && !path.isEmpty()) {
            BaseStruct.RTVTUserInfo userInfo = activity.userInfo;
            if (userInfo != null) {
                userInfo.avatarPath = path;
            }
        }
        RTVTUtils utils = activity.rtvtUtils;
        BaseStruct.RTVTUserInfo info = utils.getUserInfoCopy();
        if (info != null) {
            // The copy runs only when getUserInfoCopy returns non-null, and saveUserInfo runs
            // either way.
            info.copy(utils.userInfo, 2);
        }
        utils.saveUserInfo();
        // UI updates are posted to the UI thread only after storage is saved.
        activity.runOnUiThread(new ScreenTaskRunnable(5, this));
    }
}
