/*
 * Settings screen that inflates and checks its views, then binds each row to an action: rating in
 * the app store, the language and account screens, a speed task, an admin-only debug row, and
 * other rows and the logout button to listener objects. Account access goes through
 * checkVipAccess, which sends logged-out users to a login screen chosen by region. The speed
 * label, VIP switch and logout visibility are set in initViews and set again in onResume, so
 * changes made on other screens show up on return. An IntentSender result launcher is registered
 * during setup. handleResult is a static entry point that clears refreshPending and shows a
 * returned message.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.ui.binding.SettingsBinding;
import app.dispatch3.ActionClickListener2;
import app.dispatch3.ActionClickListener3;
import app.dispatch3.ClickDispatcher;
import app.dispatch3.ClickDispatcher2;
import app.dispatch3.SwitchClickListener2;
import app.sheets.TaskRunnable;

import com.seldara.viitor.utils.AppMarketUtils;
import com.seldara.viitor.utils.SpeedSettings;

public class SettingsActivity extends BaseActivity<SettingsBinding> {
    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_VALUE9 = 0;
    public static final int DEFAULT_STATE = 0;
    public static final int REQUEST_CODE = 0;
    /**
     * Registered in initViews, and its results are passed to SettingsCallback.
     */
    public ActivityResultLauncher<IntentSenderRequest> resultLauncher;
    /**
     * Cleared both in onResume and in handleResult.
     */
    public boolean refreshPending;

    /**
     * Same checked lookup chain as other screens. missingId names whichever required view is
     * absent. The toolbar, scroll content and toolbar title are checked for presence but not
     * stored in the binding.
     */
    @Override
    public final SettingsBinding inflateBinding() {
        View root = LayoutInflater.from(this).inflate(R.layout.activity_settings, null, false);
        int missingId = R.id.logout_button;
        TextView logoutButton = (TextView) ViewBindings.findChildViewById(root, R.id.logout_button);
        if (logoutButton != null) {
            missingId = R.id.admin_divider;
            View adminDivider = ViewBindings.findChildViewById(root, R.id.admin_divider);
            if (adminDivider != null) {
                missingId = R.id.back_button;
                AppCompatImageView backButton = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.back_button);
                if (backButton != null) {
                    missingId = R.id.about_row;
                    LinearLayout aboutRow = (LinearLayout) ViewBindings.findChildViewById(root, R.id.about_row);
                    if (aboutRow != null) {
                        missingId = R.id.account_row;
                        LinearLayout accountRow = (LinearLayout) ViewBindings.findChildViewById(root, R.id.account_row);
                        if (accountRow != null) {
                            missingId = R.id.clear_cache_row;
                            LinearLayout clearCacheRow = (LinearLayout) ViewBindings.findChildViewById(root, R.id.clear_cache_row);
                            if (clearCacheRow != null) {
                                missingId = R.id.debug_row;
                                LinearLayout debugRow = (LinearLayout) ViewBindings.findChildViewById(root, R.id.debug_row);
                                if (debugRow != null) {
                                    missingId = R.id.language_row;
                                    LinearLayout languageRow = (LinearLayout) ViewBindings.findChildViewById(root, R.id.language_row);
                                    if (languageRow != null) {
                                        missingId = R.id.privacy_row;
                                        LinearLayout privacyRow = (LinearLayout) ViewBindings.findChildViewById(root, R.id.privacy_row);
                                        if (privacyRow != null) {
                                            missingId = R.id.rate_row;
                                            LinearLayout rateRow = (LinearLayout) ViewBindings.findChildViewById(root, R.id.rate_row);
                                            if (rateRow != null) {
                                                missingId = R.id.toolbar;
                                                if ((ConstraintLayout) ViewBindings.findChildViewById(root, R.id.toolbar) != null) {
                                                    missingId = R.id.speed_row;
                                                    LinearLayout speedRow = (LinearLayout) ViewBindings.findChildViewById(root, R.id.speed_row);
                                                    if (speedRow != null) {
                                                        missingId = R.id.terms_row;
                                                        LinearLayout termsRow = (LinearLayout) ViewBindings.findChildViewById(root, R.id.terms_row);
                                                        if (termsRow != null) {
                                                            ConstraintLayout rootLayout = (ConstraintLayout) root;
                                                            missingId = R.id.scroll_content;
                                                            if ((NestedScrollView) ViewBindings.findChildViewById(root, R.id.scroll_content) != null) {
                                                                missingId = R.id.vip_switch;
                                                                Switch vipSwitch = (Switch) ViewBindings.findChildViewById(root, R.id.vip_switch);
                                                                if (vipSwitch != null) {
                                                                    missingId = R.id.speed_label;
                                                                    TextView speedLabel = (TextView) ViewBindings.findChildViewById(root, R.id.speed_label);
                                                                    if (speedLabel != null) {
                                                                        missingId = R.id.toolbar_title;
                                                                        if ((TextView) ViewBindings.findChildViewById(root, R.id.toolbar_title) != null) {
                                                                            return new SettingsBinding(rootLayout, logoutButton,
                                                                                    adminDivider, backButton, aboutRow,
                                                                                    accountRow, clearCacheRow, debugRow,
                                                                                    languageRow, privacyRow, rateRow,
                                                                                    speedRow, termsRow, vipSwitch, speedLabel);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The exception names the missing view, so
        // screen creation fails right away.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        // registerForActivityResult must run before the activity reaches STARTED, so it is done
        // during setup and not inside a click handler.
        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartIntentSenderForResult(),
                new SettingsCallback(this));
        binding.backButton.setOnClickListener(new ClickDispatcher2(5, this));
        // Opens the store listing for this app's own package name, using currentActivity as the
        // context.
        binding.rateRow.setOnClickListener(v -> AppMarketUtils.openStore(currentActivity, getPackageName()));
        // This row opens the update log.
        binding.clearCacheRow.setOnClickListener(new ClickHandler(6, this));
        // The account screen opens only when checkVipAccess returns true. Otherwise that method
        // has already started a login flow.
        binding.accountRow.setOnClickListener(v -> {
            if (checkVipAccess()) {
                startActivityOf(AccountManagementActivity.class);
            }
        });
        binding.languageRow.setOnClickListener(v -> startActivityOf(SwitchLanguageActivity.class));
        // run() is called directly, so the task executes synchronously inside the click. It
        // receives this activity both directly and wrapped in an ActivityRef.
        binding.speedRow.setOnClickListener(v -> new TaskRunnable(this, 0, new ActivityRef(this)).run());
        // The debug row and its divider are shown only to admins. The listener is still attached,
        // but a hidden row cannot be tapped.
        boolean isAdmin = rtvtUtils.isAdmin();
        binding.adminDivider.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
        binding.debugRow.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
        binding.debugRow.setOnClickListener(new ButtonClickListener(7, this));
        binding.aboutRow.setOnClickListener(new ActionClickListener2(8, this));
        binding.privacyRow.setOnClickListener(new ClickDispatcher(7, this));
        binding.termsRow.setOnClickListener(new SwitchClickListener2(6, this));
        binding.logoutButton.setOnClickListener(new ActionClickListener3(4, this));
        // Despite its name, this call sets the speed label text.
        updateUserName();
        // The switch is on only when the user is a VIP and the VIP feature flag is also set.
        binding.vipSwitch.setChecked(rtvtUtils.isVipUser() && rtvtUtils.vipFeatureEnabled);
        binding.logoutButton.setVisibility(rtvtUtils.isLoggedIn() ? View.VISIBLE : View.GONE);
    }

    /**
     * Clears the pending flag and runs runOnUiSafe. It then shows invoiceData as a message only
     * when the value is non-null and non-empty, so a null or empty result shows nothing.
     */
    public static void handleResult(SettingsActivity activity, String invoiceData) {
        activity.refreshPending = false;
        activity.runOnUiSafe();
        if (invoiceData != null && !invoiceData.isEmpty()) {
            activity.showMessage(invoiceData);
        }
    }

    /**
     * Tests login status only and returns true when logged in. Otherwise it starts the login
     * screen for the region, NewLoginActivity in the China region and Google sign-in elsewhere,
     * and returns false so the caller does not proceed.
     */
    public final boolean checkVipAccess() {
        if (rtvtUtils.isLoggedIn()) {
            return true;
        }
        if (rtvtUtils.isChinaRegion()) {
            startActivityOf(NewLoginActivity.class);
        } else {
            LoginGoogleActivity.start(currentActivity);
        }
        return false;
    }

    /**
     * Maps the stored result display speed to a label resource and shows it on the speed row.
     */
    public final void updateUserName() {
        binding.speedLabel.setText(SpeedSettings.speedLabelRes(rtvtUtils.resultDisplaySpeed));
    }

    /**
     * Repeats the display-state setup from initViews each time the screen returns, so a login,
     * logout or speed change made on another screen is reflected here.
     */
    @Override
    public final void onResume() {
        super.onResume();
        refreshPending = false;
        runOnUiSafe();
        updateUserName();
        binding.vipSwitch.setChecked(rtvtUtils.isVipUser() && rtvtUtils.vipFeatureEnabled);
        binding.logoutButton.setVisibility(rtvtUtils.isLoggedIn() ? View.VISIBLE : View.GONE);
    }
}
