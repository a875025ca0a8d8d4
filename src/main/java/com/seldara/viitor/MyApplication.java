package com.seldara.viitor;

import C1.e_2;

import Q0.S0_2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.Keep;

import com.alipay.sdk.app.PayTask;
import com.seldara.viitor.activity.j_2;
import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.utils.LogAgentUtils;
import com.seldara.viitor.utils.O_2;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.i0_2;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.IUMCrashCallbackWithType;
import com.umeng.umcrash.UMCrash;

import java.lang.ref.WeakReference;

import org.opencv.core.Core;

@Keep
public class MyApplication extends Application {
    public static IWXAPI wxApi;
    LogAgentUtils logAgentUtils;
    /**
     * The number of started activities minus stopped ones, across all activity types.
     */
    private int activityCount = 0;
    /**
     * Held weakly so a stopped activity can still be collected. It is replaced only when a j_2
     * starts.
     */
    private WeakReference<j_2> currentActivity = null;
    /**
     * Volatile so a change made on the main thread is seen by other threads that read it.
     */
    public volatile boolean background = false;
    long lastBackHomeTime = 0;
    RTVTUtils utils;
    private c_2 broadcastReceiverListen = null;
    public DisplayMetrics baseMetrics = new DisplayMetrics();

    public static String crashTypeName(IUMCrashCallbackWithType.CrashType crashType) {
        return logCrashType(crashType);
    }

    public static void applySpeakerphone(MyApplication myApplication, int i) {
        myApplication.applySpeakerphone(i);
    }

    private void applySpeakerphone(int i) {
        // 1 turns the speakerphone off and 0 turns it on. Any other value leaves audio routing
        // unchanged, but the current activity is still notified.
        if (i == 1) {
            utils.r1.setSpeakerphoneOn(false);
        } else if (i == 0) {
            utils.r1.setSpeakerphoneOn(true);
        }
        if (currentActivity != null)
            currentActivity.get().a();
    }

    private static Context context;


    public static Context getAppContext() {
        return context;
    }


    private static MyApplication instance = null;

    public static MyApplication getInstance() {
        return instance;
    }

