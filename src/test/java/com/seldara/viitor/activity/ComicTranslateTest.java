/*
 * Covers comic page translation end to end: picking pages, uploading and submitting them, polling
 * for results, the history list, feedback, and the daily page quota. Waiting is done by waitFor,
 * which sleeps and drains the main looper for up to about 5 seconds and then asserts its condition
 * with the given message. nextScreen pulls started intents until one names a component. Pages are
 * small solid-colour PNGs written with ImageIO. The quota label, such as "8/10 Pages", is waited
 * on after each submission so the count settles inside the test that caused it.
 */
package com.seldara.viitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ComicFeedbackBinding;
import app.ui.binding.ComicHistoryListBinding;
import app.ui.binding.InfoPanelBinding;

import com.seldara.viitor.adapter.ComicTaskAdapter2;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.QuadTextHolder;
import com.seldara.viitor.frame.SuccessListener;
import com.seldara.viitor.utils.RTVTUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ComicTranslateTest {
    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("viitor.server", StandInServer.start());
    }

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // The loop runs up to 200 rounds of a 25 ms sleep followed by a full idle of the main
        // looper, about 5 seconds in all.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more after the loop, so one met in the last round passes
        // and one never met fails with the given message.
        assertTrue(what, done.getAsBoolean());
    }

    /** The next activity the screen started that is one of the app's own. */
    private static Intent nextScreen(Activity from) throws InterruptedException {
        // A one-element array holds the result because the lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        waitFor("nothing opened from " + from, () -> {
            // Each call removes the intent it returns, so intents with no component are taken and
            // dropped until one naming a screen appears.
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                next[0] = intent;
            }
            return next[0] != null;
        });
        return next[0];
    }

    private static File page(File dir, String name, int rgb) throws Exception {
        // The page is a 40 by 60 image filled with one colour.
        BufferedImage image = new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 60; y++) {
            for (int x = 0; x < 40; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        // mkdirs makes sure the folder exists before the first page is written into it.
        dir.mkdirs();
        File file = new File(dir, name);
        ImageIO.write(image, "png", file);
        return file;
    }

    @Test
    public void pickedPagesAreUploadedTranslatedListedAndReported() throws Exception {
        SignedInUser.signIn();
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        home.binding.comicTile.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ComicActivity.class.getName(), open.getComponent().getClassName());
        ComicActivity comic = Robolectric.buildActivity(ComicActivity.class, open).setup().get();
        InfoPanelBinding b = comic.binding;
        // A fresh account is expected to show all ten of today's pages available.
        waitFor("no page quota", () -> "10/10 Pages".equals(b.textView.getText().toString()));

        // Pick two pages.
        shadowOf(comic.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        b.captionText.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(comic).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File dir = new File(comic.getCacheDir(), "pages");
        Intent picked = new Intent();
        // Two file URIs are put in one ClipData, as a multi-select picker returns them: p1 in
        // 0x204080 and p2 in 0xf0f0f0.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(page(dir, "p1.png", 0x204080)));
        clip.addItem(new ClipData.Item(Uri.fromFile(page(dir, "p2.png", 0xf0f0f0))));
        picked.setClipData(clip);
        shadowOf(comic).receiveResult(picker.intent, Activity.RESULT_OK, picked);

        // Uploaded and submitted: the result page opens; the first poll finds the pages running.
        Intent result = nextScreen(comic);
        assertEquals(ComicShowResultActivity.class.getName(), result.getComponent().getClassName());
        // If the extra is missing, -1 is used as the id, and the map lookup then finds no info.
        long saveId = result.getLongExtra("saveId", -1L);
        BaseStruct.ComicTranslateInfo info = RTVTUtils.INSTANCE.comicTranslateMap.get(saveId);
        assertEquals(2, info.comicTaskList.size());
        ActivityController<ComicShowResultActivity> first = Robolectric.buildActivity(ComicShowResultActivity.class, result).setup();
        // The presence of the saveId in the ComicTranslate preference string shows that a poll has
        // run and stored the task.
        waitFor("not polled", () -> comic.rtvtUtils.preferenceStore.prefs.getString("ComicTranslate", "").contains("" + saveId));
        for (BaseStruct.ComicTaskInfo task : info.comicTaskList) {
            assertEquals(BaseStruct.ComicTaskStatus.running, task.comicTranslateState);
        }
        // The first result page is torn down before the quota check, so only the comic screen is
        // still open.
        first.pause().stop().destroy();
        // The two submitted pages leave 8 of the 10 daily pages.
        waitFor("quota not updated", () -> "8/10 Pages".equals(b.textView.getText().toString()));

        // History lists it; opened from there, the next poll brings the translated pages.
        b.imagePreview.performClick();
        ComicHistoryListActivity history = Robolectric.buildActivity(ComicHistoryListActivity.class, nextScreen(comic)).setup().get();
        RecyclerView rows = ((ComicHistoryListBinding) history.binding).historyList;
        // Measuring and laying out the list gives it a size, so it binds view holders and position
        // 0 can be found.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        QuadTextHolder row = (QuadTextHolder) rows.findViewHolderForAdapterPosition(0);
        // The history row's title shows the task's saveId as text.
        assertEquals("" + saveId, row.titleText.getText().toString());
        row.itemView.performClick();
        ComicShowResultActivity shown = Robolectric.buildActivity(ComicShowResultActivity.class, nextScreen(history)).setup().get();
        waitFor("pages not downloaded", () -> {
            for (BaseStruct.ComicTaskInfo task : info.comicTaskList) {
                if (task.comicTranslateState != BaseStruct.ComicTaskStatus.succeeded) {
                    return false;
                }
            }
            return true;
        });
        // The pager's first child is cast to a RecyclerView to reach the holders of its pages.
        RecyclerView pages = (RecyclerView) shown.binding.pager.getChildAt(0);
        ComicTaskAdapter2.ComicTaskViewHolder shownPage = (ComicTaskAdapter2.ComicTaskViewHolder) pages.findViewHolderForAdapterPosition(0);
        waitFor("page not shown", () -> shownPage.thumbnail.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, shownPage.processingView.getVisibility());
        BaseStruct.ComicTaskInfo done = info.comicTaskList.get(0);
        assertEquals("p1.png", done.picName);
        BufferedImage translated = ImageIO.read(new File(done.picSaveName));
        assertEquals(40, translated.getWidth());
        // The translated page comes back 40 by 70, 10 pixels taller than the 40 by 60 original.
        assertEquals(70, translated.getHeight());
        // Masking with 0xffffff drops the alpha byte from getRGB; (5, 5) keeps the original
        // 0x204080.
        assertEquals(0x204080, translated.getRGB(5, 5) & 0xffffff);
        // (5, 65) lies in the added 10-pixel strip, and its colour 0xdfbf7f is 0x204080 with every
        // bit inverted (0xff minus 0x20, 0x40 and 0x80 in turn).
        assertEquals(0xdfbf7f, translated.getRGB(5, 65) & 0xffffff);

        // Feedback on the comic screen reaches the server.
        b.rowFirst.performClick();
        ComicFeedbackActivity feedback = Robolectric.buildActivity(ComicFeedbackActivity.class, nextScreen(comic)).setup().get();
        ComicFeedbackBinding f = (ComicFeedbackBinding) feedback.binding;
        f.selectionView.performClick();
        // Tapping the selection view must reveal the extra panel that holds the radio groups.
        assertEquals(View.VISIBLE, f.extraPanel.getVisibility());
        ((RadioButton) f.groupTwo.getChildAt(1)).setChecked(true);
        ((RadioButton) f.groupThree.getChildAt(0)).setChecked(true);
        // With the second button of groupTwo and the first of groupThree checked, submitting sends
        // the feedback.
        f.submitArea.performClick();
        waitFor("no feedback stored", () -> StandInServer.feedback().stream().anyMatch(item -> "ComicTranslate".equals(item.optString("function"))));
        // The server keeps every feedback item, and the one whose function is ComicTranslate is
        // taken.
        org.json.JSONObject stored = StandInServer.feedback().stream().filter(item -> "ComicTranslate".equals(item.optString("function"))).findFirst().get();
        assertEquals("need_more_usage", stored.optString("issue"));
        // The two chosen answers arrive as one detail string joined by a newline.
        assertEquals("Mostly\nWrong words", stored.optString("detail"));
        waitFor("no success message", () -> "Feedback sent, thank you".equals(ShadowToast.getTextOfLatestToast()));
        // The feedback is tied to the signed-in user's id.
        assertEquals(RTVTUtils.INSTANCE.getUserId(), stored.optString("userId"));
    }

    /** Signed in, home's comic screen with its page quota shown and its page picker opened. */
    private static ComicActivity pickerOpened() throws Exception {
        SignedInUser.signIn();
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        home.binding.comicTile.performClick();
        ComicActivity comic = Robolectric.buildActivity(ComicActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The comic screen must show the full quota of 10 before the picker is opened.
        waitFor("no page quota", () -> "10/10 Pages".equals(comic.binding.textView.getText().toString()));
        shadowOf(comic.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        comic.binding.captionText.performClick();
        return comic;
    }

    @Test
    public void aPageThatCannotBeReadLeavesTheNextPageItsOwnName() throws Exception {
        ComicActivity comic = pickerOpened();
        ShadowActivity.IntentForResult picker = shadowOf(comic).getNextStartedActivityForResult();
        File dir = new File(comic.getCacheDir(), "pages");
        Intent picked = new Intent();
        // gone.png is never written, so the first URI cannot be read; the second page must still
        // keep its own name p3.png and be the only task.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(new File(dir, "gone.png")));
        clip.addItem(new ClipData.Item(Uri.fromFile(page(dir, "p3.png", 0x204080))));
        picked.setClipData(clip);
        shadowOf(comic).receiveResult(picker.intent, Activity.RESULT_OK, picked);

        long saveId = nextScreen(comic).getLongExtra("saveId", -1L);
        BaseStruct.ComicTranslateInfo info = RTVTUtils.INSTANCE.comicTranslateMap.get(saveId);
        assertEquals(1, info.comicTaskList.size());
        assertEquals("p3.png", info.comicTaskList.get(0).picName);
        // The task's page counts against today's quota once the server has it; the count comes back
        // before the test ends, so it does not land in the next test's screen.
        waitFor("the page is not counted", () -> "9/10 Pages".equals(comic.binding.textView.getText().toString()));
    }

    /** Another app's page, named by its provider with a folder in front. */
    public static final class NamedPage extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{"../p4.png"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aPageNamedWithAFolderIsCopiedIntoThePickedPages() throws Exception {
        ComicActivity comic = pickerOpened();
        ShadowActivity.IntentForResult picker = shadowOf(comic).getNextStartedActivityForResult();
        Uri uri = Uri.parse("content://pages.other.app/4");
        // The provider is registered under the URI's authority, pages.other.app, so the app's name
        // lookup for this URI reaches it.
        Robolectric.setupContentProvider(NamedPage.class, uri.getAuthority());
        // The URI's content is served from a real p4.png file through the shadow content resolver.
        shadowOf(comic.getContentResolver()).registerInputStream(uri, new FileInputStream(page(new File(comic.getCacheDir(), "pages"), "p4.png", 0x204080)));
        Intent picked = new Intent();
        picked.setClipData(ClipData.newRawUri("", uri));
        shadowOf(comic).receiveResult(picker.intent, Activity.RESULT_OK, picked);

        long saveId = nextScreen(comic).getLongExtra("saveId", -1L);
        BaseStruct.ComicTaskInfo task = RTVTUtils.INSTANCE.comicTranslateMap.get(saveId).comicTaskList.get(0);
        // The "../" in the provider's name does not carry the copy out of the folder: it lands at
        // picked/p4.png inside the cache.
        assertEquals(new File(comic.getCacheDir(), "picked/p4.png").getAbsolutePath(), task.srcPath);
        waitFor("the page is not counted", () -> "9/10 Pages".equals(comic.binding.textView.getText().toString()));
    }

    @Test
    public void withNoPagesLeftTheServerRefusesTheTaskAndTheScreenThePick() throws Exception {
        SignedInUser.signIn();
        BaseStruct.ComicTaskInfo task = new BaseStruct.ComicTaskInfo();
        // The loop makes 11 submissions, pages 0 to 10, on one shared task object: the first ten
        // (0 to 9) must leave it running, and the eleventh, page 10, must leave submit_task_error.
        for (int page = 0; page <= 10; page++) {
            CountDownLatch submitted = new CountDownLatch(1);
            // The test expects onSuccess after every submission, the refused one included, and
            // waits up to 10 seconds for it.
            RTVTUtils.INSTANCE.translateComicTask("http://pages/upload/p" + page, "auto", "en", task, new SuccessListener() {
                @Override
                public void onSuccess() {
                    submitted.countDown();
                }
            });
            assertTrue(submitted.await(10, TimeUnit.SECONDS));
            assertEquals(page < 10 ? BaseStruct.ComicTaskStatus.running : BaseStruct.ComicTaskStatus.submit_task_error,
                    task.comicTranslateState);
        }

        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        home.binding.comicTile.performClick();
        ComicActivity comic = Robolectric.buildActivity(ComicActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // After the eleven submissions the quota shown must be 0 of 10.
        waitFor("no page quota", () -> "0/10 Pages".equals(comic.binding.textView.getText().toString()));
        shadowOf(comic.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        // Pending started-for-result intents are drained, so the null check below sees only what
        // the tap starts.
        while (shadowOf(comic).getNextStartedActivityForResult() != null) {
            // what home started before
        }
        comic.binding.captionText.performClick();
        // With no pages left, the tap starts no picker at all.
        assertNull(shadowOf(comic).getNextStartedActivityForResult());
        // The toast uses a custom view whose tvMsg text must be the quota_used_up string.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.seldara.viitor.R.id.tvMsg);
        assertEquals(comic.getString(com.seldara.viitor.R.string.quota_used_up), toast.getText().toString());
    }
}
