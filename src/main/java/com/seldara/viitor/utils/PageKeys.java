package com.seldara.viitor.utils;

/** Preference keys of the per-page usage time that the timed memo promo counts. */
public final class PageKeys {

    /** Pages whose usage is counted; the lower-case name ends the keys. */
    public enum Page {
        TEXT,
        VOICE,
        TRANSCRIPTION
    }

    /** Milliseconds the page has been used on the current promo day. */
    public static String usageKey(Page page) {
        return "memo_timed_promo_usage_" + page.name().toLowerCase(java.util.Locale.US);
    }
}
