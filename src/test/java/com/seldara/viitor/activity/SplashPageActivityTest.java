/*
 * Runs SplashPageActivity under Robolectric against StandInServer, whose address is published in
 * the viitor.server system property once, before any test. One test covers the privacy consent on
 * a first launch and the timed jump to HomeNewActivity on a later launch. The other waits for the
 * language list that the app's start fetches and stores with its hash.
 */
package com.seldara.viitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import com.seldara.viitor.utils.RTVTUtils;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashPageActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("viitor.server", StandInServer.start());
    }

    @Test
    public void firstRunAsksConsentThenLaterRunsGoHomeAfterTheMinimumTime() {
        // On a first launch there is no stored agreement, so setup leaves a consent dialog
        // showing.
        SplashPageActivity first = Robolectric.buildActivity(SplashPageActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        android.widget.TextView agree = consent.findViewById(2131361991);
        // A non-zero size shows that the button was laid out and can be seen, not only that it
        // exists in the dialog.
        assertTrue(agree.getWidth() > 0 && agree.getHeight() > 0);
        assertEquals("Agree", agree.getText().toString());
        agree.performClick();
        // Agreeing writes AGREE into the PrivacyStatus preferences and starts home at once, with
        // no waiting.
        assertTrue(first.getSharedPreferences("PrivacyStatus", 0).getBoolean("AGREE", false));
        assertEquals(HomeNewActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        SplashPageActivity later = Robolectric.buildActivity(SplashPageActivity.class).setup().get();
        // The later launch opens no dialog of its own: the latest dialog is still the first
        // launch's, because the agreement is now stored.
        assertEquals(consent, ShadowDialog.getLatestDialog());
        // Idling 300 ms starts nothing, but a further 150 ms (450 ms in all) starts home. So the
        // later launch's delay before home falls between these two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(shadowOf(later).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(HomeNewActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAppsStartLoadsTheServersLanguagesAndKeepsThemWithTheirHash() throws Exception {
        RTVTUtils utils = RTVTUtils.INSTANCE;
        // The download happens off the main thread, so this polls up to 100 times, 50 ms apart (5
        // s in all), until the hash key is written.
        for (int wait = 0; wait < 100 && utils.preferenceStore.prefs.getString("LanguageInfoMd5", "").isEmpty(); wait++) {
            Thread.sleep(50);
        }
        // Idling runs whatever the download posted to the main thread before the stored list and
        // the parsed source and target lists are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(utils.preferenceStore.prefs.getString("LanguageInfo", "").isEmpty());
        assertFalse(utils.sourceLanguages.isEmpty());
        assertFalse(utils.targetLanguages.isEmpty());
    }
}
