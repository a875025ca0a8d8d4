/*
 * Binds one fixed duration value to a view, so that tapping the view passes that value to
 * FloatingSubActivity.updateDuration; each listener carries its own value.
 */
package com.seldara.viitor.activity;

import android.view.View;

public final class FloatingSubClickListener2 implements View.OnClickListener {
   public final FloatingSubActivity activity;
   public final long value;

   public FloatingSubClickListener2(FloatingSubActivity activity, long value) {
      this.activity = activity;
      this.value = value;
   }

   @Override
   public final void onClick(View view) {
      int index = FloatingSubActivity.DEFAULT_INDEX;
      this.activity.updateDuration(this.value);
   }
}
