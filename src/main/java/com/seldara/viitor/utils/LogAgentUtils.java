/*
 * Builds log events as JSON envelopes with eventName, eventScene and eventParameter, and queues
 * them at debug or error level. Every sendLog overload, logDebug, logDebugScene, reportError and
 * recordEvent ends in sendAsync. sendAsync deep-copies the event and hands it, with its level, to
 * a LogSendTask on one shared worker thread. Network and login failures go to ErrorEventLogger or
 * LoginEventLogger on RTVTUtils' background runner, and buildErrorJson turns a failed request into
 * a parameter object. postLog posts a JSON body over the shared OkHttp client and retries through
 * retryRequest after a 2-second pause.
 */
package com.seldara.viitor.utils;

import android.content.Context;
import android.os.Build;

import com.seldara.viitor.MyApplication;
import com.seldara.viitor.frame.BaseStruct;

import java.io.IOException;
import java.net.ConnectException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single-element enum, so every caller shares one executor, one HTTP client and one counter. All
 * of them are created on first access to INSTANCE.
 */
public enum LogAgentUtils {
    INSTANCE;

    /**
     * There is only one worker thread, so queued LogSendTasks run one at a time, in the order
     * sendAsync submitted them.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Context appContext;
    public final EventPublisher eventStore;
    public final OkHttpClient httpClient;
    public final AtomicLong requestCount = new AtomicLong(0);
    public String deviceBrand = "";

    private LogAgentUtils() {
        this.deviceBrand = RomUtils.getRomVersion(Build.BRAND);
        this.appContext = MyApplication.getAppContext();
        this.eventStore = EventPublisher.INSTANCE;
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        long timeout = 15;
        // The connect, read, write and call timeouts are all 15 seconds. OkHttp's callTimeout also
        // bounds the whole call, including redirects.
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.connectTimeout(timeout, timeUnit);
        builder.readTimeout(timeout, timeUnit);
        builder.writeTimeout(timeout, timeUnit);
        builder.callTimeout(timeout, timeUnit);
        // The client is built through localServer, so log posts follow the same server redirect as
        // the app's other clients.
        this.httpClient = localServer(builder).build();
    }

    /**
     * The app's clients are built through this. With the system property viitor.server set (e.g.
     * http://127.0.0.1:8080), every request goes to that server instead; path and query stay.
     */
    public static OkHttpClient.Builder localServer(OkHttpClient.Builder builder) {
        // The property is read once, when the builder passes through here, so changing it later
        // does not affect clients already built.
        String server = System.getProperty("viitor.server");
        if (server != null) {
            // HttpUrl.get throws IllegalArgumentException for a value it cannot parse, and that
            // exception propagates out of client construction.
            HttpUrl target = HttpUrl.get(server);
            builder.addInterceptor(chain -> {
                // Only the scheme, host and port are replaced. The method, headers and body carry
                // over because the new request is built from the original one.
                HttpUrl url = chain.request().url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
                return chain.proceed(chain.request().newBuilder().url(url).build());
            });
        }
        return builder;
    }

    public void sendLog(String eventName, String eventScene, Map map) {
        // Error code 0 makes recordEvent send at debug level and add no code key.
        sendLog(eventName, eventScene, map, 0);
    }

    public void sendLog(String eventName, String eventScene, Map map, int errorCode) {
        // bypassDisable is false on this path and is passed on to LogSendTask.
        recordEvent(eventName, eventScene, map, errorCode, false);
    }

    public void sendLog(String eventName, String eventScene, int errorCode, String errorMessage) {
        // buildEvent adds an eventParameter holding the code and result whenever the code is not
        // -111. Code 0 is sent as debug and any other code as error.
        sendAsync(buildEvent(eventName, errorCode, eventScene, errorMessage), (errorCode == 0) ? "debug" : "error", false);
    }

    public final void reportError(String eventName, String eventScene, String errorMessage) {
        // 995 is a fixed code, so these reports always go at error level. Their result is
        // errorMessage, or "failed" when the message is null or empty.
        sendLog(eventName, eventScene, 995, errorMessage);
    }

    public final void reportNetworkError(String eventName, String eventScene, String url, int code, String reason, IOException e) {
        // Passes all details to ErrorEventLogger and runs it through RTVTUtils.runInBackground, so
        // the calling thread returns without building or sending the event.
        RTVTUtils.INSTANCE.runInBackground(new ErrorEventLogger(this, eventName, eventScene, url, code, reason, e));
    }

