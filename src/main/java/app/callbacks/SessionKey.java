/*
 * Builds a key from a tag, an optional holder for a platform LogSessionId and a per-instance lock
 * object, and equals and hashCode cover all three. Each constructor makes a new lock, and Object
 * compares by identity, so a key equals only itself. The tag-only constructor is allowed only
 * below SDK 31, while the other two take a session holder.
 */
package app.callbacks;

import android.media.metrics.LogSessionId;

import java.util.Objects;

public final class SessionKey {
    public final Object lock;

    public final SessionIdHolder sessionHolder;

    public final String tag;

    /**
     * Asserts an SDK level below 31 and leaves the holder null.
     */
    public SessionKey(String str) {
        androidx.media3.common.util.Assertions.checkState(androidx.media3.common.util.Util.SDK_INT < 31);
        this.tag = str;
        this.sessionHolder = null;
        this.lock = new Object();
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof app.callbacks.SessionKey)) {
            return false;
        }
        app.callbacks.SessionKey sessionKey = (app.callbacks.SessionKey) obj;
        return Objects.equals(this.tag, sessionKey.tag) && Objects.equals(this.sessionHolder, sessionKey.sessionHolder) && Objects.equals(this.lock, sessionKey.lock);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Objects.hash(this.tag, this.sessionHolder, this.lock);
    }

    public SessionKey(LogSessionId logSessionId, String str) {
        this(new SessionIdHolder(logSessionId), str);
    }

    public SessionKey(SessionIdHolder sessionIdHolder, String str) {
        this.sessionHolder = sessionIdHolder;
        this.tag = str;
        this.lock = new Object();
    }

    /**
     * SessionIdHolder keeps Object's identity equals, so two holders that wrap the same
     * LogSessionId still differ.
     */
    public static final class SessionIdHolder {
        public static final SessionIdHolder NONE = new SessionIdHolder(LogSessionId.LOG_SESSION_ID_NONE);
        public final LogSessionId sessionId;

        public SessionIdHolder(LogSessionId logSessionId) {
            this.sessionId = logSessionId;
        }
    }

    static {
        // Picks the constructor that fits the SDK level, because the tag-only form fails its check
        // from SDK 31 on.
        if (androidx.media3.common.util.Util.SDK_INT < 31) {
            new SessionKey("");
        } else {
            new SessionKey(SessionIdHolder.NONE, "");
        }
    }
}
