package com.dorrono.rtvtsdk;

/**
 * Stand-in for the vendor's real-time translation SDK: the connection states and the listener
 * that ClientSession and ConnectionCloseHandler share.
 */
public class RTVTCore {
    public enum CloseReason {
        None,
        ByUser,
        ByServer
    }

    public enum ConnectionState {
        Closed,
        Connecting,
        Connected
    }

    RTVTListener listener;

    public static RTVTListener getListener(RTVTCore core) {
        return core.listener;
    }
}
