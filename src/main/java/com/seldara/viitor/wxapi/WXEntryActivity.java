/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent pass the intent to MyApplication.wxApi
 * with this activity as the handler, and finish at once when the API is missing or handling
 * throws. onResp branches on the response type. For a sign-in (type 1), an error code goes to
 * AuthErrorTask on the UI thread; otherwise the auth code is sent to account/wechat_login, and
 * UserInfoCallback carries the reply. A mini-program response (type 19) posts a
 * TaskRunnableDispatcher, and any other type finishes here.
 */
package com.seldara.viitor.wxapi;

import com.seldara.viitor.R;
import app.tasks.NetworkCheckTask;

import app.dispatch3.TaskRunnableDispatcher;

import app.history.UiTask;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.seldara.viitor.MyApplication;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.ErrorJsonCallback;
import com.seldara.viitor.frame.MapCallback;
import com.seldara.viitor.utils.RTVTUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONObject;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    public static MapCallback callback;
    public static LoginCallback loginCallback;
    public RTVTUtils utils;

    @Override // android.app.Activity
    public final void finish() {
        super.finish();
        // Called after super.finish so the closing transition is suppressed too; onCreate does the
        // same for the opening one.
        overridePendingTransition(0, 0);
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_entry);
        this.utils = RTVTUtils.INSTANCE;
        Intent intent = getIntent();
        IWXAPI iwxapi = MyApplication.wxApi;
        if (iwxapi != null) {
            try {
                iwxapi.handleIntent(intent, this);
                // Returning leaves finishing to the response handling; only the missing-API and
                // exception paths fall through to finish.
                return;
            } catch (Exception e) {
                e.getMessage();
            }
        }
        finish();
    }

    @Override // android.app.Activity
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the new intent the one that getIntent returns from now on, in step with
        // the intent handled below.
        setIntent(intent);
        IWXAPI iwxapi = MyApplication.wxApi;
        if (iwxapi != null) {
            try {
                iwxapi.handleIntent(intent, this);
                return;
            } catch (Exception e) {
                e.getMessage();
            }
        }
        finish();
    }

    @Override // com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
    public final void onReq(BaseReq baseReq) {
    }

    @Override // com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
    public final void onResp(BaseResp baseResp) {
        baseResp.getType();
        this.utils = RTVTUtils.INSTANCE;
        // Type 1 is a SendAuth response; an errCode of 0 means sign-in went through, so the cast
        // to SendAuth.Resp below applies.
        if (baseResp.getType() == 1) {
            int errCode = baseResp.errCode;
            if (errCode != 0) {
                runOnUiThread(new AuthErrorTask(this, errCode));
                return;
            }
            // The auth code from SendAuth.Resp is the only field put in the login request, under
            // the key "code".
            String authCode = ((SendAuth.Resp) baseResp).code;
            WXEntryActivity$LoginParams params = new WXEntryActivity$LoginParams();
            params.put("code", authCode);
            // This branch does not call finish itself; it leaves that step to UserInfoCallback's
            // reply.
            utils.requestLogin("account/wechat_login", params, BaseStruct.LoginType.WECHAT, new UserInfoCallback(this));
            return;
        }
        // Type 19 is cast to WXLaunchMiniProgram.Resp, and this branch does not call finish
        // either.
        if (baseResp.getType() == 19) {
            WXLaunchMiniProgram.Resp miniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
            runOnUiThread(new TaskRunnableDispatcher(2, this));
            return;
        } else if (baseResp.getType() != 2) {
            finish();
            return;
        }
        finish();
    }


    /**
     * The screen that started a WeChat app sign-in, and where its errors go. Setup errors and the
     * server's refusal surface the same way.
     */
    public abstract static class LoginCallback {
        public final BaseActivity activity;

        public LoginCallback(BaseActivity activity) {
            this.activity = activity;
        }

        public abstract void sendResult(String message);

        public void onFailure(String message) {
            sendResult(message);
        }
    }

    /**
     * Reply to account/wechat_login; both outcomes run on the UI thread (UiTask 1 hands the
     * account to the sign-in screen, NetworkCheckTask 2 reports the error), and both close this
     * entry.
     */
    public static final class UserInfoCallback implements ErrorJsonCallback {
        public final WXEntryActivity activity;

        public UserInfoCallback(WXEntryActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onError(String error) {
            activity.runOnUiThread(new NetworkCheckTask(this, 2, error));
        }

        @Override
        public final void onSuccess(JSONObject json) {
            activity.runOnUiThread(new UiTask(this, 1, json));
        }
    }
}
