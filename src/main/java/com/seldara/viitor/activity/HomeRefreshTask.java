/*
 * Recomputes the home adapter's card size from the tabs view when run. The mode only picks a
 * branch, and both branches make the same call, so every mode gives the same result.
 */
package com.seldara.viitor.activity;

import app.ui.binding.HomeNewBinding;

public final class HomeRefreshTask implements Runnable {
   public final int mode;
   public final HomeNewActivity activity;

   public HomeRefreshTask(HomeNewActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0:
         HomeNewActivity first = this.activity;
         first.homeAdapter.recomputeCardSize(((HomeNewBinding)first.binding).tabsView);
         break;
      default:
         HomeNewActivity other = this.activity;
         other.homeAdapter.recomputeCardSize(((HomeNewBinding)other.binding).tabsView);
      }

   }
}
