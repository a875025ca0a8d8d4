/*
 * Exercises floating subtitles: starting them from home, capturing through
 * ScreenAudioRecorderService, the caption window that service shows, the saved history record,
 * display and colour settings, the language picker, and the overlay permission path. host() signs
 * in, feeds the microphone, allows overlays and binds a created service instance into the app, so
 * the screen and the test see the same service. The screen field is shared with stop(), which ends
 * any recording still running. finalRow waits up to 10 seconds for a caption row whose recognition
 * and translation are final.
 */
package com.seldara.viitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.R;
import com.seldara.viitor.ViitorDBMangager;
import com.seldara.viitor.adapter.LanguageListAdapter;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.RTVTUtils;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;


import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FloatingSubtitleTest {
    /**
     * The service is created in host() for each test and handed out to any bind request for its
     * component.
     */
    private ScreenAudioRecorderService service;
    private HomeNewActivity home;
    private FloatingSubActivity screen;

    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("viitor.server", StandInServer.start());
    }

    /** Signed in, overlay allowed, the recorder service bindable, the microphone hearing one second of a tone; home open. */
    @Before
    public void host() throws Exception {
        // The settings of a fresh install; the app's state lives on between tests.
        RTVTUtils.INSTANCE.floatingInfo = new BaseStruct.FloatingInfoNew();
        SignedInUser.signIn();
        SessionHost.microphoneHears(1000, 440);
        ShadowSettings.setCanDrawOverlays(true);
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(ScreenAudioRecorderService.class).create().get();
        // Every bindService call for this component receives this service's binder, so the screen
        // drives the instance the test inspects.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScreenAudioRecorderService.class),
                service.onBind(new Intent(app, ScreenAudioRecorderService.class)));
        // Home is built last, after the sign-in, microphone, overlay and service setup it may
        // read.
        home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
    }

    /** The session's recorder thread would go on into the next test: the user ends the session. */
    @After
    public void stop() {
        // The play button is tapped only if a screen was built and the service is still recording,
        // since the tap ends the session.
        if (screen != null && service.isRecording()) {
            screen.binding.playButton.performClick();
        }
    }

    /** The first row of the screen's list whose recognition and translation are final. */
    private BaseStruct.TranslateEntity finalRow(FloatingSubActivity screen) throws Exception {
        BaseStruct.TranslateEntity[] row = new BaseStruct.TranslateEntity[1];
        SessionHost.idleUntil(10000, () -> {
            // The entries are read while synchronized on the list; each match overwrites row[0],
            // so the last matching entry in list order is returned.
            synchronized (screen.translateEntries) {
                for (BaseStruct.TranslateEntity entity : screen.translateEntries) {
                    // Long.MAX_VALUE marks the row still being recognized.
                    if (entity.startts != Long.MAX_VALUE && entity.dsttext.startsWith("[zh] ") && !entity.srctext.isEmpty()) {
                        row[0] = entity;
                    }
                }
            }
            return row[0] != null;
        });
        assertNotNull("no caption row in " + screen.translateEntries.size() + " rows", row[0]);
        return row[0];
    }

    @Test
    public void floatingSubtitlesFromHomeCaptionTheMicrophoneInTheListAndTheWindowAndSaveTheRecord() throws Exception {
        home.binding.firstGuideView.performClick();
        screen = Robolectric.buildActivity(FloatingSubActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        screen.binding.sessionPanel.bottomPanel.performClick();
        // configDialog.binding stays null until the settings dialog has been inflated, so the test
        // waits up to 2 seconds for it.
        SessionHost.idleUntil(2000, () -> screen.configDialog.binding != null);
        // The first start shows the settings; they are applied as they stand.
        screen.configDialog.binding.applyButton.performClick();

        BaseStruct.TranslateEntity row = finalRow(screen);
        // The stand-in recognizes how much sound it got; frames read before the stream opened are not sent.
        assertTrue(row.srctext, row.srctext.matches("\\d+ ms of sound above silence"));
        assertEquals("[zh] " + row.srctext, row.dsttext);
        assertTrue(service.isRecording());
        // The service's floating window must be visible, with its upper text showing the
        // translated caption.
        assertEquals(View.VISIBLE, service.new_floating.getVisibility());
        assertEquals(row.dsttext, service.upText.getText().toString());

        // The adapter's saveMarkId is the markId the saved history record is expected to carry.
        long markId = screen.adapter.saveMarkId;
        assertTrue(markId > 0L);
        // Tapping the play button ends the session, after which a history record for the session
        // is looked for.
        screen.binding.playButton.performClick();
        ViitorDBMangager.FloatingListRow[] saved = new ViitorDBMangager.FloatingListRow[1];
        SessionHost.idleUntil(5000, () -> {
            for (ViitorDBMangager.FloatingListRow record : SessionHost.query(() -> RTVTUtils.INSTANCE.database.getFloatingListDao().getAll())) {
                if (record.markId == markId) {
                    saved[0] = record;
                }
            }
            return saved[0] != null;
        });
        assertNotNull("no history record", saved[0]);
        // The saved record keeps English as the source and Chinese as the target, and the service
        // has stopped recording.
        assertEquals("en", saved[0].srcLang);
        assertEquals("zh", saved[0].dstLang);
        assertFalse(service.isRecording());
    }

    /** Mainland China: once the session has expired, starting the subtitles opens the phone sign-in. */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void anExpiredSessionInChinaIsAskedForThePhoneSignIn() {
        home.binding.firstGuideView.performClick();
        screen = Robolectric.buildActivity(FloatingSubActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RTVTUtils.INSTANCE.resetSession();
        screen.binding.sessionPanel.bottomPanel.performClick();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void subtitleSettingsFromHomeShowTheOriginalInTheChosenColour() throws Exception {
        home.binding.secondGuideView.performClick();
        FloatingConfigController settings = home.floatingConfigController;
        // The original-only display is chosen before the colours are picked.
        settings.binding.originalOnlyButton.performClick();
        // Each colour list is waited on until the holder at the wanted position is bound: position
        // 3 in the text colours and position 2 in the backgrounds.
        SessionHost.idleUntil(2000, () -> settings.binding.textColorList.findViewHolderForAdapterPosition(3) != null);
        settings.binding.textColorList.findViewHolderForAdapterPosition(3).itemView.performClick();
        SessionHost.idleUntil(2000, () -> settings.binding.bgColorList.findViewHolderForAdapterPosition(2) != null);
        settings.binding.bgColorList.findViewHolderForAdapterPosition(2).itemView.performClick();
        settings.binding.applyButton.performClick();

        // Applying the settings started FloatingSubActivity from home, and that intent builds the
        // screen.
        screen = Robolectric.buildActivity(FloatingSubActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        BaseStruct.TranslateEntity row = finalRow(screen);
        assertEquals(row.srctext, service.upText.getText().toString());
        // In original-only mode the lower scroll text is hidden, and the upper text shows the
        // source text.
        assertEquals(View.GONE, service.textScrollDown.getVisibility());
        // The text colour picked at position 3 must be #C8473A, and the background picked at
        // position 2 must be #CDC1FF on the window's GradientDrawable.
        assertEquals(Color.parseColor("#C8473A"), service.upText.getCurrentTextColor());
        assertEquals(Color.parseColor("#CDC1FF"), ((GradientDrawable) service.new_floating.getBackground()).getColor().getDefaultColor());
        assertEquals(BaseStruct.FloatingShowType.ORIGINAL_ONLY, RTVTUtils.INSTANCE.floatingInfo.floatingDisplay);
    }

    @Test
    public void aTargetLanguageAloneChosenInThePickerIsKeptForTheSubtitles() throws Exception {
        home.binding.firstGuideView.performClick();
        screen = Robolectric.buildActivity(FloatingSubActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        screen.binding.languageButton.performClick();
        // Only the target side is changed in the picker; English stays the source.
        Dialog picker = ShadowDialog.getLatestDialog();
        // Tapping target_layout switches the picker to the target side before a language is
        // chosen.
        picker.findViewById(R.id.target_layout).performClick();
        RecyclerView list = picker.findViewById(R.id.language_list);
        List<?> rows = ((LanguageListAdapter) list.getAdapter()).items;
        int[] japanese = {-1};
        SessionHost.idleUntil(2000, () -> {
            // The adapter's items are scanned for the LanguageItem with code ja, and the list is
            // scrolled there so a holder gets bound; the wait repeats until that holder exists.
            for (int i = 0; i < rows.size() && japanese[0] < 0; i++) {
                if (rows.get(i) instanceof LanguageListAdapter.LanguageItem
                        && "ja".equals(((LanguageListAdapter.LanguageItem) rows.get(i)).language.codeValue)) {
                    japanese[0] = i;
                    list.scrollToPosition(i);
                }
            }
            return japanese[0] >= 0 && list.findViewHolderForAdapterPosition(japanese[0]) != null;
        });
        list.findViewHolderForAdapterPosition(japanese[0]).itemView.performClick();
        // The click updates floatingInfo.dstLang; the test allows up to 1 second for it to become
        // ja.
        SessionHost.idleUntil(1000, () -> "ja".equals(RTVTUtils.INSTANCE.floatingInfo.dstLang));
        assertEquals("ja", RTVTUtils.INSTANCE.floatingInfo.dstLang);
    }

    @Test
    public void aColourChosenFromHomeMidSessionKeepsTheSessionRunning() throws Exception {
        home.binding.firstGuideView.performClick();
        screen = Robolectric.buildActivity(FloatingSubActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        screen.binding.sessionPanel.bottomPanel.performClick();
        SessionHost.idleUntil(2000, () -> screen.configDialog.binding != null);
        screen.configDialog.binding.applyButton.performClick();
        finalRow(screen);

        home.binding.secondGuideView.performClick();
        FloatingConfigController settings = home.floatingConfigController;
        SessionHost.idleUntil(2000, () -> settings.binding.textColorList.findViewHolderForAdapterPosition(3) != null);
        settings.binding.textColorList.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Applying a colour change mid-session must not start the subtitle screen again from home,
        // and the recording must go on.
        settings.binding.applyButton.performClick();
        assertNull("the session was started again", shadowOf(home).getNextStartedActivity());
        assertTrue(service.isRecording());
    }

    @Test
    public void withoutTheOverlayPermissionTheStartAsksForItAndGoesOnOnceItIsGiven() throws Exception {
        // Overlays are denied before the start is tapped, so the permission dialog is expected in
        // place of the settings.
        ShadowSettings.setCanDrawOverlays(false);
        home.binding.firstGuideView.performClick();
        screen = Robolectric.buildActivity(FloatingSubActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        screen.binding.sessionPanel.bottomPanel.performClick();
        SessionHost.idleUntil(2000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.overlay_permission_confirm) != null);
        // The settings dialog must not have been inflated while the permission is missing.
        assertNull("the settings opened without the overlay permission", screen.configDialog.binding);
        ShadowDialog.getLatestDialog().findViewById(R.id.overlay_permission_confirm).performClick();
        // With a condition that is never true, idleUntil just runs the main looper for the full
        // second.
        SessionHost.idleUntil(1000, () -> false);
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.getAction());

        // The user allows the overlay in the system settings and comes back.
        ShadowSettings.setCanDrawOverlays(true);
        // The request comes back CANCELED with no data, as the system settings screen returns it,
        // yet the settings still open, so the start depends on the overlay permission itself, not
        // on the result code.
        shadowOf(screen).receiveResult(request, Activity.RESULT_CANCELED, null);
        SessionHost.idleUntil(2000, () -> screen.configDialog.binding != null);
        screen.configDialog.binding.applyButton.performClick();
        BaseStruct.TranslateEntity row = finalRow(screen);
        assertEquals(row.dsttext, service.upText.getText().toString());
    }
}
