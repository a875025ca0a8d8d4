/*
 * Drives the camera translation screen through Robolectric: opening it from home's camera tile,
 * stopping the translation it starts by itself, translating a generated album picture, and
 * deleting that picture from the picture viewer. openCameraScreen is the shared entry for every
 * test, and translateAlbumPhoto builds on it, returning once the picture history has grown by one.
 * The main looper is only ever advanced in bounded batches by runTasks, between short sleeps,
 * because the screen keeps posting frames. The server property is set once for the class, and each
 * test signs in before it builds any screen.
 */
package com.seldara.viitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;


import com.seldara.viitor.R;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.RTVTUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.ui.binding.HomeNewBinding;
import app.ui.binding.ShowCompletePicBinding;
import app.ui.binding.VideoBinding;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CameraTranslateJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        // The value returned by StandInServer.start() goes into the viitor.server system property
        // once, before any screen in this class is built.
        System.setProperty("viitor.server", StandInServer.start());
    }

    @Before
    public void signIn() throws Exception {
        SignedInUser.signIn();
    }

    /** Home's camera tile, after the camera permission: the camera translation screen. */
    static VideoActivity openCameraScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The camera permission is already held when the tile is clicked.
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        ((HomeNewBinding) home.binding).cameraTile.performClick();
        // Work posted by the click runs before the started intent is read.
        runTasks();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("home opened nothing", next);
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        // Building the screen from the intent home started gives it the same extras home put in.
        VideoActivity screen = Robolectric.buildActivity(VideoActivity.class, next).setup().get();
        // The screen starts translating by itself; its start (token, spinner, engine) is let finish
        // so none of it reaches a later test's screens.
        for (int wait = 0; wait < 1200 && !screen.translating; wait++) {
            Thread.sleep(25);
            runTasks();
        }
        assertTrue("the engine did not confirm the start", screen.translating);
        return screen;
    }


    /** A light blue picture with two dark lines of "letters". */
    static File makePicture(File dir) throws Exception {
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(170, 200, 255));
        // The loops draw two rows of twelve 12 by 30 black blocks: row 0 covers y 60 to 89 and row
        // 1 covers y 180 to 209; letter 0 covers x 40 to 51 and letter 11 covers x 315 to 326, so
        // every block fits inside the 400 by 300 picture.
        for (int line = 0; line < 2; line++) {
            for (int letter = 0; letter < 12; letter++) {
                for (int y = 60 + line * 120; y < 90 + line * 120; y++) {
                    for (int x = 40 + letter * 25; x < 52 + letter * 25; x++) {
                        picture.setPixel(x, y, Color.BLACK);
                    }
                }
            }
        }
        File file = new File(dir, "page.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 does not change the written pixels.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void cameraTranslationStartsByItselfWithATokenAndTheButtonStopsIt() throws Exception {
        VideoActivity screen = openCameraScreen();
        // The token prefix shows that the screen's start fetched its login token from the server
        // this class set up.
        assertTrue(screen.rtvtUtils.userInfo.loginToken.startsWith("standin-rtvt-"));

        ((VideoBinding) screen.binding).videoStart.performClick();
        runTasks();
        // Clicking videoStart while the screen is translating ends the translation, and runTasks
        // lets the stop's posted work finish first.
        assertTrue(!screen.translating);
    }

    /**
     * The loading spinner the camera screen shows draws frames without end: the main looper runs a
     * bounded number of tasks at a time instead of until idle.
     */
    static void runTasks() {
        // isIdle is checked before each task and the loop is capped at 100 tasks, so an animation
        // that keeps posting frames cannot hold the test here forever.
        for (int task = 0; task < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); task++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /** Picks the made picture in the camera screen's album picker and waits for its translation. */
    static VideoActivity translateAlbumPhoto() throws Exception {
        // As a user does, the photo is picked once the camera's own translation has started.
        VideoActivity screen = openCameraScreen();
        RTVTUtils utils = screen.rtvtUtils;
        // The history size before the pick is the baseline, and the wait below ends only when the
        // size grows past it.
        int kept = utils.videoHistoryList.size();
        ((VideoBinding) screen.binding).banner.performClick();
        // Tapping the banner starts the picker for a result; the test then answers that request
        // itself.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());

        File picture = makePicture(screen.getCacheDir());
        // A file URI to the generated picture in the screen's cache is handed back as the picker's
        // successful result.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The loop waits up to 200 rounds of 25 ms, about 5 seconds, for the translated picture to
        // be added.
        for (int wait = 0; wait < 200 && utils.videoHistoryList.size() == kept; wait++) {
            Thread.sleep(25);
            runTasks();
        }
        assertEquals(kept + 1, utils.videoHistoryList.size());
        return screen;
    }

    @Test
    public void albumPhotoComesBackTranslatedAndIsKeptInThePictureHistory() throws Exception {
        VideoActivity screen = translateAlbumPhoto();
        VideoBinding b = (VideoBinding) screen.binding;
        assertTrue(b.imageView.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) b.imageView.getDrawable()).getBitmap();
        assertEquals(400, shown.getWidth());
        // Pixel (5, 5) lies outside every black block, whose x range starts at 40, so it keeps the
        // background rgb(170, 200, 255). Blue 255 is above red 170 there; with red and blue
        // swapped, red would read 255 and the check would fail.
        int corner = shown.getPixel(5, 5);
        assertTrue("the picture's colours came back swapped", Color.blue(corner) > Color.red(corner));
        assertEquals(View.GONE, b.progressView.getVisibility());
        assertEquals(View.VISIBLE, b.resultView.getVisibility());
        // The screen's pageName must switch to the album translation mode once an album picture
        // has been handled.
        assertEquals(BaseStruct.AudioFrom.AlbumTranslate.name(), screen.pageName);
        // The first history entry's file must exist with content, not be an empty placeholder.
        assertTrue(screen.rtvtUtils.videoHistoryList.getFirst().videoFile.length() > 0);
    }

    @Test
    public void thePictureViewerDeletesTheShownPictureAfterConfirming() throws Exception {
        VideoActivity screen = translateAlbumPhoto();
        RTVTUtils utils = screen.rtvtUtils;
        int kept = utils.videoHistoryList.size();
        File file = utils.videoHistoryList.getFirst().videoFile;
        // As the history's picture tab opens it for its first row.
        Intent open = new Intent(screen, ShowCompletePicActivity.class).putExtra("pos", 0);
        ShowCompletePicActivity viewer = Robolectric.buildActivity(ShowCompletePicActivity.class, open).setup().get();
        // The index text reads 1 over the history size; with three pictures kept it would read
        // "1/3".
        assertEquals("1/" + kept, ((ShowCompletePicBinding) viewer.binding).pageIndexText.getText().toString());

        ((ShowCompletePicBinding) viewer.binding).secondActionButton.performClick();
        // The confirm button is looked up in the latest dialog shown, which is the confirmation
        // opened by the delete action.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_Dialog).performClick();
        runTasks();
        // Confirming removes exactly one entry from the shared history list, deletes its file from
        // disk, and flags the viewer's result as changed.
        assertEquals(kept - 1, utils.videoHistoryList.size());
        assertFalse(file.exists());
        assertTrue(viewer.resultChanged);
    }
}
