/*
 * Holds the time range of one session.
 */
package app.model.session;

/**
 * 会话的时间信息。
 */
public final class Timing {
    public final TimeRange range;

    public Timing(TimeRange range) {
        this.range = range;
    }
}
