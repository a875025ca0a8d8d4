/*
 * Shows recorded video history in a three-column grid with full-width headers and opens a tapped
 * entry's picture viewer through a result launcher. It also supports a selection mode for bulk
 * deletion. initViews must run first: it registers the launcher, whose callback rebuilds the rows,
 * and creates the adapter the other methods use. Selection flags live on the shared history
 * models. Committing removes flagged entries and their files, then rebuilds the rows and the empty
 * view.
 */
package app.history;


import androidx.viewbinding.ViewBindings;
import app.ui.binding.VideoHistoryBinding;

import androidx.viewbinding.ViewBinding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.R;
import com.seldara.viitor.adapter.VideoHistoryAdapter;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.LogAgentUtils;

import androidx.activity.result.ActivityResultLauncher;

import java.io.File;
import java.util.AbstractCollection;
import java.util.Iterator;

public class VideoHistoryFragment extends BaseFragment {
    /**
     * Registered in initViews, launched from GestureListener taps and unregistered in onDestroy.
     */
    public ActivityResultLauncher<Intent> cameraLauncher;
    /**
     * Null until initViews. isEditMode, hasSelection and setEditMode handle that case, but
     * onSelectionCommitted and setAllSelected dereference it and need initViews to have run.
     */
    public VideoHistoryAdapter adapter = null;

    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        View viewInflate = inflater.inflate(R.layout.fragment_video_history, container, false);
        int i = R.id.image_back;
        // Views are checked in order and i holds the id under test, so the exception names the
        // first missing view.
        if (((ImageView) ViewBindings.findChildViewById(viewInflate, R.id.image_back)) != null) {
            i = R.id.empty_view;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(viewInflate, R.id.empty_view);
            if (constraintLayout != null) {
                i = R.id.video_history_recycler_view;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(viewInflate, R.id.video_history_recycler_view);
                if (recyclerView != null) {
                    return new VideoHistoryBinding((ConstraintLayout) viewInflate, constraintLayout, recyclerView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onSelectionCommitted() {
        VideoHistoryAdapter videoHistoryAdapter = this.adapter;
        // Removal goes through the iterator so the list can shrink mid-loop without a
        // ConcurrentModificationException. Each removed entry's video file is deleted from disk
        // when it has one.
        Iterator<BaseStruct.VideoHistoryModel> iterator = videoHistoryAdapter.utils.videoHistoryList.iterator();
        while (iterator.hasNext()) {
            BaseStruct.VideoHistoryModel videoHistoryModel = iterator.next();
            if (videoHistoryModel.deleteSelect) {
                iterator.remove();
                File file = videoHistoryModel.videoFile;
                if (file != null) {
                    file.delete();
                }
            }
        }
        // Rows must be rebuilt from the pruned list before notifying. The empty view is then shown
        // (0) or hidden (8) depending on whether the list is empty.
        videoHistoryAdapter.rebuildRows();
        videoHistoryAdapter.notifyDataSetChanged();
        ((VideoHistoryBinding) this.binding).emptyView.setVisibility(this.utils.videoHistoryList.isEmpty() ? 0 : 8);
    }

    @Override
    public final boolean isEditMode() {
        VideoHistoryAdapter videoHistoryAdapter = this.adapter;
        return videoHistoryAdapter != null && videoHistoryAdapter.selectionMode;
    }

    @Override
    public final boolean hasSelection() {
        AbstractCollection videoHistoryModels;
        VideoHistoryAdapter videoHistoryAdapter = this.adapter;
        // Returns true at the first flagged model and skips null models. A missing adapter or list
        // counts as no selection.
        if (videoHistoryAdapter == null || (videoHistoryModels = videoHistoryAdapter.utils.videoHistoryList) == null) {
            return false;
        }
        Iterator it = videoHistoryModels.iterator();
        while (it.hasNext()) {
            BaseStruct.VideoHistoryModel videoHistoryModel = (BaseStruct.VideoHistoryModel) it.next();
            if (videoHistoryModel != null && videoHistoryModel.deleteSelect) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getArguments();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ActivityResultLauncher<Intent> resultLauncher = this.cameraLauncher;
        if (resultLauncher != null) {
            // Unregistering removes the HistoryChangeListener from the result registry.
            resultLauncher.unregister();
        }
    }

    @Override
    public final void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        // z is false when the fragment becomes visible, so the scene is logged on each reshow.
        if (!z) {
            LogAgentUtils.INSTANCE.logDebugScene("history_switch_camera", "History");
        }
    }

    @Override
    public final void initViews() {
        this.utils.videoHistoryList.size();
        // initViews only ever shows the empty view; it is hidden later, when the list changes.
        if (this.utils.videoHistoryList.isEmpty()) {
            ((VideoHistoryBinding) this.binding).emptyView.setVisibility(View.VISIBLE);
        }
        this.cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new HistoryChangeListener(this));
        this.adapter = new VideoHistoryAdapter(this.context);
        // Headers span all 3 columns and items take 1 each. For example, a header at position 0
        // fills the first row and items 1 to 3 share the second.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.context, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(int i) {
                return VideoHistoryFragment.this.adapter.isHeader(i) ? 3 : 1;
            }
        });
        ((VideoHistoryBinding) this.binding).recyclerView.setLayoutManager(gridLayoutManager);
        ((VideoHistoryBinding) this.binding).recyclerView.setAdapter(this.adapter);
        RecyclerView recyclerView = ((VideoHistoryBinding) this.binding).recyclerView;
        // The ItemClickListener passed here declares no methods. Taps are handled by
        // GestureListener, which reaches this fragment through TouchListener.
        recyclerView.addOnItemTouchListener(new TouchListener(this.activity, recyclerView, new ItemClickListener() {
        }));
    }