    public final void logDebug(String eventName) {
        // -111 makes buildEvent leave out eventParameter. The level is set to debug here, because
        // the code is nonzero and would otherwise select error.
        sendAsync(buildEvent(eventName, -111, null, ""), "debug", false);
    }

    public final void logDebugScene(String eventName, String eventScene) {
        sendAsync(buildEvent(eventName, -111, eventScene, ""), "debug", false);
    }

    /**
     * A null params map becomes an empty one. A nonzero errorCode is written into the caller's own
     * map under "code" only if that key is missing. For example, errorCode 500 with an empty map
     * gives eventParameter {code: 500}, sent at error level.
     */
    public final void recordEvent(String eventName, String eventScene, Map params, int errorCode, boolean bypassDisable) {
        if (params == null) {
            params = new HashMap<>();
        }
        JSONObject jSONObject = new JSONObject();
        try {
            if (!params.containsKey("code") && errorCode != 0) {
                params.put("code", Integer.valueOf(errorCode));
            }
            jSONObject.put("eventName", eventName);
            jSONObject.put("eventScene", eventScene);
            jSONObject.put("eventParameter", new JSONObject(params));
            if (errorCode == 0) {
                sendAsync(jSONObject, "debug", bypassDisable);
            } else {
                sendAsync(jSONObject, "error", bypassDisable);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            e.getMessage();
        }
    }

    /**
     * Uses the same envelope as recordEvent, but places the parameter object as given. The level
     * comes from what: 0 means debug and anything else means error. Because sendAsync is called
     * outside the try block, the event is still sent if a put fails, with whatever fields were set
     * before the failure.
     */
    public final void recordEventObject(String eventName, String eventScene, JSONObject o, int what) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("eventName", eventName);
            jSONObject.put("eventScene", eventScene);
            jSONObject.put("eventParameter", o);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (what == 0) {
            sendAsync(jSONObject, "debug", false);
        } else {
            sendAsync(jSONObject, "error", false);
        }
    }

    /**
     * Nested objects and arrays are copied recursively through copyValue. Strings, numbers,
     * booleans and JSONObject.NULL are immutable and are reused as they are.
     */
    public static JSONObject deepCopyJson(JSONObject jSONObject) throws JSONException {
        JSONObject jSONObject2 = new JSONObject();
        Iterator keys = jSONObject.keys();
        while (keys.hasNext()) {
            String str = (String) keys.next();
            jSONObject2.put(str, copyValue(jSONObject.get(str)));
        }
        return jSONObject2;
    }

    public static Object copyValue(Object obj) throws JSONException {
        if (obj instanceof JSONObject) {
            return deepCopyJson((JSONObject) obj);
        }
        if (obj instanceof JSONArray) {
            JSONArray jSONArray = (JSONArray) obj;
            JSONArray jSONArray2 = new JSONArray();
            for (int i = 0; i < jSONArray.length(); i++) {
                jSONArray2.put(copyValue(jSONArray.get(i)));
            }
            return jSONArray2;
        }
        return obj;
    }

    /**
     * The deep copy is made on the calling thread before queuing, so later changes the caller
     * makes to o do not reach the event the worker sends. If the copy fails, the event is dropped.
     */
    public final void sendAsync(JSONObject o, String level, boolean flag) {
        try {
            executor.execute(new LogSendTask(this, deepCopyJson(o), level, flag));
        } catch (JSONException e) {
            e.printStackTrace();
            e.getMessage();
        }
    }

