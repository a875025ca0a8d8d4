/*
 * Click handler for the account-cancel screen, where the action code fixed at construction decides
 * what a click does.
 */
package com.seldara.viitor.activity;

import android.app.Activity;
import android.view.View;

public final class AccountCancelClickListener implements View.OnClickListener {
  public final AccountCancelActivity activity;

  public final int action;

  public AccountCancelClickListener(AccountCancelActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    int action = this.action;
    Activity activity = this.activity;
    // Action 0 closes the screen, and every other value takes the default branch, which posts a
    // task to the activity's UI thread.
    switch (action) {
      case 0: {
        activity.finish();
        break;
      }
      default: {
        activity.runOnUiThread(new androidx.activity.d_2(10, activity));
      }
    }
  }
}
