/*
 * Only taskType 0 does work: it sends a "loginVideo_OCR" log under CAMERA_TRANS with code as the
 * error code. The message is the response's "errmsg" followed by the device IP. Any other taskType
 * returns without doing anything.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.ApiConfig;

import org.json.JSONException;
import org.json.JSONObject;

// Shared Runnable, switches by taskType over owner, code and data.
public final class MultiActionRunnable implements Runnable {
    public final int taskType;
    public final Object owner;
    public final int code;
    public final Object data;

    /**
     * The parameters come in the order owner, data, code, taskType.
     */
    public MultiActionRunnable(Object owner, Object data, int code, int taskType) {
        this.taskType = taskType;
        this.owner = owner;
        this.code = code;
        this.data = data;
    }

    @Override
    public void run() {
        switch (taskType) {
            case 0: {
                int errorCode = code;
                JSONObject response = (JSONObject) data;
                BaseActivity activity = ((VideoActivityHolder) owner).activity;
                // If the response has no "errmsg", the JSONException is printed and nothing is
                // logged.
                try {
                    activity.sendLog("loginVideo_OCR", ApiConfig.CAMERA_TRANS, errorCode, response.getString("errmsg") + " myIp:" + activity.rtvtUtils.getIp());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
            default:
                return;
        }
    }
}
