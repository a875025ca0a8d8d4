/*
 * Robolectric tests for the history screens reached from home. Each test writes records directly
 * into the app's database on a worker thread, opens HistoryActivity through the home screen's
 * history button, and then drives the source sheet, lists, detail pages, search, folders, sharing
 * and summaries. Every record is keyed by a markId, which the lists expose as the item's timestamp
 * and which also names the record's audio file, so list rows, database rows and files are matched
 * through that one value. RTVTUtils.INSTANCE supplies the database, file locations and in-memory
 * lists, and HistoryFolderStore.INSTANCE the folders. waitFor and runTasksUntil poll for work that
 * finishes on background threads.
 */
package com.seldara.viitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.seldara.viitor.R;
import com.seldara.viitor.ViitorDBMangager;
import com.seldara.viitor.frame.AudioRecordItem;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.myview.MyCustomRecycleView;
import com.seldara.viitor.utils.HistoryFolderStore;
import com.seldara.viitor.utils.RTVTUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.history.HistoryFragment;
import app.history.HistoryFragment2;
import app.history.VideoHistoryFragment;
import app.ui.binding.ActivityHistoryBinding;
import app.ui.binding.HistorySearchBinding;
import app.ui.binding.HomeNewBinding;
import app.ui.binding.TranscriptionHistoryDetailBinding;
import server.StandInServer;

