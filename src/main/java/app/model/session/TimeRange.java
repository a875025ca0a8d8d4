/*
 * Pairs a start and an end timestamp without checking their order.
 */
package app.model.session;

/**
 * 表示一个时间范围。
 */
public final class TimeRange {
    public final long start;  // 起始时间戳
    public final long end;    // 结束时间戳

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
