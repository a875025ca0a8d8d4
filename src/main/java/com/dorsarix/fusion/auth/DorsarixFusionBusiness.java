/*
 * Gives the host app one entry point to the SDK by forwarding each call to a FusionAuthProxy,
 * which initWithToken builds from the context, template ID and starting token. Calls must come in
 * order: initWithToken first, then setDorsarixFusionAuthCallBack, then startSceneWithTemplateId.
 * Only adapterPageShape and setAllPageOrientation check for a missing proxy; the other instance
 * methods use it directly. getSDKVersion and useSDKSupplyUMSDK are static and need no instance.
 */
package com.dorsarix.fusion.auth;

import android.content.Context;

import com.dorsarix.fusion.auth.token.DorsarixFusionAuthToken;

public class DorsarixFusionBusiness {

    /**
     * Null until initWithToken runs, and replaced by a new proxy on every later call to it.
     */
    private FusionAuthProxy authProxy;

    public void startSceneWithTemplateId(Context activity, String templateId) {
        authProxy.beginAuth(activity, templateId);
    }

    public void startSceneWithTemplateId(Context activity, String templateId,
            DorsarixFusionAuthUICallBack authUICallBack) {
        this.authProxy.beginAuth(activity,
                templateId, authUICallBack);
    }

    public static String getSDKVersion() {
        return BuildConfig.VERSION;
    }

    /**
     * 是否使用SDK提供的友盟SDK
     *
     * @param enable true 使用。 false不使用。
     * @param appKey 友盟的appKey
     */
    public static void useSDKSupplyUMSDK(boolean enable, String appKey) {
        // Static on the proxy as well, so it can run before initWithToken without any proxy
        // instance.
        FusionAuthProxy.useSDKSupplyUMSDK(enable, appKey);
    }

    /**
     * 判断是否初始化，初始化了调用
     *
     * @param isFull 是否全屏
     */
    public void adapterPageShape(boolean isFull) {
        if (this.authProxy != null) {
            this.authProxy.adapterPageShape(isFull);
        }
    }

    /**
     * 协议勾选动画
     */
    public void checkBoxAnimationStart() {
        authProxy.checkBoxAnimationStart();
    }

    /**
     * 继续当前场景
     *
     * @param sceneId 场景ID
     * @param isSuccess 是否成功
     */
    public void continueSceneWithTemplateId(String sceneId, boolean isSuccess) {
        authProxy.continueWithUser(sceneId, isSuccess);
    }

    public void destory() {
        authProxy.destory();
    }

    public String getCurrentTemplateId() {
        return this.authProxy.getCurrentTemplateId();

    }

    /**
     * Each call builds a new proxy, and a callback set on the previous proxy is not passed on
     * here, so call setDorsarixFusionAuthCallBack again afterwards.
     */
    public void initWithToken(Context activity, String templateId, DorsarixFusionAuthToken token) {
        // From here on, log output follows the host app's debuggable flag, which is read again on
        // each init.
        DorsarixFusionLog.setDebugAble(activity);
        authProxy = new FusionAuthProxy(activity, templateId);
        authProxy.setToken(token);
    }

    /**
     * 协议栏动画
     */
    public void privacyAnimationStart() {
        authProxy.privacyAnimationStart();
    }

    public void setDorsarixFusionAuthCallBack(DorsarixFusionAuthCallBack authCallBack) {
        this.authProxy.setDorsarixFusionAuthCallBack(authCallBack);
    }

    public void setAllPageOrientation(int orientation) {
        if (this.authProxy != null) {
            this.authProxy.setAllPageOrientation(orientation);
        }
    }

    public void stopSceneWithTemplateId(String sceneId) {
        authProxy.stop(sceneId);
    }

    public void updateToken(DorsarixFusionAuthToken token) {
        this.authProxy.updateToken(token);
    }

}
