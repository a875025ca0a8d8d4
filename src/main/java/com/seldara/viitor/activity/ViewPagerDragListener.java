/*
 * Turns a running ValueAnimator into ViewPager2 fake-drag steps. values[0] holds the last animated
 * value, so each frame drags by the difference; going from 0 to 30 and then to 75 drags by 30,
 * then by 45. Frames arriving when no fake drag is active are ignored.
 */
package com.seldara.viitor.activity;

import android.animation.ValueAnimator;

import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerDragListener implements ValueAnimator.AnimatorUpdateListener {
   public final float[] values;
   public final ViewPager2 pager;

   public ViewPagerDragListener(float[] values, ViewPager2 pager) {
      this.values = values;
      this.pager = pager;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      boolean flag = HomeNewActivity.languageSwitched;
      float animatedValue = (Float)animator.getAnimatedValue();
      float[] values = this.values;
      float delta = animatedValue - values[0];
      values[0] = animatedValue;
      ViewPager2 pager = this.pager;
      if (pager.isFakeDragging()) {
         pager.fakeDragBy(delta);
      }

   }
}
