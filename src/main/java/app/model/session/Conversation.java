/*
 * Immutable holder for one recorded session: its origin state, segments, timing and a label, with
 * a Builder that carries the same four fields as mutable public values.
 */
package app.model.session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 会话记录。
 */
public final class Conversation {
    public static final int NONE;
    public final StateFlow origin;
    public final List<Segment> segments;
    public final Timing timing;
    public final String label;

    static {
        NONE = 0;
        Collections.unmodifiableList(new ArrayList<>());
    }

    public Conversation(StateFlow origin, List<Segment> segments, Timing timing, String label) {
        this.origin = origin;
        // The list is stored as passed, so whoever holds it can still change it.
        this.segments = segments;
        this.timing = timing;
        this.label = label;
    }

    public static final class Builder {
        public StateFlow origin;
        public ArrayList<Segment> segments;
        public Timing timing;
        public String label;
    }
}
