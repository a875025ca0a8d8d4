/*
 * Drives the app's account and VIP flows through Robolectric from HomeNewActivity, with
 * StandInServer answering the app's requests. Each step clicks a view the way a user would. The
 * next and nextWhen helpers then build the activity that was just started, as the system would,
 * after checking that it is the expected class. The app's HTTP replies arrive on other threads and
 * are delivered on the main looper, so waitFor pumps that looper until a condition holds.
 * RTVTUtils.INSTANCE and BillingManager.INSTANCE live for the whole JVM, so every test first
 * resets them and uses a System.nanoTime-based e-mail to get a fresh account on the server.
 */
package com.seldara.viitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.seldara.viitor.R;
import com.seldara.viitor.adapter.PlanAdapter;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.CompletionCallback;
import com.seldara.viitor.frame.ErrorJsonCallback;
import com.seldara.viitor.utils.BillingManager;
import com.seldara.viitor.utils.RTVTUtils;

import com.android.vending.billing.InAppBillingService;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.ui.binding.ActivityNicknameBinding;
import app.ui.binding.ForgotPasswordBinding;
import app.ui.binding.BuyVipBinding;
import app.ui.binding.ButtonCheckBinding;
import app.ui.binding.ImageLinearBinding;
import app.ui.binding.UserinfoBinding;
import app.ui.binding.ActivityLoginGoogleBinding;
import app.ui.binding.EmailPasswdBinding;
import app.ui.binding.LoginViewBinding;
import com.dorsarix.fusion.auth.FusionAuthProxy;
import com.facebook.CustomTabMainActivity;
import com.facebook.FacebookActivity;
import server.StandInServer;

