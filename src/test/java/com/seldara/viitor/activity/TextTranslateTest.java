/*
 * Walks one text translation from start to finish: sign in, open TextTranslateActivity from home's
 * text tab, translate, leave, then find the pair in the history table, the history list and the
 * detail screen. Robolectric does not start activities by itself, so each step reads the intent
 * the previous screen started and builds the next activity from it. Background work is awaited by
 * polling, with sleeps between main-looper idles.
 */
package com.seldara.viitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.history.HistoryFragment2;
import app.ui.binding.TextTranslateBinding;
import app.ui.binding.TextTranslateHistoryDetailBinding;

import com.seldara.viitor.ViitorDBMangager;
import com.seldara.viitor.frame.BaseStruct;

import com.seldara.viitor.utils.RTVTUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TextTranslateTest {
    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("viitor.server", StandInServer.start());
    }

    @Test
    public void typedTextComesBackTranslatedAndIsSaved() throws Exception {
        // signIn saves the account into RTVTUtils before home is built, so the translation runs as
        // a signed-in user.
        SignedInUser.signIn();
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        // The text tab selects the mode first; the bottom action then starts the screen that mode
        // stands for.
        home.binding.textModeTab.performClick();
        home.binding.bottomAction.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(TextTranslateActivity.class.getName(), started.getComponent().getClassName());
        TextTranslateActivity screen = Robolectric.buildActivity(TextTranslateActivity.class, started).setup().get();
        TextTranslateBinding b = (TextTranslateBinding) screen.binding;
        // These are the labels before any language is picked: automatic source detection and
        // English as the target.
        assertEquals("Auto Detect", b.sourceLangLabel.getText().toString());
        assertEquals("English", b.targetLangLabel.getText().toString());
        b.inputText.setText("good morning");
        b.translateButton.performClick();
        // Up to 100 rounds of 50 ms. The reply arrives on a background thread and is shown through
        // the main looper, so every round idles the looper before checking again.
        for (int i = 0; i < 100 && b.translation.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The expected text is the input with a prefix naming the source and target codes, "auto"
        // and "en", as the server returns it.
        assertEquals("[stand-in translation auto->en] good morning", b.translation.getText().toString());

        // Back saves the pair to the history table (off the main thread).
        screen.getOnBackPressedDispatcher().onBackPressed();
        ViitorDBMangager.TextTranslateRow saved = null;
        // Polls the DAO from this test thread, 100 times 20 ms apart. The row is matched by its
        // source text, not its position, so other rows in the table are ignored.
        for (int i = 0; i < 100 && saved == null; i++) {
            Thread.sleep(20);
            for (ViitorDBMangager.TextTranslateRow row : RTVTUtils.INSTANCE.database.getTextTranslateDao().getAll()) {
                if (row.sourceText.equals("good morning")) {
                    saved = row;
                }
            }
        }
        assertTrue("nothing saved", saved != null);
        assertEquals("[stand-in translation auto->en] good morning", saved.translateText);

        // The text source of history lists it; a tap opens the pair by its markId.
        Intent history = new Intent(home, HistoryActivity.class).putExtra("audioFrom", BaseStruct.AudioFrom.TextTranslate.value());
        HistoryActivity list = Robolectric.buildActivity(HistoryActivity.class, history).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.currentFragment.getView().findViewById(2131363210);
        // Measuring and laying out by hand makes the RecyclerView create its view holders. Without
        // it findViewHolderForAdapterPosition returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        // The tapped row opens the detail with the same markId as the saved row, which ties the
        // list entry to the database row.
        assertEquals(saved.markId, open.getLongExtra("markId", 0L));
        TextTranslateHistoryDetailActivity detail = Robolectric.buildActivity(TextTranslateHistoryDetailActivity.class, open).setup().get();
        TextTranslateHistoryDetailBinding d = (TextTranslateHistoryDetailBinding) detail.binding;
        // The detail title joins the two language labels with " -> ".
        assertEquals("Auto Detect -> English", d.titleText.getText().toString());
        assertEquals("good morning", d.srcText.getText().toString());
        assertEquals(saved.translateText, d.dstText.getText().toString());
        // The copy button puts the translation on the system clipboard as the first item of the
        // primary clip.
        d.dstCopyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(saved.translateText, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
