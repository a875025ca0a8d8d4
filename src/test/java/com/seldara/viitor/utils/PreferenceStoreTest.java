/*
 * Checks, with Robolectric, that the banner counts as dismissed once the store writes one of its
 * dismiss flags into an empty preference file.
 */
package com.seldara.viitor.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {
    /** The app starts with each test and asks its server for the language info. */
    @BeforeClass
    public static void server() throws Exception {
        // The value StandInServer.start() returns is put into the viitor.server property once,
        // before any test in the class creates the application.
        System.setProperty("viitor.server", StandInServer.start());
    }

    @Test
    public void eitherDismissFlagHidesTheBanner() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("t", 0);
        PreferenceStore store = new PreferenceStore();
        // The store is pointed at the private preference file "t" and an editor of that same file,
        // replacing whatever its constructor left in these fields.
        store.prefs = prefs;
        store.prefsEditor = prefs.edit();
        assertFalse(store.isBannerDismissed());
        store.putBoolean("live_transcription_mem_try_dismissed", true);
        assertTrue(store.isBannerDismissed());
    }
}
