package com.seldara.viitor;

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
import androidx.appcompat.app.AppCompatDelegate;

import com.alipay.sdk.app.AlipayApi;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.receiver.HeadsetReceiver;
import com.seldara.viitor.utils.AliFusionTask;
import com.seldara.viitor.utils.HistoryFolderStore;
import com.seldara.viitor.utils.LogAgentUtils;
import com.seldara.viitor.utils.RTVTUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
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
     * Held weakly so a stopped activity can still be collected. It is replaced only when a
     * BaseActivity starts.
     */
    private WeakReference<BaseActivity> currentActivity = null;
    /**
     * Volatile so a change made on the main thread is seen by other threads that read it.
     */
    public volatile boolean background = false;
    long lastBackHomeTime = 0;
    RTVTUtils utils;
    private HeadsetReceiver broadcastReceiverListen = null;
    public DisplayMetrics baseMetrics = new DisplayMetrics();

    public static String crashTypeName() {
        return logCrashType();
    }

    public static void applySpeakerphone(MyApplication myApplication, int i) {
        myApplication.applySpeakerphone(i);
    }

    private void applySpeakerphone(int i) {
        // 1 turns the speakerphone off and 0 turns it on. Any other value leaves audio routing
        // unchanged, but the current activity is still notified.
        if (i == 1) {
            utils.audioManager.setSpeakerphoneOn(false);
        } else if (i == 0) {
            utils.audioManager.setSpeakerphoneOn(true);
        }
        BaseActivity activity = getActivity();
        if (activity != null)
            activity.onAudioRouteChanged();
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
            // Off Android (the JVM) the desktop build of the same OpenCV version comes from its jar.
            try {
                nu.pattern.OpenCV.loadLocally();
            } catch (Throwable desktop) {
                e.printStackTrace();
                Log.d("OpenCV/StaticHelper", "First attempt to load libs fails");
                return;
            }
        }
        Log.d("OpenCV/StaticHelper", "First attempt to load libs is OK");
        String eol = System.getProperty("line.separator");
        String[] ss = Core.getBuildInformation().split(eol);
        for (final String s : ss) {
            Log.i("OpenCV/StaticHelper", s);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public BaseActivity getActivity() {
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
        HistoryFolderStore historyStore = HistoryFolderStore.INSTANCE;
        // Preferences are created once per process in private mode (0). An existing handle is
        // reused.
        if (historyStore.prefs == null) {
            historyStore.prefs = getApplicationContext().getSharedPreferences("history_folder_store", 0);
        }

        // 将全局模式设为 1，并通知已存在的实例刷新
        AppCompatDelegate.setDefaultNightMode(1);

        // The final true asks the SDK to check the app signature.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // 将该app注册到微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        //支付宝sdk 注录
        // The SDK's own registerApp sets its context, logs, fetches config when asked and binds the
        // register service once.
        AlipayApi.registerApp(this, "YOUR_ALIPAY_APP_ID");

        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

        DisplayMetrics metrics = MyApplication.getAppContext().getResources().getDisplayMetrics();
        // Only density is copied; the other fields keep their defaults.
        baseMetrics.density = metrics.density;

        //Receiver监听蓝牙耳机连接和耳机插拔事件，切换扬声器
        broadcastReceiverListen = new HeadsetReceiver();
        broadcastReceiverListen.callback = state -> applySpeakerphone(MyApplication.this, state);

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
        UMConfigure.preInit(this, utils.umengAppKey, utils.channel);
        boolean isAgree = false;
        SharedPreferences getSharedPreferences = getSharedPreferences("PrivacyStatus", MODE_PRIVATE);
        isAgree = getSharedPreferences.getBoolean("AGREE", false);

        if (isAgree) {
            //UMCrash初始化
            UMCrash.registerUMCrashCallback(() -> crashTypeName());
            //友盟初始化
            UMConfigure.init(this, utils.umengAppKey,
                    utils.channel, UMConfigure.DEVICE_TYPE_PHONE, "");//友盟SDK
            //关闭日志
            UMConfigure.setLogEnabled(false);
            MobclickAgent.onProfileSignIn(utils.getUserId()); // 统计登录用户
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
            if (activity instanceof BaseActivity) {
                currentActivity = new WeakReference<>((BaseActivity) activity);

                // The flag is cleared on the first BaseActivity start after going to the background,
                // so the forward log and onForegrounded() run once per return.
                if (background) {
                    background = false;

                    if (utils.translating.get() && utils.translateFrom.equals(ApiConfig.LIVE_VOICE_TRANSCRIPTION)) {
                        // Whole seconds, truncated: 90,999 ms away gives 90.
                        long duration = (System.currentTimeMillis() - lastBackHomeTime) / 1000;

                        logAgentUtils.sendLog("app_forward", "RTVT", RTVTUtils.mapOf("audioFrom", utils.translateFrom, "backgroundDuration", duration));
                    }

                    ((BaseActivity) activity).onForegrounded();
                }


            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            AliFusionTask authHelper = AliFusionTask.INSTANCE;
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

            // Every activity is counted, not just BaseActivity ones. In-app navigation starts the next
            // activity before the previous one stops, so the count reaches zero only when the
            // whole app leaves the foreground.
            activityCount--;
            if (activity instanceof BaseActivity) {
                // Background work runs only when the last activity to stop is a BaseActivity. If some other
                // activity stops last, the flag stays false.
                if (activityCount == 0) {
                    background = true;

                    if (utils.translating.get() && utils.translateFrom.equals(ApiConfig.LIVE_VOICE_TRANSCRIPTION)) {
                        lastBackHomeTime = System.currentTimeMillis();

                        logAgentUtils.sendLog("app_background", "RTVT", RTVTUtils.mapOf("audioFrom", utils.translateFrom));
                    }
                    ((BaseActivity) activity).onBackgrounded();
                }


            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activity.getLocalClassName();
            AliFusionTask authHelper = AliFusionTask.INSTANCE;
            if ("com.mobile.auth.gatewayauth.LoginAuthActivity".equals(activity.getClass().getName())) {
                // The reference is cleared only if it still points at this instance. A newer auth
                // page registered on resume is kept.
                if (authHelper.e != null && authHelper.e.get() == activity) {
                    authHelper.e.clear();
                    authHelper.e = null;
                }
                // A true flag is reset here and skips finishAuth once. Any other value calls it.
                if (!authHelper.u.compareAndSet(true, false)) {
                    authHelper.finishAuth();
                }
            } else {
                String name = activity.getClass().getName();
                // Destroying either SMS activity also calls finishAuth, just as the auth page does when
                // its flag was not set.
                if ("com.dorsarix.fusion.auth.smsauth.FusionSmsActivity".equals(name)
                        || "com.dorsarix.fusion.auth.upsms.DorsarixFusionUpSmsActivity".equals(name)) {
                    authHelper.finishAuth();
                }
            }
        }
    };

    /**
     * UMCrash 1.8.0 calls back for each crash report without telling its kind, so every report is
     * logged as "occur_crash" with code -1000. The result is always an empty string.
     */
    private static String logCrashType() {
        int code = -1000;
        LogAgentUtils.INSTANCE.sendLog("occur_crash", "crash", code, "crash");
        return "";
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
