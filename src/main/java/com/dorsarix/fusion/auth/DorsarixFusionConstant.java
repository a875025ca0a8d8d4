/*
 * Holds the string constants the SDK uses to report outcomes: result and event codes, node names
 * and dotted tracking keys. Every value is a String, so a code is matched with equals, as in
 * ALICOMFUSIONAUTH_SUCCESS.equals(code), not with ==. Apart from SUCCESS, codes have six digits,
 * and the leading digit follows the area in the names: 1 scene and graph, 2 API, 3 token, 4 number
 * auth, 5 SMS, 6 up-going SMS, 7 device security, 8 network, 9 SDK-internal.
 */
package com.dorsarix.fusion.auth;

/**
 * 全局常量
 *
 */
public class DorsarixFusionConstant {



    /**
     * Success is the single value "0", unlike the six-digit codes that follow.
     */
    public static final String ALICOMFUSIONAUTH_SUCCESS = "0";
    /**
     * Both network codes share the 8000 prefix, declared in reverse order: NETTIMEOUT is 800002
     * and NONET is 800001.
     */
    public static final String ALICOMFUSIONAUTH_NETTIMEOUT = "800002";
    public static final String ALICOMFUSIONAUTH_NONET = "800001";

    /**
     * 节点处理结果回调的key
     */
    public static final String ALICOMFUSIONAUTH_DEVEICESAFE = "700001";
    /**
     * Device-security results run from 700001 to 700004 in the order safe, unsafe, risk, failed.
     */
    public static final String ALICOMFUSIONAUTH_DEVEICUNSAFE = "700002";
    public static final String ALICOMFUSIONAUTH_DEVEICRISK = "700003";
    public static final String ALICOMFUSIONAUTH_DEVEICFAILED = "700004";

    /**
     * Node names follow the pattern DorsarixFusionNodeName plus the node type, as the SMS,
     * up-going and number-auth node names further down also do.
     */
    public static final String ALICOMFUSIONAUTH_DEVICESECURITYNODENAME = "DorsarixFusionNodeNameDeviceSecurity";

    /**
     * 打点key
     */
    public static final String ALICOMFUSION_DERECTREQUEST  =          "fusion.authdevicesecurity.detect.request";  //设备风险信息
    /**
     * Token codes run from 300001 to 300006 with no gaps, so the next free value is 300007.
     */
    public static final String ALICOMFUSION_TOKENTISVERIFY = "300001";
    public static final String ALICOMFUSION_TOKENVERIFYSUCC = "300002";
    public static final String ALICOMFUSION_TOKENUNVAILED = "300003";
    public static final String ALICOMFUSION_TOKENUPDATEOUT = "300004";
    public static final String ALICOMFUSION_TOKENANALYFAILED = "300005";
    public static final String ALICOMFUSION_TOKENVERIFYFAILED = "300006";

    /**
     * Graph codes sit in the 1100xx block. Init, local and verify each take a success-then-failure
     * pair (110001/110002, 110005/110006, 110007/110008), and the two back codes take 110010 and
     * 110011.
     */
    public static final String ALICOMFUSION_GRAPHBACK = "110010";
    public static final String ALICOMFUSION_GRAPHBACKBYERROR = "110011";
    public static final String ALICOMFUSION_GRAPHINITSUCCESS = "110001";
    public static final String ALICOMFUSION_GRAPHINITFAILURE = "110002";
    public static final String ALICOMFUSION_GRAPHLOCALSUCCESS = "110005";
    public static final String ALICOMFUSION_GRAPHLOCALFAILURE = "110006";
    public static final String ALICOMFUSION_GRAPHVERIFYSUCCESS = "110007";
    public static final String ALICOMFUSION_GRAPHVERIFYFAILURE = "110008";

    /**
     * Dotted keys follow fusion.<area>.<subject>.<action>. The graph check reports under
     * authgraph, while the other checks use authdevicesecurity, authsmsdown, authsmsup and
     * authnumber.
     */
    public static final String ALICOMFUSION_GRAPHTOKENVERIFY  =               "fusion.authgraph.detect.request";  //验证图形码上行结果

    /**
     * 短验节点名称
     */
    public static final String ALICOMFUSIONAUTH_SMSAUTHNODENAME = "DorsarixFusionNodeNameVerifyCodeAuth";

    /**
     * SMS page clicks use the 5100xx block, kept apart from the 5000xx flow codes below. This
     * matches the 410xxx clicks of number auth and the 610xxx codes of the up-going page.
     */
    public static final String ALICOMFUSIONAUTH_SMSAUTHPAGECANCLE = "510001"; //验证码页面取消
    public static final String ALICOMFUSIONAUTH_SMSAUTHGETCODECLICK = "510002"; //获取验证码按钮点击
    public static final String ALICOMFUSIONAUTH_SMSAUTHSENDCODECLICK = "510003"; //发送验证码按钮点击
    public static final String ALICOMFUSIONAUTH_SMSAUTHBACKCLICK = "510004"; //返回按钮点击
    public static final String ALICOMFUSIONAUTH_SMSAUTHCHECKBOXCLICK = "510005"; //协议栏勾选功能
    public static final String ALICOMFUSIONAUTH_SMSAUTHPRIVACYCLICK = "510006"; //协议栏协议点击

