/*
 * Process-wide entry point that sets up the logger ID, the lifecycle ID and the
 * DorsarixFusionMonitor once, then turns FusionMonitorStruct events into JSON entries for the
 * monitor and forwards upload requests to it. Each entry holds the struct's fields under "u", the
 * phone number and scene code encrypted under "s", the lifecycle cJson under "c", and fixed
 * action, apiLevel and osType keys.
 */
package com.dorsarix.fusion.auth.logger;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dorsarix.fusion.auth.DorsarixFusionLog;
import com.dorsarix.fusion.auth.config.DorsarixFusionSceneUtil;
import com.dorsarix.fusion.auth.config.FusionAESUtils;
import com.dorsarix.fusion.auth.logger.model.FusionCStruct;
import com.dorsarix.fusion.auth.logger.model.FusionUStruct;
import com.dorsarix.fusion.auth.tools.LifeCycleId;
import com.nirvana.tools.logger.storage.LoggerIdManager;

import java.util.HashMap;

import org.json.JSONObject;

public class LogManager {
    public static volatile LogManager instance;
    /**
     * Static and assigned in init; getUniqueId reads it, so it needs a LogManager to have been
     * created first.
     */
    public static LoggerIdManager loggerIdManager;
    public static String uniqueId;
    public DorsarixFusionMonitor monitor;
    public Context context;

    /**
     * A null context skips the lock and returns the current instance, which may be null.
     */
    public static LogManager getInstance(Context context) {
        if (instance == null && context != null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager(context);
                }
            }
        }
        return instance;
    }

    public LogManager(Context context) {
        this.context = context;
        init();
    }

    /**
     * loggerIdManager must be assigned before getUniqueId is called further down, or that lookup
     * would hit a null manager.
     */
    public final void init() {
        loggerIdManager = new LoggerIdManager(this.context);
        LifeCycleId.getInstance().b();
        this.monitor = DorsarixFusionMonitor.getInstance(this.context);
        FusionCStruct cStruct = new FusionCStruct(this.context);
        cStruct.setUniqueId(getUniqueId());
        cStruct.saveCJson();
    }

    public void addMonitor(FusionMonitorStruct monitorStruct) {
        // The JSON is built on the caller's thread; only the buffering is posted to the monitor
        // thread.
        this.monitor.addMonitor(buildContent(monitorStruct), 2);
    }

    public void uploadFailedMonitor() {
        this.monitor.uploadFailedMonitor();
    }

    public void uploadMonitor() {
        this.monitor.uploadMonitor();
    }

    public String getUniqueId() {
        // Cached in a static field after the first lookup and shared by every instance.
        if (uniqueId == null) {
            uniqueId = loggerIdManager.getUniqueId();
        }
        return uniqueId;
    }

    public final String buildContent(FusionMonitorStruct monitorStruct) {
        return buildContent(monitorStruct.getAction(), new FusionUStruct(monitorStruct), monitorStruct.getPhoneNumber());
    }

    public final String buildContent(String action, FusionUStruct uStruct, String phoneNumber) {
        JSONObject json = new JSONObject();
        try {
            json.put("u", uStruct.toJson());
            HashMap map = new HashMap();
            // A null or empty number is left out, so "s" then carries only the scene code.
            if (!TextUtils.isEmpty(phoneNumber)) {
                map.put("phoneNumber", phoneNumber);
            }
            map.put("fusionSceneCode", DorsarixFusionSceneUtil.getInstance().getSceneCode());
            json.put("s", FusionAESUtils.encrypt(new JSONObject(map).toString(), "AES_KEY_16_CHARS"));
            json.put("c", LifeCycleId.getInstance().getcJson());
            json.put("action", action);
            json.put("apiLevel", "1");
            json.put("osType", "Android");
        } catch (Exception e) {
            DorsarixFusionLog.log("BuildMonitorError!", Log.getStackTraceString(e));
        }
        return json.toString();
    }
}
