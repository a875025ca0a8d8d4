package com.seldara.viitor.utils;

import com.seldara.viitor.R;
import java.util.Arrays;
import java.util.List;

/** Playback speed values, their cooldown durations and label resources. */
public final class SpeedSettings {

    /**
     * Arrays.asList gives a fixed-size list; add and remove throw.
     */
    public static final List<String> SPEEDS =
            Arrays.asList("realtime", "standard", "slow", "slowest");

    /** Returns the speed if it is known, otherwise "standard". */
    public static String normalizeSpeed(String s) {
        for (String known : SPEEDS) {
            if (known.equals(s)) return s;
        }
        return "standard";
    }

    /** Returns true if the previous play was less than the current speed's
     * cooldown ago. */
    public static boolean isWithinCooldown(long lastPlayTimestamp, boolean forceRefresh) {
        // forceRefresh always skips the cooldown.
        if (forceRefresh) return false;
        String speed = normalizeSpeed(RTVTUtils.INSTANCE.resultDisplaySpeed);
        // For example, on "slow" a play 1500 ms ago is still within cooldown (1500 < 2000), and a
        // play 2500 ms ago is not.
        long cooldownMs = switch (speed) {
            case "realtime" -> 0L;
            case "standard" -> 1000L;
            case "slow"     -> 2000L;
            case "slowest"  -> 3000L;
            default          -> 0L;
        };
        if (cooldownMs <= 0) return false;
        // A zero or negative timestamp means no previous play, so there is no cooldown.
        return lastPlayTimestamp > 0
                && System.currentTimeMillis() - lastPlayTimestamp < cooldownMs;
    }

    /** String resource of the label for the given speed. */
    public static int speedLabelRes(String speed) {
        String normalized = normalizeSpeed(speed);
        // An unknown speed is normalized to "standard" and gets the standard label, not the
        // default one below.
        return switch (normalized) {
            case "realtime" -> R.string.speed_realtime_label;
            case "standard" -> R.string.speed_standard_label;
            case "slow"     -> R.string.speed_slow_label;
            case "slowest"  -> R.string.speed_slowest_label;
            default          -> R.string.speed_realtime_label;
        };
    }
}
