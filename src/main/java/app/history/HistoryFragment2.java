/*
 * Shows history items with an empty-state placeholder and an edit mode in which items are selected
 * and deleted in bulk. inflateBinding builds the binding, then initViews creates the adapter and
 * wires the recycler. The selection and reload methods work on the adapter's items list and do
 * nothing while the adapter is null. updateEmptyState keeps the list and the placeholder in step
 * after each load or deletion.
 */
package app.history;


import com.seldara.viitor.R;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.HistorySimpleBinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.adapter.HistoryAdapter3;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.LogAgentUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class HistoryFragment2 extends BaseFragment {
    public HistoryAdapter3 adapter;

    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_history_simple, container, false);
        int id = R.id.history_back_icon;
        if ((ImageView) ViewBindings.findChildViewById(view, R.id.history_back_icon) != null) {
            id = R.id.history_empty_layout;
            ConstraintLayout emptyLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.history_empty_layout);
            if (emptyLayout != null) {
                id = R.id.history_simple_recycler_view;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.history_simple_recycler_view);
                if (recyclerView != null) {
                    return new HistorySimpleBinding((ConstraintLayout) view, emptyLayout, recyclerView);
                }
            }
        }
        // Reached only when a lookup returned null; for example, if the back icon exists but the
        // empty layout does not, id holds history_empty_layout.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        // Must run after binding is set, since the layout manager and adapter are attached to the
        // binding's recycler; updateEmptyState then shows the placeholder if the new adapter
        // starts empty.
        adapter = new HistoryAdapter3(context);
        ((HistorySimpleBinding) binding).recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ((HistorySimpleBinding) binding).recyclerView.setAdapter(adapter);
        updateEmptyState();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // 仅真正进入 history 才记录；隐藏/后台不记
            LogAgentUtils.INSTANCE.logDebugScene("history_switch_text", "History");
        }
    }

    /**
     * Reloads on each resume and refreshes the empty state, so changes made elsewhere appear on
     * return; skipped before initViews has created the adapter.
     */
    @Override public final void onResume() { super.onResume(); if (adapter != null) { adapter.reload(); updateEmptyState(); } }
    @Override public final boolean isEditMode() { return adapter != null && adapter.editMode; }

    @Override
    public final void setEditMode(boolean editMode) {
        HistoryAdapter3 adapter = this.adapter;
        if (adapter != null) {
            adapter.editMode = editMode;
            // Leaving edit mode clears every selection, so the next edit session starts with
            // nothing selected; entering it keeps the existing flags.
            if (!editMode) {
                Iterator iterator = adapter.items.iterator();
                while (iterator.hasNext()) {
                    ((HistoryAdapter3.HistoryItem) iterator.next()).selected = false;
                }
            }
            // Rebinds all rows so each one shows the new mode and any cleared flags.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean hasSelection() {
        HistoryAdapter3 adapter = this.adapter;
        if (adapter != null) {
            Iterator iterator = adapter.items.iterator();
            while (iterator.hasNext()) {
                HistoryAdapter3.HistoryItem item = (HistoryAdapter3.HistoryItem) iterator.next();
                // Returns as soon as one selected item is found; an empty list or a null adapter
                // yields false.
                if (item != null && item.selected) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void setAllSelected(boolean selected) {
        HistoryAdapter3 adapter = this.adapter;
        if (adapter != null) {
            Iterator iterator = adapter.items.iterator();
            while (iterator.hasNext()) {
                ((HistoryAdapter3.HistoryItem) iterator.next()).selected = selected;
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onSelectionCommitted() {
        HistoryAdapter3 adapter = this.adapter;
        if (adapter != null) {
            ArrayList<Long> ids = new ArrayList<>();
            Iterator iterator = adapter.items.iterator();
            while (iterator.hasNext()) {
                HistoryAdapter3.HistoryItem item = (HistoryAdapter3.HistoryItem) iterator.next();
                if (item.selected) {
                    ids.add(Long.valueOf(item.row.markId));
                    iterator.remove();
                }
            }
            if (!ids.isEmpty()) {
                // Deleted records are tagged as text translation history.
                adapter.utils.deleteRecords(ids, BaseStruct.AudioFrom.TextTranslate);
            }
            adapter.notifyDataSetChanged();
            updateEmptyState();
        }
    }

    /**
     * Empty means there is no adapter or it has zero items; then the placeholder is VISIBLE and
     * the list GONE, otherwise the reverse. Reads binding, so it is only valid after inflation.
     */
    public final void updateEmptyState() { boolean empty = adapter == null || adapter.items.size() == 0; ((HistorySimpleBinding) binding).emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE); ((HistorySimpleBinding) binding).recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE); }
}
