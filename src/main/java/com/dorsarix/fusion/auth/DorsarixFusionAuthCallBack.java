package com.dorsarix.fusion.auth;

import com.dorsarix.fusion.auth.error.DorsarixFusionEvent;
import com.dorsarix.fusion.auth.token.DorsarixFusionAuthToken;

/**
 * Implemented by the host app and registered through
 * DorsarixFusionBusiness.setDorsarixFusionAuthCallBack. Only two methods hand values back to the SDK.
 * onSDKTokenUpdate returns a fresh token fetched from the host's server.
 * onGetPhoneNumberForVerification returns a phone number when the scene did not get one. The other
 * methods only report results or events.
 */
public interface DorsarixFusionAuthCallBack {

	/**
     * sdk需要获取token回调，在这里获取，向服务端请求，
     * 成功后回传入token config信息，SDK放在AlicomFusionAuthToken里麻烦回传对象
     * @return 返回的是AlicomFusionAuthToken对象 
     */
	DorsarixFusionAuthToken onSDKTokenUpdate();
	
	/**
     * SDK刷新token结束结果回调 失败
     * @param failedSecurityToken 旧的token对象
     * @param aliyunResultBean DorsarixFusionEvent对象
     */
    void onSDKTokenAuthFailure(DorsarixFusionAuthToken failedSecurityToken, DorsarixFusionEvent aliyunResultBean);
    
    /**
     * SDK刷新token结束结果回调 成功
     */
    void onSDKTokenAuthSuccess();
    
    /**
     * 认证结束结果回调
     * @param templateId 本次认证对应sceneId
     * @param spToken SDK带入的自定义参数，业务方认为业务key
     * @param aliyunResultBean DorsarixFusionEvent 事件对象
     */
    void onVerifySuccess(String templateId, String spToken, DorsarixFusionEvent aliyunResultBean);
    
    /**
     * 用户主动中断时返回，失败
     * @param aliyunResultBean DorsarixFusionEvent对象
     */
    void onVerifyInterrupt(DorsarixFusionEvent aliyunResultBean);
    
    /**
     * 根据节点失败回调
     * @param aliyunResultBean DorsarixFusionEvent对象
     * @param failedNode 失败的节点名称
     */
    void onVerifyFailed(DorsarixFusionEvent aliyunResultBean, String failedNode);
    
    /**
     * 认证授权SDK初始化失败或异常回调
     * @param aliyunResultBean DorsarixFusionEvent获取初始化错误信息
     */
    void onAuthEvent(DorsarixFusionEvent aliyunResultBean);
    
    /**
     * 场景结束回调
     * @param aliyunResultBean DorsarixFusionEvent事件对象
     */
    void onTemplateFinish(DorsarixFusionEvent aliyunResultBean);
    
    /**
     * 业务方假如在本次场景中没获取到手机号，需要通知sdk使用其他方式获取手机号，回调获取
     * @param currentTemplateId 当前场景ID
     * @param userInfoEvent DorsarixFusionEvent对象
     * @return 手机号
     */
    String onGetPhoneNumberForVerification(String currentTemplateId, DorsarixFusionEvent userInfoEvent);
    
    /**
     * 半路回调，在认证节点结束后
     * 
     * @param templateId 场景ID
     * @param type 类型
     * @param aliyunResultBean DorsarixFusionEvent对象
     * @param resultBean 半路认证结果
     */
    void onHalfWayVerifySuccess(String templateId, String type, DorsarixFusionEvent aliyunResultBean, HalfWayVerifyResult resultBean);
}
