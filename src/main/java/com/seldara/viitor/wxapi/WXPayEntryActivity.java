package com.seldara.viitor.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.seldara.viitor.MyApplication;
import com.seldara.viitor.frame.MapCallback;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Pay result entry. It reports to the static callback and finishes after every response.
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    public static MapCallback callback;

    @Override // com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
    public final void onReq(BaseReq baseReq) {
    }

    @Override // com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
    public final void onResp(BaseResp baseResp) {
        String str = baseResp.errStr;
        baseResp.getType();
        // Only type 5 is treated as a pay result. Other types just finish.
        if (baseResp.getType() == 5) {
            int errCode = baseResp.errCode;
            // -2 means the user cancelled the payment
            if (errCode != -2) {
                // callback is read without a null check, so it must be set before a pay
                // response arrives. Cancels reach neither path.
                if (errCode != 0) {
                    callback.onError(errCode, "");
                } else {
                    // On success the callback forwards the order it holds to its caller.
                    callback.onData(null);
                }
            }
        }
        finish();
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        IWXAPI iwxapi = MyApplication.wxApi;
        // A null wxApi or a throwing handleIntent ends the activity immediately.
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

    @Override // android.app.Activity
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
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
}
