package com.seldara.viitor.utils;

import com.seldara.viitor.R;

import java.util.Random;

/**
 * The timed promo of the memo app on the live transcription screen. It comes in five styles (where
 * its close button sits, docked at the bottom or centred); each install keeps the one picked first.
 */
public final class MemoPromoHelper {

    /** Picture of each style for VIP users; the styles share one. */
    public static final int[] imagesPrimary = {R.drawable.memo_promo_vip, R.drawable.memo_promo_vip,
            R.drawable.memo_promo_vip, R.drawable.memo_promo_vip, R.drawable.memo_promo_vip};

    /** Picture of each style for the other users. */
    public static final int[] imagesSecondary = {R.drawable.memo_promo_free, R.drawable.memo_promo_free,
            R.drawable.memo_promo_free, R.drawable.memo_promo_free, R.drawable.memo_promo_free};

    /** Picks this install's style (0..4) the first time; later calls keep it. */
    public static void initDefaults(PreferenceStore store) {
        if (!store.prefs.contains("memo_timed_promo_style_index")) {
            store.prefsEditor.putInt("memo_timed_promo_style_index", new Random().nextInt(5)).commit();
        }
    }
}