/** History from the home screen: lists by source, detail and playback, search, folders, share. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * Sets the viitor.server property once for the class, before any screen is built.
     */
    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("viitor.server", StandInServer.start());
    }

    @Before
    public void freshFileProviderRoots() throws Exception {
        // Runs before each test, so the shares checked below hand out stream URIs from the roots
        // that SessionHost sets up afresh.
        SessionHost.freshFileProviderRoots();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs database writes off the main thread, as the speech screens' save tasks do. */
    private static void save(Runnable writes) throws InterruptedException {
        // join blocks until every write has run, so reads made afterwards on the test thread see
        // the new rows.
        Thread t = new Thread(writes);
        t.start();
        t.join();
    }

    /** Waits until work handed to RTVTUtils.runInBackground has come true. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about 5 seconds, without running the main looper in
        // between. Only afterwards does idle() run what the background work posted.
        for (int wait = 0; wait < 100 && !done.getAsBoolean(); wait++) {
            Thread.sleep(50);
        }
        idle();
        assertTrue(done.getAsBoolean());
    }

    /** Runs the main looper a few tasks at a time until done: a loading spinner turns for as long as it shows. */
    private static void runTasksUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // A visible spinner keeps posting work. Taking at most 50 tasks per round keeps each round
        // bounded, with up to 200 rounds of 20 ms while the condition is checked.
        org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int wait = 0; wait < 200 && !done.getAsBoolean(); wait++) {
            Thread.sleep(20);
            for (int task = 0; task < 50 && !main.isIdle(); task++) {
                main.runOneTask();
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private static ViitorDBMangager.MessageDataBase db() {
        return RTVTUtils.INSTANCE.database;
    }

    /**
     * Writes a list row and one detail row with the same markId. The detail's itemTime equals
     * markId and its streamId is 7, so the record has exactly one line.
     */
    private static void saveFloating(long markId, String src, String dst) throws InterruptedException {
        save(() -> {
            ViitorDBMangager.FloatingListRow row = new ViitorDBMangager.FloatingListRow();
            row.markId = markId; row.recognizeText = src; row.translateText = dst;
            db().getFloatingListDao().insert(row);
            ViitorDBMangager.FloatingDetailRow detail = new ViitorDBMangager.FloatingDetailRow();
            detail.markId = markId; detail.streamId = 7; detail.itemTime = markId; detail.recognizeText = src; detail.translateText = dst;
            db().getFloatingDetailDao().insert(detail);
        });
    }

    /**
     * The same pattern as saveFloating for the voice tables, with streamId 9.
     */
    private static void saveVoice(long markId, String src, String dst) throws InterruptedException {
        save(() -> {
            ViitorDBMangager.VoiceListRow row = new ViitorDBMangager.VoiceListRow();
            row.markId = markId; row.recognizeText = src; row.translateText = dst;
            db().getVoiceListDao().insert(row);
            ViitorDBMangager.VoiceDetailRow detail = new ViitorDBMangager.VoiceDetailRow();
            detail.markId = markId; detail.streamId = 9; detail.itemTime = markId; detail.recognizeText = src; detail.translateText = dst;
            db().getVoiceDetailDao().insert(detail);
        });
    }

    /**
     * The list row takes the first line's text, so at least one line is needed. Each line becomes
     * a detail row with itemTime markId + i * 1000, so two lines land at markId and markId + 1000
     * and keep their order.
     */
    private static void saveTranscription(long markId, String... lines) throws InterruptedException {
        save(() -> {
            ViitorDBMangager.TranscriptionListRow row = new ViitorDBMangager.TranscriptionListRow();
            row.markId = markId; row.recognizeText = lines[0];
            db().getTranscriptionListDao().insert(row);
            for (int i = 0; i < lines.length; i++) {
                ViitorDBMangager.TranscriptionDetailRow detail = new ViitorDBMangager.TranscriptionDetailRow();
                detail.markId = markId; detail.streamId = 5; detail.itemTime = markId + i * 1000L; detail.recognizeText = lines[i];
                db().getTranscriptionDetailDao().insert(detail);
            }
        });
    }

    /** Home, then its history button, as the user goes. */
    private static HistoryActivity openHistory() {
        // Built without signing in; the history button works for a signed-out user too.
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        ((HomeNewBinding) home.binding).historyMoreButton.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), next.getComponent().getClassName());
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, next).setup().get();
        idle();
        return history;
    }

    /** Picks a source in the history screen's source sheet. */
    private static void pickSource(HistoryActivity history, int titleRes) {
        ((ActivityHistoryBinding) history.binding).aihtvvivnSelect.performClick();
        // The source picker is a dialog. Each child of bottom_container carries a tv_title label,
        // and the child whose label equals the given string resource is clicked.
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup rows = sheet.findViewById(R.id.bottom_container);
        String title = history.getString(titleRes);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView label = rows.getChildAt(i).findViewById(R.id.tv_title);
            // contentEquals compares against the label's CharSequence, which need not be a String.
            if (label != null && title.contentEquals(label.getText())) {
                rows.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        // Fails the test if no row carries the title.
        throw new AssertionError("no source row " + title);
    }

    /**
     * Lists the timestamps of the records the current HistoryFragment shows. The cast fails if the
     * current fragment is another kind, such as the text source's HistoryFragment2.
     */
    private static List<Long> shown(HistoryActivity history) {
        ArrayList<Long> ids = new ArrayList<>();
        for (AudioRecordItem item : ((HistoryFragment) history.currentFragment).adapter.records) {
            ids.add(item.timestamp);
        }
        return ids;
    }

    /** The list position of a record; date headers take positions too. */
    private static int rowOf(HistoryActivity history, long markId) {
        // Adapter positions include date headers, for which getRecordAt gives no record. Those
        // positions are skipped, so the returned index is the row to touch.
        com.seldara.viitor.adapter.HistoryAdapter adapter = ((HistoryFragment) history.currentFragment).adapter;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            AudioRecordItem item = adapter.getRecordAt(i);
            if (item != null && item.timestamp == markId) {
                return i;
            }
        }
        throw new AssertionError("no row for " + markId);
    }

    @Test
    public void historyListsTheRecordsOfEachSource() throws Exception {
        // Each source gets its own record, one second apart, so a list that shows one id but not
        // another proves the source filter.
        saveFloating(1_700_000_001_000L, "floating words", "schwebende Worte");
        saveVoice(1_700_000_002_000L, "voice words", "Sprachworte");
        saveTranscription(1_700_000_003_000L, "transcribed words");
        save(() -> {
            ViitorDBMangager.DialogueListRow row = new ViitorDBMangager.DialogueListRow();
            row.markId = 1_700_000_004_000L; row.recognizeText = "dialogue words"; row.translateText = "Dialogworte";
            db().getDialogueListDao().insert(row);
            db().getDialogueDetailDao().insert(new ViitorDBMangager.DialogueDetailRow(row.markId, 3, row.markId, true, row.recognizeText, row.translateText));
            ViitorDBMangager.TextTranslateRow text = new ViitorDBMangager.TextTranslateRow();
            text.markId = 1_700_000_005_000L; text.createTime = text.markId; text.sourceText = "text words"; text.translateText = "Textworte";
            db().getTextTranslateDao().insert(text);
        });

        HistoryActivity history = openHistory();
        // The screen opens on the FloatSub source.
        assertEquals(BaseStruct.AudioFrom.FloatSub, history.audioFrom);
        assertTrue(shown(history).contains(1_700_000_001_000L));

        // Each pick passes a string resource id to pickSource. The pick swaps the current fragment
        // and sets audioFrom.
        pickSource(history, 2131952663);
        assertEquals(BaseStruct.AudioFrom.VoiceTranslate, history.audioFrom);
        assertTrue(shown(history).contains(1_700_000_002_000L));
        assertFalse(shown(history).contains(1_700_000_001_000L));
        pickSource(history, 2131952232);
        assertTrue(shown(history).contains(1_700_000_003_000L));
        pickSource(history, 2131952229);
        assertTrue(shown(history).contains(1_700_000_004_000L));
        // Edit mode: check every dialogue record and delete them after confirming.
        ActivityHistoryBinding bar = (ActivityHistoryBinding) history.binding;
        // The control named aihtvvivnBack switches the screen into edit mode and shows the edit
        // bar.
        bar.aihtvvivnBack.performClick();
        assertTrue(history.editing);
        assertEquals(View.VISIBLE, bar.aihtvvivnEditBar.getVisibility());
        bar.aihtvvivnSelectAll.performClick();
        bar.aihtvvivnDelete.performClick();
        // In this confirm dialog the button with id bt_cancel carries out the delete. The list
        // empties and edit mode ends at once, while the database rows go later, hence the waitFor.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
        assertFalse(history.editing);
        assertTrue(shown(history).isEmpty());
        waitFor(() -> db().getDialogueListDao().getAll().isEmpty());
        pickSource(history, 2131953424);
        // The text source uses HistoryFragment2, whose adapter items wrap the stored
        // TextTranslateRow.
        HistoryFragment2 texts = (HistoryFragment2) history.currentFragment;
        assertTrue(texts.adapter.items.stream().anyMatch(item -> "text words".equals(item.row.sourceText)));
        pickSource(history, 2131952227);
        // The video source uses VideoHistoryFragment and hides the folder bar.
        assertTrue(history.currentFragment instanceof VideoHistoryFragment);
        assertEquals(View.GONE, ((ActivityHistoryBinding) history.binding).aihtvvivnFolderLayout.getVisibility());
    }

    @Test
    public void aTranscriptOpensWithItsTextAudioFavouriteCopyAndDelete() throws Exception {
        long markId = 1_700_000_010_000L;
        saveTranscription(markId, "first line", "second line");
        // Writes 2048 zero bytes where getAudioFile points. The content is never decoded, because
        // ShadowMediaPlayer reports the media info set below.
        try (FileOutputStream out = new FileOutputStream(RTVTUtils.INSTANCE.getAudioFile(String.valueOf(markId)))) {
            out.write(new byte[2048]);
        }
        // Every data source now reports a 4000 ms duration, which becomes the seek bar's maximum.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));

        HistoryActivity history = openHistory();
        pickSource(history, 2131952232);
        HistoryFragment list = (HistoryFragment) history.currentFragment;
        // onItemTouchUp at the position rowOf found acts as a tap on the record's row.
        list.binding.recyclerView.itemListener.onItemTouchUp(rowOf(history, markId));
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(TranscriptionHistoryDetailActivity.class.getName(), open.getComponent().getClassName());
        TranscriptionHistoryDetailActivity detail = Robolectric.buildActivity(TranscriptionHistoryDetailActivity.class, open).setup().get();
        idle();
        TranscriptionHistoryDetailBinding b = detail.binding;
        // getText joins the record's lines with no separator between them.
        assertEquals("first linesecond line", detail.getText());
        assertEquals(2, detail.items.size());

        assertEquals(View.VISIBLE, b.playerLayout.getVisibility());
        assertEquals(4000, b.seekBar.getMax());
        b.playLayout.performClick();
        assertTrue(detail.mediaPlayer.isPlaying());

        b.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("first linesecond line", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        b.favoriteLayout.performClick();
        assertTrue(RTVTUtils.INSTANCE.isFavorite(markId));
        assertTrue(b.favoriteLayout.isSelected());

        // Delete removes the list row in the background and finishes the page. The detail rows and
        // the audio file go too; the file is awaited separately.
        b.deleteLayout.performClick();
        waitFor(() -> db().getTranscriptionListDao().getAll().stream().noneMatch(row -> row.markId == markId));
        assertTrue(detail.isFinishing());
        assertTrue(db().getTranscriptionDetailDao().getByMarkId(markId).isEmpty());
        waitFor(() -> !RTVTUtils.INSTANCE.getAudioFile(String.valueOf(markId)).exists());

        // A voice translation record opens on the other detail page with its rows.
        long voiceId = 1_700_000_011_000L;
        // A voice record with its own audio file, added while the history screen stays open.
        saveVoice(voiceId, "where is the station", "wo ist der Bahnhof");
        try (FileOutputStream out = new FileOutputStream(RTVTUtils.INSTANCE.getAudioFile(String.valueOf(voiceId)))) {
            out.write(new byte[2048]);
        }
        // Switching the source reloads the list, so the new voice record is shown and opens
        // HistoryDetailActivity.
        pickSource(history, 2131952663);
        ((HistoryFragment) history.currentFragment).binding.recyclerView.itemListener.onItemTouchUp(rowOf(history, voiceId));
        Intent openVoice = shadowOf(history).getNextStartedActivity();
        assertEquals(HistoryDetailActivity.class.getName(), openVoice.getComponent().getClassName());
        HistoryDetailActivity voice = Robolectric.buildActivity(HistoryDetailActivity.class, openVoice).setup().get();
        idle();
        assertEquals(1, voice.segments.size());
        assertEquals("wo ist der Bahnhof", ((BaseStruct.HistoryDetailItem) voice.segments.get(0)).translateText);
        app.ui.binding.SeekBarBinding page = (app.ui.binding.SeekBarBinding) voice.binding;
        // panelThree starts playback on this page.
        page.panelThree.performClick();
        assertTrue(voice.mediaPlayer.isPlaying());
        // The share sheet's row is looked up by a raw id. The chooser wraps the share, so the real
        // intent is read from EXTRA_INTENT. Its text gives each segment's recognized line,
        // translated line and a blank line.
        page.header.shareHistory.performClick();
        ShadowDialog.getLatestDialog().findViewById(2131362906).performClick();
        Intent shared = shadowOf(voice).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("where is the station\nwo ist der Bahnhof\n\n", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void searchFindsRecordsByTheirSavedText() throws Exception {
        saveFloating(1_700_000_020_000L, "the weather is fine", "das Wetter ist gut");
        saveFloating(1_700_000_021_000L, "a train leaves at noon", "ein Zug fährt mittags");
        save(() -> {
            // A later line of the record: only the database search sees it.
            ViitorDBMangager.FloatingDetailRow later = new ViitorDBMangager.FloatingDetailRow();
            // A second line for the train record at itemTime ...025_000. "Gleis" appears only in
            // this line's translation, so a match can come only from the database search over
            // detail rows.
            later.markId = 1_700_000_021_000L; later.itemTime = 1_700_000_025_000L;
            later.recognizeText = "from platform 9"; later.translateText = "von Gleis 9";
            db().getFloatingDetailDao().insert(later);
        });

        HistoryActivity history = openHistory();
        ((ActivityHistoryBinding) history.binding).aihtvvivnFolderEdit.performClick();
        // On this screen the control named aihtvvivnFolderEdit opens HistorySearchActivity.
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(HistorySearchActivity.class.getName(), open.getComponent().getClassName());
        HistorySearchActivity search = Robolectric.buildActivity(HistorySearchActivity.class, open).setup().get();
        ((HistorySearchBinding) search.binding).searchInput.setText("Gleis");
        ArrayList<Long> found = new ArrayList<>();
        // Each round advances the looper clock by 250 ms so delayed search posts fire, sleeps for
        // background work, then idles. There are up to 40 rounds, and they stop once any result
        // appears.
        for (int wait = 0; wait < 40 && found.isEmpty(); wait++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            Thread.sleep(25);
            idle();
            for (AudioRecordItem item : search.resultAdapter.records) {
                found.add(item.timestamp);
            }
        }
        // Exactly one result, the train record, with no duplicate from its two lines.
        assertEquals(List.of(1_700_000_021_000L), found);
    }

    @Test
    public void recordsAreRenamedMovedFiledAndDeletedAndDeletingAFolderKeepsItsRecords() throws Exception {
        long a = 1_700_000_030_000L, b = 1_700_000_031_000L;
        saveVoice(a, "keep me", "behalte mich");
        saveVoice(b, "remove me", "entferne mich");
        HistoryActivity history = openHistory();
        pickSource(history, 2131952663);
        HistoryFragment list = (HistoryFragment) history.currentFragment;
        MyCustomRecycleView rows = list.binding.recyclerView;
        // onItemSelected on a row opens the rename dialog. Its input and confirm views are looked
        // up by raw ids.
        rows.itemListener.onItemSelected(rowOf(history, a));
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(2131362209)).setText("Morning call");
        rename.findViewById(2131363506).performClick();
        idle();
        // The new title is stored against the record's markId.
        assertEquals("Morning call", RTVTUtils.INSTANCE.getMeetingTitle(a));

        ((ActivityHistoryBinding) history.binding).aihtvvivnCreateFolder.performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(2131362230)).setText("Work");
        create.findViewById(2131363506).performClick();
        idle();
        HistoryFolderStore store = HistoryFolderStore.INSTANCE;
        // Folders are kept per source, so the new folder is the first entry in the VoiceTranslate
        // store.
        BaseStruct.HistoryFolderItem folder = store.loadStore(BaseStruct.AudioFrom.VoiceTranslate).folders.get(0);
        assertEquals("Work", folder.name);

        // HistoryFragment.deleteItem, called with record a, shows a folder picker. Touching its
        // entry 0 files a into "Work" without deleting anything.
        HistoryFragment.deleteItem(list, list.adapter.getRecordAt(rowOf(history, a)));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((MyCustomRecycleView) picker.findViewById(2131363246)).itemListener.onItemTouchUp(0);
        idle();
        // The folder lists only a's markId.
        assertEquals(List.of(a), store.listMarkIds(BaseStruct.AudioFrom.VoiceTranslate, folder.id));
        // The folder strip: "All records", then the folder's chip, which filters the list.
        androidx.recyclerview.widget.RecyclerView strip = ((ActivityHistoryBinding) history.binding).aihtvvivnFolderList;
        // Chip 1 filters the list to the folder, so only a shows. Chip 0 shows all records again,
        // including b.
        strip.getChildAt(1).performClick();
        assertEquals(List.of(a), shown(history));
        strip.getChildAt(0).performClick();
        assertTrue(shown(history).contains(b));

        // onItemUnselected on b asks to delete it, and bt_cancel confirms. Its rows leave the
        // database in the background.
        rows.itemListener.onItemUnselected(rowOf(history, b));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
        waitFor(() -> db().getVoiceListDao().getAll().stream().noneMatch(row -> row.markId == b));
        assertTrue(shown(history).contains(a));
        assertFalse(shown(history).contains(b));
        assertTrue(db().getVoiceDetailDao().getByMarkId(b).isEmpty());

        ((ActivityHistoryBinding) history.binding).aihtvvivnSelectMode.performClick();
        // This control opens the folder list. Selecting entry 0 opens the edit dialog for "Work".
        MyCustomRecycleView folders = ShadowDialog.getLatestDialog().findViewById(2131363246);
        folders.itemListener.onItemSelected(0);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(2131362230)).setText("Clients");
        ((ViewGroup) edit.findViewById(2131362062)).getChildAt(2).performClick();
        // The third child of the colour row was clicked, so the folder's colour becomes
        // DEFAULT_COLORS[2] along with its new name.
        edit.findViewById(2131363506).performClick();
        idle();
        folder = store.findFolder(BaseStruct.AudioFrom.VoiceTranslate, folder.id);
        assertEquals("Clients", folder.name);
        assertEquals(HistoryFolderStore.DEFAULT_COLORS[2], folder.color);

        // onItemUnselected on a folder deletes it once confirmed. The folder store empties, but
        // record a stays with its one detail row.
        folders.itemListener.onItemUnselected(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
        idle();
        assertTrue(store.loadStore(BaseStruct.AudioFrom.VoiceTranslate).folders.isEmpty());
        assertTrue(shown(history).contains(a));
        assertEquals(1, db().getVoiceDetailDao().getByMarkId(a).size());
    }

    @Test
    public void aRecordSharesItsTextItsAudioAndOnceSummarizedItsSummaryPdf() throws Exception {
        long markId = 1_700_000_040_000L;
        saveFloating(markId, "good morning", "guten Morgen");
        try (FileOutputStream out = new FileOutputStream(RTVTUtils.INSTANCE.getAudioFile(String.valueOf(markId)))) {
            out.write(new byte[1024]);
        }
        // Every data source now reports 2000 ms, enough for the detail page's player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        HistoryActivity history = openHistory();
        ((HistoryFragment) history.currentFragment).binding.recyclerView.itemListener.onItemTouchUp(rowOf(history, markId));
        // A floating record also opens TranscriptionHistoryDetailActivity.
        TranscriptionHistoryDetailActivity detail = Robolectric.buildActivity(TranscriptionHistoryDetailActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        idle();

        // Each share row is looked up by raw id in the sheet the more button opens; the sheet is
        // reopened for every share. The text share uses the same format as the voice page's share.
        detail.binding.moreButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(2131362906).performClick();
        Intent text = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("good morning\nguten Morgen\n\n", text.getStringExtra(Intent.EXTRA_TEXT));

        detail.binding.moreButton.performClick();
        // Sharing audio puts a stream URI in the wrapped intent.
        ShadowDialog.getLatestDialog().findViewById(2131362899).performClick();
        Intent audio = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(audio.getParcelableExtra(Intent.EXTRA_STREAM));

        detail.binding.moreButton.performClick();
        // The summary PDF row stays hidden while the record has no summary.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(2131362903).getVisibility());

        // The summary tab: a non-VIP user's generate button leads to the VIP page and asks for
        // nothing; once the account is VIP it generates, and the summary is shared as the server's PDF.
        RTVTUtils utils = RTVTUtils.INSTANCE;
        detail.binding.viewPager.setCurrentItem(1);
        idle();
        app.history.HostFragment summaryTab = (app.history.HostFragment) detail.fragments.get(1);
        // Signed out, the generate button only opens the VIP page, and no summary info is stored.
        summaryTab.binding.generateButton.performClick();
        assertEquals(BuyVIPSubscriptionActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertNull(utils.getAiSummaryInfo(markId));
        // After signing in as a VIP, the same button generates. runTasksUntil is used because the
        // spinner keeps posting work.
        VoiceScreensTest.signIn(true);
        summaryTab.binding.generateButton.performClick();
        runTasksUntil(() -> summaryTab.vipReady);
        // The tab shows the summary's text and lists its to-dos, in the record's words.
        runTasksUntil(() -> summaryTab.summaryLoaded);
        assertTrue(summaryTab.binding.fullSummary.textView.getText().toString().contains("segments"));
        // The last to-do's title equals the record's translated line.
        assertEquals("guten Morgen", summaryTab.todoAdapter.items.get(summaryTab.todoAdapter.items.size() - 1).workTitle);
        detail.binding.moreButton.performClick();
        View pdfRow = ShadowDialog.getLatestDialog().findViewById(2131362903);
        assertEquals(View.VISIBLE, pdfRow.getVisibility());
        pdfRow.performClick();
        Intent[] pdf = new Intent[1];
        // The lambda stores the first intent it pops in pdf[0] and short-circuits on later calls,
        // so the final check does not pop again and lose it.
        runTasksUntil(() -> pdf[0] != null || (pdf[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertNotNull(pdf[0].<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM));
        // The saved file's first 8 bytes, read as ISO-8859-1, must be the PDF header.
        byte[] saved = java.nio.file.Files.readAllBytes(utils.getSummaryPdfFile(markId).toPath());
        assertEquals("%PDF-1.4", new String(saved, 0, 8, java.nio.charset.StandardCharsets.ISO_8859_1));
    }

    @Test
    public void cameraPicturesAreListedAgainAfterARestartAndTheViewerSharesThem() throws Exception {
        RTVTUtils utils = RTVTUtils.INSTANCE;
        // The picture goes straight into the files directory's video_history folder, named by a
        // millisecond timestamp.
        java.io.File dir = new java.io.File(utils.appContext.getFilesDir(), "video_history");
        dir.mkdirs();
        java.io.File picture = new java.io.File(dir, "1700000060000.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // A restart: the list kept in memory is gone and the app loads its stored state again.
        utils.videoHistoryList.clear();
        utils.B0();

        HistoryActivity history = openHistory();
        pickSource(history, 2131952227);
        // After the reload, the first entry in the list points at the written file, and the video
        // fragment's adapter reports two items.
        assertEquals(picture, utils.videoHistoryList.getFirst().videoFile);
        assertEquals(2, ((VideoHistoryFragment) history.currentFragment).adapter.getItemCount());
        // The viewer is built directly with position 0 rather than through a tap.
        ShowCompletePicActivity viewer = Robolectric.buildActivity(ShowCompletePicActivity.class,
                new Intent(history, ShowCompletePicActivity.class).putExtra("pos", 0)).setup().get();
        ((app.ui.binding.ShowCompletePicBinding) viewer.binding).fourthActionButton.performClick();
        // The viewer shares the picture as image/jpeg with a stream URI, read from inside the
        // chooser.
        Intent shared = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", shared.getType());
        assertNotNull(shared.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** The hand-written DAOs: literal LIKE matching as search escapes it, join and IN-list deletes. */
    @Test
    public void daoQueriesMatchLiterallyListOnlyRecordsWithLinesAndDeleteTheGivenRecords() throws Exception {
        // x and y get rows in every table. bare gets only a floating list row, with no detail
        // lines.
        long x = 1_700_000_050_000L, y = 1_700_000_051_000L, bare = 1_700_000_052_000L;
        saveFloating(x, "rates rose 100% today", "Zinsen");
        saveFloating(y, "rates rose 1000 points", "Punkte");
        saveVoice(x, "rates rose 100% today", "Zinsen");
        saveVoice(y, "rates rose 1000 points", "Punkte");
        saveTranscription(x, "rates rose 100% today");
        saveTranscription(y, "rates rose 1000 points");
        save(() -> {
            for (long id : new long[]{x, y}) {
                db().getDialogueDetailDao().insert(new ViitorDBMangager.DialogueDetailRow(id, 1, id, false,
                        id == x ? "rates rose 100% today" : "rates rose 1000 points", ""));
            }
            ViitorDBMangager.FloatingListRow listOnly = new ViitorDBMangager.FloatingListRow();
            listOnly.markId = bare;
            db().getFloatingListDao().insert(listOnly);
        });
        // The Java literal is the pattern %100\%%. The outer % signs are wildcards and \% matches
        // a literal percent sign, so "100% today" matches while "1000 points" does not, because 0
        // follows 100 there.
        String literal = "%100\\%%";
        // The same escaped pattern gives only x on all four detail tables.
        assertEquals(List.of(x), db().getFloatingDetailDao().queryByRecognizeText(literal));
        assertEquals(List.of(x), db().getVoiceDetailDao().queryByRecognizeText(literal));
        assertEquals(List.of(x), db().getTranscriptionDetailDao().queryByRecognizeText(literal));
        assertEquals(List.of(x), db().getDialogueDetailDao().queryByRecognizeText(literal));

        ArrayList<Long> floating = new ArrayList<>();
        // getAllWithDetails keeps only list rows that have detail rows, so bare is left out.
        for (ViitorDBMangager.FloatingListRow row : db().getFloatingListDao().getAllWithDetails()) {
            floating.add(row.markId);
        }
        assertTrue(floating.contains(x) && floating.contains(y));
        assertFalse(floating.contains(bare));

        // Both ids go to each IN-list delete. bare has no rows in three of the four tables, and
        // the call still succeeds.
        ArrayList<Long> gone = new ArrayList<>(List.of(y, bare));
        db().getFloatingListDao().deleteByMarkIds(gone);
        db().getFloatingDetailDao().deleteByMarkIds(gone);
        db().getTranscriptionListDao().deleteByMarkIds(gone);
        db().getTranscriptionDetailDao().deleteByMarkIds(gone);
        ArrayList<Long> left = new ArrayList<>();
        for (ViitorDBMangager.FloatingListRow row : db().getFloatingListDao().getAll()) {
            left.add(row.markId);
        }
        // Only the given ids go. x keeps its list row and its one transcription line, while y's
        // detail rows are gone.
        assertTrue(left.contains(x));
        assertFalse(left.contains(y) || left.contains(bare));
        assertTrue(db().getFloatingDetailDao().getByMarkId(y).isEmpty());
        assertEquals(1, db().getTranscriptionDetailDao().getByMarkId(x).size());
        assertTrue(db().getTranscriptionDetailDao().getByMarkId(y).isEmpty());
    }
}
