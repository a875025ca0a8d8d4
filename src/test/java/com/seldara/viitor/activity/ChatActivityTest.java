/*
 * Runs a two-speaker dialogue started from home's dialogue tile and checks what the chat screen
 * shows, saves and plays back. finalRows copies only the finished rows out of the screen's shared
 * message list while holding its lock. The test then waits with SessionHost.idleUntil, in order,
 * for two final rows, the saved dialogue record, playback of a row and the end of speech. Finally,
 * adding a Bluetooth output must turn the speakerphone off, and a second tap on the operation
 * button stops the session.
 */
package com.seldara.viitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Looper;

import com.seldara.viitor.ViitorDBMangager;
import com.seldara.viitor.adapter.TranscriptAdapter;
import com.seldara.viitor.utils.RTVTUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("viitor.server", StandInServer.start());
    }

    /** The rows whose recognition and translation are both final, in order. */
    private static ArrayList<TranscriptAdapter.TranscriptItem> finalRows(ChatActivity chat) {
        ArrayList<TranscriptAdapter.TranscriptItem> rows = new ArrayList<>();
        // The copy is made while synchronized on chat.messages, and only rows with a final start
        // time and both texts non-empty are kept.
        synchronized (chat.messages) {
            for (TranscriptAdapter.TranscriptItem item : chat.messages) {
                // Long.MAX_VALUE marks the row still being recognized.
                if (item.startts != Long.MAX_VALUE && !item.srctext.isEmpty() && !item.dsttext.isEmpty()) {
                    rows.add(item);
                }
            }
        }
        return rows;
    }

    @Test
    public void dialogueFromHomePutsEachSpeakerOnItsSideSavesTheDialogueAndReplaysARow() throws Exception {
        SignedInUser.signIn();
        // Two speakers: a low voice, then one more than an octave higher.
        SessionHost.microphoneHears(1000, 220, 660);
        // ShadowMediaPlayer is told that the cached tts_row.mp3 lasts 500 ms with no preparation
        // delay, so the row replay below can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(RuntimeEnvironment.getApplication().getCacheDir(), "tts_row.mp3").getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        home.binding.dialogueTile.performClick();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        // The first tap on the operation button starts the dialogue session.
        chat.binding.lltOperation.performClick();
        SessionHost.idleUntil(10000, () -> finalRows(chat).size() >= 2);
        ArrayList<TranscriptAdapter.TranscriptItem> rows = finalRows(chat);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).srctext, rows.get(0).srctext.matches("\\d+ ms of sound above silence"));
        // Each translation is its source text behind a language tag: the first row goes to zh and
        // the second to en, so the two speakers are translated in opposite directions.
        assertEquals("[zh] " + rows.get(0).srctext, rows.get(0).dsttext);
        assertEquals("[en] " + rows.get(1).srctext, rows.get(1).dsttext);
        // The source language's speaker on one side, the other speaker on the other.
        assertEquals(0, chat.adapter.getItemViewType(0));
        assertEquals(1, chat.adapter.getItemViewType(1));

        // The adapter's lastSyncTs is the markId that the saved dialogue record is expected to
        // carry.
        long markId = chat.adapter.lastSyncTs;
        assertTrue(markId > 0L);
        ViitorDBMangager.DialogueListRow[] saved = new ViitorDBMangager.DialogueListRow[1];
        SessionHost.idleUntil(5000, () -> {
            // Each pass reads every dialogue record and keeps the one whose markId matches, so the
            // wait ends once the save has landed.
            for (ViitorDBMangager.DialogueListRow record : SessionHost.query(() -> RTVTUtils.INSTANCE.database.getDialogueListDao().getAll())) {
                if (record.markId == markId) {
                    saved[0] = record;
                }
            }
            return saved[0] != null;
        });
        assertNotNull("the dialogue was not saved", saved[0]);
        assertEquals(rows.get(0).srctext, saved[0].recognizeText);
        // The saved record keeps the first row's recognized text and English as its source
        // language.
        assertEquals("en", saved[0].srcLang);

        // This holder is the first row's bilingual view; clicking its layout asks for that row's
        // speech.
        TranscriptAdapter.BilingualViewHolder first = (TranscriptAdapter.BilingualViewHolder) chat.binding.rvTalk.findViewHolderForAdapterPosition(0);
        first.rowLayout.performClick();
        // Playback must start and the row must be marked selected before the test goes on.
        SessionHost.idleUntil(5000, () -> RTVTUtils.INSTANCE.playing.get() && rows.get(0).selected);
        assertTrue("the row's speech does not play", RTVTUtils.INSTANCE.playing.get());
        assertTrue(rows.get(0).selected);
        // The wait for speaking to clear is given 3 seconds, well over the 500 ms length
        // registered for the file.
        SessionHost.idleUntil(3000, () -> !chat.speaking);
        assertFalse(chat.speaking);

        // A Bluetooth output added mid-dialogue takes the speech off the speakerphone.
        AudioManager audio = chat.rtvtUtils.audioManager;
        audio.setSpeakerphoneOn(true);
        // Passing true to addOutputDevice notifies the registered device callbacks, and the idle
        // below runs them on the main looper.
        shadowOf(audio).addOutputDevice(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP).build(), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the speakerphone stayed on", audio.isSpeakerphoneOn());

        // The second tap on the same button ends the session and clears the running flag.
        chat.binding.lltOperation.performClick();
        assertFalse(chat.running.get());
    }
}
