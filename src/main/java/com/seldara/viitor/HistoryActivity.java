/*
 * Hosts two history tabs, voice and image, in a pager, and switches the toolbar between its normal
 * state and a multi-select state. createViewBinding checks and wraps the eight required child
 * views. initViews builds the tinted icons, both fragments, the pager adapter and the tab
 * listener. currentFragment tracks the page on screen and is the fragment that showNormalToolbar
 * and onBackPressed tell to leave multi-select mode. Every tab change resets the toolbar to its
 * normal state.
 */
package com.seldara.viitor;

import androidx.viewbinding.ViewBindings;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import adapter.HistoryPagerAdapter;
import databinding.HistoryBinding;
import history.HistoryFragmentBase;
import history.ImageHistoryFragment;
import history.VoiceHistoryFragment;
import vector.SvgDrawable;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;

public class HistoryActivity extends BaseActivity {
    /**
     * Created once in initViews; the tab listener maps position 0 to voiceFragment and any other
     * position to imageFragment.
     */
    public VoiceHistoryFragment voiceFragment;
    public ImageHistoryFragment imageFragment;
    /**
     * initViews only creates and tints these two drawables, black and blue, from the same vector;
     * it does not place them on any view.
     */
    public SvgDrawable checklistDrawable;
    public SvgDrawable checklistBlueDrawable;
    /**
     * Set to voiceFragment in initViews and replaced on each tab selection. It is null before
     * initViews runs: onBackPressed checks for that, but showNormalToolbar calls it without a
     * check, so it must only run after initViews.
     */
    public HistoryFragmentBase currentFragment;
    /**
     * List order sets page order: voice at index 0 and image at index 1, matching tabTitles. The
     * adapter holds a reference to this same list.
     */
    public final ArrayList fragments = new ArrayList();
    public String[] tabTitles = null;
    /**
     * Position of the selected tab; it starts at 0, so the pager opens on the voice page.
     */
    public int selectedTab = 0;
    public boolean multiSelect = false;

    @Override
    public final ViewBinding createViewBinding() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_history, null, false);
        int id;
        id = R.id.img_cancelMultiSelect;
        ImageView cancelMultiSelect = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (cancelMultiSelect != null) {
            id = R.id.img_deleteAllSelect;
            ImageView deleteAllSelect = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (deleteAllSelect != null) {
                id = R.id.img_deleteRecord;
                ImageView deleteRecord = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (deleteRecord != null) {
                    id = R.id.img_history_back;
                    ImageView historyBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (historyBack != null) {
                        id = R.id.layout_deleteicon;
                        ConstraintLayout deleteIconLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                        if (deleteIconLayout != null) {
                            id = R.id.tablayout;
                            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
                            if (tabLayout != null) {
                                id = R.id.tv_showhistory;
                                TextView showHistory = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (showHistory != null) {
                                    id = R.id.view_pager;
                                    CustomeViewPager viewPager = (CustomeViewPager) ViewBindings.findChildViewById(rootView, id);
                                    if (viewPager != null) {
                                        return new HistoryBinding((ConstraintLayout) rootView, cancelMultiSelect, deleteAllSelect, deleteRecord, historyBack, deleteIconLayout, tabLayout, showHistory, viewPager);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message names the first missing view, because id is reassigned before each lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final void initViews() {
        checklistDrawable = SvgDrawable.create(this.getResources(), R.drawable.svg_checklist, this.getTheme());
        checklistDrawable.setTint(Color.BLACK);
        checklistBlueDrawable = SvgDrawable.create(this.getResources(), R.drawable.svg_checklist, this.getTheme());
        checklistBlueDrawable.setTint(Color.parseColor("#1296db"));

        SvgDrawable deleteDrawable = SvgDrawable.create(this.getResources(), R.drawable.svg_delete_icon, this.getTheme());
        // Unlike the two checklist drawables, this red delete icon is placed on a view right away.
        deleteDrawable.setTint(Color.RED);
        ((HistoryBinding) binding).deleteRecord.setImageDrawable(deleteDrawable);

        ((HistoryBinding) binding).deleteIconLayout.setOnClickListener(new HistoryTabClickListener(this, 0));
        ((HistoryBinding) binding).deleteAllSelect.setOnClickListener(new HistoryActionClickListener(this, 0));
        ((HistoryBinding) binding).historyBack.setOnClickListener(new HistoryTabClickListener(this, 1));

        // Titles follow fragment order, so index 0 labels the voice tab and index 1 the image tab.
        tabTitles = new String[]{getString(R.string.rtvt_voidc_history), getString(R.string.rtvt_img_history)};
        ((HistoryBinding) binding).tabLayout.setLongClickable(false);

        this.voiceFragment = new VoiceHistoryFragment();

        Bundle voiceFragmentBundle = new Bundle();
        voiceFragment.R(voiceFragmentBundle);

        this.imageFragment = new ImageHistoryFragment();

        Bundle imageFragmentBundle = new Bundle();
        imageFragment.R(imageFragmentBundle);

        fragments.add(this.voiceFragment);
        fragments.add(this.imageFragment);

        HistoryPagerAdapter voiceFragmentAdapter = new HistoryPagerAdapter(s.a.d);
        // These plain field assignments share the activity's list and array with the adapter by
        // reference.
        voiceFragmentAdapter.fragments = fragments;
        voiceFragmentAdapter.titles = tabTitles;

        ((HistoryBinding) binding).viewPager.setAdapter(voiceFragmentAdapter);
        ((HistoryBinding) binding).tabLayout.setupWithViewPager(((HistoryBinding) binding).viewPager);
        ((HistoryBinding) binding).viewPager.setCurrentItem(this.selectedTab);
        // Matches the page selected just above, since selectedTab is still 0 here.
        this.currentFragment = voiceFragment;

        ((HistoryBinding) binding).cancelMultiSelect.setOnClickListener(new HistoryActionClickListener(this, 1));
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // currentFragment is updated before showNormalToolbar runs, so the call ends
                // multi-select on the newly shown fragment, not on the one being left.
                int i = tab.getPosition();
                selectedTab = i;
                ((HistoryBinding) binding).viewPager.setCurrentItem(i);
                currentFragment = selectedTab == 0 ? voiceFragment : imageFragment;
                showNormalToolbar();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        ((HistoryBinding) binding).tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * Hides the delete row with GONE, which frees its space. Hides the cancel and delete-all icons
     * with INVISIBLE, which keeps their space. Shows the back icon and the title, then tells the
     * current fragment to leave multi-select mode.
     */
    public final void showNormalToolbar() {
        ((HistoryBinding) binding).deleteIconLayout.setVisibility(View.GONE);
        ((HistoryBinding) binding).cancelMultiSelect.setVisibility(View.INVISIBLE);
        ((HistoryBinding) binding).deleteAllSelect.setVisibility(View.INVISIBLE);
        ((HistoryBinding) binding).historyBack.setVisibility(View.VISIBLE);
        ((HistoryBinding) binding).showHistory.setVisibility(View.VISIBLE);
        currentFragment.exitMultiSelect();
    }

    @Override
    public final void onBackPressed() {
        // While multi-select is active, back only restores the normal toolbar; a later press in
        // normal mode reaches super.onBackPressed.
        if (currentFragment != null && currentFragment.isMultiSelectMode()) {
            showNormalToolbar();
        } else {
            super.onBackPressed();
        }
    }


}
