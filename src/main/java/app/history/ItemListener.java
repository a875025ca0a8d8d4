/*
 * Turns the custom recycler's gesture callbacks into HistoryFragment actions, looking up each row
 * by position through the adapter. In selection mode a touch toggles the row's check and swipes
 * are ignored. Otherwise a touch opens the detail screen, and the other gestures open the menu,
 * the edit dialog, a removal confirmation or the folder picker.
 */
package app.history;

import com.seldara.viitor.R;
import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldara.viitor.frame.AudioRecordItem;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.EditTextDialog;
import com.seldara.viitor.myview.MyCustomRecycleView;
import com.seldara.viitor.utils.LogAgentUtils;
import com.seldara.viitor.utils.RTVTUtils;

import app.sheets.DialogHelper;

import java.util.HashMap;

public final class ItemListener implements MyCustomRecycleView.ItemActionListener {

    public final HistoryFragment owner;

    public ItemListener(HistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position, View view) {
        // -1 for both coordinates means no touch point, and true makes the menu anchor to the
        // row's vtv child.
        owner.showItemMenu(position, view, true, -1f, -1f);
    }

    @Override
    public void onItemTouchUp(int position) {
        HistoryFragment hf = owner;
        if (hf.adapter.selectionMode) {
            AudioRecordItem item = hf.adapter.getRecordAt(position);
            if (item != null) {
                // This only toggles the flag; hasSelection and the batch actions read it later.
                item.checked = !item.checked;
                hf.adapter.notifyDataSetChanged();
            }
        } else {
            AudioRecordItem item = hf.adapter.getRecordAt(position);
            if (item == null) return;
            HashMap<String, Object> map = new HashMap<>();
            map.put("markId", item.timestamp);
            map.put("audioFrom", hf.audioFrom.name());
            // The click is logged before the id check, so rows with a non-positive id are logged
            // but never opened.
            LogAgentUtils.INSTANCE.sendLog("click_recent_history_item", "Homepage", map);
            if (item.timestamp <= 0) return;
            Context context = hf.context;
            BaseStruct.AudioFrom audioFrom = hf.audioFrom;
            RTVTUtils.openHistoryDetail(context, item.timestamp, audioFrom);
        }
    }

    @Override
    public void onItemSelected(int position) {
        HistoryFragment hf = owner;
        AudioRecordItem item = hf.adapter.getRecordAt(position);
        // Editing is offered only for records with a positive id; RefreshCallback redraws the list
        // after a result.
        if (item != null && item.timestamp > 0L)
            new EditTextDialog(hf.activity, item.timestamp, false, new RefreshCallback(hf));
    }

    @Override
    public void onItemUnselected(int position) {
        HistoryFragment hf = owner;
        AudioRecordItem item = hf.adapter.getRecordAt(position);
        if (item == null) return;
        // Removal waits on the confirmation dialog, and no dialog is shown if the fragment has no
        // host activity.
        if (hf.activity != null) {
            DialogHelper.showMessageDialog(hf.activity,
                    hf.getString(R.string.history_delete_confirm),
                    new RemoveItemTask(hf, item.timestamp, item.source));
        }
    }

    @Override
    public void onItemActivated(int position) {
        // A null record is fine here because deleteItem checks for it.
        HistoryFragment.deleteItem(owner, owner.adapter.getRecordAt(position));
    }

    @Override
    public void onItemSwiping(ConstraintLayout rootView, int position, float x, float y) {
        HistoryFragment hf = owner;
        // Swipes are ignored in selection mode; otherwise the menu opens at the swipe point with
        // the row itself as anchor.
        if (hf.adapter.selectionMode) return;
        hf.showItemMenu(position, rootView, false, x, y);
    }
}
