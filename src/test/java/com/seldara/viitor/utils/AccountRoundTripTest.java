package com.seldara.viitor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.CompletionCallback;
import com.seldara.viitor.frame.ErrorJsonCallback;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AccountRoundTripTest {
    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("viitor.server", StandInServer.start());
    }

    /** requestLogin as the e-mail screens call it; the reply (or the error text) once it came. */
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

    @Test
    public void signUpThenSignInStoresTheNewAccountAndItsUserInfoWithoutVip() throws Exception {
        RTVTUtils utils = RTVTUtils.INSTANCE;
        String email = "round" + System.nanoTime() + "@example.com";
        HashMap<String, Object> params = new HashMap<>();
        params.put("email", email);
        post("account/send_email_verify", params);

        params.put("code", StandInServer.verifyCode(email));
        JSONObject verified = post("account/email_verify_by_code", params).getJSONObject("data");
        String uid = verified.getString("uid");

        params.put("token", verified.getString("token"));
        params.put("uid", uid);
        params.put("type", 0);
        params.put("password", "secret123");
        post("account/email_set_password", params);

        HashMap<String, Object> login = new HashMap<>();
        login.put("email", email);
        login.put("password", "secret123");
        login.put("uuid", utils.getDeviceId());
        JSONObject data = post("account/email_login", login).getJSONObject("data");
        // What the e-mail screen's success handler does with the reply.
        data.put("loginType", BaseStruct.LoginType.EMAIL.value());
        utils.saveUserInfo(data);
        assertTrue(utils.isLoggedIn());

        CountDownLatch loaded = new CountDownLatch(1);
        boolean[] ok = new boolean[1];
        utils.fetchUserInfo(new CompletionCallback() {
            @Override
            public void onSuccess() {
                ok[0] = true;
                loaded.countDown();
            }

            @Override
            public void onError() {
                loaded.countDown();
            }
        }, false);
        assertTrue(loaded.await(10, TimeUnit.SECONDS));
        assertTrue("user info request failed", ok[0]);
        assertEquals(uid, utils.getUserId());
        assertEquals(email, utils.getUserInfoCopy().email);
        assertEquals(uid, utils.getUserInfoCopy().uid);
        assertFalse(utils.isVipUser());
        assertFalse(utils.getUserInfoCopy().isVipUser);
    }
}
