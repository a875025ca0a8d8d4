package com.seldara.viitor.utils;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads one event queued by LogAgentUtils.sendAsync. It runs on that class's single-thread
 * executor, so events go out in the order they were queued.
 */
public final class LogSendTask implements Runnable {
    /** No address for the log upload is in the code; it goes to the app's API host. */
    public static final String LOG_URL = "https://api.example/service/log";

    public final LogAgentUtils agent;
    public final JSONObject event;
    public final String level;

    // No setting turns logging off in this build, so bypassDisable changes nothing here.
    public LogSendTask(LogAgentUtils agent, JSONObject event, String level, boolean bypassDisable) {
        this.agent = agent;
        this.event = event;
        this.level = level;
    }

    @Override
    public final void run() {
        RTVTUtils utils = RTVTUtils.INSTANCE;
        try {
            JSONObject payload = new JSONObject();
            payload.put("level", level);
            payload.put("seq", agent.requestCount.incrementAndGet());
            payload.put("userId", utils.getUserId());
            payload.put("deviceId", utils.getDeviceId());
            payload.put("version", utils.getVersionName());
            payload.put("brand", agent.deviceBrand);
            payload.put("model", Build.MODEL);
            payload.put("event", event);
            agent.postLog(LOG_URL, LogAgentUtils.truncateScreenshotError(payload), System.nanoTime());
        } catch (JSONException e) {
            // A payload that cannot be built is dropped.
            e.printStackTrace();
        }
    }
}
