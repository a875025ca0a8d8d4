/*
 * Base for the app's screens: it ties each activity to a ViewBinding, hands it the shared
 * singletons, and fixes locale, font scale and density before views exist. attachBaseContext
 * builds a context with fontScale 1.0 and the app locale. onCreate then rescales density,
 * reapplies the locale, inflates and sets the binding, and calls initViews and onReady last. Later
 * callbacks resume a pending popup, finish a permission request, drop keep-screen-on and release
 * the font-scale listener.
 */
package com.seldara.viitor.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.LocaleList;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import app.dialogs.ResumeAction;
import app.dispatch3.DeferredActionRunnable;
import app.history.DialogTask;
import app.runnables.NotifyTask;
import com.seldara.viitor.ActionListener;
import com.seldara.viitor.SessionListener;
import com.seldara.viitor.utils.AccountCancelService;
import com.seldara.viitor.utils.AudioCapture;
import com.seldara.viitor.utils.CheckableHolder;
import com.seldara.viitor.utils.DialogUtils;
import com.seldara.viitor.utils.LogAgentUtils;
import com.seldara.viitor.utils.PermissionHelper;
import com.seldara.viitor.utils.RTVTUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity implements ActionListener, SessionListener {
    public static final int DEFAULT_VALUE = 0;
    public VB binding;
    public RTVTUtils rtvtUtils;
    public LogAgentUtils logAgentUtils;
    public AudioCapture appUtils;

    public PermissionHelper permissionHelper;
    public DialogUtils screenHelper;
    public AccountCancelService statusBarHelper;
    /**
     * Both point at this instance only once onCreate nears its end. hideKeyboard, showMessage,
     * showToast and startActivityOf read them, so calling those earlier meets null.
     */
    public BaseActivity activity;
    public BaseActivity currentActivity;
    public Dialog loadingDialog;
    public boolean keepScreenOn;

    /**
     * Screen width in dp after scaling; onCreate sets 600 on tablets.
     */
    public float designWidth     = 375f;
    /**
     * 0 until the first adjustDisplayDensity call stores the unscaled density and scaledDensity;
     * their ratio keeps the user's font size when density changes.
     */
    public float baseDensity;
    public float baseScaledDensity;
    private FontScaleListener fontScaleListener;

    /**
     * A null or empty displayLanguage gives null, meaning the system locale stays. zh-yue becomes
     * zh_HK, id becomes the in language code, and any other value is used as the language as is.
     * An exception also yields null.
     */
    public static Locale getAppLocale() {
        try {
            String locale = RTVTUtils.INSTANCE.displayLanguage;
            if (locale == null || locale.isEmpty()) return null;
            if ("zh-yue".equals(locale)) return new Locale("zh", "HK");
            if ("id".equals(locale)) return new Locale("in");
            return new Locale(locale);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sets the locale on this context's resources and, when it differs, on the application
     * context's too, so strings from either match. A missing locale or a null context changes
     * nothing.
     */
    public static void applyLocale(Context context) {
        Locale locale = getAppLocale();
        if (locale == null || context == null) return;
        try {
            Locale.setDefault(locale);
            Configuration config = new Configuration(context.getResources().getConfiguration());
            config.setLocales(new LocaleList(locale));
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
            android.content.Context appCtx = context.getApplicationContext();
            if (appCtx != null && appCtx != context) {
                Configuration appConfig = new Configuration(appCtx.getResources().getConfiguration());
                appConfig.setLocales(new LocaleList(locale));
                appCtx.getResources().updateConfiguration(appConfig, appCtx.getResources().getDisplayMetrics());
            }
        } catch (Exception e) {
            String msg = e.getMessage();
        }
    }

    /**
     * Called once in onCreate after density and locale are set; its root becomes the content view.
     */
    public abstract VB inflateBinding();

    /**
     * Hook run last in onCreate, right after initViews.
     */
    public void onReady() {
    }

    public void initViews() {
    }
    public final void startActivityOf(Class cls) {
        startActivity(new Intent(currentActivity, cls));
    }


    /**
     * Arguments alternate key and value: createMap("a", 1, "b", 2) gives {a=1, b=2}. An odd count
     * throws ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException.
     */
    public static HashMap<String, Object> createMap(Object... keysAndValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public final void logEvent(String scene, String event, String extra) {
        logAgentUtils.reportError(scene, event, extra);
    }
    public final void logMessage(String message) {
        logAgentUtils.logDebug(message);
    }
    public final void logWithTag(String tag, String message) {
        logAgentUtils.logDebugScene(tag, message);
    }
    public final void sendLog(String level, String tag, int type, String payControlErrorType) {
        logAgentUtils.sendLog(level, tag, type, payControlErrorType);
    }
    public final void sendLogWithMap(String level, String tag, Map<String, Object> data) {
        // Passes DEFAULT_VALUE, 0, as the last argument.
        logAgentUtils.sendLog(level, tag, data, DEFAULT_VALUE);
    }

    // Scales the display density so that the screen width equals designWidth in dp.
    public final void adjustDisplayDensity(BaseActivity context, Application app) {
        DisplayMetrics displayMetrics = app.getResources().getDisplayMetrics();
        float currentDensity = displayMetrics.density;
        float targetDensity;
        // Only the first call on this instance stores the base values and registers the listener
        // that onDestroy removes.
        if (baseDensity == 0f) {
            baseDensity = currentDensity;
            baseScaledDensity = displayMetrics.scaledDensity;
            FontScaleListener listener = new FontScaleListener(this, app);
            app.registerComponentCallbacks(listener);
            fontScaleListener = listener;
        }

        // Example: 1080 px over 375 gives density 2.88 and densityDpi (int) 460.8 = 460. With base
        // density 3.0 and scaledDensity 3.3, the scaled density becomes 3.3 / 3.0 * 2.88 = 3.168,
        // keeping the 1.1 font ratio.
        targetDensity = displayMetrics.widthPixels / designWidth;
        float targetScaledDensity = baseScaledDensity / baseDensity * targetDensity;
        int targetDpi = (int) (160f * targetDensity);

        displayMetrics.density = targetDensity;
        displayMetrics.scaledDensity = targetScaledDensity;
        displayMetrics.densityDpi = targetDpi;

        DisplayMetrics metricsContext = context.getResources().getDisplayMetrics();
        metricsContext.density = targetDensity;
        metricsContext.scaledDensity = targetScaledDensity;
        metricsContext.densityDpi = targetDpi;
    }


    @Override
    public final void attachBaseContext(Context newBase) {
        // Runs before onCreate. fontScale 1.0 ignores the system font size setting, and the locale
        // set here applies to resources loaded during creation.
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        config.fontScale = 1.0f;

        Locale locale = getAppLocale();
        if (locale != null) {
            Locale.setDefault(locale);
            config.setLocales(new LocaleList(locale));
        }

        Context context = newBase.createConfigurationContext(config);
        super.attachBaseContext(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rtvtUtils = RTVTUtils.INSTANCE;
        logAgentUtils = LogAgentUtils.INSTANCE;
        permissionHelper = PermissionHelper.INSTANCE;
        appUtils = AudioCapture.INSTANCE;
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Throwable t) {
            String msg = t.toString();
        }
        // Must precede adjustDisplayDensity, which reads designWidth.
        if (RTVTUtils.isTablet(getApplicationContext())) {
            designWidth = 600f;
        }

        if (!(this instanceof OnlineVideoPlayActivity)) {
            adjustDisplayDensity(this, getApplication());
        }

        // Reapplied after the density change and before the binding inflates, so views get the app
        // locale.
        applyLocale(this);

        binding = inflateBinding();
        screenHelper = DialogUtils.INSTANCE;
        statusBarHelper = AccountCancelService.INSTANCE;

        String simpleTag = getLocalClassName();

        setContentView(binding.getRoot());

        // shouldAdjustDensity only decides whether applyWindowStyle runs. It is false for
        // CampaignWebViewActivity, which styles its own window.
        if (shouldAdjustDensity()) {
            RTVTUtils.applyWindowStyle(this, true);
        }
        // Set before initViews and onReady so the hooks, and the helpers that read these fields,
        // see this instance.
        currentActivity = this;
        activity = this;
        initViews();
        onReady();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener lives on the Application, which outlives this activity, so it is removed
        // here. Clearing the field stops a second removal.
        if (fontScaleListener != null) {
            getApplication().unregisterComponentCallbacks(fontScaleListener);
            fontScaleListener = null;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    // Makes menu icons visible in overflow menus via the hidden MenuBuilder method.
    @Override
    public final boolean onMenuOpened(int featureId, Menu menu) {
        // The class is matched by simple name, ignoring case. If the reflective lookup or call
        // fails, the trace is printed and the menu opens as usual.
        if (menu != null && menu.getClass().getSimpleName().equalsIgnoreCase("MenuBuilder")) {
            try {
                Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                m.setAccessible(true);
                m.invoke(menu, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionHelper helper = permissionHelper;
        if (helper != null) {
            // Only code 100010 with a helper present is handled here; every other result goes to
            // the superclass.
            if (requestCode == 100010) {
                helper.onPermissionResult();
                // The pending action runs only once, and only if the permission was granted.
                Runnable action = helper.pendingAction;
                // Cleared even when the permission is denied, so a later grant cannot run a stale
                // action.
                helper.pendingAction = null;
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && action != null) {
                    action.run();
                }
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onResume() {
        super.onResume();
        // CheckableHolder.current is the popup waiting to reappear. Only its owner activity
        // resumes it, and clearing pendingResume stops later resumes from showing it again.
        CheckableHolder dialog = CheckableHolder.current;
        if (dialog != null) {
            BaseActivity owner = dialog.activity;
            if (owner == this && dialog.pendingResume) {
                dialog.pendingResume = false;
                ResumeAction action = new ResumeAction(dialog);
                // Posted so the popup shows after this resume has finished.
                owner.getWindow().getDecorView().post(action);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen always drops keep-screen-on; callers must set it again.
        setKeepScreenOn(false);
    }


    public final void setKeepScreenOn(boolean keep) {
        // Returns early when unchanged, so window flags change only on a real switch.
        if (keepScreenOn == keep) return;
        keepScreenOn = keep;
        if (keep) {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public boolean shouldAdjustDensity() {
        return !(this instanceof CampaignWebViewActivity);
    }

    /**
     * DialogTask(1, this) runs at once on the main looper; otherwise it is queued through
     * runOnUiThread. Either way, callers on any thread get it run on the UI thread.
     */
    public final void runOnUiSafe() {
        DialogTask task = new DialogTask(1, this);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            runOnUiThread(task);
        }
    }

    public final void refreshPage() {
        runOnUiThread(new DeferredActionRunnable(3, this));
    }
    public void hideKeyboard() {
        // Reads the activity field, so it works only after onCreate sets it.
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    public final void showMessage(String msg) {
        // Same call as showToast, but with the last argument true.
        rtvtUtils.showToast(activity, msg, true);
    }

    public final void showDialogMessage(String message) {
        runOnUiThread(new NotifyTask(this,3,message));
    }
    public void viewVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public void viewGone(View view) {
        view.setVisibility(View.GONE);
    }

    /** Short toast over this page; the screens' own messages and errors go through it. */
    public final void showToast(String message) {
        rtvtUtils.showToast(activity, message, false);
    }
}
