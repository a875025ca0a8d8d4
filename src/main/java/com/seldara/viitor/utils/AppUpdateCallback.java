/*
 * Handles a successful Play Core update lookup by reading the AppUpdateInfo, picking an update
 * type and starting the update flow through the given launcher. The outcome is reported through a
 * MainThreadDispatcher, whose done flag lets only the first outcome run. An update that is not
 * available, no allowed type, or a failure while starting the flow each ends in a single
 * dispatched task. The shared handled array is read first, and a true first element stops all
 * work.
 */
package com.seldara.viitor.utils;

import androidx.activity.result.ActivityResultLauncher;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;

import com.seldara.viitor.activity.BaseActivity;
import app.dispatch3.TaskRunner;
import app.dispatch3.TaskRunnableDispatcher;

public final class AppUpdateCallback implements OnSuccessListener {
    public final boolean[] handled;

    public final AppUpdateManager updateManager;

    public final ActivityResultLauncher updateListener;

    public final MainThreadDispatcher dispatcher;

    public AppUpdateCallback(boolean[] handledFlags, BaseActivity baseActivity, AppUpdateManager appUpdateManager, ActivityResultLauncher launcher, MainThreadDispatcher mainThreadDispatcher) {
        handled = handledFlags;
        updateManager = appUpdateManager;
        updateListener = launcher;
        dispatcher = mainThreadDispatcher;
    }

    @Override
    public void onSuccess(Object obj) {
        int i;
        AppUpdateManager appUpdateManager = updateManager;
        ActivityResultLauncher launcher = updateListener;
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) obj;
        boolean[] handledFlags = handled;
        // Once the shared flag is true nothing is dispatched, so a late lookup result cannot start
        // a second flow or report a second outcome.
        if (handledFlags[0]) {
            return;
        }
        int availability = appUpdateInfo.updateAvailability();
        boolean updateTypeOneAllowed = appUpdateInfo.isUpdateTypeAllowed(1);
        boolean updateTypeZeroAllowed = appUpdateInfo.isUpdateTypeAllowed(0);
        MainThreadDispatcher main = dispatcher;
        // Any availability other than UpdateAvailability.UPDATE_AVAILABLE (2), including an update
        // already in progress, ends the check with task 8 on the activity.
        if (availability != 2) {
            main.dispatch(new TaskRunner(8, main.activity));
            return;
        }
        // Immediate (1) is preferred over flexible (0); -1 marks that neither type is allowed,
        // which is reported as update_type_unavailable.
        if (updateTypeOneAllowed) {
            i = 1;
        } else if (updateTypeZeroAllowed) {
            i = 0;
        } else {
            i = -1;
        }
        if (i < 0) {
            main.dispatchError("update_type_unavailable");
            return;
        }
        // Both property bits are set, so b2 is 1 | 2 = 3, the check passes and the default options
        // for type i are built.
        byte b2 = (byte) ((byte) (0 | 1) | 2);
        try {
            if (b2 != 3) {
                StringBuilder sb = new StringBuilder();
                if ((b2 & 1) == 0) {
                    sb.append(" appUpdateType");
                }
                if ((b2 & 2) == 0) {
                    sb.append(" allowAssetPackDeletion");
                }
                throw new IllegalStateException("Missing required properties:".concat(sb.toString()));
            }
            // An exception from starting the flow skips the success task and dispatches the
            // exception message as an error instead.
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, launcher, AppUpdateOptions.defaultOptions(i));
            // 在线更新
            main.dispatch(new TaskRunnableDispatcher(12, main.activity));
        } catch (Exception e) {
            e.getMessage();
            main.dispatchError(e.getMessage());
        }
    }
}