    public static final String ALICOMFUSION_SMSGETCODE =                          "fusion.authsmsdown.code.request";  //验证获取验证码 接口上行
    /**
     * SMS flow codes run from 500001 to 500015, but 500004 is declared after 500010, so check by
     * value, not position, before adding a code.
     */
    public static final String ALICOMFUSIONAUTH_SMSAUTHINITSUCCESS = "500001";
    public static final String ALICOMFUSIONAUTH_SMSAUTHINITFAILED = "500002";
    public static final String ALICOMFUSIONAUTH_SMSAUTHGETPHONE = "500003"; //onGetPhoneNumberForVerification回调
    public static final String ALICOMFUSIONAUTH_SMSAUTHVIEWSUCCESS = "500005";
    public static final String ALICOMFUSIONAUTH_SMSAUTHVIEWERROR = "500006";
    public static final String ALICOMFUSIONAUTH_SMSAUTHSENDCODESUCCESS = "500007";
    public static final String ALICOMFUSIONAUTH_SMSAUTHSENDCODEFAILED = "500008";
    public static final String ALICOMFUSIONAUTH_SMSAUTHSENDHASLIMIT = "500009";
    public static final String ALICOMFUSIONAUTH_SMSAUTHSENDHASRISK = "500010";
    public static final String ALICOMFUSIONAUTH_SMSAUTHAUTOINPUTFAILED = "500004"; //验证码自动注入失败
    public static final String ALICOMFUSIONAUTH_SMSSAMETOKENSUCC = "500011"; //token复用成功
    public static final String ALICOMFUSIONAUTH_SMSAUTHSAMEGETTOKENFAILED = "500012"; //token复用失败
    public static final String ALICOMFUSIONAUTH_SMSAUTHGETTOKENSUCCESS = "500013";
    public static final String ALICOMFUSIONAUTH_SMSAUTHGETTOKENFAILED = "500014";
    public static final String ALICOMFUSIONAUTH_SMSAUTHPHONECHECKFAILED = "500015"; //验证码自动注入检测手机号
    /**
     * 上行短验节点名称
     */
    public static final String ALICOMFUSIONAUTH_UPSMSAUTHNODENAME = "DorsarixFusionNodeNameUpGoingAuth";
    /**
     * Up-going SMS codes come in success-then-failure pairs, odd value first: init 600001/600002,
     * view 600003/600004, send 600005/600006 and token 600007/600008.
     */
    public static final String ALICOMFUSION_UPSMSVERIFYRESULT = "fusion.authsmsup.code.request"; //上行短验认证结果
    public static final String ALICOMFUSION_UPSMSINITSUCC = "600001";
    public static final String ALICOMFUSION_UPSMSINITFAIL = "600002";
    public static final String ALICOMFUSION_UPVIEWSUCC = "600003";
    public static final String ALICOMFUSION_UPVIEWFAIL = "600004";
    public static final String ALICOMFUSION_UPALSENDSUCC = "600005";
    public static final String ALICOMFUSION_UPALSFAILED = "600006";
    public static final String ALICOMFUSION_UPTOKENSUCC = "600007";
    public static final String ALICOMFUSION_UPTOKENFAIL = "600008";

    /**
     * 上行短验页面元素ID
     */
    public static final String ALICOMFUSION_UPPAGEFAIL = "610001";
    /**
     * The up-going page codes continue from 610001, with UPSENDCLICK, UPALREADYCLICK and
     * UPBACKCLICK at 610002 to 610004.
     */
    public static final String ALICOMFUSION_UPSENDCLICK = "610002";
    public static final String ALICOMFUSION_UPALREADYCLICK = "610003";
    public static final String ALICOMFUSION_UPBACKCLICK = "610004";

    /**
     * 号码认证页面ID
     */
    public static final String ALICOMFUSIONAUTH_NUMBERAUTHINITSUCCESS = "400001";
    /**
     * Init and page pairs take 400001 to 400004, then cancel, token success, token failure and
     * click follow in order up to 400008.
     */
    public static final String ALICOMFUSIONAUTH_NUMBERAUTHINITERROR = "400002";
    public static final String ALICOMFUSIONAUTH_NUMBERAUTHPAGESUCCESS = "400003";
    public static final String ALICOMFUSIONAUTH_NUMBERAUTHPAGEFAILED = "400004";
    public static final String ALICOMFUSIONAUTH_NUMBERAUTHPAGECANCELED = "400005";
    public static final String ALICOMFUSIONAUTH_NUMBERAUTHTOKENSUCCESS = "400006";
    public static final String ALICOMFUSIONAUTH_NUMBERAUTHTOKENFAILED = "400007";
    public static final String ALICOMFUSIONAUTH_NUMBERAUTHPAGECLICK = "400008";

    public static final String ALICOMFUSIONAUTH_NUMBERAUTHNODENAME = "DorsarixFusionNodeNameNumberAuth"; //数签节点名称

