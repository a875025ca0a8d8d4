/*
 * Routes a view tap to one of six actions, chosen by the mode passed to the constructor. The owner
 * is cast to the screen, adapter or indicator that mode expects, and the payload supplies the
 * extra object the action needs. Modes 0 to 4 open a URL, switch the floating config to in-app
 * audio recording, store and show screen-translate mode 1, copy a history row's translation, or
 * move an adapter's selection; any other mode refreshes the network indicator. An owner or payload
 * of the wrong type throws ClassCastException only at tap time, so whoever creates the listener
 * must pair them with the mode.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.R;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.view.View;
import android.view.animation.LinearInterpolator;

import databinding.FloatingConfigBinding;
import app.ui.binding.RefreshButtonBinding;
import com.seldara.viitor.ViitorDBMangager;
import com.seldara.viitor.adapter.AiSummaryTypeAdapter;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.DialogUtils;
import com.seldara.viitor.utils.NetworkStatusIndicator;
import com.seldara.viitor.utils.PreferenceStore;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.RunOnUiSuccessCallback;

public final class ActionClickListener3 implements View.OnClickListener {
   public final int mode;
   public final Object owner;
   public final Object payload;

   public ActionClickListener3(Object owner, int mode, Object payload) {
      this.mode = mode;
      this.owner = owner;
      this.payload = payload;
   }

   @Override
   public final void onClick(View view) {
      // The mode is fixed at construction, so an instance always runs the same branch, and each
      // branch casts owner and payload to its own types.
      switch(this.mode) {
      case 0:
         int aboutValue = AboutUsActivity.DEFAULT_VALUE2;
         ((AboutUsActivity)this.owner).openUrl((String)this.payload);
         break;
      case 1:
         FloatingConfigController controller = (FloatingConfigController)this.owner;
         controller.getClass();
         controller.setRecordMode(BaseStruct.RecordMode.INAPPAUDIO, (FloatingConfigBinding)this.payload);
         break;
      case 2:
         int screenFlag = ScreenTranslateActivity.DEFAULT_FLAG;
         ScreenTranslateActivity screenActivity = (ScreenTranslateActivity)this.owner;
         // The activity field is set first and then persisted under screen_translate_mode; if
         // rtvtUtils or its preference store is null, only the field changes.
         screenActivity.mode = 1;
         RTVTUtils utils = screenActivity.rtvtUtils;
         if (utils != null) {
            PreferenceStore store = utils.preferenceStore;
            if (store != null) {
               store.prefsEditor.putInt("screen_translate_mode", 1).commit();
            }
         }

         // The label is refreshed after the mode change so it shows the new value before the
         // dialog held in payload is displayed.
         screenActivity.updateModeLabel();
         DialogUtils.showDialog(screenActivity, (Dialog)this.payload);
         break;
      case 3:
         int detailIndex = TextTranslateHistoryDetailActivity.DEFAULT_INDEX;
         BaseActivity historyActivity = (TextTranslateHistoryDetailActivity)this.owner;
         RTVTUtils historyUtils = historyActivity.rtvtUtils;
         BaseActivity pageActivity = historyActivity.activity;
         String translateText = ((ViitorDBMangager.TextTranslateRow)this.payload).translateText;
         historyUtils.copyText(pageActivity, translateText);
         break;
      case 4:
         AiSummaryTypeAdapter adapter = (AiSummaryTypeAdapter)this.owner;
         // The old index is kept so both the previously selected row and the new one are redrawn;
         // moving from row 2 to row 5 notifies 2, then 5. An index of -1 means no row, so it is
         // skipped on either side, and getBindingAdapterPosition also returns -1 when the holder
         // is no longer bound.
         int previous = adapter.selectedIndex;
         adapter.selectedIndex = ((AiSummaryTypeAdapter.AiSummaryTypeHolder)this.payload).getBindingAdapterPosition();
         if (previous != -1) {
            adapter.notifyItemChanged(previous);
         }

         if (adapter.selectedIndex != -1) {
            adapter.notifyItemChanged(adapter.selectedIndex);
         }
         break;
      default:
         NetworkStatusIndicator indicator = (NetworkStatusIndicator)this.owner;
         // taps within 5 seconds of the last refresh only show a message
         if (indicator.lastTapTime != 0L && System.currentTimeMillis() - indicator.lastTapTime < 5000L) {
            indicator.listener.onMessage(indicator.activity.getString(R.string.network_refresh_too_often));
         } else {
            // The tap time is recorded before the refresh starts, so a second tap inside the
            // window is rejected even while this refresh is still running.
            indicator.lastTapTime = System.currentTimeMillis();
            RefreshButtonBinding binding = (RefreshButtonBinding)this.payload;
            View icon = binding.refreshIcon;
            // Any earlier spin is cancelled and the icon is reset to 0 degrees, so the new
            // rotation starts upright rather than from where the old one stopped.
            indicator.cancelAnimator();
            icon.setRotation(0.0F);
            indicator.animator = ObjectAnimator.ofFloat(icon, View.ROTATION, new float[]{0.0F, 360.0F});
            indicator.animator.setDuration(900L);
            // A repeat count of -1 makes the 900 ms full turn loop until the animator is
            // cancelled, and the linear interpolator keeps the speed constant across turns.
            indicator.animator.setRepeatCount(-1);
            indicator.animator.setInterpolator(new LinearInterpolator());
            indicator.animator.start();
            // The refresh callback is given the indicator and binding, which hold the running
            // animator and the icon it spins.
            RunOnUiSuccessCallback callback = new RunOnUiSuccessCallback(indicator, binding);
            indicator.utils.refresh(callback);
         }
      }

   }
}
