package model;

import java.util.Map;

/**
 * Reply to one request on the speech server's connection. data holds the reply's fields; a failed
 * reply made on this side carries its error code under "code".
 */
public class Response {
    public int id;
    public boolean failed;
    public Map data;

    /** 0 for a good reply, else the error code a failed reply carries. */
    public int getErrorCode() {
        if (!failed) {
            return 0;
        }
        Object code = data == null ? null : data.get("code");
        return code instanceof Number ? ((Number) code).intValue() : -1;
    }
}