    /**
     * Number-auth click codes start at 410009, so their low digits carry on from the 400001 to
     * 400008 sequence rather than restarting at 1.
     */
    public static final String ALICOMFUSIONAUTH_NUMBERAUTHSWTICHCLICK = "410009";
    public static final String ALICOMFUSIONAUTH_NUMBERAUTHBACKCLICK = "410010";
    public static final String ALICOMFUSIONAUTH_NUMBERAUTHBPRIVACYCLICK = "410011";
    public static final String ALICOMFUSIONAUTH_NUMBERRIVACYCLICK = "410012"; //协议栏协议点击

    /**
     * These scene codes are declared before the comment that lists what 100001 to 100005 mean; the
     * constants for 100001 and 100002 follow that comment.
     */
    public static final String ALICOMFUSION_SCENEUNEXIT =        "100003";
    public static final String ALICOMFUSION_SCENEISEXIT =        "100005";
    public static final String ALICOMFUSION_SCENEEXITSUCC =      "110005";
    public static final String ALICOMFUSION_SCENEEXITFAILED =    "100004";

    /**
     * 1.错误码信息：
     100001：获取下一个节点不存在错误
     100002：跳转到下一个节点错误
     100003：跳转的node不存在
     100004: 退出时失败
     100005: 退出时本地还没开始执行

     */
    public static final String ALICOMFUSION_UNEXISTNEXTNODE =  "100001";
    public static final String ALICOMFUSION_SCENEWITHCONTINU = "100002";

    /**
     * 2.错误码信息：
     200001：接口调用异常
     200002：接口运行成功
     200003：当前不处于节点集合中

     */
    public static final String ALICOMFUSION_APIRROR =           "200001";
    /**
     * In the 2000xx block, success sits in the middle at 200002, between 200001 and 200003, so no
     * ordering or odd/even rule picks out success.
     */
    public static final String ALICOMFUSION_APISUCCESS =        "200002";
    public static final String ALICOMFUSION_CURRENTNOTCOMP =    "200003";

    public static final String ALICOMFUSION_WEBVIEWACTION =     "com.fusion.auth";

    /**
     * SDK-internal events use 9000xx; by name, 900003 and 900004 mark the start and end of
     * loading.
     */
    public static final String ALICOMFUSIONAUTH_INNERTIMEOUT =                  "900001";
    public static final String ALICOMFUSIONAUTH_SCENCEIDEMPTY =                "900002";
    public static final String ALICOMFUSIONAUTH_SDKSTARTLOADING =                "900003";
    public static final String ALICOMFUSIONAUTH_SDKENDLOADING =                "900004";

    /**
     * SDK-level keys share the fusion.sdk prefix and split into the auth, scene, node and verify
     * subjects.
     */
    public static final String ALICOMFUSION_TOKENNEEDUPDATE =                   "fusion.sdk.auth.update";   //刷新token
    public static final String ALICOMFUSION_TOKENVERIFYRESULT =                 "fusion.sdk.auth.request";  //token请求结果

    public static final String ALICOMFUSION_CONFIGREQUEST =                     "fusion.orchestration.update.request";  //配置文件下行

    public static final String ALICOMFUSION_CONTINUESENCE =                     "fusion.sdk.scene.continue"; //continue
    public static final String ALICOMFUSION_SENCEEND =                          "fusion.sdk.scene.end";  //智能识别场景是否结束
    public static final String ALICOMFUSION_NODESTART =                         "fusion.sdk.node.start";  //节点开始
    public static final String ALICOMFUSION_NODEEND =                           "fusion.sdk.node.end";  //节点结束
    public static final String ALICOMFUSION_VERIFYRESULT =                      "fusion.sdk.verify.result"; //整体验证结果上行
    public static final String ALICOMFUSION_VERIFYINTERCEPT =                   "fusion.sdk.verify.interrupt"; //认证 中断sdk打点
    public static final String ALICOMFUSION_STARTSENCE =                        "fusion.sdk.scene.start"; //开始场景
    public static final String ALICOMFUSION_STOPSENCE =                         "fusion.sdk.scene.stop"; //结束场景
    public static final String ALICOMFUSION_HALFWAY =                           "fusion.sdk.verify.halfway"; //半路回调打点

    /**
     * Keys differ only in their last segment: the token and mask keys end in .request, while
     * NUMBERAUTHINITEND and UMINITEND end in .end.
     */
    public static final String ALICOMFUSION_NUMBERAUTHGETTOKEN =                "fusion.authnumber.token.request"; //本机认证request打点数据上行
    public static final String ALICOMFUSION_NUMBERAUTHGETPHONE =                "fusion.authnumber.mask.request"; //本机认证脱敏手机号上行
    public static final String ALICOMFUSION_NUMBERAUTHINITEND =                 "fusion.authnumber.init.end";  //初始化结束上行
    public static final String ALICOMFUSION_UMGETTOKEN =                        "fusion.authumeng.token.request";  //友盟获取token
    public static final String ALICOMFUSION_UMINITEND =                         "fusion.authumeng.init.end"; //友盟结束上行
}
