package app.compat;

import app.rpc.RpcRequest;

/**
 * Stand-in for the speech vendor's connection client (the transport under its real-time SDK),
 * which is not served. There is no server to reach here: every request is answered at once with
 * a failed reply carrying ERROR_UNREACHABLE, so a ping counts as failed.
 */
public class RpcClient {
    public static final int ERROR_UNREACHABLE = 20001;

    public final String endpoint;

    public RpcClient(String endpoint) {
        this.endpoint = endpoint;
    }

    public static RpcClient create(String endpoint) {
        return new RpcClient(endpoint);
    }

    public void send(RpcRequest request, ResultHandler handler, int timeoutSeconds) {
        handler.onFailure(null, ERROR_UNREACHABLE);
    }

    public void close() {
    }
}
