/*
 * Keeps one of three indicator views visible as a three-page ViewPager settles on a page: toggle
 * for page 0, secondPanel for page 1, firstPanel for page 2. Only the final selection matters;
 * scroll callbacks do nothing. The two hidden views are set INVISIBLE rather than GONE, so they
 * keep their space in the layout.
 */
package com.seldara.viitor.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import app.ui.binding.SwitchRowBinding;

public final class PageIndicatorListener implements ViewPager.OnPageChangeListener {
    public final SwitchRowBinding indicators;

    public PageIndicatorListener(SwitchRowBinding switchRowBinding) {
        this.indicators = switchRowBinding;
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    // Shows only the indicator of the selected page (0, 1 or 2)
    @Override
    public final void onPageSelected(int i) {
        SwitchRowBinding switchRowBinding = this.indicators;
        // Page 1 is handled inside; pages 0 and 2 fall through to the next check; any other index
        // returns with the previous indicator left as it was. For i = 0 both checks fail and the
        // last block shows toggle.
        if (i != 0) {
            if (i == 1) {
                ((AppCompatImageView) switchRowBinding.secondPanel).setVisibility(View.VISIBLE);
                ((ConstraintLayout) switchRowBinding.toggle).setVisibility(View.INVISIBLE);
                ((ImageView) switchRowBinding.firstPanel).setVisibility(View.INVISIBLE);
                return;
            } else if (i != 2) {
                return;
            }
        }
        if (i == 2) {
            ((ImageView) switchRowBinding.firstPanel).setVisibility(View.VISIBLE);
            ((AppCompatImageView) switchRowBinding.secondPanel).setVisibility(View.INVISIBLE);
            ((ConstraintLayout) switchRowBinding.toggle).setVisibility(View.INVISIBLE);
            return;
        }
        ((ConstraintLayout) switchRowBinding.toggle).setVisibility(View.VISIBLE);
        ((ImageView) switchRowBinding.firstPanel).setVisibility(View.INVISIBLE);
        ((AppCompatImageView) switchRowBinding.secondPanel).setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
