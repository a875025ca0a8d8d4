/*
 * Handles activity results for three screens, chosen by kind. After a successful account deletion
 * it posts a LoginParams(3) event, finishes the account screen and signs out of Google or Facebook
 * according to the stored login type. For picked pictures it appends readable paths from the
 * returned URIs to the comic screen's list up to the image limit, then logs the count and starts a
 * UI timed task and a background action. For the overlay permission it checks
 * Settings.canDrawOverlays and either continues once the activity is resumed or logs the rejection
 * and shows a toast.
 */
package com.seldara.viitor.activity;

import android.app.Activity;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.LoginParams;
import com.seldara.viitor.utils.GoogleSignInHelper;
import com.seldara.viitor.utils.RTVTUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.activity.result.ActivityResult;
import com.facebook.login.LoginManager;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;
import app.dispatch3.ScreenTaskRunnable;
import org.greenrobot.eventbus.EventBus;
import app.runnables.TimedTask;
import app.tasks.ActionRunnable;

/**
 * Shared result callback. kind 0 handles account deletion, 1 the comic picture picker, 2 the
 * overlay permission; any other kind does nothing.
 */
public final class AccountResultCallback implements ActivityResultCallback {
    public final int kind;
    public final AppCompatActivity target;

    public AccountResultCallback(AppCompatActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(Object value) {
        switch (kind) {
            case 0:
                ActivityResult deleteResult = (ActivityResult) value;
                AccountManagementActivity account = (AccountManagementActivity) target;
                // Requires a non-null result carrying data and RESULT_OK; a cancelled or data-less
                // result changes nothing.
                if (deleteResult != null && deleteResult.getData() != null && deleteResult.getResultCode() == Activity.RESULT_OK) {
                    // Read before the event is posted and the activity finishes, so the sign-out
                    // branch below uses the login type as it was at this point.
                    int loginType = account.rtvtUtils.userInfo.loginType;
                    EventBus.getDefault().post(new LoginParams(3));
                    account.finish();
                    if (loginType == BaseStruct.LoginType.GOOGLE.value()) {
                        GoogleSignInHelper.getInstance().buildSignInClient(account.getApplicationContext()).signOut();
                    } else if (loginType == BaseStruct.LoginType.FACEBOOK.value()) {
                        // The Facebook logout goes through runInBackground, while the Google
                        // sign-out above is called directly.
                        account.rtvtUtils.runInBackground(() -> LoginManager.getInstance().logOut());
                    }
                }
                return;
            case 1:
                ComicActivity comic = (ComicActivity) target;
                List<Uri> uris = (List<Uri>) value;
                // Paths are appended to the activity's existing list, which is not cleared here,
                // so picks accumulate across results.
                ArrayList<String> displayPaths = comic.languageNames;
                if (uris != null && !uris.isEmpty()) {
                    // An unset limit falls back to the default image count
                    Object rawLimit = comic.rtvtUtils.imageLimit.getValue();
                    Integer limit = (Integer) rawLimit;
                    // Math.max clamps a negative limit to 0. Example: with limit 9 and 7 paths
                    // already held, at most 2 more are added; a null limit uses defaultImageLimit
                    // instead.
                    int maxCount = Math.max(0, limit != null ? limit.intValue() : comic.rtvtUtils.defaultImageLimit.get());
                    for (Uri uri : uris) {
                        // Checked before each URI, so once the list reaches maxCount the remaining
                        // URIs are skipped; URIs whose path resolves empty are dropped and don't
                        // count toward the limit.
                        if (displayPaths.size() >= maxCount) {
                            break;
                        }
                        String displayPath = RTVTUtils.getPathFromUri(comic.currentActivity, uri);
                        if (!TextUtils.isEmpty(displayPath)) {
                            displayPaths.add(displayPath);
                        }
                    }
                }
                // Also runs when the picker returned nothing, as long as earlier picks remain in
                // the list.
                if (displayPaths.size() != 0) {
                    HashMap<String, Object> params = BaseActivity.createMap(
                            "selectedNumber", displayPaths.size());
                    comic.sendLogWithMap("click_select_picture", ApiConfig.COMIC_TRANSLATE, params);
                    comic.runOnUiThread(new TimedTask(comic, 60L, 1));
                    HashMap<String, Object> payload = new HashMap<>();
                    comic.rtvtUtils.runInBackground(new ActionRunnable(comic, 3, payload));
                }
                return;
            case 2:
                FloatingSubActivity activity = (FloatingSubActivity) target;
                // The grant is read from Settings rather than from value, which this branch
                // ignores.
                if (Settings.canDrawOverlays(activity)) {
                    activity.logWithTag("overview_permission_grant", ApiConfig.FLOAT_SUB);
                    activity.runWhenResumed(new ScreenTaskRunnable(2, activity));
                } else {
                    activity.languageChanged = false;
                    activity.logWithTag("overview_permission_reject", ApiConfig.FLOAT_SUB);
                    activity.rtvtUtils.showToast(activity, "请赋予置于应用上层权限", true);
                }
                return;
            default:
                return;
        }
    }
}
