/*
 * Runs one of several deferred actions chosen by an integer kind, casting the untyped target and
 * payload to what each branch needs. Kind 3 completes a Facebook sign-in: finish the login screen,
 * open home, post the profile on the EventBus. Kind 4 handles a JSON message from a web page
 * through a bridge: it reads the action and a callback id, then checks or requests microphone
 * permission, opens the app settings, opens an app market page or closes the web view, replying
 * through the bridge where that branch does so. Kind 5 posts an order event; kinds 0 to 2 and any
 * other kind do nothing.
 */
package app.runnables;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;


import com.google.android.material.button.MaterialButton;
import com.seldara.viitor.MyApplication;
import com.seldara.viitor.activity.HomeNewActivity;
import com.seldara.viitor.activity.LoginGoogleActivity;
import com.seldara.viitor.activity.FacebookLoginCallback;
import com.seldara.viitor.activity.PermissionResultCallback;
import com.seldara.viitor.activity.WebChatJsBridge;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.LoginParams;
import com.seldara.viitor.utils.AppMarketUtils;
import androidx.core.content.PermissionChecker;
import org.greenrobot.eventbus.EventBus;
import com.seldara.viitor.utils.PermissionHelper;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public final class MixedActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public MixedActionRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        Object p = payload;
        Object t = target;
        switch (kind) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3: {
                FacebookLoginCallback callback = (FacebookLoginCallback) t;
                LoginGoogleActivity host = callback.activity;
                // Same sequence as the Google sign-in case in LoginDialogRunnable, but the event
                // is tagged FACEBOOK.
                host.finish();
                HomeNewActivity.start(host.context);

                JSONObject profile = (JSONObject) p;
                EventBus.getDefault().post(new LoginParams(BaseStruct.LoginType.FACEBOOK, profile));
                return;
            }
            case 4: {
                String message = (String) p;
                WebChatJsBridge bridge = (WebChatJsBridge) t;
                try {
                    // A message that is not valid JSON throws JSONException, caught by the outer
                    // catch, so nothing is done and no reply is sent; optString gives an empty
                    // string for a missing key.
                    JSONObject json = new JSONObject(message);
                    String action = json.optString("action");
                    String callbackId = json.optString("callbackId");
                    // Holds the branch index for the action, staying -1 for any action not listed
                    // below.
                    byte c = -1;
                    // The hash picks a candidate and equals confirms it, so a different string
                    // that happens to share the hash stays at -1.
                    switch (action.hashCode()) {
                        case -1261136959:
                            if (action.equals("checkMicrophonePermission")) {
                                c = 0;
                            }
                            break;
                        case -702507064:
                            if (action.equals("requestMicrophonePermission")) {
                                c = 1;
                            }
                            break;
                        case 347240634:
                            if (action.equals("openAppSettings")) {
                                c = 2;
                            }
                            break;
                        case -1211167623:
                            if (action.equals("downloadApp")) {
                                c = 3;
                            }
                            break;
                        case -121617663:
                            if (action.equals("closeWebView")) {
                                c = 4;
                            }
                            break;
                    }
                    if (c != 0) {
                        if (c != 1) {
                            if (c != 2) {
                                if (c != 3) {
                                    if (c != 4) {
                                        // Unknown actions get a not_supported reply with false,
                                        // but only when the page supplied a non-empty callback id
                                        // to answer.
                                        if (callbackId != null && !callbackId.isEmpty())
                                            bridge.sendPermissionResult(callbackId, "not_supported", false);
                                    } else {
                                        try {
                                            // closeWebView finishes the bridge's activity and
                                            // sends no reply.
                                            bridge.activity.finish();
                                        } catch (Exception e) {
                                            e.getMessage();
                                        }
                                    }
                                } else {
                                    try {
                                        // downloadApp opens an app market listing for a fixed
                                        // package name through the application context, and sends
                                        // no reply.
                                        AppMarketUtils.openAppMarket(MyApplication.getAppContext(), "com.seldara.vivitalk");
                                    } catch (Exception e) {
                                        e.getMessage();
                                    }
                                }
                            } else {
                                try {
                                    // Opens this app's settings page, where RECORD_AUDIO is granted,
                                    // with request code 1025. No reply is sent to the page from this branch.
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            android.net.Uri.fromParts("package", bridge.activity.getPackageName(), null));
                                    bridge.activity.startActivityForResult(intent, 1025);
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }
                        } else {
                            try {
                                // requestMicrophonePermission replies true at once when
                                // RECORD_AUDIO is already granted; otherwise it asks
                                // PermissionHelper and hands the bridge and callback id to a
                                // PermissionResultCallback for the outcome.
                                if (PermissionChecker.checkSelfPermission(
                                        bridge.activity,
                                        "android.permission.RECORD_AUDIO"
                                ) == PackageManager.PERMISSION_GRANTED) {
                                    bridge.sendPermissionResult(callbackId, null, true);
                                } else {
                                    PermissionHelper.INSTANCE.request(bridge.activity, "android.permission.RECORD_AUDIO",
                                            new PermissionResultCallback(bridge, callbackId));
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                    } else {
                        try {
                            // checkMicrophonePermission only reports the current state and never
                            // prompts; any result other than PERMISSION_GRANTED is sent as false.
                            boolean granted = PermissionChecker.checkSelfPermission(
                                    bridge.activity,
                                    "android.permission.RECORD_AUDIO"
                            ) == PackageManager.PERMISSION_GRANTED;
                            bridge.sendPermissionResult(callbackId, null, granted);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                return;
            }
            case 5: {
                Activity activity = (Activity) t;
                // The order event is skipped when the activity is finishing or destroyed.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // LoginParams code 8 is posted on the default EventBus with a JSON payload for
                    // whichever subscriber handles that code.
                    LoginParams loginParams = new LoginParams(8);
                    HashMap<String, Object> map = new HashMap<>();
                    // The payload map's billOrderId becomes orderId; a missing key gives an empty
                    // string, so the JSON still has an orderId entry.
                    map.put("orderId", ((AbstractMap) p).getOrDefault("billOrderId", ""));
                    loginParams.payload = new JSONObject(map);

                    EventBus.getDefault().post(loginParams);
                }
                return;
            }
            default:
                return;
        }
    }
}
