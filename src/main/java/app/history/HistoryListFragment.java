/*
 * Shows the host session's items as a vertical list and reports the scroll position back to the
 * host. The binding is inflated first. initViews then reads items from the activity, which must be
 * a SessionRecord, builds the adapter and attaches a scroll listener. Becoming visible again logs
 * a debug event.
 */
package app.history;


import androidx.viewbinding.ViewBindings;
import app.ui.binding.RecyclerBinding;

import androidx.viewbinding.ViewBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.R;
import com.seldara.viitor.adapter.HistoryDetailAdapter;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.SessionRecord;
import com.seldara.viitor.utils.LogAgentUtils;

public class HistoryListFragment extends BaseFragment {
    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the root comes back unattached to container.
        View viewInflate = inflater.inflate(R.layout.fragment_history_list, container, false);
        int i = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(viewInflate, R.id.recycler_view);
        // The recycler view is required; if the layout lacks it, a NullPointerException names the
        // missing resource id.
        if (recyclerView != null) {
            return new RecyclerBinding((ConstraintLayout) viewInflate, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            BaseStruct.AudioFrom.intToEnum(getArguments().getInt("param1"));
        }
    }

    @Override
    public final void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        // z is true while the fragment is being hidden, so the event is logged only when the
        // fragment is shown again.
        if (!z) {
            LogAgentUtils.INSTANCE.logDebug("history_voice");
        }
    }

    @Override
    public final void initViews() {
        // The cast throws ClassCastException unless the host activity is a SessionRecord.
        SessionRecord sessionRecord = (SessionRecord) getActivity();
        HistoryDetailAdapter historyDetailAdapter = new HistoryDetailAdapter(getActivity(), sessionRecord.getItems());
        ((RecyclerBinding) this.binding).recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerBinding) this.binding).recyclerView.setAdapter(historyDetailAdapter);
        ((RecyclerBinding) this.binding).recyclerView.setNestedScrollingEnabled(true);
        ((RecyclerBinding) this.binding).recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Passes the total vertical scroll offset rather than dy. The activity type is checked
            // again because the listener may fire while the fragment is detached and getActivity
            // returns null.
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                androidx.fragment.app.Fragment fragment = HistoryListFragment.this;
                if (fragment.getActivity() instanceof SessionRecord) {
                    ((SessionRecord) fragment.getActivity()).setStatus(recyclerView.computeVerticalScrollOffset());
                }
            }
        });
    }
}
