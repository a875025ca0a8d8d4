/*
 * Carries the arguments of one version check so the check can be posted and run later, repeating
 * the call on the owner's utils with the retry count fixed when the runnable was created.
 */
package retry;

import android.app.Activity;

import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.utils.VersionCheckCallback;

/** Runs the version check again, posted by VersionCheckCallback.onError with the next retry count. */
public final class RetryCheckRunnable implements Runnable {
    public final VersionCheckCallback owner;
    public final BaseActivity baseActivity;
    public final Activity activity;
    public final int retryCount;

    public RetryCheckRunnable(VersionCheckCallback owner, BaseActivity baseActivity, Activity activity, int retryCount) {
        this.owner = owner;
        this.baseActivity = baseActivity;
        this.activity = activity;
        this.retryCount = retryCount;
    }

    @Override
    public final void run() {
        // owner.utils is read when run executes, not at construction, so the check uses whatever
        // utils object the owner holds when the runnable fires.
        owner.utils.checkVersionUpdate(baseActivity, activity, retryCount);
    }
}
