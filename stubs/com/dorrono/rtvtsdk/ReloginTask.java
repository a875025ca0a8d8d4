package com.dorrono.rtvtsdk;

/**
 * Stand-in for the vendor's real-time translation SDK: logs in again with the last token after
 * ConnectionCloseHandler saw the connection drop.
 */
public final class ReloginTask implements Runnable {
    public final ConnectionCloseHandler handler;

    public ReloginTask(ConnectionCloseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.session.relogin();
    }
}
