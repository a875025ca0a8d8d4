package com.seldara.viitor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.StandInServer;

/**
 * The start command (README): plays the host's part. It starts the stand-in server, launches the
 * manifest's launcher with the app's Application, agrees to the consent dialog when one shows,
 * follows each activity the app starts, saves a PNG of every screen under target/screens/, and
 * prints the activity it ends on. It does this twice, as a first and a later run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartProgram {
    /** The consent dialog's agree button, as SplashPageActivity looks it up. */
    private static final int AGREE_BUTTON = 2131361991;
    private final File out = new File("target/screens");
    private int shot;

    /** Before the app's Application builds its HTTP clients. */
    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("viitor.server", StandInServer.start());
    }

    @Test
    public void start() throws Exception {
        out.mkdirs();
        for (String run : new String[]{"first run", "later run"}) {
            System.out.println(run + " ends on: " + launch(run.replace(' ', '-')));
        }
    }

    private String launch(String run) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            save(activity.getWindow().getDecorView(), run, type.getSimpleName());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(AGREE_BUTTON) != null) {
                save(dialog.getWindow().getDecorView(), run, type.getSimpleName() + "-consent");
                dialog.findViewById(AGREE_BUTTON).performClick();
            }
            // The app gets up to 500 ms to move on to another screen.
            intent = null;
            for (int waited = 0; intent == null && waited < 500; waited += 50) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        return activity == null ? "none" : activity.getClass().getName();
    }

    private void save(View view, String run, String name) throws Exception {
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(out, String.format("%02d-%s-%s.png", ++shot, run, name));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("saved " + file);
    }
}
