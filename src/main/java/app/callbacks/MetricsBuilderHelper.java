/*
 * Forwards a frame count to a PlaybackMetrics builder and a link URI to a ContentInfo builder;
 * both setters require API 31.
 */
package app.callbacks;

import android.media.metrics.PlaybackMetrics;
import android.net.Uri;
import android.view.ContentInfo;

public final class MetricsBuilderHelper {
    public static void setVideoFramesPlayed(PlaybackMetrics.Builder builder, int framesPlayed) {
        builder.setVideoFramesPlayed(framesPlayed);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }
}
