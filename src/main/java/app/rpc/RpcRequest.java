package app.rpc;

import java.util.HashMap;

/**
 * A request on the speech server's connection: a method name and its parameters.
 */
public class RpcRequest {
    public final String method;
    public final HashMap<String, Object> params = new HashMap<>();

    public RpcRequest(String method) {
        this.method = method;
    }

    public final void put(Object value, String key) {
        params.put(key, value);
    }
}
