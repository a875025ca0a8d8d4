/*
 * Network callback that calls RTVTUtils.onNetworkChanged on the stored instance whenever a network
 * appears or is lost. Neither handler looks at which network changed, so both events are treated
 * alike.
 */
package com.seldara.viitor.utils;

import android.net.ConnectivityManager;
import android.net.Network;

public final class NetworkRefreshCallback extends ConnectivityManager.NetworkCallback {
    public final RTVTUtils rtvtUtils;

    public NetworkRefreshCallback(RTVTUtils rtvtUtils) {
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
