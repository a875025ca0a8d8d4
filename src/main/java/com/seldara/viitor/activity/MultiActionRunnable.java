package com.seldara.viitor.activity;

import android.content.Intent;
import android.content.IntentSender;

import com.seldara.viitor.frame.ApiConfig;

import g.i_2$g;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

// Shared Runnable, switches by taskType over owner, code and data.
public final class MultiActionRunnable implements Runnable {
    public final int taskType;
    public final Object owner;
    public final int code;
    public final Object data;

    /**
     * The parameter order (owner, data, code, taskType) differs from the field order; callers must
     * follow this order.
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
                try {
                    // A response without errmsg throws JSONException, and then no log is sent.
                    activity.sendLog("loginVideo_OCR", ApiConfig.CAMERA_TRANS, errorCode, response.getString("errmsg") + " myIp:" + activity.rtvtUtils.getIp());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
            case 1: {
                j.f_2 registry = (i_2$g) owner;
                IntentSender.SendIntentException exception = (IntentSender.SendIntentException) data;
                // The send failure is delivered as a result intent carrying the exception, with
                // result code 0, which equals Activity.RESULT_CANCELED.
                Intent intent = new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception);
                registry.a(code, 0, intent);
                return;
            }
            default:
                ((androidx.profileinstaller.b_2) owner).b.a(code, (Serializable) data);
                return;
        }
    }
}
