/*
 * Shows a transparent full-screen activity that runs a captcha4 check and then confirms the result
 * with the server. FusionGraphManager.startActivity launches it with two extras: the manager id
 * and customId. onCreate sets up the window, then starts the captcha at once. A local pass moves
 * to a background task that builds a request from the pass token, calls verifyGraphToken
 * synchronously, and then posts the result to the main thread. There the scene callback gets true
 * or false and the activity finishes. A captcha failure goes to parseResult, which also closes the
 * activity and sets the scene intercept flag. onDestroy releases the captcha client.
 */
package com.dorsarix.fusion.auth.graphauth;

import compat.NotchHelper;
import base.BaseActivity2;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.dorsarix.fusion.auth.FusionAuthProxy;
import com.dorsarix.fusion.auth.config.DorsarixFusionConfigUtil;
import com.dorsarix.fusion.auth.config.DorsarixFusionSceneUtil;
import com.dorsarix.fusion.auth.config.WindowUtils;
import com.dorsarix.fusion.auth.error.DorsarixFusionEventUtil;
import com.dorsarix.fusion.auth.logger.FusionMonitorStruct;
import com.dorsarix.fusion.auth.logger.LogManager;
import com.dorsarix.fusion.auth.net.FusionRequestUtils;
import com.dorsarix.fusion.auth.net.VerifyGraphTokenResult;
import com.dorsarix.fusion.auth.numberauth.NumberAuthUtil;
import com.dorsarix.fusion.auth.tools.FusionPackageUtils;
import com.dorsarix.fusion.auth.tools.LifeCycleId;
import com.dorsarix.fusion.auth.tools.UmUtils;
import com.geetest.gtcaptcha4.alicom.AlicomCaptcha4Client;
import com.geetest.gtcaptcha4.alicom.AlicomCaptcha4Config;
import com.nirvana.tools.core.ExecutorManager;

import org.json.JSONException;
import org.json.JSONObject;

public class FusionGraphAuthActivity extends BaseActivity2 {

    private RelativeLayout mMainRelativeLayout;

    private FusionGraphManager manager;

    /**
     * Manager id from the "GRAPH_UIMANAGER_ID" extra; it is used to look up the manager and is
     * sent as nodeId in the verify request.
     */
    private String id;

    /**
     * Caller-supplied id from the "customId" extra, attached to every auth event, finish event and
     * monitor record written here.
     */
    private String customId;

