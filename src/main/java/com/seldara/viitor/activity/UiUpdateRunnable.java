/*
 * UI update chosen by mode, with flag as the on/off input. Mode 0 finds the second page of a
 * TranscriptionHistoryDetailActivity and, if it is a HostFragment, refreshes it according to the
 * flag and the user's VIP status. Any other mode restyles an AliFusionTask button as enabled or
 * disabled.
 */
package com.seldara.viitor.activity;

import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;

import databinding.HostBinding;
import app.ui.binding.TranscriptionHistoryDetailBinding;
import app.history.HostFragment;

import com.seldara.viitor.utils.AliFusionTask;
import com.seldara.viitor.utils.RTVTUtils;

public final class UiUpdateRunnable implements Runnable {

    public final int mode;
    public final Object target;
    public final boolean flag;

    public UiUpdateRunnable(int mode, Object target, boolean flag) {
        this.mode = mode;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        boolean isConnected = flag;
        switch (mode) {
            case 0:
                TranscriptionHistoryDetailActivity activity = (TranscriptionHistoryDetailActivity) target;
                // "android:switcher:<pager id>:1" is the tag FragmentPagerAdapter gives the page
                // at index 1. If no fragment has that tag, the activity's own fragments list is
                // tried when it has at least two entries.
                Fragment fragment1 = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + ((TranscriptionHistoryDetailBinding) activity.binding).viewPager.getId() + ":1");
                if (fragment1 == null && activity.fragments.size() > 1) {
                    fragment1 = (Fragment) activity.fragments.get(1);
                }
                // The instanceof check also rejects null, so nothing happens when neither lookup
                // found a HostFragment.
                if (fragment1 instanceof HostFragment) {
                    HostFragment hostFragment = (HostFragment) fragment1;
                    hostFragment.flag = isConnected;
                    if (isConnected) {
                        // Filled from the RTVTUtils singleton when unset, so the VIP check below
                        // has an instance.
                        if (hostFragment.rtvtUtils == null) {
                            hostFragment.rtvtUtils = RTVTUtils.INSTANCE;
                        }
                        if (!hostFragment.rtvtUtils.isVipUser()) {
                            // For non-VIP users the page is rebuilt only while the fragment is
                            // attached and bound. It then shows the VIP banner and a placeholder,
                            // with the content hidden.
                            if (hostFragment.isAdded() && hostFragment.binding != null) {
                                hostFragment.initTabs();
                                hostFragment.refreshTabs();
                                hostFragment.bindViews();
                                hostFragment.bindAdapter();
                                hostFragment.loadHistory();
                                ((HostBinding) hostFragment.binding).vipBanner.setVisibility(View.VISIBLE);
                                ((HostBinding) hostFragment.binding).content.setVisibility(View.GONE);
                                hostFragment.showPlaceholder();
                            }
                        } else {
                            if (hostFragment.binding != null) {
                                ((HostBinding) hostFragment.binding).vipBanner.setVisibility(View.GONE);
                            }
                            // VIP users get the banner hidden and the content shown if it is
                            // ready. Otherwise the first page is loaded unless the loading flag is
                            // already set, so a second load is not started while one is in
                            // progress.
                            if (hostFragment.vipReady) {
                                hostFragment.showVipContent();
                            } else if (!hostFragment.loading.get()) {
                                hostFragment.loadFirstPage();
                            }
                        }
                    } else {
                        // With the flag false, only the views and the adapter are rebound, and the
                        // VIP branches are skipped.
                        hostFragment.bindViews();
                        hostFragment.bindAdapter();
                    }
                    break;
                }
                break;
            default:
                AliFusionTask aliFusionTask = (AliFusionTask) target;
                RTVTUtils rtvtUtils = aliFusionTask.utils;
                if (isConnected) {
                    // Enabled look: a purple rounded background with text color -1, which is
                    // opaque white as an ARGB int.
                    aliFusionTask.button.setBackground(rtvtUtils.createRoundedBackground("#926FFF", 12.0f));
                    aliFusionTask.button.setTextColor(-1);
                    aliFusionTask.button.setEnabled(true);
                    break;
                } else {
                    aliFusionTask.button.setBackground(rtvtUtils.createRoundedBackground("#E8E8ED", 12.0f));
                    aliFusionTask.button.setTextColor(Color.parseColor("#9CA3AF"));
                    aliFusionTask.button.setEnabled(false);
                    break;
                }
        }
    }
}
