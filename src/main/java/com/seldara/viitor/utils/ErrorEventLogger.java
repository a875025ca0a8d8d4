/*
 * Builds an error event as JSON and sends it through the logger at "error" level. It is written as
 * a Runnable so the logging can be queued to run elsewhere. The event holds the event name, an
 * optional scene and a parameter object from buildErrorJson made of source, code, detail and
 * exception.
 */
package com.seldara.viitor.utils;

import java.io.IOException;

import org.json.JSONObject;

public final class ErrorEventLogger implements Runnable {
    public final LogAgentUtils logger;
    public final String eventName;
    public final String eventScene;
    public final String source;
    public final int errorCode;
    public final String detail;
    public final IOException exception;

    public ErrorEventLogger(LogAgentUtils logger, String eventName, String eventScene, String source, int errorCode, String detail, IOException exception) {
        this.logger = logger;
        this.eventName = eventName;
        this.eventScene = eventScene;
        this.source = source;
        this.errorCode = errorCode;
        this.detail = detail;
        this.exception = exception;
    }

    @Override
    public final void run() {
        String eventName = this.eventName;
        String source = this.source;
        int errorCode = this.errorCode;
        String detail = this.detail;
        IOException exception = this.exception;
        JSONObject eventJson;
        try {
            eventJson = new JSONObject();
            eventJson.put("eventName", eventName);
        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
            // If even the event name cannot be written, nothing is sent.
            return;
        }
        String eventScene = this.eventScene;
        try {
            // A null scene is left out of the event rather than written as null.
            if (eventScene != null) {
                eventJson.put("eventScene", eventScene);
            }
            eventJson.put("eventParameter", LogAgentUtils.buildErrorJson(source, errorCode, detail, exception));
            this.logger.sendAsync(eventJson, "error", false);
        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
        }
    }
}
