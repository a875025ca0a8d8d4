/*
 * Labels the active network by its first matching transport, checked wifi, then cellular, then
 * ethernet; no capabilities gives "none".
 */
package com.dorrono.rtvtsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * Stand-in for the vendor's real-time translation SDK: names the device's current network for
 * logs ("wifi", "mobile", "ethernet", "none" or "unknown").
 */
public final class NetworkTypeUtils {
    private NetworkTypeUtils() {
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return "unknown";
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (capabilities == null) {
            return "none";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "mobile";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ethernet";
        }
        return "unknown";
    }
}