/** The account screens driven from home against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * Runs once before any test in the class, so every test's Application reads the same server
     * address from the viitor.server property.
     */
    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("viitor.server", StandInServer.start());
    }

    /**
     * Each test begins signed out and with no billing client (the app's state objects outlive a
     * test; each test has its own Application).
     */
    @Before
    public void signedOut() {
        RTVTUtils.INSTANCE.resetSession();
        BillingManager.INSTANCE.purchaseManager = null;
    }

    /**
     * Runs the main-looper tasks that are due at the current time without moving the clock on,
     * including replies that other threads have posted.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs posted work until the condition holds (background OkHttp replies come back posted). */
    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // 200 rounds with 25 ms of real sleep give the server about five seconds. Real sleep is
        // needed because the HTTP threads run in real time, while the main looper only runs when
        // it is idled here.
        for (int i = 0; i < 200; i++) {
            idle();
            // The check comes after idle, so any reply posted during the last sleep is delivered
            // before the condition is read.
            if (done.getAsBoolean()) return;
            Thread.sleep(25);
        }
        // Reaching this point means the condition never held, and the label names the step that
        // stalled.
        throw new AssertionError("timed out: " + what);
    }

    /** Loads the user's info from the server again and waits for it. */
    static void reloadUserInfo() throws InterruptedException {
        // A one-element array lets the anonymous callback set a flag that the lambda below can
        // read, since captured locals must be effectively final.
        boolean[] loaded = new boolean[1];
        RTVTUtils.INSTANCE.fetchUserInfo(new CompletionCallback() {
            @Override
            public void onSuccess() {
                loaded[0] = true;
            }

            // A failed load sets nothing, so it shows up as waitFor timing out with "user info".
            @Override
            public void onError() {
            }
        }, false);
        waitFor("user info", () -> loaded[0]);
    }

    /** The next screen the activity started, built as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call moves on
        // to the next start. The two asserts stop the test with a clear message if the flow went
        // to another screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume to visible, and passing the
        // intent lets the screen read its extras as it would on a device.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static <T extends Activity> T nextWhen(Activity from, Class<T> cls) throws InterruptedException {
        waitFor(cls.getSimpleName() + " started from " + from.getClass().getSimpleName(),
                () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, cls);
    }

    /**
     * Clicks the last clickable span, which on the agreement lines is the link these tests need.
     * With no spans, the index is -1 and the array access throws.
     */
    static void clickSpan(TextView text) {
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] spans = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        spans[spans.length - 1].onClick(text);
    }

    /** Text of the app's last toast (its own toast view, or a plain one). */
    static String lastToast() {
        // Tests call ShadowToast.reset() before an action, so null here means no message has
        // appeared since then.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        // Reads the app's custom toast layout through its tvMsg text view, and falls back to the
        // plain toast text when there is none.
        TextView text = toast.getView() != null ? toast.getView().findViewById(R.id.tvMsg) : null;
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    static HomeNewActivity home() {
        // Built with no intent, the way the launcher opens home.
        return Robolectric.buildActivity(HomeNewActivity.class).setup().get();
    }

    /** Signs a new account up on the e-mail screens from home; returns the home it lands on. */
    static HomeNewActivity signUp(String email, String password) throws Exception {
        // Path taken: home header, then the sign-in entry screen, the e-mail screen switched to
        // sign-up, the code screen and the password screen, which finally starts home again.
        HomeNewActivity home = home();
        home.binding.userHeader.performClick();
        LoginGoogleActivity entry = next(home, LoginGoogleActivity.class);
        ((ActivityLoginGoogleBinding) entry.binding).emailLoginImage.performClick();
        LoginEmailActivity login = next(entry, LoginEmailActivity.class);
        // On the e-mail screen, loginMode is 1 in sign-in and 2 after the sign-up link is clicked.
        assertEquals(1, login.loginMode);
        // The sign-up link in the sign-in agreement line switches the screen to sign-up.
        assertTrue(login.binding.passwordEdit.isShown());
        // The agreement line's last link is the sign-up link.
        clickSpan(login.binding.loginAgreementText);
        assertEquals(2, login.loginMode);
        // Sign-up asks for the password later: its field goes with the password row.
        assertFalse(login.binding.passwordEdit.isShown());
        login.binding.emailEdit.setText(email);
        login.binding.loginButton.performClick();

        // Sending the code is a network request, so the code screen only starts once the reply has
        // been handled.
        EmailVerifyCodeActivity verify = nextWhen(login, EmailVerifyCodeActivity.class);
        // The server keeps the code it issued for each e-mail, and the test reads it back here.
        String code = StandInServer.verifyCode(email);
        // One character goes into each box. No button is pressed: nextWhen then waits for the
        // password screen, so the finished code goes on by itself.
        for (int i = 0; i < code.length(); i++) {
            verify.codeInputs[i].setText(code.substring(i, i + 1));
        }
        EmailPasswdActivity passwd = nextWhen(verify, EmailPasswdActivity.class);
        EmailPasswdBinding pb = (EmailPasswdBinding) passwd.binding;
        pb.passwordInput.setText(password);
        pb.confirmInput.setText(password);
        // Only checked once both fields hold the same password.
        assertTrue(pb.submitButton.isEnabled());
        pb.submitButton.performClick();
        return nextWhen(passwd, HomeNewActivity.class);
    }

    @Test
    public void emailSignUpFromHomeLandsOnHomeSignedIn() throws Exception {
        RTVTUtils utils = RTVTUtils.INSTANCE;
        // Using nanoTime gives each run its own address, so sign-ups never meet an account left by
        // another test.
        String email = "new" + System.nanoTime() + "@example.com";
        assertFalse(utils.isLoggedIn());
        HomeNewActivity landed = signUp(email, "secret123");
        assertTrue(utils.isLoggedIn());
        assertEquals(email, utils.getUserInfoCopy().email);
        assertFalse(utils.isVipUser());
        assertEquals(View.VISIBLE, landed.binding.uidText.getVisibility());
        // Home's UID line reads "UID: " followed by the id of the session's user.
        assertEquals("UID: " + utils.getUserId(), landed.binding.uidText.getText().toString());
    }

    /** The e-mail sign-in screen opened from home's header (signed out). */
    static LoginEmailActivity emailScreen() {
        // Same first steps as signUp, stopping on the e-mail screen in sign-in mode.
        HomeNewActivity home = home();
        home.binding.userHeader.performClick();
        LoginGoogleActivity entry = next(home, LoginGoogleActivity.class);
        ((ActivityLoginGoogleBinding) entry.binding).emailLoginImage.performClick();
        return next(entry, LoginEmailActivity.class);
    }

    @Test
    public void signUpShowsTheTermsLink() {
        LoginEmailActivity login = emailScreen();
        // Switches to sign-up, which shows the register agreement line in place of the sign-in
        // one.
        clickSpan(login.binding.loginAgreementText);
        assertTrue(login.binding.registerAgreementText.isShown());
        clickSpan(login.binding.registerAgreementText);
        // The last link on the register line opens the privacy page, and next() checks its class.
        next(login, CompletePrivacyActivity.class);
    }

    @Test
    public void wrongPasswordAndCodeAreRefusedAndAForgottenPasswordIsReset() throws Exception {
        RTVTUtils utils = RTVTUtils.INSTANCE;
        String email = "forgot" + System.nanoTime() + "@example.com";
        HomeNewActivity home = signUp(email, "secret123");
        // Sign out from the settings screen, as the user does.
        home.binding.settingsItem.performClick();
        SettingsActivity settings = next(home, SettingsActivity.class);
        settings.binding.logoutButton.performClick();
        // The log-out button only opens a confirm dialog. The session ends once its confirm button
        // is clicked and the posted work is idled.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_Dialog).performClick();
        idle();
        assertFalse(utils.isLoggedIn());

        LoginEmailActivity login = emailScreen();
        login.binding.emailEdit.setText(email);
        login.binding.passwordEdit.setText("wrong-one");
        // Clears old toasts so that lastToast only sees the refusal.
        ShadowToast.reset();
        login.binding.loginButton.performClick();
        waitFor("refusal", () -> lastToast() != null);
        // The toast carries the app's own "EmailLogin error:" prefix in front of the server's
        // message.
        assertEquals("EmailLogin error:Wrong email or password", lastToast());
        assertFalse(utils.isLoggedIn());
        // A refused sign-in starts no screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        // Forgot password: a wrong code is refused, the right one leads to the new password.
        login.binding.otherLoginLayout.performClick();
        ForgotPasswordActivity forgot = next(login, ForgotPasswordActivity.class);
        ((ForgotPasswordBinding) forgot.binding).emailInput.setText(email);
        ((ForgotPasswordBinding) forgot.binding).submitButton.performClick();
        EmailVerifyCodeActivity verify = nextWhen(forgot, EmailVerifyCodeActivity.class);
        String code = StandInServer.verifyCode(email);
        // Changes only the first digit by one and turns 9 into 0, so the code keeps its length but
        // is wrong. For example, 123456 becomes 223456 and 987654 becomes 087654.
        String wrong = code.charAt(0) == '9' ? "0" + code.substring(1) : (char) (code.charAt(0) + 1) + code.substring(1);
        // These loops use six boxes, while signUp goes by code.length().
        for (int i = 0; i < 6; i++) {
            verify.codeInputs[i].setText(wrong.substring(i, i + 1));
        }
        // The test takes isResending being false as the sign that the refused check is over before
        // it looks for a started screen.
        waitFor("code refused", () -> !verify.isResending);
        assertNull(shadowOf(verify).getNextStartedActivity());
        // The boxes are emptied from the last back to the first, the way a user deleting digits
        // would, before the right code is typed.
        for (int i = 5; i >= 0; i--) {
            verify.codeInputs[i].setText("");
        }
        for (int i = 0; i < 6; i++) {
            verify.codeInputs[i].setText(code.substring(i, i + 1));
        }
        EmailPasswdActivity passwd = nextWhen(verify, EmailPasswdActivity.class);
        // On this forgot-password path the password screen holds loginType 1.
        assertEquals(1, passwd.loginType);
        EmailPasswdBinding pb = (EmailPasswdBinding) passwd.binding;
        pb.passwordInput.setText("newpass456");
        pb.confirmInput.setText("newpass456");
        pb.submitButton.performClick();
        // A reset goes back to the sign-in screen, still signed out.
        LoginEmailActivity again = nextWhen(passwd, LoginEmailActivity.class);
        // Setting a new password does not sign the user in, so the test has to sign in again with
        // it.
        assertFalse(utils.isLoggedIn());
        again.binding.emailEdit.setText(email);
        again.binding.passwordEdit.setText("newpass456");
        again.binding.loginButton.performClick();
        // Success is the start of home, after which the session holds the same e-mail.
        nextWhen(again, HomeNewActivity.class);
        assertTrue(utils.isLoggedIn());
        assertEquals(email, utils.getUserInfoCopy().email);
    }

    @Test
    public void googleSignInWithoutGooglePlayServicesIsRefusedAndStaysSignedOut() throws Exception {
        HomeNewActivity home = home();
        home.binding.userHeader.performClick();
        LoginGoogleActivity entry = next(home, LoginGoogleActivity.class);
        ((ActivityLoginGoogleBinding) entry.binding).googleLoginLayout.performClick();
        // Lets the posted availability check run and show its dialog.
        idle();
        // Google Play services are not on this device: Google's own dialog says so, no sign-in starts.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No activity is started, so no Google sign-in begins.
        assertNull(shadowOf(entry).getNextStartedActivity());
        assertFalse(RTVTUtils.INSTANCE.isLoggedIn());
    }

    /**
     * Searches depth-first and returns the first WebView it finds, or null. The instanceof test in
     * the loop condition skips child lookup for views that are not ViewGroups.
     */
    static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Facebook sign-in runs the SDK's own screens: with no browser on this phone it falls back to
     * its web view, whose page can't load here (no Facebook service); the SDK's error ends in the
     * app's message, signed out.
     */
    @Test
    public void facebookSignInRunsTheSdksFlowAndEndsInTheAppsMessage() throws Exception {
        // checkActivities(true) makes Robolectric fail when an activity that is not declared in
        // the manifest is started. INTERNET is granted because the SDK's screens need it to go on.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INTERNET");
        HomeNewActivity home = home();
        home.binding.userHeader.performClick();
        LoginGoogleActivity entry = next(home, LoginGoogleActivity.class);
        ((ActivityLoginGoogleBinding) entry.binding).accountImage.performClick();
        // The SDK's screen is started for a result, and its intent is kept so the result can be
        // handed back to entry later.
        ShadowActivity.IntentForResult login = shadowOf(entry).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());
        ActivityController<FacebookActivity> sdk = Robolectric.buildActivity(FacebookActivity.class, login.intent);
        // The caller is set before setup(), so FacebookActivity already knows entry as its caller
        // when its lifecycle calls run.
        shadowOf(sdk.get()).setCallingActivity(entry.getComponentName());
        FacebookActivity facebook = sdk.setup().get();
        ShadowActivity.IntentForResult tab = shadowOf(facebook).getNextStartedActivityForResult();
        // The custom-tab screen runs with no browser present, and its result code and intent are
        // handed back to FacebookActivity as the system would.
        CustomTabMainActivity browser = Robolectric.buildActivity(CustomTabMainActivity.class, tab.intent).setup().get();
        shadowOf(facebook).receiveResult(tab.intent, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
        idle();
        // The SDK's web fallback appears in a dialog, and its web view is found by walking the
        // dialog's view tree.
        WebView page = webView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://m.facebook.com/"));
        // Reports a host-lookup failure on the loaded page, as a load with no reachable service
        // would.
        shadowOf(page).getWebViewClient().onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP,
                "net::ERR_NAME_NOT_RESOLVED", shadowOf(page).getLastLoadedUrl());
        idle();
        // The SDK's error ends its own activity, and its result is then handed to entry.
        assertTrue(facebook.isFinishing());
        ShadowToast.reset();
        shadowOf(entry).receiveResult(login.intent, shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());
        idle();
        // The app shows the SDK's error text as is.
        assertEquals("net::ERR_NAME_NOT_RESOLVED", lastToast());
        assertFalse(RTVTUtils.INSTANCE.isLoggedIn());
    }

    @Test
    public void profileShowsTheUidCopiesItAndRenamesTheAccount() throws Exception {
        RTVTUtils utils = RTVTUtils.INSTANCE;
        HomeNewActivity home = signUp("profile" + System.nanoTime() + "@example.com", "secret123");
        String uid = utils.getUserId();
        home.binding.userHeader.performClick();
        // When signed in, the header opens the profile; when signed out, it opens the sign-in
        // entry.
        UserinfoActivity profile = next(home, UserinfoActivity.class);
        UserinfoBinding b = (UserinfoBinding) profile.binding;
        assertEquals(uid, b.uidTv.getText().toString());

        // As the screen wires them: the image view (binding name changeNicknameBtn) copies the UID,
        // the row (binding name uidCopy) opens the nickname editor.
        b.changeNicknameBtn.performClick();
        ClipboardManager clipboard = (ClipboardManager) profile.getSystemService(Context.CLIPBOARD_SERVICE);
        // Robolectric keeps a working clipboard, so the copied UID can be read back.
        assertEquals(uid, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        b.uidCopy.performClick();
        Intent open = shadowOf(profile).getNextStartedActivityForResult().intent;
        EditNicknameActivity edit = Robolectric.buildActivity(EditNicknameActivity.class, open).setup().get();
        ActivityNicknameBinding eb = (ActivityNicknameBinding) edit.binding;
        eb.nicknameInput.setText("Neo Name");
        eb.saveButton.performClick();
        // Saving the nickname is a server call, so the test waits for the editor to finish itself.
        waitFor("nickname saved", edit::isFinishing);
        assertEquals("Neo Name", utils.userInfo.nickName);
        // Hands RESULT_OK back to the profile and calls onResume directly, so the profile reads
        // the name again.
        shadowOf(profile).receiveResult(open, Activity.RESULT_OK, null);
        profile.onResume();
        assertEquals("Neo Name", b.nickname.getText().toString());

        // The server keeps the new name: the next user-info load brings it back.
        utils.userInfo.nickName = "";
        // The local name was blanked first, so the name that reappears can only have come from the
        // server.
        reloadUserInfo();
        assertEquals("Neo Name", utils.userInfo.nickName);
    }

    @Test
    public void cancellingTheAccountNeedsTheAgreementThenSignsOut() throws Exception {
        RTVTUtils utils = RTVTUtils.INSTANCE;
        HomeNewActivity home = signUp("cancel" + System.nanoTime() + "@example.com", "secret123");
        home.binding.settingsItem.performClick();
        SettingsActivity settings = next(home, SettingsActivity.class);
        settings.binding.accountRow.performClick();
        AccountManagementActivity account = next(settings, AccountManagementActivity.class);
        ((ImageLinearBinding) account.binding).layoutCancelAccount.performClick();
        Intent open = shadowOf(account).getNextStartedActivityForResult().intent;
        AccountCancelActivity cancel = Robolectric.buildActivity(AccountCancelActivity.class, open).setup().get();
        ButtonCheckBinding cb = (ButtonCheckBinding) cancel.binding;

        // With the checkbox unticked, the button neither finishes the screen nor ends the session.
        cb.button.performClick();
        assertFalse(cancel.isFinishing());
        assertTrue(utils.isLoggedIn());

        // Clicking the panel ticks the checkbox.
        cb.panel.performClick();
        assertTrue(cb.checkbox.isChecked());
        cb.button.performClick();
        assertTrue(cancel.isFinishing());
        // Passes the cancel screen's result to account management, which then finishes; the
        // session ends and home shows its sign-in hint.
        shadowOf(account).receiveResult(open, shadowOf(cancel).getResultCode(), shadowOf(cancel).getResultIntent());
        idle();
        assertTrue(account.isFinishing());
        assertFalse(utils.isLoggedIn());
        assertEquals(View.VISIBLE, home.binding.loginHint.getVisibility());
    }

    @Test
    public void advancedModelIsBehindVipAndThePlanPageEndsUnpaid() throws Exception {
        RTVTUtils utils = RTVTUtils.INSTANCE;
        HomeNewActivity home = signUp("vip" + System.nanoTime() + "@example.com", "secret123");
        assertFalse(utils.isVipUser());
        home.binding.modelButton.performClick();
        // Chooses the premium model in the model dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_option_premium).performClick();
        // Without VIP the model stays unselected, and the VIP page opens with buyFrom set to
        // AdvanceModel.
        assertFalse(home.binding.modelButton.isSelected());
        BuyVIPSubscriptionActivity vip = next(home, BuyVIPSubscriptionActivity.class);
        assertEquals("AdvanceModel", vip.buyFrom);

        // Google Play is not here: the purchase ends with the page's own message, unpaid. The
        // spinner shown meanwhile would draw frames without end, so frames wait.
        ShadowChoreographer.setPaused(true);
        ShadowToast.reset();
        ((BuyVipBinding) vip.binding).payButton.performClick();
        waitFor("payment answer", () -> lastToast() != null);
        // With no billing service, the page shows this message and turns the pay button back on.
        assertEquals("3-Could not load the products, please try again later", lastToast());
        assertTrue(((BuyVipBinding) vip.binding).payButton.isEnabled());

        // With Google Play, the page opened again shows its plans, and its purchase sheet is
        // cancelled: the button comes back without a message, and nothing is paid.
        SessionHost.playStoreInstalled();
        // The first page is closed before the second one opens against the installed store.
        vip.finish();
        home.binding.modelButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_option_premium).performClick();
        BuyVIPSubscriptionActivity plans = next(home, BuyVIPSubscriptionActivity.class);
        // The billing library's replies come back after a delay: the clock moves on meanwhile.
        SessionHost.idleUntil(5000, () -> !plans.productId.isEmpty());
        // The price shown comes from the product details that the billing reply carries for the
        // chosen productId.
        assertEquals("$7.99", plans.payer.getProduct(plans.productId).basePrice);
        ShadowToast.reset();
        ((BuyVipBinding) plans.binding).payButton.performClick();
        // Waits until the purchase sheet has been recorded for this product and the button is
        // enabled again after the cancel.
        SessionHost.idleUntil(5000, () -> InAppBillingService.purchaseSheets.contains(plans.productId)
                && ((BuyVipBinding) plans.binding).payButton.isEnabled());
        assertTrue(InAppBillingService.purchaseSheets.contains(plans.productId));
        idle();
        // A cancelled sheet shows no toast and does not give VIP.
        assertNull(lastToast());
        assertFalse(utils.isVipUser());
        // The subscription status sheet says there is no plan.
        ((BuyVipBinding) plans.binding).actionText.performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The status dialog's text view is compared with an app string resource.
        assertEquals(plans.getString(2131952539),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(2131363788)).getText().toString());
        // Frames run again once the spinner steps are over.
        ShadowChoreographer.setPaused(false);

        // Only the account's real VIP state opens the advanced model.
        StandInServer.setVip(utils.getUserId(), true);
        // The reload brings the server's VIP flag into the session.
        reloadUserInfo();
        assertTrue(utils.isVipUser());
        home.binding.modelButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_option_premium).performClick();
        assertTrue(home.binding.modelButton.isSelected());
        // Once the user is VIP, the premium option selects the model and no VIP page is started.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
    /**
     * Mainland China, signed out: home's header opens the phone sign-in, whose one-tap the stand-in
     * SDK verifies for the number the phone offers; the server signs that number in.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void phoneOneTapFromHomeLandsOnHomeSignedIn() throws Exception {
        RTVTUtils utils = RTVTUtils.INSTANCE;
        // Builds an eleven-digit number from a four-digit suffix between 1000 and 9999 when
        // nanoTime is not negative. For example, nanoTime ending in 12345 gives 3345 + 1000 =
        // 4345, and the number 13900004345.
        FusionAuthProxy.useNumber("1390000" + (System.nanoTime() % 9000 + 1000));
        try {
            HomeNewActivity home = home();
            home.binding.userHeader.performClick();
            NewLoginActivity login = next(home, NewLoginActivity.class);
            LoginViewBinding b = (LoginViewBinding) login.binding;
            // Each agreement link covers the name of the page it opens.
            Spanned agreement = (Spanned) b.agreementText.getText();
            // Collects the text under each link, each followed by "|", so one string compare
            // checks both the links and their order.
            StringBuilder links = new StringBuilder();
            for (ClickableSpan span : agreement.getSpans(0, agreement.length(), ClickableSpan.class)) {
                links.append(agreement.subSequence(agreement.getSpanStart(span), agreement.getSpanEnd(span))).append('|');
            }
            assertEquals("Term|Data|WeChat|Alipay.|", links.toString());
            assertEquals(View.VISIBLE, b.quickLoginLayout.getVisibility());
            b.quickLoginLayout.performClick();
            // The one-tap sign-in finishes the login screen once the server has signed the number
            // in.
            waitFor("phone sign-in", login::isFinishing);
            assertTrue(utils.isLoggedIn());
            // The stored login type marks this as a phone sign-in.
            assertEquals(BaseStruct.LoginType.PHONE.value(), utils.getUserInfoCopy().loginType);
            assertEquals("UID: " + utils.getUserId(), home.binding.uidText.getText().toString());
        } finally {
            // Clears the number in finally, so no other test sees it even if an assert fails.
            FusionAuthProxy.useNumber(null);
        }
    }

    /**
     * Mainland China: the plans are the server's. Its sign-in services (WeChat, Alipay, carrier
     * one-tap) have no stand-in that signs in here, so the account is signed in as the sign-in
     * handlers store it; the VIP page itself is opened and driven as home opens it.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void chinaPlanPageListsTheServersPlansAndWechatPayNeedsTheWechatApp() throws Exception {
        RTVTUtils utils = RTVTUtils.INSTANCE;
        // The zh-rCN qualifier makes the app treat the device as being in the China region.
        assertTrue(utils.isChinaRegion());
        String email = "cn" + System.nanoTime() + "@example.com";
        // The three requests run in a chain, each started from the last one's success, and only
        // the final success counts the latch down. The error callbacks do nothing, so any failure
        // shows up as await returning false after 10 seconds.
        CountDownLatch done = new CountDownLatch(1);
        HashMap<String, Object> params = new HashMap<>();
        params.put("email", email);
        utils.requestLogin("account/send_email_verify", params, BaseStruct.LoginType.EMAIL, new ErrorJsonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                params.put("code", StandInServer.verifyCode(email));
                // Sends the code the server issued, and gets back the token and uid that setting
                // the password needs.
                utils.requestLogin("account/email_verify_by_code", params, BaseStruct.LoginType.EMAIL, new ErrorJsonCallback() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        JSONObject data = json.optJSONObject("data");
                        params.put("token", data.optString("token"));
                        params.put("uid", data.optString("uid"));
                        params.put("type", 0);
                        params.put("password", "secret123");
                        utils.requestLogin("account/email_set_password", params, BaseStruct.LoginType.EMAIL, new ErrorJsonCallback() {
                            @Override
                            public void onSuccess(JSONObject json) {
                                // Stores the account the way the sign-in handlers do, which makes
                                // the session signed in.
                                utils.saveUserInfo(json.optJSONObject("data"));
                                done.countDown();
                            }

                            @Override
                            public void onError(String message) {
                            }
                        });
                    }

                    @Override
                    public void onError(String message) {
                    }
                });
            }

            @Override
            public void onError(String message) {
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));

        HomeNewActivity home = home();
        home.binding.drawerVipItem.performClick();
        BuyVIPSubscriptionActivity vip = next(home, BuyVIPSubscriptionActivity.class);
        // The plan list comes from the server and holds three plans.
        waitFor("server plans", () -> vip.adapter.items.size() == 3);
        // Next, the list is measured and laid out at 1080 by 600 pixels, because RecyclerView only
        // binds view holders after a layout pass; without it, findViewHolderForAdapterPosition
        // finds nothing.
        assertEquals(View.VISIBLE, ((BuyVipBinding) vip.binding).regionPayLayout.getVisibility());

        ((BuyVipBinding) vip.binding).recyclerView.measure(0, 0);
        ((BuyVipBinding) vip.binding).recyclerView.layout(0, 0, 1080, 600);
        // Each plan row reads right for its figure: the one-month pass is paid, the subscription's
        // price is divided by 30 days.
        PlanAdapter.PlanHolder pass = (PlanAdapter.PlanHolder) ((BuyVipBinding) vip.binding).recyclerView
                .findViewHolderForAdapterPosition(vip.adapter.indexOfType(BaseStruct.VIPBuyType.Month));
        assertEquals("1 Month", pass.title.getText().toString());
        PlanAdapter.PlanHolder monthly = (PlanAdapter.PlanHolder) ((BuyVipBinding) vip.binding).recyclerView
                .findViewHolderForAdapterPosition(vip.adapter.indexOfType(BaseStruct.VIPBuyType.MonthSubscription));
        // The subscription row shows its price divided by 30 days; a price of 18 would give 0.6
        // per day.
        assertEquals("≈ ¥0.6 per day", monthly.subtitle.getText().toString());
        ((BuyVipBinding) vip.binding).recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking the first row selects a product.
        assertNotNull(vip.selectedProduct);
        // Without the agreement no payment starts.
        ((BuyVipBinding) vip.binding).agreeCheckBox.setChecked(false);
        ((BuyVipBinding) vip.binding).payButton.performClick();
        idle();
        // With the agreement unticked, the page shows this string resource as a toast and starts
        // no payment.
        assertEquals(vip.getString(2131952569), ShadowToast.getTextOfLatestToast());
        ((BuyVipBinding) vip.binding).agreeCheckBox.setChecked(true);
        ((BuyVipBinding) vip.binding).wechatPayLayout.performClick();
        ((BuyVipBinding) vip.binding).payButton.performClick();
        idle();
        // With no WeChat app on the device, paying by WeChat ends in this toast and the user does
        // not get VIP.
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());
        assertFalse(utils.isVipUser());
    }
}
