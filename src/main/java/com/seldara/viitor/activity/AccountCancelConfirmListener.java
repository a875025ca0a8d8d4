/*
 * Dispatches one click handler over several screens, choosing the action by kind and casting
 * target to the type that kind expects. Kind 0 finishes an AccountCancelActivity and kind 1
 * dismisses a Dialog. Kind 2 starts a Facebook read-permission login from a LoginGoogleActivity,
 * and kind 3 opens the color popup for a ScreenTranslateStyleActivity's default style. Any other
 * kind copies a ShareAppActivity's share text. The login path reports the attempt, initialises the
 * SDK, then picks native or web login by probing for an installed Facebook app, retrying web-only
 * if no activity can start the native login.
 */
package com.seldara.viitor.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.seldara.viitor.frame.BaseStruct;

import java.util.Arrays;
import java.util.List;

import app.ui.binding.ScreenStyleBinding;

public final class AccountCancelConfirmListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; a target of the wrong type for its kind fails with
     * ClassCastException at that branch's cast.
     */
    public final int kind;
    public final Object target;

    public AccountCancelConfirmListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                ((AccountCancelActivity) target).finish();
                return;
            case 1:
                ((Dialog) target).dismiss();
                return;
            case 2: {
                LoginGoogleActivity login = (LoginGoogleActivity) target;
                login.logAgentUtils.reportLogin(BaseStruct.LoginType.FACEBOOK);
                // A failed SDK init shows the exception message, or a fixed text when the message
                // is null, and returns before any callback is registered or login started.
                try {
                    LoginGoogleActivity.initFacebookSdk(login);
                } catch (Exception e) {
                    e.getMessage();
                    login.rtvtUtils.showToast(login.hostActivity,
                            e.getMessage() == null ? "Facebook init failed" : e.getMessage(), true);
                    return;
                }
                // Created once and kept on the activity, so later clicks reuse the same
                // CallbackManager.
                if (login.callbackManager == null) {
                    login.callbackManager = CallbackManager.Factory.create();
                }
                List<String> permissions = Arrays.asList(new String[]{"email", "public_profile"});
                LoginManager loginManager = LoginManager.getInstance();
                PackageManager packageManager = login.getPackageManager();
                // Facebook apps able to handle a native login
                String[][] nativeLoginApps = {{"com.facebook.katana", "com.facebook.katana.ProxyAuth"},
                        {"com.facebook.lite", "com.facebook.lite.platform.LoginSSOProxyAuth"},
                        {"com.facebook.android", "com.facebook.android.ProxyAuth"}};
                int index = 0;
                LoginBehavior behavior;
                // Probes the three entries in order: the first whose proxy activity resolves
                // selects NATIVE_WITH_FALLBACK, and reaching index 3 with none resolved selects
                // WEB_ONLY. Example: with only the second package installed, index 0 misses, index
                // 1 resolves and the loop stops there.
                while (true) {
                    if (index >= 3) {
                        behavior = LoginBehavior.WEB_ONLY;
                        break;
                    }
                    String[] app = nativeLoginApps[index];
                    Intent intent = new Intent();
                    intent.setClassName(app[0], app[1]);
                    if (packageManager.resolveActivity(intent, 0) != null) {
                        behavior = LoginBehavior.NATIVE_WITH_FALLBACK;
                        break;
                    }
                    index++;
                }
                loginManager.setLoginBehavior(behavior);
                // The callback is registered before the login starts, so the login result can
                // reach FacebookLoginCallback2.
                loginManager.registerCallback(login.callbackManager, new FacebookLoginCallback2(login));
                try {
                    loginManager.logInWithReadPermissions(login.hostActivity, permissions);
                } catch (FacebookException e) {
                    e.getMessage();
                    login.rtvtUtils.showToast(login.hostActivity, e.getMessage(), true);
                } catch (ActivityNotFoundException e) {
                    e.getMessage();
                    try {
                        loginManager.setLoginBehavior(LoginBehavior.WEB_ONLY);
                        loginManager.logInWithReadPermissions(login.hostActivity, permissions);
                    } catch (Exception retryError) {
                        retryError.getMessage();
                        login.rtvtUtils.showToast(login.hostActivity, retryError.getMessage(), true);
                    }
                }
                return;
            }
            case 3: {
                ScreenTranslateStyleActivity style = (ScreenTranslateStyleActivity) target;
                style.showColorPopup(((ScreenStyleBinding) style.binding).defaultStyle, true);
                return;
            }
            // Covers kind 4 and any other value not matched above.
            default:
                ShareAppActivity share = (ShareAppActivity) target;
                share.trackShareClick("copy_link");
                share.rtvtUtils.copyText(share.activity, share.getShareText());
                return;
        }
    }
}
