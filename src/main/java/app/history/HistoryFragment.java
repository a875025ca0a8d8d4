/*
 * Shows the saved records for one audio source as a list, optionally narrowed to one folder.
 * loadItems reads every row of the source's table into items, and refreshList copies or filters
 * that list by the folder id in pendingId before it hands the result to the adapter and toggles
 * the empty view. Gestures arrive through ItemListener and the popup menu and lead to editing,
 * single removal via RemoveItemTask, or the folder picker. Folder completion runs reload,
 * clearStaleFocus and refreshList in that order. Selection state lives on the adapter's records,
 * not on items.
 */
package app.history;

import androidx.viewbinding.ViewBindings;
import app.sheets.DialogHelper;
import app.ui.binding.HistoryBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.seldara.viitor.R;
import com.seldara.viitor.ViitorDBMangager;
import com.seldara.viitor.activity.HistoryActivity;
import com.seldara.viitor.adapter.HistoryAdapter;
import com.seldara.viitor.frame.AudioRecordItem;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.EditTextDialog;
import com.seldara.viitor.myview.MyCustomRecycleView;
import com.seldara.viitor.utils.HistoryFolderDialogs;
import com.seldara.viitor.utils.HistoryFolderStore;
import com.seldara.viitor.utils.LogAgentUtils;
import com.seldara.viitor.utils.PopupAnchor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class HistoryFragment extends BaseFragment<HistoryBinding> {
    /**
     * Full, unfiltered records of the current source; the adapter only ever receives a copy or a
     * filtered subset of it.
     */
    public final ArrayList<AudioRecordItem> items = new ArrayList<>();
    /**
     * Folder id used to filter the list; 0 means no folder, so every item is shown.
     */
    public long pendingId = 0;
    /**
     * Set from the int argument param1 in onCreate; every list operation branches on it.
     */
    public BaseStruct.AudioFrom audioFrom;
    public HistoryFolderStore repository;
    public HistoryAdapter adapter;
    public PopupAnchor popupHelper;

    public HistoryFragment() {
    }

    /**
     * Opens the folder picker for a single record, but only for live sources and records with a
     * positive id; ChatItemCallback reloads and refreshes the list when the picker completes.
     */
    public static void deleteItem(HistoryFragment fragment, AudioRecordItem item) {
        BaseStruct.AudioFrom audioFrom = fragment.audioFrom;
        if (HistoryFolderStore.isLiveFrom(audioFrom) && item != null && item.timestamp > 0L)
            HistoryFolderDialogs.showFolderPicker(fragment.activity, fragment.audioFrom, Collections.singletonList(item.timestamp), new ChatItemCallback(fragment));
    }

    @NonNull
    @Override
    public final HistoryBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        // id tracks the view being checked, so the exception names the first missing one; for
        // example, a layout with the back icon but no empty layout reports history_empty_layout.
        int id = R.id.history_back_icon;
        if (ViewBindings.findChildViewById(view, R.id.history_back_icon) != null) {
            id = R.id.history_empty_layout;
            ConstraintLayout emptyView = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.history_empty_layout);
            if (emptyView != null) {
                id = R.id.history_my_custom_recycle_view;
                MyCustomRecycleView recyclerView = (MyCustomRecycleView) ViewBindings.findChildViewById(view, R.id.history_my_custom_recycle_view);
                if (recyclerView != null) {
                    // The back icon is only checked for presence and is not kept in the binding.
                    return new HistoryBinding((ConstraintLayout) view, emptyView, recyclerView);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onSelectionCommitted() {
        // Checked records are removed from the adapter through the iterator, which avoids a
        // ConcurrentModificationException, and their ids are deleted in one batch.
        if (adapter == null) return;
        if (adapter.records != null) {
            ArrayList<Long> ids = new ArrayList<>();
            BaseStruct.AudioFrom source = null;
            Iterator<AudioRecordItem> iterator = adapter.records.iterator();
            while (iterator.hasNext()) {
                AudioRecordItem item = iterator.next();
                if (item.checked) {
                    // The whole batch is deleted under the source of the first checked record.
                    if (source == null) source = item.source;
                    ids.add(item.timestamp);
                    iterator.remove();
                }
            }
            if (!ids.isEmpty() && source != null) {
                adapter.utils.deleteRecords(ids, source);
            }
            // After the in-memory removal, items is reloaded from the database and the list is
            // rebuilt, so the shown list matches storage even when the adapter had no records.
            adapter.rebuildRows();
            adapter.notifyDataSetChanged();
        }
        loadItems();
        refreshList();
    }

    @Override
    public final boolean isEditMode() {
        return adapter != null && adapter.selectionMode;
    }

    @Override
    public final boolean hasSelection() {
        // Null entries are skipped; an empty or null record list counts as no selection.
        return adapter != null && adapter.records != null
                && adapter.records.stream().anyMatch(i -> i != null && i.checked);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            audioFrom = BaseStruct.AudioFrom.intToEnum(getArguments().getInt("param1"));
        }
    }

    @Override
    public final void onDestroyView() {
        // The popup is shut down before the view goes: a pending show is cancelled so it cannot
        // appear later, a visible window is dismissed directly, otherwise dismissPopup runs, and
        // the window reference is then cleared.
        PopupAnchor popup = popupHelper;
        if (popup != null) {
            popup.cancelPendingShow();
            PopupWindow window = popup.popupWindow;
            if (window != null && window.isShowing()) {
                popup.popupWindow.dismiss();
            } else {
                popup.dismissPopup();
            }
            popup.popupWindow = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Logs only when the fragment becomes visible. The event is the prefix, the enum name and
        // a suffix, so VoiceTranslate yields history_switch_VoiceTranslatevoice, and an unlisted
        // source gets no suffix.
        if (!hidden) {
            String event = "history_switch_" + audioFrom.name();
            switch (audioFrom) {
                case VoiceTranslate:
                    event = event + "voice";
                    break;
                case DialogueTranslate:
                    event = event + "dialogue";
                    break;
                case LiveVoiceTranscription:
                    event = event + "transcription";
                    break;
                case FloatSub:
                    event = event + "floatsub";
                    break;
                default:
                    break;
            }
            LogAgentUtils.INSTANCE.logDebugScene(event, "History");
        }
    }

    @Override
    public final void initViews() {
        repository = HistoryFolderStore.INSTANCE;
        popupHelper = new PopupAnchor(activity, null);
        // Folder focus is reset each time the view is built, and only a HistoryActivity host can
        // supply one.
        pendingId = 0;
        if (activity instanceof HistoryActivity)
            pendingId = ((HistoryActivity) activity).selectedFolderId;
        // items is filled before the adapter exists and the adapter starts empty; refreshList then
        // passes it the copy it should show.
        loadItems();
        adapter = new HistoryAdapter(getContext(), new ArrayList<>());
        adapter.listener = new ChatPlayCallback(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
        refreshList();

        // ItemListener turns recycler gestures into the menu, selection and detail actions defined
        // here.
        binding.recyclerView.setOnItemClickListen(new ItemListener(this));
    }

    @Override
    public final void deleteSelected() {
        // Acts only for live sources with at least one checked record; records with an id of zero
        // or less are left out of the id list.
        if (!HistoryFolderStore.isLiveFrom(audioFrom) || !hasSelection()) return;
        ArrayList<Long> ids = new ArrayList<>();
        if (adapter.records != null) {
            for (AudioRecordItem item : adapter.records) {
                if (item != null && item.checked && item.timestamp > 0L) {
                    ids.add(item.timestamp);
                }
            }
        }
        HistoryFolderDialogs.showFolderPicker(activity, audioFrom, ids, new HistoryFolderDialogs.FolderActionListener() {
            @Override
            public void onComplete() {
                // Edit mode on the host is left before the list is reloaded; then the focus is
                // checked, the list is rebuilt and the host's folder list is refreshed.
                if (activity instanceof HistoryActivity) {
                    ((HistoryActivity) activity).setEditing(false);
                    ((HistoryActivity) activity).editing = false;
                }
                loadItems();
                clearStaleFocus();
                refreshList();
                if (activity instanceof HistoryActivity) {
                    ((HistoryActivity) activity).refreshFolders();
                }
            }
        });
    }

    @Override
    public final void setEditMode(boolean editMode) {
        if (adapter != null) {
            adapter.selectionMode = editMode;
            // Leaving edit mode unchecks every record, so the next session starts with nothing
            // selected.
            if (!editMode && adapter.records != null) {
                for (AudioRecordItem item : adapter.records) {
                    item.checked = false;
                }
            }
            adapter.notifyDataSetChanged();
        }
        if (binding != null) {
            // Open swipe rows are closed, and moving is enabled only outside edit mode.
            binding.recyclerView.resetSwipeState();
            binding.recyclerView.setAbleMove(!editMode);
        }
    }

    @Override
    public final void setAllSelected(boolean selected) {
        if (adapter != null && adapter.records != null) {
            for (AudioRecordItem item : adapter.records) {
                item.checked = selected;
            }
            // Only the check flags change, so one full redraw covers every row.
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressWarnings("RedundantCollectionOperation")
    public final void refreshList() {
        ArrayList<AudioRecordItem> temp;
        BaseStruct.AudioFrom audioFrom = this.audioFrom;
        // Non-live sources and a zero folder id both show a copy of every item.
        if (!HistoryFolderStore.isLiveFrom(audioFrom)) {
            temp = new ArrayList<>(items);
        } else if (pendingId == 0) {
            temp = new ArrayList<>(items);
        } else {
            HistoryFolderStore repo2 = repository;
            BaseStruct.AudioFrom audioFrom2 = this.audioFrom;
            long pendingId = this.pendingId;
            // The folder's mark ids go into a set, and items whose timestamp is in it are kept in
            // their original order; for example, folder ids {100, 300} over items 100, 200, 300
            // keep 100 and 300.
            Set<Long> ids = pendingId == 0 ? null : new HashSet<>(repo2.listMarkIds(audioFrom2, pendingId));
            temp = new ArrayList<>();
            if (ids == null) {
                temp = new ArrayList<>(items);
            } else {
                Iterator<AudioRecordItem> it = items.iterator();
                while (it.hasNext()) {
                    AudioRecordItem item = it.next();
                    if (ids.contains(item.timestamp)) temp.add(item);
                }
            }
        }
        // Needs the view to exist, since binding is dereferenced; swipe state is reset before the
        // records change so no swiped row carries over to the new data.
        binding.recyclerView.resetSwipeState();
        if (adapter != null) {
            adapter.setRecords(temp, audioFrom);
        }
        // The empty view follows the shown subset, not items, so an empty folder shows it even
        // when the source has records.
        binding.emptyView.setVisibility(temp.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @SuppressWarnings("unchecked")
    public final void loadItems() {
        // Cleared first, so with no database or an unhandled source, items ends up empty.
        items.clear();
        if (utils.database == null) return;
        switch (audioFrom) {
            case VoiceTranslate:
                for (ViitorDBMangager.VoiceListRow it : utils.database.getVoiceListDao().getAll())
                    items.add(new AudioRecordItem(audioFrom, it.markId, it.recognizeText, it.translateText));
                break;
            case DialogueTranslate:
                for (ViitorDBMangager.DialogueListRow it : utils.database.getDialogueListDao().getAll())
                    items.add(new AudioRecordItem(audioFrom, it.markId, it.recognizeText, it.translateText));
                break;
            case LiveVoiceTranscription:
                // Transcription rows carry no translated text, so the three-argument constructor
                // is used.
                for (ViitorDBMangager.TranscriptionListRow it : utils.database.getTranscriptionListDao().getAll())
                    items.add(new AudioRecordItem(audioFrom, it.markId, it.recognizeText));
                break;
            case FloatSub:
                for (ViitorDBMangager.FloatingListRow it : utils.database.getFloatingListDao().getAll())
                    items.add(new AudioRecordItem(audioFrom, it.markId, it.recognizeText, it.translateText));
                break;
            default:
                break;
        }
    }

    public final void showItemMenu(int position, View view, boolean isEdit, float x, float y) {
        if (adapter == null || popupHelper == null || activity == null) return;
        AudioRecordItem item = adapter.getRecordAt(position);
        if (item == null) return;
        // Records with an id of zero or less get no menu.
        if (item.timestamp <= 0) return;
        // In edit mode the menu anchors to the row's vtv child when that child is visible,
        // otherwise to the row itself.
        if (isEdit && view != null && view.getId() != R.id.vtv) {
            View vtv = view.findViewById(R.id.vtv);
            view = vtv != null && vtv.getVisibility() == View.VISIBLE ? vtv : view;
        }
        if (view == null) return;
        BaseStruct.AudioFrom audioFrom = this.audioFrom;
        boolean isLiveFrom = HistoryFolderStore.isLiveFrom(audioFrom);
        // The three callbacks map to actions: onCancel opens the folder picker, onDismiss asks for
        // confirmation before RemoveItemTask, and onConfirm opens EditTextDialog.
        popupHelper.showPopup(view, isEdit, x, y, isLiveFrom, new PopupAnchor.PopupCallback() {
            @Override
            public void onCancel() {
                HistoryFragment.deleteItem(HistoryFragment.this, item);
            }

            @Override
            public void onDismiss() {
                HistoryFragment fragment = HistoryFragment.this;
                FragmentActivity host = fragment.activity;
                if (host != null) {
                    // The RemoveItemTask is handed to the message dialog with the id and source
                    // captured now.
                    DialogHelper.showMessageDialog(host,
                            fragment.getString(R.string.history_delete_confirm),
                            new RemoveItemTask(fragment, item.timestamp, item.source));
                }
            }

            @Override
            public void onConfirm() {
                HistoryFragment fragment = HistoryFragment.this;
                if (item.timestamp > 0L)
                    new EditTextDialog(fragment.activity, item.timestamp, false, new RefreshCallback(fragment));
            }
        });
    }

    public final void clearStaleFocus() {
        // A folder id is dropped when the source is not live or the folder no longer exists, so
        // refreshList falls back to the full list instead of filtering by a missing folder.
        if (pendingId != 0) {
            BaseStruct.AudioFrom audioFrom = this.audioFrom;
            if (!HistoryFolderStore.isLiveFrom(audioFrom)
                    || repository.findFolder(audioFrom, pendingId) == null) {
                pendingId = 0;
            }
        }
    }
}
