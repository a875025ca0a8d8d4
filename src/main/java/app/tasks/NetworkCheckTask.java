/*
 * Runs one of several deferred actions picked by kind, with target and payload cast to the types
 * that branch expects. Kinds 0, 1 and 3 do nothing. Kind 2 reports a WeChat login failure, kind 4
 * overlays a network-check view on an SMS login screen, and kind 5 appends a log line. Any other
 * kind runs a blocking network check. That check first asks an HTTP endpoint for the caller's
 * country, then pings the login endpoint three times over RPC. It rates latency and stability and
 * copies the outcome into the shared netResult under that object's lock. The in-progress flag is
 * cleared and the completion callback fired on every exit.
 */
package app.tasks;

import com.seldara.viitor.R;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.compat.BlockingResultHandler;
import app.compat.RpcClient;
import model.Response;

import com.dorsarix.fusion.auth.upsms.DorsarixFusionUpSMSView;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.AuthUICallback;
import com.seldara.viitor.utils.BackClickListener;
import com.seldara.viitor.utils.LogRetryCallback;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.wxapi.WXEntryActivity;

import org.json.JSONObject;

public final class NetworkCheckTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Argument order is target, kind, payload; a kind whose branch casts to a different type than
     * was passed fails with ClassCastException when run.
     */
    public NetworkCheckTask(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                return;
            case 1:
                return;
            case 2: {
                WXEntryActivity.UserInfoCallback callback = (WXEntryActivity.UserInfoCallback) target;
                callback.getClass();
                var loginCallback = WXEntryActivity.loginCallback;
                // The login callback is a static shared field and may be unset; the activity is
                // finished either way.
                if (loginCallback != null) {
                    loginCallback.onFailure("wechat login failed:".concat((String) payload));
                }
                callback.activity.finish();
                return;
            }
            case 3:
                return;
            case 4: {
                AuthUICallback authUICallback = (AuthUICallback) target;
                authUICallback.getClass();
                // The payload must be the SMS login view; the inflated overlay is added to its
                // root RelativeLayout.
                ViewGroup rootLayout = ((DorsarixFusionUpSMSView) payload).getRootRl();
                // Inflating with a null parent leaves the view without parent-derived layout
                // params, so they are built and set explicitly below.
                View view = LayoutInflater.from(authUICallback.controller.activityRef.get()).inflate(R.layout.auth_network_check, null);
                ((TextView) view.findViewById(R.id.auth_network_check_text_view)).setOnClickListener(new BackClickListener(authUICallback));
                // -2 is WRAP_CONTENT in both directions, and rule 13 with -1 is CENTER_IN_PARENT
                // set to TRUE, so the overlay sits centred in the root layout.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
                params.addRule(13, -1);
                view.setLayoutParams(params);
                rootLayout.addView(view);
                return;
            }
            case 5: {
                LogRetryCallback callback = (LogRetryCallback) target;
                String payloadString = (String) payload;
                // Each payload becomes one line, because a newline is appended after it.
                callback.logger.eventStore.append(payloadString + "\n");
                return;
            }
            default: {
                RTVTUtils rtvtUtils = (RTVTUtils) target;
                com.seldara.viitor.frame.CompletionCallback completion = (com.seldara.viitor.frame.CompletionCallback) payload;
                RTVTUtils utils = RTVTUtils.INSTANCE;
                rtvtUtils.getClass();
                try {
                    JSONObject object = new JSONObject();
                    BaseStruct.NetResult result = new BaseStruct.NetResult();
                    object.put("userId", rtvtUtils.getUserId());
                    object.put("deviceId", rtvtUtils.getDeviceId());
                    // The flag is raised before any network work; the outer finally lowers it
                    // again however this branch exits.
                    rtvtUtils.checkingNetwork.set(true);
                    try {
                        // A null response skips the country lookup, which leaves ipLocation at
                        // whatever the new NetResult holds; the ping phase still runs.
                        okhttp3.Response downloadResponse = rtvtUtils.postJson("https://netcheck.example/service/networkcheck", object, 10);
                        if (downloadResponse != null) {
                            // The body is read and parsed before the status is checked, so a body
                            // that isn't JSON throws here. It is caught below, neither log call is
                            // made, and the pings still follow.
                            String body = downloadResponse.body().string();
                            JSONObject responseJson = new JSONObject(body);
                            if (downloadResponse.isSuccessful()) {
                                String country = responseJson.optString("country");
                                result.ipLocation = country;
                                // The country goes into the shared result at once, so readers see
                                // it before the pings finish; the later copy of result carries the
                                // same value.
                                synchronized (rtvtUtils.netResult) {
                                    rtvtUtils.netResult.ipLocation = country;
                                }
                                rtvtUtils.logAgent.sendLog("checkNetWork_country", "checkNetwork", 0, country);
                            } else {
                                result.ipLocation = "";
                                rtvtUtils.logAgent.sendLog("checkNetWork_error", "checkNetwork", downloadResponse.code(), "get_ip_error");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // With no login endpoint configured there is nothing to ping, so the result is
                    // marked FAILED without measuring latency.
                    if (!rtvtUtils.serverConfig.loginEndpoint.isEmpty()) {
                        RpcClient client = RpcClient.create(rtvtUtils.serverConfig.loginEndpoint);
                        try {
                        long totalRtt = 0L;
                        int okCount = 0;
                        int slowFlag = 0;
                        // three pings; a single round trip over 500 ms marks the link as unstable
                        for (int j = 0; j < 3; j++) {
                            long currentTimeMillis = System.currentTimeMillis();
                            app.rpc.RpcRequest request = new app.rpc.RpcRequest("ping");
                            request.put(currentTimeMillis, "ts");
                            BlockingResultHandler handler = new BlockingResultHandler();
                            // The handler is filled in by the client's reply; the loop rechecks
                            // result after each wake-up and leaves only once a response is
                            // present, so a spurious wake-up cannot yield null.
                            client.send(request, handler, 5);
                            Response response;
                            synchronized (handler) {
                                for (response = handler.result; response == null; response = handler.result) {
                                    handler.wait();
                                }
                            }
                            response.getErrorCode();
                            RTVTUtils.describeError(response);
                            int code = response.getErrorCode();
                            if (code == 0) {
                                // The round trip is timed from before the request was built to
                                // after the reply arrived, so it includes request construction and
                                // the wait.
                                long rtt = System.currentTimeMillis() - currentTimeMillis;
                                totalRtt += rtt;
                                okCount++;
                                if (rtt > 500L) {
                                    slowFlag = 1;
                                }
                            } else {
                                rtvtUtils.logAgent.sendLog("checkNetWork_error", "checkNetwork", code, RTVTUtils.describeError(response));
                            }
                            // The pause also follows the last ping, so the check takes at least
                            // about 600 ms on top of the round trips.
                            Thread.sleep(200L);
                        }
                        // The average covers successful pings only. Example: 120 ms, 180 ms and
                        // one error give 300 / 2 = 150, which is rated GOOD. If every ping fails,
                        // okCount is 0 and the average is 0, which is rated FAILED.
                        int avgLatency = okCount == 0 ? 0 : (int) (totalRtt / okCount);
                        result.rttMs = avgLatency;
                        // One reply over 500 ms outranks the average. For example 100, 100 and 600
                        // ms average 266 but still rate POOR/FAILED.
                        if (slowFlag != 0) {
                            result.stability = BaseStruct.NetStability.POOR;
                            result.status = BaseStruct.NetStatus.FAILED;
                        } else if (avgLatency == 0) {
                            result.stability = BaseStruct.NetStability.FAILED;
                            result.status = BaseStruct.NetStatus.FAILED;
                        } else if (avgLatency <= 200) {
                            result.stability = BaseStruct.NetStability.GOOD;
                            result.status = BaseStruct.NetStatus.GOOD;
                        } else if (avgLatency >= 200 && avgLatency <= 500) {
                            result.stability = BaseStruct.NetStability.FAIR;
                            result.status = BaseStruct.NetStatus.SHAKE;
                        }
                        } finally {
                            // The client is closed even when a send, a wait or a sleep throws,
                            // including an InterruptedException.
                            client.close();
                        }
                        // The whole local result, with ping figures and country, is copied into
                        // the shared object under the same lock other writers use.
                        synchronized (rtvtUtils.netResult) {
                            rtvtUtils.netResult.copy(result);
                        }
                    } else {
                        // The flag is lowered here as well as in the finally below; lowering it
                        // twice has no further effect.
                        rtvtUtils.checkingNetwork.set(false);
                        result.status = BaseStruct.NetStatus.FAILED;
                        synchronized (rtvtUtils.netResult) {
                            rtvtUtils.netResult.copy(result);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    rtvtUtils.checkingNetwork.set(false);
                    // The completion reports success on every path, even after an exception, so
                    // the outcome has to be read from netResult rather than from this call.
                    completion.onSuccess();
                }
                return;
            }
        }
    }
}
