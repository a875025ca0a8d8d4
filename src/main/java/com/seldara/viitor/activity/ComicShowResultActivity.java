/*
 * Shows the results of one saved comic translation, picked by the "saveId" intent extra. Its pages
 * go in a ViewPager2 above a horizontal thumbnail strip, and the page callback keeps the thumbnail
 * selection and scroll position in step with the pager. Both adapters are loaded from that
 * record's task list. While the record has task ids, a single background thread runs
 * ComicTranslateResultFetcher every 8 seconds until onDestroy stops it. The lock field guards
 * creation and shutdown of that executor.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.binding.ComicShowResultBinding;


import com.seldara.viitor.adapter.ComicResultHost;

import com.seldara.viitor.adapter.ComicTaskAdapter;
import com.seldara.viitor.adapter.ComicTaskAdapter2;


import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ComicShowResultActivity extends BaseActivity<ComicShowResultBinding> {
    public static final int DEFAULT_MODE = 0;

    /**
     * Guards refreshExecutor so a start and a stop running on different threads cannot create two
     * pollers or leave a stale reference behind.
     */
    public final Object lock = new Object();
    public LinearLayoutManager layoutManager;
    public ScheduledExecutorService refreshExecutor;
    /**
     * -1 means no id was passed; startRefresh ignores any id that is 0 or less.
     */
    public long saveId = -1L;

    public ComicTaskAdapter2 taskAdapter;
    public ComicTaskAdapter thumbnailAdapter;

    @Override
    public final ComicShowResultBinding inflateBinding() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_comic_show_result, null, false);
        int id = R.id.back_button;
        if ((ImageView) ViewBindings.findChildViewById(view, R.id.back_button) != null) {
            id = R.id.action_layout;
            LinearLayout actionLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.action_layout);
            if (actionLayout != null) {
                ConstraintLayout root = (ConstraintLayout) view;
                id = R.id.thumbnail_list;
                RecyclerView thumbnailList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.thumbnail_list);
                if (thumbnailList != null) {
                    id = R.id.line_view;
                    View lineView = ViewBindings.findChildViewById(view, R.id.line_view);
                    if (lineView != null) {
                        id = R.id.pager;
                        ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(view, R.id.pager);
                        if (pager != null) {
                            return new ComicShowResultBinding(root, actionLayout, thumbnailList, lineView, pager);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onReady() {
    }

    @Override
    public final void initViews() {
        binding.actionLayout.setOnClickListener(new ComicBackClickListener(this));

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.thumbnailList.setLayoutManager(layoutManager);

        taskAdapter = new ComicTaskAdapter2();
        binding.pager.setAdapter(taskAdapter);
        // Each adapter gets its own ComicResultHost bound to this activity.
        taskAdapter.callback = new ComicResultHost(this);

        thumbnailAdapter = new ComicTaskAdapter();
        thumbnailAdapter.host = new ComicResultHost(this);
        binding.thumbnailList.setAdapter(thumbnailAdapter);

        binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public final void onPageSelected(int position) {
                // Keep the thumbnail selection in step with the pager
                ComicTaskAdapter adapter = thumbnailAdapter;
                // The bounds check keeps pager positions beyond the thumbnail list from selecting
                // a missing item, and a redraw happens only when the selection actually changes.
                if (position >= 0 && position < adapter.items.size() && position != adapter.selectedIndex) {
                    adapter.selectedIndex = position;
                    adapter.notifyDataSetChanged();
                }

                // Runs on every page change, even when the selection did not change, so the strip
                // always scrolls toward the current page.
                RecyclerView.SmoothScroller scroller = new SnapStartSmoothScroller(ComicShowResultActivity.this);
                scroller.setTargetPosition(position);
                layoutManager.startSmoothScroll(scroller);
            }
        });

        saveId = getIntent().getLongExtra("saveId", -1L);

        if (saveId != -1L) {
            // The map must hold an entry for this saveId; get returns null otherwise, and reading
            // comicTaskList from it would then throw.
            List items = rtvtUtils.comicTranslateMap.get(saveId).comicTaskList;

            // Both adapters were created just above, so this branch always runs once an entry is
            // found.
            if (thumbnailAdapter != null && taskAdapter != null) {
                thumbnailAdapter.items.clear();
                thumbnailAdapter.items.addAll(items);

                // Brings the selection back into range, e.g. selectedIndex 5 with 3 items becomes
                // 0; an empty list also gives 0.
                if (thumbnailAdapter.items.isEmpty() || thumbnailAdapter.selectedIndex >= thumbnailAdapter.items.size()) {
                    thumbnailAdapter.selectedIndex = 0;
                }

                thumbnailAdapter.notifyDataSetChanged();

                taskAdapter.tasks.clear();
                taskAdapter.selectedId = saveId;
                taskAdapter.tasks.addAll(items);
                taskAdapter.notifyDataSetChanged();

                if (!items.isEmpty()) {
                    // Jumps to the first page without animation; the pager may also fire
                    // onPageSelected for position 0.
                    binding.pager.setCurrentItem(0, false);

                    if (thumbnailAdapter.items.size() > 0 && thumbnailAdapter.selectedIndex != 0) {
                        thumbnailAdapter.selectedIndex = 0;
                        thumbnailAdapter.notifyDataSetChanged();
                    }

                    RecyclerView.SmoothScroller scroller = new SnapStartSmoothScroller(this);
                    scroller.setTargetPosition(0);
                    layoutManager.startSmoothScroll(scroller);
                }
            }
        }

        // Safe to call with -1, because startRefresh returns before scheduling anything.
        startRefresh(saveId);
    }

    public final void startRefresh(long saveId) {
        if (saveId <= 0L) {
            return;
        }

        // If the record has no task ids there is nothing to poll, so no executor is created.
        if (rtvtUtils.getComicTaskIds(saveId).length() == 0) {
            return;
        }

        synchronized (lock) {
            // Only the first call creates a poller; later calls do nothing, so repeated starts
            // never stack fetchers.
            if (refreshExecutor == null) {
                refreshExecutor = Executors.newSingleThreadScheduledExecutor();
                // The first run starts at once, and each later run begins 8 seconds after the
                // previous one ends, so slow fetches never overlap.
                refreshExecutor.scheduleWithFixedDelay(
                        new ComicTranslateResultFetcher(this, saveId), 0L, 8L, TimeUnit.SECONDS);
            }
        }
    }

    public final void stopRefresh() {
        synchronized (lock) {
            if (refreshExecutor != null) {
                // shutdownNow interrupts a fetch in progress and drops the pending runs; clearing
                // the field lets startRefresh create a new executor later.
                refreshExecutor.shutdownNow();
                refreshExecutor = null;
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Polling stops first so no fetch is scheduled once the activity starts being torn down.
        stopRefresh();
        super.onDestroy();
    }
}
