package com.seldara.viitor;

import android.content.Intent;

/**
 * Returns result 1 to the calling screen and closes the account cancel activity.
 */
public final class AccountCancelActivity$FinishWithResult implements Runnable {
    public final AccountCancelActivity activity;

    public AccountCancelActivity$FinishWithResult(AccountCancelActivity activityVar) {
        this.activity = activityVar;
    }

    @Override
    public final void run() {
        Intent intent = new Intent();
        intent.putExtra("result", 1);
        // -1 is Activity.RESULT_OK; the caller reads the outcome from the "result" extra, which is
        // always 1 here.
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
