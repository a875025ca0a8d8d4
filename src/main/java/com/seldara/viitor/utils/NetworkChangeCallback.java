/*
 * Connectivity callback that forwards both a network becoming available and a network being lost
 * to RTVTUtils.onNetworkChanged for the held instance. Both events take the same path, and the
 * Network argument is never read.
 */
package com.seldara.viitor.utils;

import android.net.ConnectivityManager;
import android.net.Network;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    public final RTVTUtils rtvtUtils;

    public NetworkChangeCallback(RTVTUtils rtvtUtils) {
        this.rtvtUtils = rtvtUtils;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onAvailable(Network network) {
        RTVTUtils.onNetworkChanged(this.rtvtUtils);
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onLost(Network network) {
        RTVTUtils.onNetworkChanged(this.rtvtUtils);
    }
}
