/*
 * Handles the result of a login request for LoginActivity. A success response is accepted only
 * with status 0 and a data object. In that case the phone, token and uid from data go into the
 * host's user info, the serialized user info is written to preferences, and the activity finishes
 * with RESULT_OK on the UI thread. Rejected statuses and errors clear the loading state and show a
 * toast chosen by the code.
 */
package com.seldara.viitor;

import android.app.Activity;
import android.content.Intent;

import com.seldara.viitor.utils.RTVTUtils;

import org.json.JSONObject;

/**
 * 登录结果回调监听器
 */
public final class LoginActivity$LoginResultListener implements RTVTUtils.LoginCallback {
    public final LoginActivity host;

    public LoginActivity$LoginResultListener(LoginActivity host) {
        this.host = host;
    }
    @Override
    public void onLoginSuccess(JSONObject response) {
        host.rtvtUtils.setLoading(host.self, false);

        // 检查登录是否成功
        int status = response.optInt("status", -1);
        if (status == 2) { // 登录失败的状态码
            host.rtvtUtils.showToast(host.self, host.getString(R.string.vertifyCode_limit));
            return; // 直接返回，不执行后续操作
        } else if (status != 0) { // 处理其他错误状态码
            host.rtvtUtils.showToast(host.self, host.getString(R.string.network_error));
            return;
        }

        // 提取用户数据
        JSONObject data = response.optJSONObject("data");
        // With no data object the method returns without a message; loading was already cleared
        // above, so the screen simply stays open.
        if (data == null) {
            return;
        }

        host.rtvtUtils.setLoading(host.self, false);
        String.valueOf(response.opt("uid"));
        response.optString("token");

        // 解析手机号码
        String phone = data.optString("phone");

        // 保存用户信息
        host.userInfo.userPhone = phone;
        // After LoginActivity.initViews has run, host.userInfo is the same object as
        // rtvtUtils.userInfo, so these writes are what the JSON below serializes.
        host.userInfo.userToken = data.optString("token");
        host.userInfo.rtvtUid = data.optString("uid");

        // 保存到本地存储
        host.rtvtUtils.editor.putString("UserInfo", host.rtvtUtils.gson.toJson(host.rtvtUtils.userInfo));
        // commit writes synchronously, so the stored user info is in place before the activity is
        // finished below.
        host.rtvtUtils.editor.commit();

        // 切换到主线程更新UI
        host.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 准备回传数据
                Intent resultIntent = new Intent();
                // The result intent always carries this fixed text under "data"; no user data is
                // passed back through it.
                resultIntent.putExtra("data", "这是回调的数据");

                // 设置返回结果并关闭Activity
                host.setResult(Activity.RESULT_OK, resultIntent);
                host.finish();
            }
        });
    }
    @Override
    public void onError(int errorCode, String message) {
        host.rtvtUtils.setLoading(host.self, false);
        // Codes 1, 2 and 3 map to translated messages.
        if (errorCode == 2) {   //该参数2 说明未同意隐私
            host.rtvtUtils.showToast(host.self, host.getString(R.string.privcy_remind));
        }else if(errorCode == 1){   //请检查输入的参数
            host.rtvtUtils.showToast(host.self, host.getString(R.string.param_error));
        }else if(errorCode == 3){   //验证码错误
            host.rtvtUtils.showToast(host.self, host.getString(R.string.vertifycode_error));
        } else {
            // Any other code, including 0 and negatives, shows the raw code and server message.
            host.rtvtUtils.showToast(host.self, "login failed "+errorCode + "-" + message);
        }
    }

}
