/*
 * Pages through the entries of rtvtUtils.videoHistoryList, starting at the "pos" intent extra,
 * with a horizontal thumbnail strip below the pager. initViews closes the screen on an empty list,
 * clamps the start index, wires four action buttons and a page-change listener, and fills both
 * adapters. currentPosition is the shared index that getCurrentModel reads. updatePageInfo
 * refreshes the date and "n/total" labels for a position. On back press, finishWithResult reports
 * RESULT_OK only when resultChanged is true.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.seldara.viitor.adapter.VideoHistoryAdapter2;
import com.seldara.viitor.adapter.VideoHistoryAdapter3;
import com.seldara.viitor.frame.BaseStruct;

import app.guide.ActionClickListener;
import app.dispatch3.DialogActionClickListener;
import app.ui.binding.ShowCompletePicBinding;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shows the saved pictures in a pager with a thumbnail strip.
 */
public class ShowCompletePicActivity extends BaseActivity {
    /**
     * Equal to Activity.RESULT_CANCELED, which is 0.
     */
    public static final int DEFAULT_RESULT = 0;
    /**
     * Index into videoHistoryList of the page shown; initViews forces it into range before use.
     */
    public int currentPosition = 0;
    /**
     * When true, finishWithResult returns RESULT_OK instead of DEFAULT_RESULT.
     */
    public boolean resultChanged = false;
    public VideoHistoryAdapter2 pageAdapter;
    public VideoHistoryAdapter3 thumbnailAdapter;
    public boolean pendingFlag = false;