    /**
     * For example, ("open", 0, "home", null) gives {eventName: open, eventScene: home,
     * eventParameter: {code: 0, result: success}}. A null scene leaves eventScene out.
     */
    public static JSONObject buildEvent(String str, int i, String str2, String str3) {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject.put("eventName", str);
            if (str2 != null) {
                jSONObject.put("eventScene", str2);
            }
            // -111 marks an event without parameters
            if (i != -111) {
                // A null or empty message becomes "success" for code 0 and "failed" for any other
                // code.
                String str4 = i == 0 ? "success" : "failed";
                if (str3 == null || str3.isEmpty()) {
                    str3 = str4;
                }
                jSONObject2.put("code", i);
                jSONObject2.put("result", str3);
                jSONObject.put("eventParameter", jSONObject2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    /**
     * Builds the parameter object for a failed request. It holds code, result, url and errorType,
     * an exceptionType when the failure comes from an exception, and the ip and vpn values read
     * from RTVTUtils.
     */
    public static JSONObject buildErrorJson(String baseUrl, int httpErrorCode, String errorMessage, IOException exception) {
        HashMap hashMap = new HashMap();
        int code = 999;
        // 999 marks a failure caused by an exception rather than an HTTP status
        if (httpErrorCode == 999 && exception != null) {
            errorMessage = exception.getMessage();
            String str = exception.getClass().getSimpleName();
            // Listed exception types, including their subclasses, are reported under the listed
            // name, and any other exception keeps its own simple class name. An
            // SSLHandshakeException caused by a CertificateException is reported as
            // CertificateException.
            if (exception instanceof ProtocolException) {
                str = "ProtocolException";
            } else if (exception instanceof ConnectException) {
                str = "ConnectException";
            } else if (exception instanceof UnknownHostException) {
                str = "UnknownHostException";
            } else if (exception instanceof SSLHandshakeException) {
                str = "SSLHandshakeException";
                if (exception.getCause() instanceof CertificateException) {
                    str = "CertificateException";
                }
            } else if (exception instanceof SSLPeerUnverifiedException) {
                str = "SSLPeerUnverifiedException";
            } else if (exception instanceof SocketTimeoutException) {
                str = "SocketTimeoutException";
            }
            exception.getMessage();
            hashMap.put("exceptionType", str);
        } else {
            // The HTTP status itself becomes the code here, and errorMessage is kept as it was
            // passed.
            code = httpErrorCode;
        }
        // The test uses the status that was passed in, not code. Statuses 200 to 299 and anything
        // below 100 count as ServiceError. Everything else counts as NetworkError, including 100
        // to 199, 404 and 999.
        if (httpErrorCode <= 299 && (httpErrorCode > 199 || httpErrorCode < 100)) {
            hashMap.put("errorType", "ServiceError");
        } else {
            hashMap.put("errorType", "NetworkError");
        }
        hashMap.put("code", Integer.valueOf(code));
        hashMap.put("result", errorMessage);
        hashMap.put("url", baseUrl);
        RTVTUtils rtvtUtils = RTVTUtils.INSTANCE;
        hashMap.put("ip", rtvtUtils.getIp());
        hashMap.put("vpn", rtvtUtils.isVpn());
        return new JSONObject(hashMap);
    }

    /**
     * Returns a copy in which every leaf becomes its String.valueOf text and null or
     * JSONObject.NULL becomes "". A null input gives an empty object. For example, {n: 1, a:
     * [true, null]} becomes {n: "1", a: ["true", ""]}.
     */
    public static JSONObject stringifyJson(JSONObject jSONObject) throws JSONException {
        if (jSONObject == null) {
            return new JSONObject();
        }
        JSONObject jSONObject2 = new JSONObject();
        Iterator keys = jSONObject.keys();
        while (keys.hasNext()) {
            String str = (String) keys.next();
            jSONObject2.put(str, stringifyValue(jSONObject.get(str)));
        }
        return jSONObject2;
    }

    public static Object stringifyValue(Object obj) throws JSONException {
        if (obj == null || obj == JSONObject.NULL) {
            return "";
        }
        if (obj instanceof JSONObject) {
            return stringifyJson((JSONObject) obj);
        }
        if (obj instanceof JSONArray) {
            JSONArray jSONArray = (JSONArray) obj;
            JSONArray jSONArray2 = new JSONArray();
            for (int i = 0; i < jSONArray.length(); i++) {
                jSONArray2.put(stringifyValue(jSONArray.get(i)));
            }
            return jSONArray2;
        }
        return String.valueOf(obj);
    }

    /**
     * Blocks the current thread for 2 seconds, then re-sends the same Request with a
     * LogRetryCallback that carries the count, the start time and the body. If the sleep is
     * interrupted, no retry is sent.
     */
    public static void retryRequest(int retryCount, long startTime, Request originalRequest, LogAgentUtils logAgent, String requestBody) {
        try {
            Thread.sleep(2000);
            logAgent.httpClient.newCall(originalRequest).enqueue(new LogRetryCallback(retryCount, startTime, originalRequest, logAgent, requestBody));
        } catch (InterruptedException e) {
        }
    }

    /**
     * Works on a deep copy, so the input is not changed. Only
     * event.eventParameter.screenshotUploadError is rewritten. For example, a 250-character value
     * becomes its first 200 characters plus "...", 203 in total.
     */
    public static JSONObject truncateScreenshotError(JSONObject jSONObject) throws JSONException {
        JSONObject optJSONObject;
        JSONObject deepCopyJson = deepCopyJson(jSONObject);
        JSONObject optJSONObject2 = deepCopyJson.optJSONObject("event");
        if (!(optJSONObject2 == null || (optJSONObject = optJSONObject2.optJSONObject("eventParameter")) == null)) {
            String str = "screenshotUploadError";
            if (optJSONObject.has(str)) {
                String optString = optJSONObject.optString(str);
                // Keep long upload errors to 200 characters
                if (optString.length() > 200) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(optString.substring(0, 200));
                    sb.append("...");
                    optJSONObject.put(str, sb.toString());
                }
            }
        }
        return deepCopyJson;
    }

    public final void postLog(String baseUrl, JSONObject jsonPayload, long screenshotStartNanos) {
        // The "\/" escapes that JSONObject.toString writes are turned back into plain slashes. The
        // same body string is passed to every retry.
        String body = jsonPayload.toString().replace("\\/", "/");
        RequestBody create = RequestBody.create(MediaType.parse("application/json"), body);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(baseUrl);
        requestBuilder.post(create);
        Request request = requestBuilder.build();
        this.httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response o) {
                if (!o.isSuccessful()) {
                    try {
                        // Reads the error body to the end, and a failed read is ignored, so the
                        // retry below always runs.
                        o.body().string();
                    } catch (IOException e) {
                    }
                    // Every unsuccessful response starts a retry, with the count at 0.
                    LogAgentUtils.retryRequest(0, screenshotStartNanos, request, LogAgentUtils.this, body);
                }
                // Runs on both paths. For a retry, it runs only after retryRequest's 2-second
                // sleep returns, because that sleep happens on this OkHttp callback thread.
                o.close();
            }

            @Override
            public void onFailure(Call call, IOException iOException) {
                iOException.getMessage();
                // Transport failures, such as timeouts or refused connections, start the same
                // retry with count 0 as error statuses do.
                LogAgentUtils.retryRequest(0, screenshotStartNanos, request, LogAgentUtils.this, body);
            }
        });
    }

    public final void reportRequestFailure(int httpStatusCode, BaseStruct.LoginType loginType, BaseStruct.LoginRequestType requestType, String responseBody, int code, String message, IOException e, int totalBytes) {
        // The arguments are reordered relative to this method's parameters, and all of them go to
        // LoginEventLogger, which runs through RTVTUtils.runInBackground.
        RTVTUtils.INSTANCE.runInBackground(new LoginEventLogger(this, code, requestType, httpStatusCode, responseBody, message, e, totalBytes, loginType));
    }

    public final void reportLogin(BaseStruct.LoginType loginType) {
        RTVTUtils rtvtUtils = RTVTUtils.INSTANCE;
        // Sends account_login in scene login at debug level, with the login type's enum name and
        // RTVTUtils' current sessionId.
        sendLog("account_login", "login", RTVTUtils.mapOf(new Object[]{"loginType", loginType.name(), "sessionId", rtvtUtils.sessionId}));
    }

    public final void sendLog(String eventName, String eventScene, JSONObject params) {
        // The object is placed as eventParameter without copying here; sendAsync makes the deep
        // copy later. It is sent at debug level.
        recordEventObject(eventName, eventScene, params, 0);
    }

    public final void sendLog(String eventName, String eventScene, String errorMessage, int errorCode) {
        // Differs from the overload it calls only in taking the message before the code.
        sendLog(eventName, eventScene, errorCode, errorMessage);
    }

    /** An event with its scene and a text payload. */
    public final void sendLog(String eventName, String eventScene, String message) {
        // Code 0 makes buildEvent record the message as result, or "success" when it is null or
        // empty, and the event goes at debug level.
        sendLog(eventName, eventScene, 0, message);
    }
}
