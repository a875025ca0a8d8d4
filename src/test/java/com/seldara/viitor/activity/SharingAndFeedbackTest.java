/*
 * Drives the home screen's share, community, campaign, web chat, invite code, feedback and rating
 * entries under Robolectric, against a server started once for the class, and checks the intents,
 * dialogs, toasts, clipboard and stored server records that each entry produces. Each test (rating
 * aside) signs in, builds home through GeneralScreensTest helpers, opens the target from its home
 * item or card, then acts on the new screen. tapCard and pickRow bind or lay out RecyclerView rows
 * by hand so a click can reach them, and lastToast reads the app's own toast layout.
 */
package com.seldara.viitor.activity;

import static com.seldara.viitor.activity.GeneralScreensTest.home;
import static com.seldara.viitor.activity.GeneralScreensTest.idle;
import static com.seldara.viitor.activity.GeneralScreensTest.open;
import static com.seldara.viitor.activity.SignedInUser.signIn;
import static com.seldara.viitor.activity.GeneralScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CampaignBinding;
import app.ui.binding.CommunityBinding;
import app.ui.binding.ShareAppBinding;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldara.viitor.R;
import com.seldara.viitor.utils.RTVTUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Share the app, community and campaign pages, web chat, invite code, feedback, rating: each from home. */
@RunWith(RobolectricTestRunner.class)
public class SharingAndFeedbackTest {
    /**
     * Runs once before any test and publishes the address that start() returns under the
     * viitor.server system property, so every activity built afterwards sees the same server.
     */
    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("viitor.server", StandInServer.start());
    }

    /** Binds the home card pager's item at position and taps it. */
    @SuppressWarnings("unchecked")
    private static void tapCard(HomeNewActivity home, int position) {
        // getAdapter returns a wildcard adapter, so the unchecked cast is what lets
        // createViewHolder and bindViewHolder take a concrete ViewHolder.
        RecyclerView.Adapter<RecyclerView.ViewHolder> cards = (RecyclerView.Adapter<RecyclerView.ViewHolder>) home.binding.cardPager.getAdapter();
        // The view type comes from the adapter for this position, so a pager with several card
        // kinds gets the holder that matches; a bare FrameLayout is only the inflation parent.
        RecyclerView.ViewHolder holder = cards.createViewHolder(new FrameLayout(home), cards.getItemViewType(position));
        cards.bindViewHolder(holder, position);
        holder.itemView.performClick();
        // Runs the main looper's posted work so the activity the click starts is recorded before
        // the caller reads it.
        idle();
    }

    /** The text of the app's last toast (its own toast layout). */
    static String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast was shown; otherwise the text comes from the tvMsg view of
        // the toast's custom layout.
        return toast == null ? null : ((android.widget.TextView) toast.getView().findViewById(R.id.tvMsg)).getText().toString();
    }

    @Test
    public void shareLinksTheAccountsReferralCodeToEachTargetAndCopiesIt() throws Exception {
        // The link must end with "/INV" plus this uid: for a uid of 42 it ends in "/INV42".
        String uid = signIn();
        HomeNewActivity home = home();
        ShareAppActivity share = open(home, home.binding.shareItem, ShareAppActivity.class);
        ShareAppBinding b = (ShareAppBinding) share.binding;
        String link = share.getReferralLink();
        assertTrue(link, link.startsWith("https://www.viitor.info/referral/") && link.endsWith("/INV" + uid));

        b.globalFirstShareLayout.performClick();
        // getNextStartedActivity hands back the oldest started intent not yet read and consumes
        // it, so each click below is matched with its own intent in order.
        Intent whatsapp = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, whatsapp.getAction());
        assertTrue(whatsapp.getDataString().startsWith("https://wa.me/?text="));
        // getQueryParameter undoes the percent-encoding, so the plain link can be found inside the
        // prefilled message.
        assertTrue(Uri.parse(whatsapp.getDataString()).getQueryParameter("text").contains(link));

        b.globalSecondShareLayout.performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // The second target starts a chooser; the real send intent is nested in its EXTRA_INTENT
        // extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(link));

        b.globalThirdShareLayout.performClick();
        Uri telegram = shadowOf(share).getNextStartedActivity().getData();
        assertEquals("t.me", telegram.getHost());
        // Here the link must be the whole url parameter, not just contained in it.
        assertEquals(link, telegram.getQueryParameter("url"));

        b.moreShareLayout.performClick();
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        // The last target starts nothing; it puts the link on the clipboard.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(link));
    }

    @Test
    public void homeOpensCampaignCommunityAndWebChatAndRedeemsAnInviteCode() throws Exception {
        String uid = signIn();
        HomeNewActivity home = home();
        RTVTUtils utils = RTVTUtils.INSTANCE;
        // Blocks until the app config has arrived; before that the community URL is empty and the
        // later comparison could not prove anything.
        waitFor("app config loaded", () -> !utils.discordCommunityUrl.isEmpty());

        tapCard(home, 1);
        Intent campaign = shadowOf(home).getNextStartedActivity();
        assertEquals(CampaignWebViewActivity.class.getName(), campaign.getComponent().getClassName());
        // Robolectric only records the started intent, so the page is built from it by hand to see
        // which URL its web view loaded.
        CampaignWebViewActivity page = Robolectric.buildActivity(CampaignWebViewActivity.class, campaign).setup().get();
        String loaded = shadowOf(((CampaignBinding) page.binding).webView).getLastLoadedUrl();
        assertEquals(uid, Uri.parse(loaded).getQueryParameter("uid"));

        tapCard(home, 2);
        Intent communityIntent = shadowOf(home).getNextStartedActivity();
        CommunityActivity community = Robolectric.buildActivity(CommunityActivity.class, communityIntent).setup().get();
        LinearLayout items = ((CommunityBinding) community.binding).itemContainer;
        // Eight community entries are expected, with the first matching the configured community
        // URL under the English ordering.
        assertEquals(8, items.getChildCount());
        // English order: Discord first.
        items.getChildAt(0).performClick();
        assertEquals(utils.discordCommunityUrl, shadowOf(community).getNextStartedActivity().getDataString());

        WebChatActivity chat = open(home, home.binding.webChatItem, WebChatActivity.class);
        String chatUrl = shadowOf(chat.webView).getLastLoadedUrl();
        assertEquals(uid, Uri.parse(chatUrl).getQueryParameter("userId"));

        home.binding.inviteCodeItem.performClick();
        idle();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        EditText code = sheet.findViewById(R.id.edit);
        code.setText("nosuchcode");
        sheet.findViewById(R.id.add_text_btn).performClick();
        // An unknown code is refused with a toast while the sheet stays open, so the user can
        // correct it and try again.
        waitFor("refusal shown", () -> "unknown invite code".equals(lastToast()));
        assertTrue(sheet.isShowing());
        // The padded code is still accepted, so the test passes only if surrounding spaces don't
        // cause a refusal.
        code.setText(" STANDIN2024 ");
        sheet.findViewById(R.id.add_text_btn).performClick();
        waitFor("sheet closed", () -> !sheet.isShowing());
    }

    /** Lays out the list of the sheet last shown and taps its row. */
    private static void pickRow(int row) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.language_list_view);
        // Width exactly 1000 and height at most 3000, then a layout pass, so the list creates
        // holders for its visible rows; findViewHolderForAdapterPosition returns null for a row
        // that was never laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 3000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
        // Picking a row must dismiss the sheet.
        assertFalse(sheet.isShowing());
    }

    /** A small JPEG on disk, as the picker hands one over. */
    private static Uri picture(Context context, String name) throws Exception {
        java.io.File file = new java.io.File(context.getCacheDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            // An empty 8×8 ARGB bitmap compressed as JPEG at quality 90 gives a tiny valid image.
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void feedbackWithBothChoicesTextMailImagesAndLogsReachesTheServer() throws Exception {
        String uid = signIn();
        GeneralScreensTest.loadLanguageInfo();
        // This log line is expected later inside the report's logfile array.
        com.seldara.viitor.utils.EventPublisher.INSTANCE.append("upload failed: stand-in test line\n");
        HomeNewActivity home = home();
        FeedbackActivity form = open(home, home.binding.feedbackItem, FeedbackActivity.class);
        app.ui.binding.FeedbackBinding b = (app.ui.binding.FeedbackBinding) form.binding;
        // Only the growth of the stored list is checked, so feedback left by earlier tests against
        // the same server doesn't matter.
        int before = StandInServer.feedback().size();

        // Nothing chosen yet: the form is refused and nothing is sent.
        b.submitText.performClick();
        idle();
        // With no choice made, submitting shows the select-first toast and sends nothing.
        assertEquals(form.getString(R.string.feedback_select_language_first), lastToast());

        b.cameraCard.performClick();
        idle();
        // The first sheet's row 0 and the second sheet's row 1 set the two choices later sent as
        // function and issue.
        pickRow(0);
        b.galleryCard.performClick();
        idle();
        pickRow(1);
        b.detailInput.setText("The subtitles lag behind");
        // "The subtitles lag behind" is 24 characters, and the counter shows that against the 500
        // limit.
        assertEquals("24/500", b.countText.getText().toString());
        b.contactInput.setText("me@example.com");

        // Granting image read access first lets the tap open the picker directly.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        b.imageList.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        b.imageList.layout(0, 0, 1000, 300);
        // After layout, child 0 of the image list is the tile that opens the picker.
        b.imageList.getChildAt(0).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertNotNull("no picker", pick);
        Intent picked = new Intent();
        // Four pictures are returned (a plus three more), yet three are expected to be kept, so
        // the form's limit is tested too.
        android.content.ClipData clip = android.content.ClipData.newRawUri("", picture(form, "a.jpg"));
        for (String name : new String[]{"b.jpg", "c.jpg", "d.jpg"}) {
            clip.addItem(new android.content.ClipData.Item(picture(form, name)));
        }
        picked.setClipData(clip);
        shadowOf(form).receiveResult(pick.intent, android.app.Activity.RESULT_OK, picked);
        idle();
        assertEquals(3, form.base64Images.size());

        b.submitText.performClick();
        // Sending runs off the main looper, so the test polls until the form finishes instead of
        // idling once.
        waitFor("form closed", form::isFinishing);
        java.util.List<org.json.JSONObject> stored = StandInServer.feedback();
        assertEquals(before + 1, stored.size());
        org.json.JSONObject report = stored.get(stored.size() - 1);
        assertEquals("The subtitles lag behind", report.getString("detail"));
        assertEquals("me@example.com", report.getString("contact"));
        assertEquals(uid, report.getString("userId"));
        assertEquals(form.selectedLanguage.codeValue, report.getString("function"));
        assertEquals(form.languageList.codeValue, report.getString("issue"));
        // Guards against both sides of the earlier equalities being empty strings.
        assertFalse(report.getString("function").isEmpty() || report.getString("issue").isEmpty());
        assertEquals(3, report.getJSONArray("images").length());
        assertTrue(report.getJSONArray("logfile").toString().contains("stand-in test line"));
    }

    @Test
    public void rateTheAppOpensTheStorePageOfThisApp() {
        // A phone of a maker with its own market, and no Google Play services.
        org.robolectric.shadows.ShadowBuild.setManufacturer("OPPO");
        HomeNewActivity home = home();
        home.binding.rateItem.performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertNotNull("no store opened", store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The details URI names the app's own package.
        assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());
        // The view intent is addressed to that maker's store app.
        assertEquals("com.heytap.market", store.getPackage());
    }

    @Test
    public void inChinaTheShareScreenShowsTheReferralLinkAsAQrCode() throws Exception {
        signIn();
        RTVTUtils utils = RTVTUtils.INSTANCE;
        HomeNewActivity home = home();
        // The flag is cleared after home is built and put back in finally, since
        // RTVTUtils.INSTANCE is shared by later tests.
        utils.overseas = false;
        try {
            ShareAppActivity share = open(home, home.binding.shareItem, ShareAppActivity.class);
            ShareAppBinding b = (ShareAppBinding) share.binding;
            assertEquals(View.VISIBLE, b.qrCodeImage.getVisibility());
            assertEquals(View.GONE, b.globalFirstShareLayout.getVisibility());
            android.graphics.Bitmap qr = ((android.graphics.drawable.BitmapDrawable) b.qrCodeImage.getDrawable()).getBitmap();
            int[] pixels = new int[qr.getWidth() * qr.getHeight()];
            qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
            com.google.zxing.BinaryBitmap image = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                    new com.google.zxing.RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
            // ZXing binarizes the bitmap's pixels and decodes the QR symbol; its text must be
            // exactly the referral link.
            assertEquals(share.getReferralLink(), new com.google.zxing.qrcode.QRCodeReader().decode(image).getText());

            // The card is what gets shared or saved.
            android.graphics.Bitmap card = share.captureCardBitmap();
            assertNotNull("the share card has no size", card);
            // The captured card is taller than the QR image, since it holds the code along with
            // more content.
            assertTrue(card.getHeight() > qr.getHeight());
            // No WeChat on this phone: the user is told so.
            b.chinaFirstShareLayout.performClick();
            idle();
            // With the first share target's app absent, the screen shows the not-installed hint
            // instead of starting anything.
            assertEquals(share.getString(R.string.wechat_not_install_hint), lastToast());
        } finally {
            utils.overseas = true;
        }
    }
}
