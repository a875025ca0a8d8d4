/*
 * Wraps single Android 12 (API 31) platform calls: creating a scroll capture target backed by a
 * Compose view, and setting a playback metrics duration or content extras on their builders.
 */
package app.callbacks;

import android.graphics.Point;
import android.graphics.Rect;
import android.media.metrics.PlaybackMetrics;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.ScrollCaptureCallback;
import android.view.ScrollCaptureTarget;

import androidx.compose.ui.platform.AndroidComposeView;

public final class CaptureBuilderHelper {
    /**
     * Callers must check the SDK level first, because ScrollCaptureTarget, PlaybackMetrics and
     * ContentInfo do not exist before API 31.
     */
    public static ScrollCaptureTarget createScrollCaptureTarget(AndroidComposeView androidComposeView,
                                                                Rect rect, Point point, ScrollCaptureCallback scrollCaptureCallback) {
        return new ScrollCaptureTarget(androidComposeView, rect, point, scrollCaptureCallback);
    }

    public static void setNetworkTransferDurationMillis(PlaybackMetrics.Builder builder,
                                                        long durationMillis) {
        builder.setNetworkTransferDurationMillis(durationMillis);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }
}
