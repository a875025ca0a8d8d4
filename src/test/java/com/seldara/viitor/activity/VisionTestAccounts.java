package com.seldara.viitor.activity;

import static org.junit.Assert.assertTrue;

import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.ErrorJsonCallback;
import com.seldara.viitor.utils.RTVTUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

/** A new e-mail account on the stand-in server, signed in as the e-mail screens do. */
final class VisionTestAccounts {
    private VisionTestAccounts() {
    }

    private static JSONObject post(String path, HashMap<String, Object> params) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        Object[] reply = new Object[1];
        RTVTUtils.INSTANCE.requestLogin(path, params, BaseStruct.LoginType.EMAIL, new ErrorJsonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                reply[0] = json;
                done.countDown();
            }

            @Override
            public void onError(String message) {
                reply[0] = message;
                done.countDown();
            }
        });
        assertTrue(path + " got no answer", done.await(10, TimeUnit.SECONDS));
        assertTrue(path + ": " + reply[0], reply[0] instanceof JSONObject);
        return (JSONObject) reply[0];
    }

    static void signIn() throws Exception {
        RTVTUtils utils = RTVTUtils.INSTANCE;
        String email = "vision" + System.nanoTime() + "@example.com";
        HashMap<String, Object> params = new HashMap<>();
        params.put("email", email);
        post("account/send_email_verify", params);
        params.put("code", StandInServer.verifyCode(email));
        JSONObject verified = post("account/email_verify_by_code", params).getJSONObject("data");
        params.put("token", verified.getString("token"));
        params.put("uid", verified.getString("uid"));
        params.put("type", 0);
        params.put("password", "secret123");
        post("account/email_set_password", params);

        HashMap<String, Object> login = new HashMap<>();
        login.put("email", email);
        login.put("password", "secret123");
        login.put("uuid", utils.getDeviceId());
        JSONObject data = post("account/email_login", login).getJSONObject("data");
        data.put("loginType", BaseStruct.LoginType.EMAIL.value());
        utils.saveUserInfo(data);
        assertTrue(utils.isLoggedIn());
    }
}
