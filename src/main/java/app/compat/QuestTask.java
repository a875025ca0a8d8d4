/*
 * Handles one incoming request on a worker thread. It reflectively calls a method on the
 * connection's quest processor, passing the request and the peer address, then sends back whatever
 * Response that call returns.
 */
package app.compat;

import protocol.Request;
import protocol.Response;

import java.lang.reflect.Method;

public final class QuestTask implements Runnable {
    public final Request quest;
    public final Connection session;

    public final Method method;

    public QuestTask(Connection success, Method method, Request request) {
        this.session = success;
        this.method = method;
        this.quest = request;
    }

    @Override
    public final void run() {
        Response response;
        Connection success = this.session;
        Request request = this.quest;
        Method method = this.method;
        try {
            // The invoked method receives the request and the peer address and must return a
            // Response or null. A null result sends nothing back.
            Object result = method.invoke(success.questProcessor, request, success.peerAddress);
            response = (Response) result;
        }
        catch (Exception e) {
            // Both branches build the same error response with code 20001 and the exception text,
            // so a failing method still sends an answer to the peer.
            if (e.getCause() != null) {
                String string2 = "Process quest(method: " + request.methodName + ") exception." + e;
                response = this.session.buildErrorResponse(this.quest, string2, 20001, "Quest method exception.", e);
            } else {
                String string2 = "Process quest(method: " + request.methodName + ") exception." + e;
                response = this.session.buildErrorResponse(this.quest, string2, 20001, "Quest method exception.", e);
            }
        }
        if (response != null) {
            success.sendResponse(response);
        }
    }
}