    @Override
    public final ViewBinding inflateBinding() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_show_pic_pager, null, false);
        int id;
        // As in the other inflate routines, id holds the ID of the view being checked, so a break
        // reports the first missing one; three views are only checked for presence.
        missingId:
        {
            id = R.id.show_pic_pager_card_view;
            if ((CardView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.first_action_button;
            ImageView firstActionButton = (ImageView) ViewBindings.findChildViewById(view, id);
            if (firstActionButton == null) break missingId;
            id = R.id.second_action_button;
            ImageView secondActionButton = (ImageView) ViewBindings.findChildViewById(view, id);
            if (secondActionButton == null) break missingId;
            id = R.id.third_action_button;
            ImageView thirdActionButton = (ImageView) ViewBindings.findChildViewById(view, id);
            if (thirdActionButton == null) break missingId;
            id = R.id.fourth_action_button;
            ImageView fourthActionButton = (ImageView) ViewBindings.findChildViewById(view, id);
            if (fourthActionButton == null) break missingId;
            id = R.id.show_pic_pager_image_view;
            if ((ImageView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.show_pic_pager_linear_layout;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.show_pic_pager_linear_layout_2;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.thumbnail_list_2;
            RecyclerView thumbnailList = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (thumbnailList == null) break missingId;
            id = R.id.page_index_text;
            TextView pageIndexText = (TextView) ViewBindings.findChildViewById(view, id);
            if (pageIndexText == null) break missingId;
            id = R.id.date_text;
            TextView dateText = (TextView) ViewBindings.findChildViewById(view, id);
            if (dateText == null) break missingId;
            id = R.id.image_pager;
            ViewPager2 imagePager = (ViewPager2) ViewBindings.findChildViewById(view, id);
            if (imagePager == null) break missingId;
            // The root is cast directly, so the layout's top element must be a ConstraintLayout.
            return new ShowCompletePicBinding((ConstraintLayout) view, firstActionButton, secondActionButton,
                    thirdActionButton, fourthActionButton, thumbnailList, pageIndexText, dateText, imagePager);
        }
        // Reached only through break missingId, and turns the stored ID into its resource name for
        // the exception text.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {

        // Removes the fullscreen window flag so the status bar is shown on this screen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // A missing extra gives 0, the first entry.
        currentPosition = getIntent().getIntExtra("pos", 0);

        // With a null or empty list there is nothing to page through, so the screen closes before
        // any adapter or listener is set up.
        if (rtvtUtils.videoHistoryList == null || rtvtUtils.videoHistoryList.isEmpty()) {
            finish();
            return;
        }

        // 验证 pos 范围，防止 Intent 传来越界值。
        if (currentPosition < 0 || currentPosition >= rtvtUtils.videoHistoryList.size()) {
            // Out-of-range indexes fall back to the first entry; for example, pos 7 with 5 entries
            // becomes 0.
            currentPosition = 0;
        }

        ((ShowCompletePicBinding) binding).firstActionButton.setOnClickListener(new DialogActionClickListener(6, this));
        ((ShowCompletePicBinding) binding).thirdActionButton.setOnClickListener(new ActionClickListener2(5, this));
        ((ShowCompletePicBinding) binding).fourthActionButton.setOnClickListener(new app.payment.widget.ClickListener(6, this));
        ((ShowCompletePicBinding) binding).secondActionButton.setOnClickListener(new ActionClickListener(6, this));

        // An offscreen limit of 1 keeps one neighbouring page on each side built while the current
        // page is shown.
        pageAdapter = new VideoHistoryAdapter2();
        ((ShowCompletePicBinding) binding).imagePager.setAdapter(pageAdapter);
        ((ShowCompletePicBinding) binding).imagePager.setOffscreenPageLimit(1);
        ((ShowCompletePicBinding) binding).imagePager.setCurrentItem(currentPosition, false);
        ((ShowCompletePicBinding) binding).imagePager.registerOnPageChangeCallback(new ShowPicPageChangeListener(this));

        thumbnailAdapter = new VideoHistoryAdapter3();
        ((ShowCompletePicBinding) binding).thumbnailList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ((ShowCompletePicBinding) binding).thumbnailList.setAdapter(thumbnailAdapter);
        // The thumbnail adapter's activity field gets a VideoSettingsCallbacks wrapper around this
        // screen.
        thumbnailAdapter.activity = new VideoSettingsCallbacks(this);
        // The thumbnail strip receives the same list and the validated start index.
        thumbnailAdapter.setItems(rtvtUtils.videoHistoryList, currentPosition);

        // Fills the date and page-index labels for the start page.
        updatePageInfo(currentPosition);

        // Enabled from the start, so every back press goes through finishWithResult and sets a
        // result before finishing.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                finishWithResult();
            }
        });
    }

    /**
     * Returns null when the list is missing or currentPosition is out of range, so callers must
     * check for null.
     */
    public final BaseStruct.VideoHistoryModel getCurrentModel() {
        if (rtvtUtils.videoHistoryList == null || currentPosition < 0 || currentPosition >= rtvtUtils.videoHistoryList.size()) {
            return null;
        }
        return rtvtUtils.videoHistoryList.get(currentPosition);
    }

    /**
     * The "result" extra is always 1; only the result code depends on resultChanged.
     */
    public final void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("result", 1);
        if (resultChanged) {
            setResult(RESULT_OK, intent);
        } else {
            setResult(DEFAULT_RESULT, intent);
        }
        finish();
    }

    /**
     * Out-of-range positions are ignored. The date comes from the file's last-modified time in the
     * default locale, and is left unchanged when the model or its file is null. The index is
     * one-based, so position 2 of 5 shows "3/5".
     */
    public final void updatePageInfo(int position) {
        if (rtvtUtils.videoHistoryList == null || rtvtUtils.videoHistoryList.isEmpty() || position < 0 || position >= rtvtUtils.videoHistoryList.size()) {
            return;
        }
        BaseStruct.VideoHistoryModel model = rtvtUtils.videoHistoryList.get(position);
        if (model != null && model.videoFile != null) {
            ((ShowCompletePicBinding) binding).dateText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                    .format(model.videoFile.lastModified()));
        }
        ((ShowCompletePicBinding) binding).pageIndexText.setText((position + 1) + "/" + rtvtUtils.videoHistoryList.size());
    }
}
