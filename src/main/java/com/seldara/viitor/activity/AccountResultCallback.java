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
import com.stripe.android.financialconnections.FinancialConnectionsSheetActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import actions.ActionTask;
import activityresult.ActivityResult;
import activityresult.ActivityResultCallback;
import appcompat.BaseActivity2;
import coroutines.CoroutineBuilders;
import app.dispatch3.ScreenTaskRunnable;
import org.greenrobot.eventbus.EventBus;
import app.runnables.TimedTask;
import tasks.ActionRunnable;

/**
 * Shared result callback. kind 0 handles account deletion, 1 the comic picture picker, 2 the
 * overlay permission, and any other kind the financial connections sheet.
 */
public final class AccountResultCallback implements ActivityResultCallback {
    public final int kind;
    public final BaseActivity2 target;

    public AccountResultCallback(BaseActivity2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(Object value) {
        switch (kind) {
            case 0:
                ActivityResult deleteResult = (ActivityResult) value;
                AccountManagementActivity account = (AccountManagementActivity) target;
                // Deletion counts only with RESULT_OK and non-null data.
                if (deleteResult != null && deleteResult.data != null && deleteResult.resultCode == Activity.RESULT_OK) {
                    // Captured before the event is posted and the screen finishes, so the provider
                    // sign-out uses the type held at deletion.
                    int loginType = account.rtvtUtils.userInfo.loginType;
                    EventBus.getDefault().post(new LoginParams(3));
                    account.finish();
                    // Only Google and Facebook logins get a provider sign-out.
                    if (loginType == BaseStruct.LoginType.GOOGLE.value()) {
                        GoogleSignInHelper.getInstance().buildSignInClient(account.getApplicationContext()).c();
                    } else if (loginType == BaseStruct.LoginType.FACEBOOK.value()) {
                        account.rtvtUtils.execute(new ActionTask(4, account));
                    }
                }
                return;
            case 1:
                ComicActivity comic = (ComicActivity) target;
                List<Uri> uris = (List<Uri>) value;
                // Picked paths are appended to languageNames, which may already hold entries, and
                // the cap counts those too.
                ArrayList<String> displayPaths = comic.languageNames;
                if (uris != null && !uris.isEmpty()) {
                    // An unset limit falls back to the default image count
                    Object rawLimit = comic.rtvtUtils.imageLimit.getValue();
                    Integer limit = (Integer) (rawLimit != androidx.lifecycle.F_2.k ? rawLimit : null);
                    // A negative limit clamps to 0, so nothing is added. With a limit of 9 and 7
                    // held, at most 2 are added.
                    int maxCount = Math.max(0, limit != null ? limit.intValue() : comic.rtvtUtils.defaultImageLimit.get());
                    for (Uri uri : uris) {
                        if (displayPaths.size() >= maxCount) {
                            break;
                        }
                        String displayPath = RTVTUtils.getPathFromUri(comic.currentActivity, uri);
                        // URIs with no resolvable path are skipped and do not count toward the
                        // cap.
                        if (!TextUtils.isEmpty(displayPath)) {
                            displayPaths.add(displayPath);
                        }
                    }
                }
                // Runs whenever the list is non-empty, even if this pick added nothing.
                if (displayPaths.size() != 0) {
                    HashMap<String, Object> params = BaseActivity.createMap(
                            "selectedNumber", displayPaths.size());
                    comic.sendLogWithMap("click_select_picture", ApiConfig.COMIC_TRANSLATE, params);
                    comic.runOnUiThread(new TimedTask(comic, 60L, 1));
                    HashMap<String, Object> payload = new HashMap<>();
                    comic.rtvtUtils.execute(new ActionRunnable(comic, 3, payload));
                }
                return;
            case 2:
                FloatingSubActivity activity = (FloatingSubActivity) target;
                // The outcome is taken from the current permission state, and the result value is
                // not read.
                if (Settings.canDrawOverlays(activity)) {
                    activity.logWithTag("overview_permission_grant", ApiConfig.FLOAT_SUB);
                    activity.runWhenResumed(new ScreenTaskRunnable(2, activity));
                } else {
                    // On refusal languageChanged is reset before the toast.
                    activity.languageChanged = false;
                    activity.logWithTag("overview_permission_reject", ApiConfig.FLOAT_SUB);
                    activity.rtvtUtils.showToast(activity, "请赋予置于应用上层权限", true);
                }
                return;
            // The result value is not read for this kind.
            default:
                com.stripe.android.financialconnections.h_2 viewModel = ((FinancialConnectionsSheetActivity) target).B();
                CoroutineBuilders.launch(androidx.lifecycle.g0_2.a(viewModel), null, null,
                        new com.stripe.android.financialconnections.k_2(viewModel, null), 3);
        }
    }
}
