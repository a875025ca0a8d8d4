/*
 * Robolectric tests that drive the app from its home screen into its general screens and check
 * what each one shows or stores. Each test builds HomeNewActivity, taps a view, and passes the tap
 * to open(), which turns the intent the tap started into a real activity, as the system would.
 * After each step, idle() runs pending main-looper work. waitFor() repeats that while replies from
 * the server named in the viitor.server property arrive on background threads. The tests read
 * state back from the process-wide RTVTUtils.INSTANCE: display speed, login, messages and display
 * language.
 */
package com.seldara.viitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CompletePrivacyBinding;
import app.ui.binding.ImageTwoTextBinding;

import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.RTVTUtils;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

/** Settings, about and legal pages, update log, messages, display language: each from home. */
@RunWith(RobolectricTestRunner.class)
public class GeneralScreensTest {
    /**
     * Runs once for the class, before any test builds a screen, so every activity created later
     * finds the server address in the viitor.server system property.
     */
    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("viitor.server", StandInServer.start());
    }

    /**
     * Robolectric's main looper is paused, so work posted by clicks, dialogs or lifecycle calls
     * stays queued until this runs it.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (background replies come in meanwhile). */
    static void waitFor(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        // A bounded poll of at most 200 rounds of 25 ms, about 5 seconds. It stops as soon as the
        // condition holds. The sleep gives background threads time to post their replies, and
        // idle() then runs them on the main looper.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        // Checks once more after the loop, so a timeout fails with the given message rather than
        // passing silently.
        assertTrue(what, condition.getAsBoolean());
    }

    static HomeNewActivity home() {
        // setup() takes the activity through create, start, resume and visible. idle() then runs
        // whatever the screen posted while starting.
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        idle();
        return home;
    }

    /** Taps the view and opens the screen the tap started, as the system would. */
    static <T extends Activity> T open(Activity from, View tap, Class<T> expected) {
        tap.performClick();
        idle();
        // Robolectric records startActivity calls instead of launching them.
        // getNextStartedActivity pops the oldest recorded intent, so each call consumes the intent
        // its own tap produced.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        // Comparing the component's class name catches a tap that starts the wrong screen.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building the target from the captured intent hands its extras to onCreate as a device
        // would.
        T screen = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return screen;
    }

    /**
     * The server's language info as its loader hands it on (the loader, utils/UpdateCheckCallback,
     * is not in the build yet).
     */
    static void loadLanguageInfo() throws Exception {
        RTVTUtils utils = RTVTUtils.INSTANCE;
        // A blocking call on the test thread through the app's own OkHttp client, so the request
        // goes wherever that client sends it.
        try (okhttp3.Response reply = utils.httpClient.newCall(new okhttp3.Request.Builder()
                .url("https://api.example/service/getlanguageinfo_v2").build()).execute()) {
            // The raw reply body goes to SyncedStringCallback.onSuccess, which fills RTVTUtils'
            // language lists. try-with-resources closes the response afterwards.
            new com.seldara.viitor.utils.SyncedStringCallback(utils).onSuccess(reply.body().string());
        }
    }

    static String loadedUrl(CompletePrivacyActivity page) {
        // Advances the main looper's clock by 250 ms, so delayed posts, such as a deferred page
        // load, fire before the WebView is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        WebView web = ((CompletePrivacyBinding) page.binding).webView;
        // The shadow WebView records the last URL given to it rather than fetching anything.
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void settingsSetsTheSpeedOpensAboutLegalAndUpdateLogAndLogsOut() throws Exception {
        // The test signs in first because it expects the logout button to be visible.
        SignedInUser.signIn();
        HomeNewActivity home = home();
        SettingsActivity settings = open(home, home.binding.settingsItem, SettingsActivity.class);
        assertEquals(View.VISIBLE, settings.binding.logoutButton.getVisibility());

        settings.binding.speedRow.performClick();
        idle();
        // The speed row opens its choices in a dialog, so the latest dialog is the one that click
        // showed.
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(com.seldara.viitor.R.id.list);
        // A RecyclerView that is not in a window has no size and creates no view holders.
        // Measuring it 1000 wide and up to 2000 tall, then laying it out, creates rows through
        // position 2.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 2000);
        // Picks the third option. The layoutBottom area then applies the choice and closes the
        // sheet.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        sheet.findViewById(com.seldara.viitor.R.id.layoutBottom).performClick();
        idle();
        assertFalse(sheet.isShowing());
        // The choice lands in the shared RTVTUtils as "slow", and the speed label shows the
        // matching string resource.
        assertEquals("slow", RTVTUtils.INSTANCE.resultDisplaySpeed);
        assertEquals(settings.getString(2131952647), settings.binding.speedLabel.getText().toString());

        AboutUsActivity about = open(settings, settings.binding.aboutRow, AboutUsActivity.class);
        assertTrue(((ImageTwoTextBinding) about.binding).versiontext.getText().toString().endsWith(":1.2.0"));
        // Privacy and terms both open CompletePrivacyActivity; only the URL each one loads tells
        // them apart.
        assertTrue(loadedUrl(open(settings, settings.binding.privacyRow, CompletePrivacyActivity.class)).contains("privacy-agreement-android"));
        assertTrue(loadedUrl(open(settings, settings.binding.termsRow, CompletePrivacyActivity.class)).contains("user-services-agreement"));
        // Here the row named clearCacheRow opens UpdateLogActivity, whose container holds two
        // entries.
        UpdateLogActivity log = open(settings, settings.binding.clearCacheRow, UpdateLogActivity.class);
        assertEquals(2, ((app.ui.binding.UpdateLogBinding) log.binding).logContentContainer.getChildCount());

        // The update check (debug builds only): without Play services it reports back at once.
        android.content.pm.ApplicationInfo info = org.robolectric.RuntimeEnvironment.getApplication().getApplicationInfo();
        // The debuggable flag is set only while this second settings screen is created and is
        // cleared right after. This settings instance shows the debug row; screens built after the
        // flag is cleared see the flags as before.
        info.flags |= android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
        SettingsActivity debugSettings = open(home, home.binding.settingsItem, SettingsActivity.class);
        info.flags &= ~android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
        assertEquals(View.VISIBLE, debugSettings.binding.debugRow.getVisibility());
        debugSettings.binding.debugRow.performClick();
        idle();
        // Tapping the debug row clears refreshPending at once and shows the settings_save_failed
        // toast, read through SharingAndFeedbackTest's helper.
        assertFalse(debugSettings.refreshPending);
        assertEquals(debugSettings.getString(com.seldara.viitor.R.string.settings_save_failed), SharingAndFeedbackTest.lastToast());

        // Back on the first settings screen, logout asks for confirmation in a dialog whose
        // message and confirm button are looked up by id.
        settings.binding.logoutButton.performClick();
        idle();
        assertEquals("Do you want to log out?", ((TextView) ShadowDialog.getLatestDialog().findViewById(com.seldara.viitor.R.id.tv_content_Dialog)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(com.seldara.viitor.R.id.btn_confirm_Dialog).performClick();
        idle();
        // Confirming finishes the settings screen and clears the login held in RTVTUtils.
        assertTrue(settings.isFinishing());
        assertFalse(RTVTUtils.INSTANCE.isLoggedIn());
    }

    @Test
    public void faqOpensFromTheDrawerAndAboutLinksOpenTheSiteAndMail() {
        // No sign-in here: the FAQ, about and contact links are reached without a user.
        HomeNewActivity home = home();
        assertTrue(loadedUrl(open(home, home.binding.faqItem, CompletePrivacyActivity.class)).startsWith("https://help.example/app/faq-"));

        SettingsActivity settings = open(home, home.binding.settingsItem, SettingsActivity.class);
        AboutUsActivity about = open(settings, settings.binding.aboutRow, AboutUsActivity.class);
        TextView contact = ((ImageTwoTextBinding) about.binding).tvContactus;
        android.text.Spanned text = (android.text.Spanned) contact.getText();
        // The contact text carries its links as ClickableSpans. Two are expected, one for the web
        // site and one for mail.
        android.text.style.ClickableSpan[] links = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        assertEquals(2, links.length);
        for (android.text.style.ClickableSpan link : links) {
            // Calling onClick directly runs each span's action without needing a laid-out text
            // position to tap.
            link.onClick(contact);
        }
        Intent first = shadowOf(about).getNextStartedActivity();
        Intent second = shadowOf(about).getNextStartedActivity();
        // The started URIs go into a set, so the check does not depend on the order getSpans
        // returns.
        java.util.Set<String> opened = new java.util.HashSet<>();
        opened.add(first.getData().toString());
        opened.add(second.getData().toString());
        assertTrue(opened.toString(), opened.contains("https://www.app.example") && opened.contains("mailto:contact@app.example"));
        ((ImageTwoTextBinding) about.binding).backContactus.performClick();
        // The back control in the contact area finishes the about screen.
        assertTrue(about.isFinishing());
    }

    @Test
    public void theBellShowsTheServersMessagesAndOpeningOneMarksItReadThere() throws Exception {
        SignedInUser.signIn();
        HomeNewActivity home = home();
        RTVTUtils utils = RTVTUtils.INSTANCE;
        home.binding.messagesItem.performClick();
        // The list screen is started only after the click's background work ends.
        // peekNextStartedActivity looks without consuming, so the poll waits until an intent
        // naming MessageListActivity is recorded before popping it.
        waitFor("the list opened", () -> {
            Intent next = shadowOf(home).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(MessageListActivity.class.getName());
        });
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Two message groups come back from the server.
        assertEquals(2, list.adapter.getGroupCount());

        android.widget.ExpandableListView rows = ((app.ui.binding.MessageListBinding) list.binding).expandList;
        // EXACTLY specs give the list a fixed 1000 by 2000 size, so it creates its row views;
        // clicking position 1 with id 1 then opens the second message.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 2000);
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Intent open = shadowOf(list).getNextStartedActivity();
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();
        assertEquals("Tips", ((app.ui.binding.MessageDetailBinding) detail.binding).textTitle.getText().toString());
        // Opening the message marks it read, but the change reaches utils.messageList through a
        // background reply, hence the poll.
        waitFor("marked read", () -> utils.messageList.get(1).isRead == 1);

        // The server keeps the mark: a new list request shows it read and the other one not.
        CountDownLatch again = new CountDownLatch(1);
        // A fresh request whose listener only counts the latch down. The test thread then waits up
        // to 10 seconds for it to succeed.
        utils.requestMessages(new com.seldara.viitor.frame.JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                again.countDown();
            }
        });
        assertTrue(again.await(10, TimeUnit.SECONDS));
        // The first message is still 0 and the second 1, so the read mark was kept on the server
        // and not only in memory.
        assertEquals(0, utils.messageList.get(0).isRead);
        assertEquals(1, utils.messageList.get(1).isRead);
    }

    @Test
    public void homesModelSheetShowsBothModelsAndTheBasicOneIsPicked() throws Exception {
        SignedInUser.signIn();
        HomeNewActivity home = home();
        home.binding.modelButton.performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        for (int row : new int[]{com.seldara.viitor.R.id.ll_option_basic, com.seldara.viitor.R.id.ll_option_premium}) {
            android.view.ViewGroup option = sheet.findViewById(row);
            // A height above zero shows that each option was laid out, and the first child of each
            // option holds a non-empty label.
            assertTrue(option.getHeight() > 0);
            assertFalse(((TextView) option.getChildAt(0)).getText().toString().isEmpty());
        }
        sheet.findViewById(com.seldara.viitor.R.id.ll_option_basic).performClick();
        idle();
        assertFalse(sheet.isShowing());
        assertFalse(home.binding.modelButton.isSelected());
        // getBoolean's default is true, so this passes only if choosing the basic model actually
        // wrote false under prefer_advanced_model.
        assertFalse(RTVTUtils.INSTANCE.preferenceStore.prefs.getBoolean("prefer_advanced_model", true));
    }

    /** Taps the row of the language code on the language screen; returns what it started. */
    private static Intent pickLanguage(SwitchLanguageActivity screen, String code) {
        RecyclerView list = ((app.ui.binding.SwitchLanguageBinding) screen.binding).languageList;
        // The same measure and layout as above, so the language rows get view holders before one
        // is clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        java.util.List<BaseStruct.SwitchLangItem> items = RTVTUtils.INSTANCE.switchLangItems;
        // Finds the adapter position by scanning RTVTUtils.switchLangItems, relying on the list
        // rows following that list's order. If a code repeats, the last match wins. -1 means the
        // code is not offered and fails the check below.
        int row = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).switchLangCode.equals(code)) {
                row = i;
            }
        }
        assertTrue(code + " not offered", row >= 0);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // Returns whatever the row click started; picking a language starts HomeNewActivity again.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void theDrawerSwitchesTheDisplayLanguageAndHomeReopensOnTheDrawer() throws Exception {
        RTVTUtils utils = RTVTUtils.INSTANCE;
        // The language info is loaded before home is built, so the language screen has items to
        // list.
        loadLanguageInfo();
        HomeNewActivity home = home();
        assertEquals("en", utils.displayLanguage);
        SwitchLanguageActivity screen = open(home, home.binding.languageItem, SwitchLanguageActivity.class);
        // Picking "zh" switches displayLanguage and isChinese in RTVTUtils and re-localizes the
        // source language names, so one of them now shows in Chinese.
        Intent restart = pickLanguage(screen, "zh");
        assertEquals(HomeNewActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("zh", utils.displayLanguage);
        assertTrue(utils.isChinese);
        assertTrue(utils.sourceLanguages.stream().anyMatch(l -> "英语".equals(l.showName)));

        // Building home from the restart intent reopens it with the navigation drawer already
        // open.
        HomeNewActivity again = Robolectric.buildActivity(HomeNewActivity.class, restart).setup().get();
        idle();
        assertTrue(again.binding.drawerLayout.isDrawerOpen(android.view.Gravity.START));
        // And back to English the same way.
        pickLanguage(open(again, again.binding.languageItem, SwitchLanguageActivity.class), "en");
        // Choosing "en" from the reopened home switches the shared state back.
        assertEquals("en", utils.displayLanguage);
        assertFalse(utils.isChinese);
    }
}