    private void initOpenCV() {
        Log.d("OpenCV/StaticHelper", "First attempt to load libs");
        Log.d("OpenCV/StaticHelper", "Trying to load library opencv_java4");
        try {
            // On failure this returns early, so nothing below calls into OpenCV.
            System.loadLibrary("opencv_java4");
            Log.d("OpenCV/StaticHelper", "Library opencv_java4 loaded");
        } catch (UnsatisfiedLinkError e) {
            Log.d("OpenCV/StaticHelper", "Cannot load library \"opencv_java4\"");
            e.printStackTrace();
            Log.d("OpenCV/StaticHelper", "First attempt to load libs fails");
            return;
        }
        Log.d("OpenCV/StaticHelper", "First attempt to load libs is OK");
        String eol = System.getProperty("line.separator");
        String[] ss = Core.a().split(eol);
        for (final String s : ss) {
            Log.i("OpenCV/StaticHelper", s);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public j_2 getActivity() {
        if (currentActivity == null) {
            return null;
        }
        return currentActivity.get();
    }

    @Override
    public void onCreate() {
        Log.e("COMMON_DEAL", "MyApplication.onCreate START");
        super.onCreate();
        // 获取得到Context
        context = this.getApplicationContext();
        // These are set before anything else. The display metrics read below go through
        // getAppContext().
        instance = this;
        utils = RTVTUtils.INSTANCE;
        logAgentUtils = LogAgentUtils.INSTANCE;
        // 初始化历史文件夹存储
        i0_2 historyStore = i0_2.INSTANCE;
        // Preferences are created once per process in private mode (0). An existing handle is
        // reused.
        if (historyStore.c == null) {
            historyStore.c = getApplicationContext().getSharedPreferences("history_folder_store", 0);
        }

        // 将全局模式设为 1，并通知已存在的实例刷新
        if (l.e_2.b != 1) {
            l.e_2.b = 1;
            synchronized (l.e_2.h) {
                x.b_2<WeakReference<l.e_2>> delegates = l.e_2.g;
                x.e_2 iterator = delegates.new a_2();
                while (iterator.hasNext()) {
                    l.e_2 delegate = (l.e_2) ((WeakReference) iterator.next()).get();
                    if (delegate != null) {
                        delegate.d();
                    }
                }
            }
        }

        // The final true asks the SDK to check the app signature.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // 将该app注册到微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        //注册微信回调通道，用于处理支付回调对象
        I4.b_2.b().a(this);

        //支付宝sdk 注录
        t4.a_2 pu = t4.a_2.j();
        boolean disableFraudRpc = pu.h();
        e_2.g("mspl", "AlipayApi registerApp appId: YOUR_ALIPAY_APP_ID isSupportRegisterApp:" + !disableFraudRpc + " registerAppServiceConnectSuccess:" + J0.I_2.b);
        if (!disableFraudRpc) {
            boolean enabled;
            Context context = getApplicationContext();
            try {
                if (pu.J) {
                    enabled = true;
                } else if (context != null) {
                    PackageManager packageManager = context.getPackageManager();
                    if (packageManager != null) {
                        PackageInfo packageInfo = packageManager.getPackageInfo("com.eg.android.AlipayGphone", 0);
                        if (packageInfo != null) {
                            int versionCode = packageInfo.versionCode;
                            // The Alipay app must report versionCode 3670 or higher. A missing
                            // package makes getPackageInfo throw, which the catch turns into
                            // false.
                            enabled = (versionCode >= 3670);
                            e_2.g("mspl", "AlipayApi isAlipayVersionSupportRegister versionCode:" + versionCode + " isSupport:" + enabled);
                        } else {
                            enabled = false;
                            e_2.g("mspl", "AlipayApi isAlipayVersionSupportRegister packageInfo is null");
                        }
                    } else {
                        enabled = false;
                    }
                } else {
                    enabled = false;
                }
            } catch (Exception e) {
                enabled = false;
                e_2.h(e);
                e_2.g("mspl", "AlipayApi isAlipayVersionSupportRegister exception");
            }
            if (!enabled) {
                e_2.g("mspl", "AlipayApi version not support registerApp");
            } else {
                boolean isFetchConfigWhenRegisterApp = false;
                Boolean bool = pu.D;
                if (bool != null) {
                    isFetchConfigWhenRegisterApp = bool.booleanValue();
                }
                e_2.g("mspl", "AlipayApi registerApp isFetchConfigWhenRegisterApp: " + isFetchConfigWhenRegisterApp);
                if (isFetchConfigWhenRegisterApp) {
                    PayTask.fetchSdkConfig(this);
                }
                // Binding is skipped while J0.I_2.b is true, so the register request is sent only
                // while that flag stays false.
                if (!J0.I_2.b) {
                    Intent intent = new Intent();
                    intent.setPackage("com.eg.android.AlipayGphone");
                    intent.setAction("com.eg.android.AlipayGphone.CashierSDKRegister");
                    Bundle extras = new Bundle();
                    extras.putString("appId", "YOUR_ALIPAY_APP_ID");
                    intent.putExtras(extras);
                    U3.a_2 connection = new U3.a_2();
                    J0.I_2.a = connection;
                    try {
                        // Flag 1 is Context.BIND_AUTO_CREATE. A bind failure is only logged, and
                        // startup continues.
                        boolean bindServiceResult = bindService(intent, connection, 1);
                        e_2.g("mspl", "AlipayApi registerApp bindServiceResult:" + bindServiceResult);
                    } catch (Throwable th) {
                        e_2.h(th);
                    }
                    J0.I_2.c = new WeakReference<>(this);
                }
            }
        }

        O_2.b(context);
        O_2.a(context);
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

        DisplayMetrics metrics = MyApplication.getAppContext().getResources().getDisplayMetrics();
        // Only density is copied; the other fields keep their defaults.
        baseMetrics.density = metrics.density;

        //Receiver监听蓝牙耳机连接和耳机插拔事件，切换扬声器
        broadcastReceiverListen = new c_2();
        broadcastReceiverListen.a = new S0_2(MyApplication.this);

        try {
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
            mFilter.addAction(Intent.ACTION_HEADSET_PLUG);
            // A registration failure is only printed, and the app then runs without headset-driven
            // speaker switching.
            registerReceiver(broadcastReceiverListen, mFilter);
        } catch (Exception e) {
            e.toString();
            e.printStackTrace();

        }
        initOpenCV();

        RTVTUtils.INSTANCE.B0();

        // preInit always runs. Full init, crash callback and sign-in run only after the stored
        // "AGREE" flag is true; a missing flag counts as no consent.
        UMConfigure.preInit(this, utils.b, utils.c);
        boolean isAgree = false;
        SharedPreferences getSharedPreferences = getSharedPreferences("PrivacyStatus", MODE_PRIVATE);
        isAgree = getSharedPreferences.getBoolean("AGREE", false);

        if (isAgree) {
            //UMCrash初始化
            UMCrash.registerUMCrashCallback(crashType -> crashTypeName(crashType));
            //友盟初始化
            UMConfigure.init(this, utils.b,
                    utils.c, UMConfigure.DEVICE_TYPE_PHONE, "");//友盟SDK
            //关闭日志
            UMConfigure.setLogEnabled(false);
            MobclickAgent.onProfileSignIn(utils.j0()); // 统计登录用户
        }

    }

    private void handleView(int key, String message) {
    }


    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            activity.getLocalClassName();
            activityCount++;
            if (activity instanceof j_2) {
                currentActivity = new WeakReference<>((j_2) activity);

                // The flag is cleared on the first j_2 start after going to the background, so the
                // forward log and m() run once per return.
                if (background) {
                    background = false;

                    if (utils.x0.get() && utils.y0.equals(ApiConfig.d)) {
                        // Whole seconds, truncated: 90,999 ms away gives 90.
                        long duration = (System.currentTimeMillis() - lastBackHomeTime) / 1000;

                        logAgentUtils.sendLog("app_forward", "RTVT", RTVTUtils.V0("audioFrom", utils.y0, "backgroundDuration", duration));
                    }

                    ((j_2) activity).m();
                }


            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            com.seldara.viitor.utils.e_2 authHelper = com.seldara.viitor.utils.e_2.INSTANCE;
            // 记录当前的一键登录授权页
            if (activity != null
                    && "com.mobile.auth.gatewayauth.LoginAuthActivity".equals(activity.getClass().getName())) {
                // The auth page is tracked from resume so the destroy callback can match the same
                // instance.
                authHelper.e = new WeakReference<>(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            activity.getLocalClassName();

            // Every activity is counted, not just j_2 ones. In-app navigation starts the next
            // activity before the previous one stops, so the count reaches zero only when the
            // whole app leaves the foreground.
            activityCount--;
            if (activity instanceof j_2) {
                // Background work runs only when the last activity to stop is a j_2. If some other
                // activity stops last, the flag stays false.
                if (activityCount == 0) {
                    background = true;

                    if (utils.x0.get() && utils.y0.equals(ApiConfig.d)) {
                        lastBackHomeTime = System.currentTimeMillis();

                        logAgentUtils.sendLog("app_background", "RTVT", RTVTUtils.V0("audioFrom", utils.y0));
                    }
                    ((j_2) activity).k();
                }


            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activity.getLocalClassName();
            com.seldara.viitor.utils.e_2 authHelper = com.seldara.viitor.utils.e_2.INSTANCE;
            if ("com.mobile.auth.gatewayauth.LoginAuthActivity".equals(activity.getClass().getName())) {
                // The reference is cleared only if it still points at this instance. A newer auth
                // page registered on resume is kept.
                if (authHelper.e != null && authHelper.e.get() == activity) {
                    authHelper.e.clear();
                    authHelper.e = null;
                }
                // A true flag is reset here and skips c() once. Any other value calls c().
                if (!authHelper.u.compareAndSet(true, false)) {
                    authHelper.c();
                }
            } else {
                String name = activity.getClass().getName();
                // Destroying either SMS activity also calls c(), just as the auth page does when
                // its flag was not set.
                if ("com.dorsarix.fusion.auth.smsauth.FusionSmsActivity".equals(name)
                        || "com.dorsarix.fusion.auth.upsms.DorsarixFusionUpSmsActivity".equals(name)) {
                    authHelper.c();
                }
            }
        }
    };

    /**
     * Native and Java crashes are logged as "occur_crash" with code -1000. Every other type is
     * logged as "occur_other" with -1001. The result is always an empty string.
     */
    private static String logCrashType(IUMCrashCallbackWithType.CrashType type) {
        int code = -1000;
        if (type == IUMCrashCallbackWithType.CrashType.CRASH_TYPE_NATIVE
                || type == IUMCrashCallbackWithType.CrashType.CRASH_TYPE_JAVA) {
            code = -1000;
            LogAgentUtils.INSTANCE.sendLog("occur_crash", "crash", code, type.name());
        } else {
            code = -1001;
            LogAgentUtils.INSTANCE.sendLog("occur_other", "occur_other", code, type.name());
        }
        return "";
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
