package com.seldara.viitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ImageReader;
import android.net.Uri;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.MyService.ScreenTranslateOverlayService;
import com.seldara.viitor.R;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.ScreenFrameCapture;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Collections;

import app.ui.binding.HomeNewBinding;
import app.ui.binding.ScreenTranslateBinding;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowScreenImage.class)
public class ScreenTranslateJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        // The returned address is kept as a system property so that the guide video test can build
        // its video URL from it.
        System.setProperty("viitor.server", StandInServer.start());
    }

    @Before
    public void signIn() throws Exception {
        // Each test starts signed in, and the shadowed settings report that overlays may be drawn.
        SignedInUser.signIn();
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void stopCapture() {
        // Resetting the static session matters because tapBallAndTranslate waits for
        // currentSession to become non-null, and a session left from an earlier test would end
        // that wait at once.
        ScreenFrameCapture.stopCapture();
        ScreenTranslateOverlayService.isRunning = false;
    }

    static ScreenTranslateActivity openScreenTranslation() {
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        ((HomeNewBinding) home.binding).screenTranslateTile.performClick();
        // Idling the main looper runs the work the click posted, so the started activity has been
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("home opened nothing", next);
        assertEquals(ScreenTranslateActivity.class.getName(), next.getComponent().getClassName());
        // The activity is built from the recorded intent, so whatever extras home put on it reach
        // ScreenTranslateActivity.
        return Robolectric.buildActivity(ScreenTranslateActivity.class, next).setup().get();
    }

    /** The system's consent: a projection token the capture intent's result carries. */
    static Intent consent() {
        // The binder answers a query for the projection interface with a default implementation,
        // which stands as the granted projection the result intent carries.
        Binder token = new Binder();
        token.attachInterface(new IMediaProjection.Default(), "android.media.projection.IMediaProjection");
        Bundle extras = new Bundle();
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
        return new Intent().putExtras(extras);
    }

    /** Starts the translation and returns the overlay service the consent started. */
    static ScreenTranslateOverlayService startTranslation(ScreenTranslateActivity screen) {
        ((ScreenTranslateBinding) screen.binding).actionButton.performClick();
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Passing RESULT_OK with the consent intent to the pending capture request acts as the
        // user granting screen capture.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, consent());
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        // The application registers with the payment app first.
        while (started != null && started.getComponent() == null) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull("no overlay service started", started);
        assertEquals(ScreenTranslateOverlayService.class.getName(), started.getComponent().getClassName());
        // startCommand is given flags 0 and start id 1.
        ScreenTranslateOverlayService service = Robolectric.buildService(ScreenTranslateOverlayService.class, started)
                .create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /** The screen as the display shows it: dark text lines on a pale yellow page. */
    static Bitmap screenPicture(int width, int height) {
        // Paints three lines of ten black letters, each 16 px wide and 40 px tall, spaced every 30
        // px from x=30. Lines occupy rows 100–139, 260–299 and 420–459. The last letter ends at
        // x=315, so the picture must be at least 316 by 460 px.
        Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        screen.eraseColor(Color.parseColor("#FAF4D6"));
        for (int line = 0; line < 3; line++) {
            for (int letter = 0; letter < 10; letter++) {
                for (int y = 100 + line * 160; y < 140 + line * 160; y++) {
                    for (int x = 30 + letter * 30; x < 46 + letter * 30; x++) {
                        screen.setPixel(x, y, Color.BLACK);
                    }
                }
            }
        }
        return screen;
    }

    /** Taps the floating ball and draws the screen once the capture waits for a frame. */
    static Bitmap tapBallAndTranslate(ScreenTranslateOverlayService service) throws Exception {
        long now = SystemClock.uptimeMillis();
        service.ballView.root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        service.ballView.root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // The tap opens the capture asynchronously, so this polls for up to 100 × 20 ms = 2 s.
        for (int wait = 0; wait < 100 && ScreenFrameCapture.currentSession == null; wait++) {
            Thread.sleep(20);
        }
        assertNotNull("the capture opened no display", ScreenFrameCapture.currentSession);
        ImageReader reader = ScreenFrameCapture.currentSession.reader;
        // Sizing the picture to the reader means the frame matches the virtual display's
        // dimensions.
        ShadowScreenImage.screen = screenPicture(reader.getWidth(), reader.getHeight());
        Thread.sleep(100);
        // The display draws its next frame.
        Surface surface = reader.getSurface();
        // Locking and posting a canvas on the reader's surface delivers a frame to the capture.
        surface.unlockCanvasAndPost(surface.lockCanvas(null));
        // Polls for up to 200 × 25 ms = 5 s. The main looper is idled on each round so that UI
        // work posted from the capture thread gets to run.
        for (int wait = 0; wait < 200 && (service.imageHolder == null || !service.resultShown); wait++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no translated picture shown", service.resultShown);
        return ((BitmapDrawable) service.imageHolder.zoomImage.getDrawable()).getBitmap();
    }

    @Test
    public void grantedCaptureOfTheScreenComesBackAsATranslatedOverlay() throws Exception {
        ScreenTranslateActivity screen = openScreenTranslation();
        ScreenTranslateOverlayService service = startTranslation(screen);
        assertTrue(ScreenTranslateOverlayService.isRunning);
        assertTrue(screen.running);
        assertNotNull(service.ballView);

        Bitmap shown = tapBallAndTranslate(service);
        // The shown picture is expected to be exactly the service's reported screen size.
        int[] size = service.getScreenSize();
        assertEquals(size[0], shown.getWidth());
        assertEquals(size[1], shown.getHeight());
        // A caption covers the first line of letters: between the letters, where the page showed,
        // is the caption's own background as the app's renderer draws it; the empty screen around
        // it keeps its colour.
        int caption = RTVTUtils.renderHorizontalBitmap("", 1, Color.BLACK, Color.WHITE, 8, 8, 0, 0f).getPixel(0, 0) | 0xFF000000;
        int changed = 0;
        for (int y = 100; y < 140; y++) {
            for (int x = 30; x < 316; x++) {
                // Only gap columns are counted, where (x−30) % 30 ≥ 16. Between x=30 and x=315
                // that gives 9 gaps of 14 columns over 40 rows, or 5040 pixels, so more than 2500
                // means about half the gaps show the caption.
                if ((x - 30) % 30 >= 16 && shown.getPixel(x, y) == caption) {
                    changed++;
                }
            }
        }
        assertTrue("no caption over the text", changed > 2500);
        // Pixel (5,5) lies outside every letter, so it should keep the page colour within a
        // tolerance of 6 per channel.
        int page = shown.getPixel(5, 5);
        assertEquals(0xFA, Color.red(page), 6);
        assertEquals(0xD6, Color.blue(page), 6);
    }

    @Test
    public void homeGuideVideoOpensThePlayerOnItsDiskCache() throws Exception {
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        RTVTUtils utils = home.rtvtUtils;
        // Waits up to 5 s for the utils to report ready before its guide video list is replaced.
        for (int wait = 0; wait < 200 && !utils.readyState.get(); wait++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The app config's guide video, on the stand-in server, as home shows it when the config
        // arrives.
        BaseStruct.HomeGuideVideoItem video = new BaseStruct.HomeGuideVideoItem();
        video.videoUrl = System.getProperty("viitor.server") + "/guide/intro.mp4";
        utils.homeGuideVideos = new ArrayList<>(Collections.singletonList(video));
        home.loadGuideVideos();
        RecyclerView videos = ((HomeNewBinding) home.binding).tabsView;
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition(0) would return null.
        videos.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        videos.layout(0, 0, 1000, 300);
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("home opened no video", next);
        assertEquals(OnlineVideoPlayActivity.class.getName(), next.getComponent().getClassName());

        OnlineVideoPlayActivity player = Robolectric.buildActivity(OnlineVideoPlayActivity.class, next).setup().get();
        assertNotNull(player.player);
        // The player's current item must point at the same URL home was given.
        assertEquals(Uri.parse(video.videoUrl), player.player.getCurrentMediaItem().localConfiguration.uri);
        assertNotNull(OnlineVideoPlayActivity.videoCache);
        assertEquals(Player.STATE_BUFFERING, player.player.getPlaybackState());
        // The player's controls hold the speed control; a tap moves to the next speed.
        shadowOf(Looper.getMainLooper()).idle();
        player.findViewById(R.id.btn_language).performClick();
        assertEquals(1.25f, player.player.getPlaybackParameters().speed, 0f);
    }

    @Test
    public void aFillColourPickedInTheStyleScreenIsSavedForTheOverlay() {
        ScreenTranslateActivity screen = openScreenTranslation();
        ((ScreenTranslateBinding) screen.binding).menuLayout.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ScreenTranslateStyleActivity.class.getName(), next.getComponent().getClassName());
        ScreenTranslateStyleActivity style = Robolectric.buildActivity(ScreenTranslateStyleActivity.class, next).setup().get();

        style.binding.fillColorRow.performClick();
        ViewGroup swatches = (ViewGroup) style.colorPopup.getContentView().findViewById(2131362702);
        View red = null;
        for (int i = 0; i < swatches.getChildCount(); i++) {
            // A swatch is matched by its tag string, ignoring case; if several match, the last one
            // wins.
            if ("#C8473A".equalsIgnoreCase((String) swatches.getChildAt(i).getTag())) {
                red = swatches.getChildAt(i);
            }
        }
        assertNotNull(red);
        red.performClick();
        assertEquals(Color.parseColor("#C8473A"), style.binding.previewText.getCurrentTextColor());
        // The saved value is upper-cased before comparing, so the stored letter case does not
        // matter.
        assertEquals("#C8473A", style.rtvtUtils.preferenceStore.prefs.getString("screen_translate_text_fill_color", null).toUpperCase());
    }
}
