/*
 * Turns AudioManager's offload queries into OffloadResult values. The legacy query only learns
 * whether a format can be offloaded with the given attributes. The extended query also reads a
 * support level and can mark the result as gapless. Both copy the caller's requireGapless flag
 * unchanged.
 */
package app.runnables;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;

import com.seldara.viitor.activity.OnlineVideoPlayActivity;

/**
 * 音频卸载播放支持检查器
 *
 * @param activity 在线视频播放活动
 */
public final class OffloadSupportChecker {
    public final OnlineVideoPlayActivity activity;

    /**
     * Boxed, so null stays apart from true and false.
     */
    public Boolean offloadSupported;

    public OffloadSupportChecker(OnlineVideoPlayActivity activity) {
        this.activity = activity;
    }

    /** 旧版卸载播放查询 */
    public static final class LegacyOffloadQuery {
        public static OffloadResult queryLegacyOffload(AudioFormat format, AudioAttributes attributes, boolean requireGapless) {
            // A false answer returns the shared UNSUPPORTED result; gapless is never set on this
            // path.
            if (!AudioManager.isOffloadedPlaybackSupported(format, attributes)) {
                return OffloadResult.UNSUPPORTED;
            } else {
                OffloadResult.OffloadResultBuilder builder = new OffloadResult.OffloadResultBuilder();
                builder.supported = true;
                builder.requireGapless = requireGapless;
                return builder.build();
            }
        }
    }

    /** 扩展卸载播放查询 */
    public static final class ExtendedOffloadQuery {
        public static OffloadResult queryExtendedOffload(AudioFormat format, AudioAttributes attributes, boolean requireGapless) {
            int offloadSupport = AudioManager.getPlaybackOffloadSupport(format, attributes);
            // 0 is PLAYBACK_OFFLOAD_NOT_SUPPORTED and yields the shared UNSUPPORTED result.
            if (offloadSupport == 0) {
                return OffloadResult.UNSUPPORTED;
            } else {
                OffloadResult.OffloadResultBuilder builder = new OffloadResult.OffloadResultBuilder();
                boolean gapless;
                // Gapless needs u2.B_2.a_6 above 32 and level 2,
                // PLAYBACK_OFFLOAD_GAPLESS_SUPPORTED; level 1 with a_6 of 33 gives false.
                if (u2.B_2.a_6 > 32 && offloadSupport == 2) {
                    gapless = true;
                } else {
                    gapless = false;
                }
                builder.supported = true;
                builder.gapless = gapless;
                builder.requireGapless = requireGapless;
                return builder.build();
            }
        }
    }
}
