package app.analytics;

import java.util.HashMap;

/** The parameters of a tracked click: where it came from, on which page, and which item. */
public final class TrackParams {

    private TrackParams() {
    }

    public static HashMap of(String source, String page, String item) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("source", source);
        params.put("page", page);
        params.put("item", item);
        return params;
    }
}
