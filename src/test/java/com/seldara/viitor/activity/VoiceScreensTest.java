/*
 * Tests VoiceActivity and LiveVoiceTranscriptionActivity as HomeNewActivity opens them, against
 * StandInServer. Robolectric shadows play the microphone, the media player, the AAC encoder and
 * the foreground service's binding. A test usually calls signIn, then device, then openFromHome,
 * record and waitFor, and ends with stopAndName. RTVTUtils.INSTANCE, AudioCapture.INSTANCE and the
 * one database live for the whole process. That is why record counts are taken before and compared
 * after, and why an After hook stops capture and translation once each test ends. Background
 * replies reach the screens through the main looper, so waits idle it repeatedly instead of
 * sleeping alone.
 */
package com.seldara.viitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.MyService.RTVTForegroundService;
import com.seldara.viitor.R;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.CompletionCallback;
import com.seldara.viitor.utils.RTVTUtils;

import com.android.vending.billing.InAppBillingService;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import databinding.ActivityVoiceBinding;
import databinding.ControlsBinding;
import server.StandInServer;

/** The speech screens as home opens them: voice translation and live transcription. */
@RunWith(RobolectricTestRunner.class)
public class VoiceScreensTest {
    @Before
    public void freshFileProviderRoots() throws Exception {
        SessionHost.freshFileProviderRoots();
    }

    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("viitor.server", StandInServer.start());
    }

    /** The screens stay open after a test: the microphone and the session are let go, as leaving them would. */
    @org.junit.After
    public void releaseMicrophone() {
        // Runs after every test, because the activities are never destroyed and the singletons
        // would otherwise keep recording and translating into the next test.
        com.seldara.viitor.utils.AudioCapture.INSTANCE.stopAndRelease();
        RTVTUtils.INSTANCE.stopTranslate();
    }

    // ---- the user, the device and the host ----

    /** Signs up and in by e-mail on the stand-in server as the e-mail screens do; vip through the test hook. */
    static void signIn(boolean vip) throws Exception {
        RTVTUtils utils = RTVTUtils.INSTANCE;
        // The uid from the new account is flagged VIP or not on the server before the profile is
        // fetched, so the fetched profile carries the flag.
        StandInServer.setVip(SignedInUser.signIn(), vip);
        CountDownLatch loaded = new CountDownLatch(1);
        // Both callbacks release the latch so an error cannot hang the test. The isVipUser
        // assertion after it is what checks that the profile arrived.
        utils.fetchUserInfo(new CompletionCallback() {
            @Override
            public void onSuccess() {
                loaded.countDown();
            }

            @Override
            public void onError() {
                loaded.countDown();
            }
        }, false);
        assertTrue(loaded.await(10, TimeUnit.SECONDS));
        assertEquals(vip, utils.isVipUser());
    }

    /** Idles the main looper until condition holds (background replies come meanwhile). */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // At most 800 rounds with 25 ms sleeps, about 20 s plus idle time. The condition is
        // checked right after each idle, so callbacks posted before the check have run.
        for (int i = 0; i < 800; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The microphone hears a 440 Hz tone for toneMs, then silence (48 kHz, as the app records, in real time). */
    static void microphone(int toneMs) {
        // The source keeps its own sample counter across reads, so the tone runs on across read
        // calls. At 48 samples per ms, toneMs 1000 gives 48,000 tone samples and zeros from then
        // on.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            long samples;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, samples++) {
                    // An amplitude of 16000 stays inside the signed 16-bit range of ±32767, so the
                    // sine never wraps.
                    data[offset + i] = samples < toneMs * 48L
                            ? (short) (16000 * Math.sin(2 * Math.PI * 440 * samples / 48000.0)) : 0;
                }
                try {
                    // As a microphone does, the frame comes when its time has passed.
                    Thread.sleep(size * 1000L / 48000L);
                } catch (InterruptedException e) {
                    // Restoring the interrupt flag lets the capture thread see that it was asked
                    // to stop, even though the read still returns the full frame.
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
    }

    /** Grants the screens' permissions and lets the foreground service bind, as the system would. */
    static RTVTForegroundService device() {
        Application app = RuntimeEnvironment.getApplication();
        // With both permissions already granted, the screens find RECORD_AUDIO and
        // POST_NOTIFICATIONS held when they check.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        RTVTForegroundService service = Robolectric.buildService(RTVTForegroundService.class).create().get();
        // A bind to RTVTForegroundService gets this instance's binder, so the screens and the test
        // share one service; tests read its timerRunning and notificationBuilder directly.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RTVTForegroundService.class), service.onBind(null));
        // Every media source reports a 500 ms duration and prepares with no delay, so playback
        // ends once the looper has idled past 500 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // The device's AAC encoder, as a codec that hands each frame of input back as its output.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
        return service;
    }

    /** Home's tile opens the screen; the started activity is built from home's intent. */
    static <T extends android.app.Activity> T openFromHome(Class<T> cls, int tileId) {
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        // Idling first lets the work home posted during setup finish before its tile is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(tileId).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The screen is built from home's own intent, so it receives whatever extras home put on
        // it.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static String notificationText(RTVTForegroundService service) {
        // "android.text" is the notification's text extra. String.valueOf turns a missing value
        // into "null" instead of throwing.
        return String.valueOf(service.notificationBuilder.build().extras.getCharSequence("android.text"));
    }

    static void layout(View view) {
        // EXACTLY specs give the view a fixed 1080 by 1920 size; a RecyclerView only creates
        // holders for the positions that fit in its laid-out bounds.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Room refuses the main thread: queries run on one of their own. */
    static <V> V query(Callable<V> query) throws Exception {
        // The query runs on a new thread of its own, and get waits at most 10 s. A failure comes
        // back as an ExecutionException, a hang as a TimeoutException.
        FutureTask<V> task = new FutureTask<>(query);
        new Thread(task).start();
        return task.get(10, TimeUnit.SECONDS);
    }

    static List<String> finalRows(VoiceActivity screen) {
        List<String> rows = new ArrayList<>();
        // The copy is made under the list's own monitor, so any writer holding the same lock
        // cannot change the list during the loop.
        synchronized (screen.adapter.entities) {
            for (BaseStruct.TranslateEntity entity : screen.adapter.entities) {
                // Only rows that already have a translation are taken, as "source | translation".
                // An example is the first row checked in the session test.
                if (!entity.dsttext.isEmpty()) {
                    rows.add(entity.srctext + " | " + entity.dsttext);
                }
            }
        }
        return rows;
    }

    /** The summary sheet lists chapters and to-dos (the first in the words said), and hides both empty texts. */
    static void assertChaptersAndTodos(app.ui.binding.ExpandableListPageBinding sheet, String said) {
        assertTrue(sheet.listView.getExpandableListAdapter().getGroupCount() > 0);
        // The groups are the summary's chapters, titled with the first words said.
        String chapter = ((BaseStruct.AiSummarySection) sheet.listView.getExpandableListAdapter().getGroup(0)).title;
        // The chapter title only has to contain the first ten characters. For "700 ms of sound
        // above silence" that is "700 ms of ".
        assertTrue(chapter, chapter.contains(said.substring(0, 10)));
        List<BaseStruct.TodoList> todos = ((com.seldara.viitor.adapter.TodoListAdapter) sheet.recyclerView.getAdapter()).items;
        // The first to-do's title, by contrast, must contain the whole phrase that was said.
        assertTrue(todos.get(0).workTitle, todos.get(0).workTitle.contains(said));
        assertEquals(View.GONE, sheet.subtitleView.getVisibility());
        assertEquals(View.GONE, sheet.bodyView.getVisibility());
    }

    static VoiceActivity openVoice() {
        return openFromHome(VoiceActivity.class, R.id.voice_tile);
    }

    /** The record button: a session starts once the microphone and the stream are on. */
    static void record(VoiceActivity screen, int toneMs) throws InterruptedException {
        microphone(toneMs);
        ((ActivityVoiceBinding) screen.binding).controlsBinding.switchButton.performClick();
        // translating turns true once the microphone and the stream are both on. This returns
        // then, without waiting for any row.
        waitFor("recording", () -> screen.translating.get());
    }

    /** Ends the session with the stop button and names it in the dialog that follows. */
    static Dialog stopAndName(VoiceActivity screen, String name) {
        ((ActivityVoiceBinding) screen.binding).controlsBinding.sendButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog after the stop button is the naming dialog, which must already be
        // showing before its name is typed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.name_edit)).setText(name);
        dialog.findViewById(2131363506).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    // ---- the VIP popup ----

    @Test
    public void autoplayIsVipOnlyAndItsPopupEndsUnpaid() throws Exception {
        SessionHost.playStoreInstalled();
        signIn(false);
        VoiceActivity screen = openVoice();
        RTVTUtils utils = RTVTUtils.INSTANCE;
        ((ActivityVoiceBinding) screen.binding).controlsBinding.restartButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(2131362652).performClick();
        // CheckableHolder.current points at the popup while it is open and goes back to null once
        // it closes.
        waitFor("the VIP popup", () -> com.seldara.viitor.utils.CheckableHolder.current != null);
        com.seldara.viitor.utils.CheckableHolder popup = com.seldara.viitor.utils.CheckableHolder.current;
        assertTrue(popup.dialog.isShowing());
        assertFalse(utils.ttsContinuously);

        // Google Play's plans load, its sheet is cancelled: continue ends unpaid and the popup can
        // be tapped again.
        SessionHost.idleUntil(5000, () -> !popup.productId.isEmpty());
        // The number of purchase sheets is taken first, so only a sheet opened by this click
        // counts.
        int sheets = InAppBillingService.purchaseSheets.size();
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        popup.binding.continueButton.performClick();
        // Continue is disabled while the purchase is under way. Seeing it enabled again after a
        // new sheet shows the cancelled purchase has finished.
        SessionHost.idleUntil(5000, () -> InAppBillingService.purchaseSheets.size() > sheets
                && popup.binding.continueButton.isEnabled());
        assertTrue(InAppBillingService.purchaseSheets.size() > sheets);
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        // After the cancelled purchase the user is still not VIP, and continuous speech is still
        // off.
        assertFalse(utils.isVipUser());
        assertFalse(utils.ttsContinuously);
        popup.binding.closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the popup clears CheckableHolder.current, so a later tap can open a popup again.
        assertEquals(null, com.seldara.viitor.utils.CheckableHolder.current);
    }

    // ---- voice translation ----

    @Test
    public void voiceSessionFromHomePausesResumesSwitchesLanguageAndSavesTheNamedRecord() throws Exception {
        signIn(false);
        RTVTForegroundService service = device();
        VoiceActivity screen = openVoice();
        RTVTUtils utils = RTVTUtils.INSTANCE;
        // Other tests' records stay in the process's one database.
        int records = query(() -> utils.database.getVoiceListDao().getAll().size());
        ControlsBinding controls = ((ActivityVoiceBinding) screen.binding).controlsBinding;

        record(screen, 1000);
        String first = "1000 ms of sound above silence | [zh] 1000 ms of sound above silence";
        // A 1000 ms tone gives a row naming its length, translated with a "[zh]" prefix.
        // savedStartTs of size 1 shows the row was also stored.
        waitFor("the first row", () -> finalRows(screen).contains(first) && screen.adapter.savedStartTs.size() == 1);
        assertTrue(service.timerRunning);
        // While recording, the notification text has no "·"; after the pause it ends with a
        // resource string.
        assertFalse(notificationText(service).contains("·"));

        controls.switchButton.performClick();
        waitFor("pause", () -> !screen.translating.get());
        assertTrue(screen.started);
        utils.audioExecutor.submit(() -> { }).get();
        // The file length at pause is the baseline for the later check that audio heard after
        // resuming was added to the same file.
        long audioBeforePause = utils.getAudioFile(String.valueOf(screen.adapter.historyMarkId)).length();
        assertTrue(notificationText(service), notificationText(service).endsWith(screen.getString(2131952626)));

        record(screen, 600);
        waitFor("a row after resuming", () -> finalRows(screen).contains("600 ms of sound above silence | [zh] 600 ms of sound above silence"));
        // Resuming keeps the earlier rows: the first session row is still at position 0.
        assertEquals(first, finalRows(screen).get(0));

        // The right panel's picker swaps the languages; the session goes on in them on a new stream.
        long streamBefore = screen.streamId.get();
        ((ActivityVoiceBinding) screen.binding).rightPanel.performClick();
        ShadowDialog.getLatestDialog().findViewById(2131362464).performClick();
        waitFor("a new stream", () -> screen.streamId.get() > streamBefore);
        assertEquals("zh", screen.sourceLang.codeValue);
        assertEquals("en", screen.targetLang.codeValue);
        // A fresh microphone source with a 400 ms tone starts a new count of samples, which the
        // stream in the swapped languages then hears.
        microphone(400);
        // With the languages swapped the target is now English, so the translation carries an
        // "[en]" prefix.
        waitFor("a row in English", () -> finalRows(screen).contains("400 ms of sound above silence | [en] 400 ms of sound above silence"));

        // The right panel's picker lists the target languages: the one picked becomes the target.
        long streamEnglish = screen.streamId.get();
        ((ActivityVoiceBinding) screen.binding).rightPanel.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Its source tab turns the picker to the source side (purple label); the target tab turns it back.
        picker.findViewById(2131362722).performClick();
        assertEquals(-7971848, ((android.widget.TextView) picker.findViewById(2131363527)).getCurrentTextColor());
        picker.findViewById(2131362724).performClick();
        RecyclerView languages = picker.findViewById(2131363199);
        layout(languages);
        com.seldara.viitor.adapter.LanguageListAdapter list = (com.seldara.viitor.adapter.LanguageListAdapter) languages.getAdapter();
        // The list mixes LanguageItem entries with other kinds of item, so each position is
        // checked for its type and its code.
        for (int i = 0; i < list.items.size(); i++) {
            if (list.items.get(i) instanceof com.seldara.viitor.adapter.LanguageListAdapter.LanguageItem
                    && "ja".equals(((com.seldara.viitor.adapter.LanguageListAdapter.LanguageItem) list.items.get(i)).language.codeValue)) {
                // Scrolling to the item and laying out again makes sure its holder exists before
                // it is clicked.
                languages.scrollToPosition(i);
                layout(languages);
                languages.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        // Picking "ja" as the target starts another stream, while the source stays "zh".
        waitFor("a stream in Japanese", () -> screen.streamId.get() > streamEnglish);
        assertEquals("zh", screen.sourceLang.codeValue);
        assertEquals("ja", screen.targetLang.codeValue);
        // Close and confirm shut the picker and leave the languages as they are.
        for (int button : new int[]{2131362443, 2131363824}) {
            ((ActivityVoiceBinding) screen.binding).rightPanel.performClick();
            Dialog shut = ShadowDialog.getLatestDialog();
            shut.findViewById(button).performClick();
            assertFalse(shut.isShowing());
        }
        assertEquals("ja", screen.targetLang.codeValue);

        long markId = screen.adapter.historyMarkId;
        // A running session already has a positive historyMarkId, and that id is the key of the
        // record it saves.
        assertTrue(markId > 0L);
        stopAndName(screen, "Team meeting");
        assertFalse(screen.started);
        // Stopping ends the session and the service's timer, and the name typed in the dialog is
        // stored under the markId.
        assertFalse(service.timerRunning);
        assertEquals("Team meeting", utils.getMeetingTitle(markId));
        // Exactly one voice record was added, compared with the count taken at the start of the
        // test.
        assertEquals(records + 1, (int) query(() -> utils.database.getVoiceListDao().getAll().size()));
        // The lambda catches the query's checked exception and rethrows it as an AssertionError,
        // because BooleanSupplier cannot throw it. The three lines are the 1000, 600 and 400 ms
        // rows.
        waitFor("three saved lines", () -> {
            try {
                return query(() -> utils.database.getVoiceDetailDao().getByMarkId(markId).size()) == 3;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Not VIP: no summary was asked for.
        assertFalse(screen.resultPosting.get());
        // Because this user is not VIP, no summary was posted and none is stored for the record.
        assertTrue(utils.getAiSummaryInfo(markId) == null);
        // The session's microphone audio went to the record's audio file, in ADTS frames.
        java.io.File audio = utils.getAudioFile(String.valueOf(markId));
        // It holds the audio heard after the resume too: at least its 600 ms tone at 48 kHz.
        waitFor("the record's audio", () -> audio.length() > audioBeforePause + 600 * 96);
        byte[] header = java.nio.file.Files.readAllBytes(audio.toPath());
        // The bytes 0xFF 0xF9 are the 12-bit ADTS sync word, followed by the MPEG-2 id, layer 0
        // and "no CRC" bits.
        assertEquals((byte) 0xFF, header[0]);
        assertEquals((byte) 0xF9, header[1]);
        // Home lists it first among the recent records.
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        // Home's first history item must have the record's markId as its timestamp, which is how
        // the newest record is recognised.
        waitFor("home's recent records", () -> !home.historyAdapter.items.isEmpty()
                && ((com.seldara.viitor.adapter.HistoryAdapter2.HistoryItem) home.historyAdapter.items.get(0)).timestamp == markId);
        // A tap on its row opens it.
        com.seldara.viitor.myview.MyCustomRecycleView rows = ((app.ui.binding.HomeNewBinding) home.binding).historyList;
        layout(rows);
        View row = rows.getChildAt(0);
        assertEquals("Team meeting", ((android.widget.TextView) row.findViewById(R.id.name_text)).getText().toString());
        int y = row.getTop() + row.getHeight() / 2;
        // This loop with an empty body drains intents home has already started, so the next one
        // read is the one the tap starts.
        while (shadowOf(home).getNextStartedActivity() != null) { }
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at x 500 on the row's middle line make a tap, which opens
        // the record by its markId.
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 500, y, 0));
        assertEquals(markId, shadowOf(home).getNextStartedActivity().getLongExtra("markId", 0));
        // A left swipe shows Delete; a tap there removes the row and the record.
        t = SystemClock.uptimeMillis();
        // Ten moves of 40 px, 10 ms apart, take the finger from x 1000 to 600. That is a 400 px
        // left swipe, released at 110 ms.
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1000, y, 0));
        for (int i = 1; i <= 10; i++) {
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 1000 - 40 * i, y, 0));
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 600, y, 0));
        android.widget.TextView delete = row.findViewById(R.id.ui_row_actions);
        assertEquals("Delete", delete.getText().toString());
        // After the swipe the content is scrolled by the Delete button's width plus 10 px, so the
        // button is uncovered.
        assertEquals(delete.getWidth() + 10, rows.contentView.getScrollX());
        t = SystemClock.uptimeMillis();
        // A tap at x 1040, near the right edge, lands on the uncovered Delete button.
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1040, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1040, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        for (Object item : home.historyAdapter.items) {
            assertTrue(((com.seldara.viitor.adapter.HistoryAdapter2.HistoryItem) item).timestamp != markId);
        }
        // Deleting removes the record from the table as well, so the count is back to what it was
        // before this test.
        assertEquals(records, (int) query(() -> utils.database.getVoiceListDao().getAll().size()));
    }

    /** A start right after another, before its reader has begun, leaves one reader on the microphone. */
    @Test
    public void aSecondStartRightAfterTheFirstLeavesOneReader() {
        SessionHost.microphoneHears(1000, 440);
        com.seldara.viitor.utils.AudioCapture capture = com.seldara.viitor.utils.AudioCapture.INSTANCE;
        assertEquals("", capture.start2(BaseStruct.RecordMode.MICROPHONE, false));
        // The reader thread of the first start is saved before the second start can replace it.
        Thread first = capture.recordThread;
        assertEquals("", capture.start2(BaseStruct.RecordMode.MICROPHONE, false));
        // There is no join: the second start must already have ended the first reader by the time
        // it returns.
        assertFalse(first.isAlive());
    }

    // ---- a row as speech, in the voice picked ----

    @Test
    public void aRowTappedPlaysItsSpeechInTheVoicePickedFromTheServersList() throws Exception {
        signIn(false);
        device();
        VoiceActivity screen = openVoice();
        RTVTUtils utils = RTVTUtils.INSTANCE;
        record(screen, 800);
        // The wait is for the row to be saved, not only shown, so the later tap has a stored row
        // to act on.
        waitFor("a row", () -> screen.adapter.savedStartTs.size() == 1);
        ((ActivityVoiceBinding) screen.binding).controlsBinding.switchButton.performClick();
        waitFor("pause", () -> !screen.translating.get());

        // The voice button loads the voices of service/getttsspeakerinfo and offers those of the target language.
        ((ActivityVoiceBinding) screen.binding).langButton.performClick();
        waitFor("the voice picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(2131363206) != null);
        RecyclerView voices = ShadowDialog.getLatestDialog().findViewById(2131363206);
        // Of the server's voices, two belong to the target language. Position 1 is the one whose
        // serial number is zh-male-1 and whose name is Haoran.
        assertEquals(2, voices.getAdapter().getItemCount());
        layout(voices);
        voices.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("zh-male-1", screen.timbre.serialNumber);
        assertEquals("Haoran", ((ActivityVoiceBinding) screen.binding).timbreName.getText().toString());

        // Without the continuous switch the stream brought no speech: the tap asks service/tts for it.
        BaseStruct.TranslateEntity row = screen.adapter.entities.get(0);
        // The speech cache is keyed by the row's startts. It is empty for this row because
        // continuous speech was off during recording.
        assertFalse(utils.ttsAudioCache.containsKey(row.startts));
        layout(screen.recyclerView);
        screen.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.clickable_layout).performClick();
        waitFor("the row's speech", () -> utils.ttsAudioCache.containsKey(row.startts));
        byte[] speech = utils.ttsAudioCache.get(row.startts);
        assertEquals("RIFF", new String(speech, 0, 4, java.nio.charset.StandardCharsets.US_ASCII));
        // 80 ms of 16 kHz 16-bit audio per character of the row's translation.
        assertEquals(44 + row.dsttext.length() * 2560, speech.length);
        // The speech is handed to the player and played once it has come (on the request's thread).
        waitFor("the row's speech played", () -> shadowOf(utils.mediaPlayer).getState() == ShadowMediaPlayer.State.STARTED);
        ShadowMediaPlayer player = shadowOf(utils.mediaPlayer);
        // The player's data source is a file in the screen's cache directory, which the speech is
        // written to before playback.
        assertEquals(org.robolectric.shadows.util.DataSource.toDataSource(
                new java.io.File(screen.getCacheDir(), "tts_row.mp3").getAbsolutePath()), player.getDataSource());
        // While the speech plays, audioSuppressed is true, so the microphone's input is not taken
        // in meanwhile.
        assertTrue(screen.audioSuppressed);
        // Once the speech has played, the microphone is heard again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        waitFor("the speech's end", () -> !screen.audioSuppressed);
    }

    // ---- AI summary and its PDF ----

    @Test
    public void aVipsStoppedSessionGetsItsSummaryInTheSheetAndSharesItAsPdf() throws Exception {
        signIn(true);
        device();
        VoiceActivity screen = openVoice();
        RTVTUtils utils = RTVTUtils.INSTANCE;
        record(screen, 700);
        // The summary takes the rows the session finished (their lines for the summary).
        waitFor("a finished row", () -> screen.adapter.aiSummaryArray.length() == 1);
        long markId = screen.adapter.historyMarkId;

        Dialog named = stopAndName(screen, "Weekly sync");
        // The summary kinds of the server's list are offered; the second one is picked.
        waitFor("the summary kinds", () -> ShadowDialog.getLatestDialog() != named && ShadowDialog.getLatestDialog().isShowing());
        Dialog kinds = ShadowDialog.getLatestDialog();
        RecyclerView kindList = kinds.findViewById(R.id.list);
        layout(kindList);
        kindList.findViewHolderForAdapterPosition(1).itemView.performClick();
        // layoutBottom confirms the kind that was picked, which sends the summary request.
        kinds.findViewById(R.id.layoutBottom).performClick();
        waitFor("the summary", () -> utils.getAiSummaryInfo(markId) != null && utils.getAiSummaryInfo(markId).status == 2);
        waitFor("the sheet", () -> screen.summarySheet != null && screen.summarySheet.isShowing()
                && screen.aiSummary.full_summary.contains("1 segments"));
        assertTrue(screen.aiSummary.full_summary, screen.aiSummary.full_summary.contains("700 ms of sound above silence"));
        assertTrue(screen.aiSummary.full_summary, screen.aiSummary.full_summary.contains("lecture:"));
        assertChaptersAndTodos(screen.summarySheetBinding, "700 ms of sound above silence");
        assertEquals(View.VISIBLE, screen.summarySheetBinding.imageView.getVisibility());

        screen.summarySheetBinding.imageView.performClick();
        Intent[] shared = new Intent[1];
        // The assignment inside the lambda stores the started intent in a one-slot array, so it
        // can be read once the wait ends.
        waitFor("the PDF share", () -> (shared[0] = shadowOf(screen).getNextStartedActivity()) != null);
        // The started intent is a chooser, which carries the real share intent in EXTRA_INTENT.
        Intent share = shared[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(share);
        android.net.Uri pdf = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The PDF is named from the session's name plus "-AISummary.pdf".
        assertEquals("Weekly sync-AISummary.pdf", pdf.getLastPathSegment());
        byte[] file = java.nio.file.Files.readAllBytes(new java.io.File(screen.getCacheDir(), "share/Weekly sync-AISummary.pdf").toPath());
        // ISO-8859-1 maps every byte to one character, so the binary file can be searched as text;
        // PDF text strings sit inside parentheses.
        String text = new String(file, java.nio.charset.StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("%PDF"));
        assertTrue(text.contains("(Weekly sync)"));
        assertTrue(text.contains("1 segments"));
    }

    // ---- live transcription ----

    static List<String> liveRows(LiveVoiceTranscriptionActivity screen) {
        List<String> rows = new ArrayList<>();
        // The rows are copied under the list's own monitor, as finalRows does for the voice
        // screen.
        synchronized (screen.transcriptionAdapter.rows) {
            for (BaseStruct.LiveTranscriptionRow row : screen.transcriptionAdapter.rows) {
                rows.add(row.recognizeText);
            }
        }
        return rows;
    }

    @Test
    public void liveTranscriptionFromHomeGivesEditableRowsASummaryAndAHistoryRecord() throws Exception {
        signIn(true);
        RTVTForegroundService service = device();
        RTVTUtils utils = RTVTUtils.INSTANCE;
        // Transcription records are counted first, because the database keeps the records of
        // earlier tests.
        int records = query(() -> utils.database.getTranscriptionListDao().getAll().size());
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The live tab selects the mode, and the bottom action then starts the transcription
        // screen.
        home.binding.liveModeTab.performClick();
        home.binding.bottomAction.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveVoiceTranscriptionActivity.class.getName(), intent.getComponent().getClassName());
        LiveVoiceTranscriptionActivity screen = Robolectric.buildActivity(LiveVoiceTranscriptionActivity.class, intent).setup().get();
        app.ui.binding.ActivityBinding b = (app.ui.binding.ActivityBinding) screen.binding;

        microphone(900);
        b.controlPanel.recordButton.performClick();
        waitFor("recording", () -> screen.recording);
        // A dbId above 0 shows the row has been stored, not only shown on screen.
        waitFor("a saved row", () -> screen.transcriptionAdapter.rows.size() == 1 && screen.transcriptionAdapter.rows.get(0).dbId > 0L);
        assertEquals(List.of("900 ms of sound above silence"), liveRows(screen));
        assertTrue(service.timerRunning);
        // The notification counts the recording's time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // The notification text starts with the elapsed time. After two seconds of idling it reads
        // 00:00:01 to 00:00:09.
        assertTrue(notificationText(service), notificationText(service).matches("00:00:0[1-9].*"));
        // The settings sheet opens; its glossary button opens the glossary.
        b.controlPanel.historyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog settings = ShadowDialog.getLatestDialog();
        settings.findViewById(2131362657).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the glossary closes the settings sheet and leaves a new dialog showing.
        assertFalse(settings.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(2131363247));
        ShadowDialog.getLatestDialog().dismiss();
        // historyId is the markId under which the edited row is stored.
        long markId = screen.transcriptionAdapter.historyId;
        assertTrue(markId > 0L);

        // Paused, the row is edited in place and the edit is stored.
        b.controlPanel.recordButton.performClick();
        waitFor("pause", () -> !screen.recording);
        assertEquals(View.VISIBLE, b.recordToggle.getVisibility());
        // The toggle turns on editing; a tap on the row then shows its EditText in place.
        b.recordToggle.performClick();
        layout(b.recyclerView);
        b.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row is laid out again after the click so its holder reflects the edit state.
        layout(b.recyclerView);
        com.seldara.viitor.adapter.LiveTranscriptionAdapter.TranscriptionViewHolder holder =
                (com.seldara.viitor.adapter.LiveTranscriptionAdapter.TranscriptionViewHolder) b.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, holder.editText.getVisibility());
        holder.editText.setText("Corrected line");
        // Toggling again ends the edit and stores the new text in the row with the same markId.
        b.recordToggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("the edit stored", () -> {
            try {
                return "Corrected line".equals(query(() -> utils.database.getTranscriptionDetailDao().getByMarkId(markId).get(0).recognizeText));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(List.of("Corrected line"), liveRows(screen));

        // Done: the record is in history and the summary sheet offers a summary.
        b.controlPanel.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.timerRunning);
        assertEquals(records + 1, (int) query(() -> utils.database.getTranscriptionListDao().getAll().size()));
        assertTrue(screen.summarySheet.isShowing());
        Dialog sheet = screen.summarySheet;
        screen.summarySheetBinding.layoutThree.performClick();
        waitFor("the summary kinds", () -> ShadowDialog.getLatestDialog() != sheet && ShadowDialog.getLatestDialog().isShowing());
        // The kind list's layoutBottom is clicked without picking a kind first, which sends the
        // summary request.
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutBottom).performClick();
        waitFor("the summary", () -> screen.aiSummary != null && !screen.aiSummary.full_summary.isEmpty());
        assertTrue(screen.aiSummary.full_summary, screen.aiSummary.full_summary.contains("1 segments"));
        waitFor("the sheet's lists", () -> screen.summarySheetBinding.recyclerView.getAdapter() != null);
        assertChaptersAndTodos(screen.summarySheetBinding, "900 ms of sound above silence");
        // Chapters without to-dos: only "No to-dos" shows.
        screen.aiSummary.todoLists.clear();
        // With the to-dos cleared and the sheet bound again, the subtitle stays hidden and the
        // body, "No to-dos", is shown.
        screen.bindSummaryContent(screen.summarySheetBinding);
        assertEquals(View.GONE, screen.summarySheetBinding.subtitleView.getVisibility());
        assertEquals(View.VISIBLE, screen.summarySheetBinding.bodyView.getVisibility());
    }
}
