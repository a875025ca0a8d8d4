package com.dorrono.rtvtsdk;

import android.provider.Settings;

import java.net.InetSocketAddress;

/**
 * Handles a lost connection. It clears the connection and notifies the listener, then, when the
 * checks below allow, starts a relogin on a new thread.
 */
public final class ConnectionCloseHandler {
    public final ClientSession session;

    public final void onConnectionLost(final InetSocketAddress inetSocketAddress, final int connectionId) {
        // Some events are dropped before anything is cleared: those for a different connection,
        // those arriving when no connection is set, and closes the user asked for.
        if (this.session.connectionId.get() == 0 || this.session.connectionId.get() != connectionId || this.session.closeReason == RTVTCore.CloseReason.ByUser) {
            return;
        }
        if (this.session.getConnectionState() == RTVTCore.ConnectionState.Connecting) {
            return;
        }
        this.session.clearConnection();
        RTVTCore.getListener(this.session).rtvtConnectClose();
        if (this.session.closeReason == RTVTCore.CloseReason.ByServer) {
            return;
        }
        // Only one relogin may run at a time, so a loss seen while one is active ends here.
        if (this.session.reloginRunning.get()) {
            return;
        }
        // no relogin while the device is in airplane mode
        if (Settings.System.getInt(this.session.context.getContentResolver(), 
                "airplane_mode_on", 0) != 0) {
            // Relogin is reported as finished with false here instead of being attempted.
            this.session.reloginFinished(0, false);
            return;
        }
        if (this.session.getConnectionState() == RTVTCore.ConnectionState.Closed) {
            // This sleeps on the caller's thread for 2000 ms. Cancellation, a running relogin and
            // a restored connection are all rechecked afterwards, because any of them can change
            // during the wait.
            try {
                // wait a moment before trying to log in again
                Thread.sleep(2000);
                if (this.session.reloginCancelled.get()) {
                    this.session.reloginFinished(0, false);
                    return;
                }
                if (this.session.reloginRunning.get() ||
                        this.session.getConnectionState() == RTVTCore.ConnectionState.Connected) {
                    return;
                }
                // The flag is set before the thread starts, so a second loss event stops at the
                // running check above.
                this.session.reloginRunning.set(true);
                new Thread(new ReloginTask(this)).start();
            } catch (Exception e) {
                String sb = " relogin error " + e;
                this.session.logger.error(sb);
            }
        }
    }

    public ConnectionCloseHandler(ClientSession clientSession) {
        this.session = clientSession;
    }
}
