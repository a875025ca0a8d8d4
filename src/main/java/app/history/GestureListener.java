/*
 * Turns taps on the video history grid into opening a full picture view. A single tap on a
 * non-header row, outside selection mode, maps the row to its data index. It then launches the
 * viewer through the fragment's result launcher, whose callback refreshes the list when the viewer
 * returns.
 */
package app.history;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.activity.ShowCompletePicActivity;
import com.seldara.viitor.adapter.VideoHistoryAdapter;

public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final VideoHistoryFragment.TouchListener owner;
    public final RecyclerView recyclerView;

    public GestureListener(VideoHistoryFragment.TouchListener touchListener, RecyclerView recyclerView) {
        this.owner = touchListener;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        // Long presses do nothing while the adapter is in selection mode.
        if (this.owner.fragment.adapter.selectionMode) {
            return;
        }
        View viewFindChildViewUnder = this.recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        if (viewFindChildViewUnder != null) {
            this.recyclerView.getChildLayoutPosition(viewFindChildViewUnder);
        }
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        RecyclerView recyclerView = this.recyclerView;
        View viewFindChildViewUnder = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        // A tap on empty space returns false, so the event is not consumed.
        if (viewFindChildViewUnder == null) {
            return false;
        }
        int childLayoutPosition = recyclerView.getChildLayoutPosition(viewFindChildViewUnder);
        VideoHistoryFragment videoHistoryFragment = this.owner.fragment;
        VideoHistoryAdapter videoHistoryAdapter = videoHistoryFragment.adapter;
        if (!videoHistoryAdapter.selectionMode && !videoHistoryAdapter.isHeader(childLayoutPosition)) {
            // Layout positions and data indices differ because header rows are mixed in, and each
            // VideoRow carries its own data position. A layout position outside rows yields -1,
            // which blocks the launch.
            int dataIndex = childLayoutPosition >= 0 && childLayoutPosition < videoHistoryAdapter.rows.size() ? ((VideoHistoryAdapter.VideoRow) videoHistoryAdapter.rows.get(childLayoutPosition)).position : -1;
            if (dataIndex >= 0) {
                Intent intent = new Intent(videoHistoryFragment.activity, ShowCompletePicActivity.class);
                intent.putExtra("pos", dataIndex);
                videoHistoryFragment.cameraLauncher.launch(intent, null);
            }
        }
        // Any tap on a child is reported as consumed, even when nothing was launched.
        return true;
    }
}
