/*
 * Refreshes a history list after the edit-text dialog returns.
 */
package app.history;

import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.frame.EditTextDialog;

public final class RefreshCallback implements EditTextDialog.EditResultListener {

    public final HistoryFragment owner;

    public RefreshCallback(HistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String result) {
        RecyclerView.Adapter<?> adapter = owner.adapter;
        if (adapter != null) {
            // Only redraws the existing rows; nothing is reloaded from the database.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCancel() {
    }
}