    /**
     * Created in onCreate, given configuration changes, and destroyed in onDestroy; the null
     * checks cover calls made before onCreate assigned it.
     */
    private AlicomCaptcha4Client captcha4Client;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarding the new configuration lets the captcha dialog lay itself out again when the
        // device rotates or resizes.
        if (captcha4Client != null){
            captcha4Client.configurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra("GRAPH_UIMANAGER_ID");
        customId = getIntent().getStringExtra("customId");
        manager = FusionGraphManager.getInstance(id);
        // Android 8.0 rejects fixed-orientation requests from translucent or floating activities,
        // so on that one API level the orientation is fixed through the helper instead; the
        // setRequestedOrientation override below skips the request in the same case.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {
            if (WindowUtils.isTranslucentOrFloating(this))
            {
                WindowUtils.fixOrientation(this);
            }
        }
        WindowUtils.setStatusBarColor(this, 0);
        WindowUtils.setStatusBarLightColor(this, false);
        // The root view is full size and transparent, so only the captcha dialog is visible over a
        // 0.1 dim of the screen behind.
        mMainRelativeLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mMainRelativeLayout.setLayoutParams(params);
        getWindow().setDimAmount(0.1f);
        mMainRelativeLayout.setBackgroundColor(Color.TRANSPARENT);
        setContentView(mMainRelativeLayout);
        setRequestedOrientation(DorsarixFusionSceneUtil.getInstance().getActivityOrientation());
        // The window is stretched to full size and centred. On API 28 and above, the attributes
        // are applied a second time because applyCutoutMode changes lp after the first
        // setAttributes call.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setAttributes(lp);
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            NotchHelper.applyCutoutMode(lp);
            getWindow().setAttributes(lp);
        }
        // Immersive flags hide the navigation bar and let the layout extend under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Debug is off, the language is Chinese and the timeout is 10000 ms; touching outside does
        // not dismiss the dialog, so it ends only through the success or failure listener.
        AlicomCaptcha4Config config = new AlicomCaptcha4Config.Builder()
                .setDebug(false)
                .setLanguage("zh")
                .setTimeOut(10000)
                .setCanceledOnTouchOutside(false)
                .build();
        captcha4Client = AlicomCaptcha4Client.getClient(this);
        // init uses the scene's captcha id, and verifyWithCaptcha starts the flow right away;
        // results arrive only through the two listeners chained here.
        captcha4Client.init(DorsarixFusionSceneUtil.getInstance().getCapchatId(),config)
                .addOnSuccessListener(new AlicomCaptcha4Client.OnSuccessListener() {
                    @Override
                    public void onSuccess(final boolean pass, final String passToken) {
                        // verifyGraphToken returns its result directly, so the server check runs
                        // on the executor rather than in the listener. A local failure only logs
                        // event 110006 and leaves the activity open.
                        if (pass) {
                            ExecutorManager.getInstance().scheduleFuture(new Runnable() {
                                @Override
                                public void run() {
                                    DorsarixFusionEventUtil.createAuthEvent("110005", "图形验证本地校验成功", NumberAuthUtil.getInstance().getTemplatedId(), customId);
                                    parseTokenAndCheck(passToken);
                                }
                            });

                        } else {
                            DorsarixFusionEventUtil.createAuthEvent("110006", "图形验证本地校验失败", NumberAuthUtil.getInstance().getTemplatedId(), customId);
                        }
                    }
                }).addOnFailureListener(new AlicomCaptcha4Client.OnFailureListener() {
                    @Override
                    public void onFailure(String resultJSON) {
                        // Every failure reaches parseResult, and every path through it finishes
                        // the activity.
                        parseResult(resultJSON);
                    }
                })
                .verifyWithCaptcha();

    }

    /**
     * Builds one monitor record for a verify call, with the template id, the session id, the
     * current time as start time, the request id and the result's success and code. It then hands
     * the record to LogManager's cache. It is called only with a non-null result.
     */
    private void createMonitor(VerifyGraphTokenResult result) {
        FusionMonitorStruct monitorStruct = new FusionMonitorStruct();
        monitorStruct.setTemplateId(NumberAuthUtil.getInstance().getTemplatedId());
        monitorStruct.setAction("fusion.authgraph.detect.request");
        monitorStruct.setSessionId(LifeCycleId.getInstance().getSessionId());
        monitorStruct.setStartTime(System.currentTimeMillis());
        monitorStruct.setNodeId(customId);
        monitorStruct.setSuccess(result.isSuccess());
        monitorStruct.setResponseCode(result.getCode());
        monitorStruct.setResponseMessage(result.getCode());
        monitorStruct.setRequestId(FusionRequestUtils.getReuestId());
        LogManager.getInstance(null).cacheMonitor(monitorStruct);
    }

    /**
     * Reads "code" from the failure JSON. "-14460" logs and finishes with code 110010; any other
     * value uses 110011 and appends the whole JSON to the message. If the JSON cannot be parsed,
     * the path is the same as 110011, but the message carries the exception text.
     */
    private void parseResult(String pReuslt) {
        try {
            JSONObject jsonObject = new JSONObject(pReuslt);
            final String code = jsonObject.optString("code");
            jsonObject.optString("msg");
            if ("-14460".equals(code)) {
                DorsarixFusionEventUtil.createAuthEvent("110010", "图形验证取消本地校验", NumberAuthUtil.getInstance().getTemplatedId(), customId);
                // postMain keeps finish(), the intercept flag and the finish event on the main
                // thread, whichever thread the listener runs on.
                ExecutorManager.getInstance().postMain(new Runnable() {
                    @Override
                    public void run() {
                        FusionGraphAuthActivity.this.finish();
                        DorsarixFusionSceneUtil.getInstance().setIntercept(true);
                        DorsarixFusionEventUtil.createTemplateFinishEvent("110010", "用户取消图形验证", NumberAuthUtil.getInstance().getTemplatedId(), customId);
                    }
                });
            }
            else {
                DorsarixFusionEventUtil.createAuthEvent("110011", "图形验证本地校验异常导致界面关闭:" + jsonObject.toString(), NumberAuthUtil.getInstance().getTemplatedId(), customId);
                ExecutorManager.getInstance().postMain(new Runnable() {
                    @Override
                    public void run() {
                        FusionGraphAuthActivity.this.finish();
                        DorsarixFusionSceneUtil.getInstance().setIntercept(true);
                        DorsarixFusionEventUtil.createTemplateFinishEvent("110011", "图形验证本地校验异常导致界面关闭:"+jsonObject.toString(), NumberAuthUtil.getInstance().getTemplatedId(), customId);
                    }
                });

            }
        } catch (final JSONException e) {
            e.printStackTrace();
            DorsarixFusionEventUtil.createAuthEvent("110011", "图形验证本地校验异常导致界面关闭:" + e.getLocalizedMessage(), NumberAuthUtil.getInstance().getTemplatedId(), customId);
            ExecutorManager.getInstance().postMain(new Runnable() {
                @Override
                public void run() {
                    FusionGraphAuthActivity.this.finish();
                    DorsarixFusionSceneUtil.getInstance().setIntercept(true);
                    DorsarixFusionEventUtil.createTemplateFinishEvent("110011", "图形验证本地校验异常导致界面关闭:"+e.getLocalizedMessage(), NumberAuthUtil.getInstance().getTemplatedId(), customId);
                }
            });

        }
    }


    /**
     * The input is the captcha's pass JSON. pass_token is taken out and sent as verifyToken, and
     * the remaining fields, plus captcha_key, travel in "extend".
     */
    private void parseTokenAndCheck(String pReuslt) {
        try {
            JSONObject extend = new JSONObject(pReuslt);
            String passtoken = extend.remove("pass_token").toString();
            extend.put("captcha_key", DorsarixFusionSceneUtil.getInstance().getCapchatKey());
            JSONObject jsonObject = new JSONObject();
            // phoneNumber and verifyCode are sent empty, and authType is fixed at 1 for this graph
            // check.
            jsonObject.put("phoneNumber", "");
            jsonObject.put("verifyToken", passtoken);
            jsonObject.put("nodeId", id);
            jsonObject.put("sceneTemplateId", NumberAuthUtil.getInstance().getTemplatedId());
            jsonObject.put("verifyCode", "");
            jsonObject.put("bizToken", DorsarixFusionSceneUtil.getInstance().getAuthToken().getBizToken());
            jsonObject.put("packageName", FusionPackageUtils.getPackageName(getApplicationContext()));
            jsonObject.put("packageSign", FusionPackageUtils.getSign(getApplicationContext()));
            jsonObject.put("platform", "Android");
            jsonObject.put("authType", 1);
            jsonObject.put("extend", extend);
            // aToken is added only when both flags are on. getZID is tried first, with getZData as
            // the fallback, and the field is left out if both come back empty.
            if (FusionAuthProxy.umIsUse() && DorsarixFusionConfigUtil.phoneUse) {
                String result = UmUtils.getZID(FusionGraphAuthActivity.this);
                if (!TextUtils.isEmpty(result)) {
                    jsonObject.put("aToken", result);
                } else {
                    result = UmUtils.getZData();
                    if (!TextUtils.isEmpty(result))
                        jsonObject.put("aToken", result);
                }
            }

            // The body is encoded with the platform default charset and Base64.DEFAULT, which
            // inserts line breaks into the output; data_str is what verifyGraphToken receives.
            byte[] d = Base64.encode(jsonObject.toString().getBytes(), Base64.DEFAULT);
            String data_str = new String(d);

            // Events 900003 and 900004 bracket the blocking network call, so its duration shows up
            // in the event stream.
            DorsarixFusionEventUtil.createVerifyInterceptEvent(DorsarixFusionEventUtil.createInterceptNetEvent("900003", "图形验证码开始校验", customId));
            final VerifyGraphTokenResult result = FusionRequestUtils.verifyGraphToken(data_str);
            if (result != null) createMonitor(result);
            DorsarixFusionEventUtil.createVerifyInterceptEvent(DorsarixFusionEventUtil.createInterceptNetEvent("900004", "图形验证码结束校验", customId));
            // Only a successful result whose data has verifyResult "PASS" reports true. A non-PASS
            // success, a null or unsuccessful result, or a JSON error each report false. In all
            // four cases the callback gets (this, pass, false) and then the activity finishes on
            // the main thread.
            if (result != null && result.isSuccess()) {
                if (result.getData() != null
                        && result.getData().getVerifyResult() != null
                        && "PASS".equals(result.getData().getVerifyResult())) {

                    ExecutorManager.getInstance().postMain(new Runnable() {
                        @Override
                        public void run() {
                            DorsarixFusionEventUtil.createAuthEvent("110007", "图形验证二次校验成功", NumberAuthUtil.getInstance().getTemplatedId(), customId);
                            DorsarixFusionSceneUtil
                                    .getInstance()
                                    .getCallBack()
                                    .onCompontResult(
                                            FusionGraphAuthActivity.this,
                                            true,
                                            false);
                            FusionGraphAuthActivity.this.finish();

                        }});

                } else {
                    ExecutorManager.getInstance().postMain(new Runnable() {
                        @Override
                        public void run() {
                            DorsarixFusionEventUtil.createAuthEvent("110008", "图形验证二次校验失败", NumberAuthUtil.getInstance().getTemplatedId(), customId);
                            DorsarixFusionSceneUtil
                                    .getInstance()
                                    .getCallBack()
                                    .onCompontResult(
                                            FusionGraphAuthActivity.this,
                                            false,
                                            false);
                            FusionGraphAuthActivity.this.finish();

                        }});
                }
            } else {
                ExecutorManager.getInstance().postMain(new Runnable() {
                    @Override
                    public void run() {
                        DorsarixFusionEventUtil.createAuthEvent("110008", "图形验证二次校验失败", NumberAuthUtil.getInstance().getTemplatedId(), customId);
                        DorsarixFusionSceneUtil
                                .getInstance()
                                .getCallBack()
                                .onCompontResult(
                                        FusionGraphAuthActivity.this,
                                        false,
                                        false);
                        FusionGraphAuthActivity.this.finish();

                    }});

            }


        } catch (JSONException e) {
            // A JSON error while building the request is treated like a failed server check, so
            // the caller still gets a false result.
            e.printStackTrace();
            ExecutorManager.getInstance().postMain(new Runnable() {
                @Override
                public void run() {
                    DorsarixFusionEventUtil.createAuthEvent("110008", "图形验证二次校验失败", NumberAuthUtil.getInstance().getTemplatedId(), customId);
                    DorsarixFusionSceneUtil
                            .getInstance()
                            .getCallBack()
                            .onCompontResult(
                                    FusionGraphAuthActivity.this,
                                    false,
                                    false);
                    FusionGraphAuthActivity.this.finish();

                }});

        }
    }

    @Override
    public void onDestroy() {
        // Releases the captcha client so its dialog and listeners do not outlive the activity.
        super.onDestroy();
        if (captcha4Client != null){
            captcha4Client.destroy();
        }
    }

    /**
     * Drops the request silently on API 26 when the window is translucent or floating, both for
     * the onCreate call and for any other caller.
     */
    @Override
    public void setRequestedOrientation(final int requestedOrientation) {
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {
            if (WindowUtils.isTranslucentOrFloating(this)) {
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }

}