    @Override
    public final void setEditMode(boolean z) {
        VideoHistoryAdapter videoHistoryAdapter = this.adapter;
        if (videoHistoryAdapter != null) {
            videoHistoryAdapter.selectionMode = z;
            // Leaving edit mode clears every selection flag so the next session starts with
            // nothing selected, and the grid is redrawn either way.
            if (!z) {
                Iterator it = videoHistoryAdapter.utils.videoHistoryList.iterator();
                while (it.hasNext()) {
                    ((BaseStruct.VideoHistoryModel) it.next()).deleteSelect = false;
                }
            }
            videoHistoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void setAllSelected(boolean z) {
        VideoHistoryAdapter videoHistoryAdapter = this.adapter;
        // Applies the same flag to every model, selecting or clearing all at once.
        Iterator it = videoHistoryAdapter.utils.videoHistoryList.iterator();
        while (it.hasNext()) {
            ((BaseStruct.VideoHistoryModel) it.next()).deleteSelect = z;
        }
        videoHistoryAdapter.notifyDataSetChanged();
    }

    public interface ItemClickListener {
    }

    /**
     * Every touch is fed to the gesture detector. onInterceptTouchEvent returns false, so the list
     * never intercepts and scrolling still works.
     */
    public final class TouchListener implements RecyclerView.OnItemTouchListener {
        /**
         * Feeds touch events to a GestureListener bound to this listener and the given recycler
         * view.
         */
        public final GestureDetector detector;
        public final ItemClickListener listener;
        // Enclosing fragment, reached from the gesture listener.
        final VideoHistoryFragment fragment = VideoHistoryFragment.this;

        public TouchListener(Context context, RecyclerView recyclerView, ItemClickListener itemClickListener) {
            this.listener = itemClickListener;
            this.detector = new GestureDetector(context, new GestureListener(this, recyclerView));
        }

        @Override
        public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            this.detector.onTouchEvent(motionEvent);
        }

        @Override
        public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            this.detector.onTouchEvent(motionEvent);
            return false;
        }

        @Override
        public final void onRequestDisallowInterceptTouchEvent(boolean disallow) {
        }
    }
}
