package com.seldara.viitor.activity;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import app.ui.binding.SwitchRowBinding;

/**
 * Each page shows one of three views: page 0 the toggle, page 1 secondPanel, page 2 firstPanel.
 */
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
        // Other page indices leave visibility unchanged. Hidden views use 4 (INVISIBLE), which
        // keeps their space so the row does not shift.
        if (i != 0) {
            if (i == 1) {
                ((AppCompatImageView) switchRowBinding.secondPanel).setVisibility(0);
                ((ConstraintLayout) switchRowBinding.toggle).setVisibility(4);
                ((ImageView) switchRowBinding.firstPanel).setVisibility(4);
                return;
            } else if (i != 2) {
                return;
            }
        }
        if (i == 2) {
            ((ImageView) switchRowBinding.firstPanel).setVisibility(0);
            ((AppCompatImageView) switchRowBinding.secondPanel).setVisibility(4);
            ((ConstraintLayout) switchRowBinding.toggle).setVisibility(4);
            return;
        }
        ((ConstraintLayout) switchRowBinding.toggle).setVisibility(0);
        ((ImageView) switchRowBinding.firstPanel).setVisibility(4);
        ((AppCompatImageView) switchRowBinding.secondPanel).setVisibility(4);
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
