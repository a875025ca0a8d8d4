/*
 * Shows the saved history for one audio source, hosting a different fragment per source and, for
 * sources that have folders, a horizontal folder strip fed from HistoryFolderStore. initViews
 * wires the toolbar buttons, reads the "audioFrom" intent extra and hands it to switchAudioFrom.
 * switchAudioFrom resets edit, selection and folder state, builds the fragment, sets the title,
 * refreshes the folders and commits the fragment. The fields currentFragment, audioFrom,
 * selectedFolderId, editing and selectionMode are shared by every method. The selected folder is
 * pushed into both the adapter highlight and a HistoryFragment's pendingId.
 */
package com.seldara.viitor.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.history.ChatPlayCallback;
import com.seldara.viitor.R;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.adapter.FolderAdapter;
import com.seldara.viitor.utils.HistoryFolderStore;
import app.history.BaseFragment;
import app.history.HistoryFragment;
import app.history.HistoryFragment2;
import app.history.VideoHistoryFragment;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.ActivityHistoryBinding;
import app.sheets.AudioSourceOptions;
import app.guide.GuideOverlay;
import payment.sheet.ClickDispatcher;
import app.dispatch3.DispatchClickListener;
import app.dispatch3.ClickHandler;
import app.dispatch3.ViewClickDispatcher;

import java.util.ArrayList;

public class HistoryActivity extends BaseActivity {
    public BaseStruct.AudioFrom audioFrom = BaseStruct.AudioFrom.FloatSub;

    public BaseFragment currentFragment;
    public FolderAdapter folderAdapter;
    public GuideOverlay historyTask;
    /**
     * Stays false until the first onResume, so only later resumes reload the folders and list.
     */
    public boolean resumed = false;
    public boolean editing = false;
    public boolean selectionMode = false;
    /**
     * Zero means no folder is selected; refreshFolders falls back to it when the selected folder
     * no longer exists in the store.
     */
    public long selectedFolderId = 0L;

    public static final int ZERO_VALUE = 0;



    @Override
    public final ViewBinding inflateBinding() {
        return ActivityHistoryBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public final void initViews() {
        getOnBackPressedDispatcher().addCallback(this, new HistoryBackCallback(this));

        ((ActivityHistoryBinding) binding).aihtvvivnSelectAll.setOnClickListener(new HistoryActionClickListener(0, this));

        ((ActivityHistoryBinding) binding).aihtvvivnCreateFolder.setOnClickListener(new HistoryActionClickListener(1, this));

        ((ActivityHistoryBinding) binding).aihtvvivnDelete.setOnClickListener(new HistoryActionClickListener(2, this));

        ((ActivityHistoryBinding) binding).aihtvvivnPicture.setOnClickListener(new ButtonClickListener(5, this));

        ((ActivityHistoryBinding) binding).aihtvvivnBack.setOnClickListener(new ClickDispatcher(4, this));

        ((ActivityHistoryBinding) binding).aihtvvivnCancel.setOnClickListener(new ActivityActionClickListener(5, this));

        ((ActivityHistoryBinding) binding).aihtvvivnFolderEdit.setOnClickListener(new DispatchClickListener(4, this));

        ((ActivityHistoryBinding) binding).aihtvvivnSelectMode.setOnClickListener(new ClickHandler(5, this));

        ((ActivityHistoryBinding) binding).aihtvvivnSelect.setOnClickListener(new ViewClickDispatcher(1, this));

        folderAdapter = new FolderAdapter(this);
        // Folder taps reach the activity through this callback.
        folderAdapter.selectedListener = new ChatPlayCallback(this);
        ((ActivityHistoryBinding) binding).aihtvvivnFolderList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ((ActivityHistoryBinding) binding).aihtvvivnFolderList.setAdapter(folderAdapter);

        // Unknown or unsupported sources fall back to floating subtitles
        int from = getIntent().getIntExtra("audioFrom", -1);
        // A missing or negative extra becomes null. For example, no extra gives -1, so resolved is
        // null and FloatSub is used.
        BaseStruct.AudioFrom resolved = from >= ZERO_VALUE ? BaseStruct.AudioFrom.intToEnum(from) : null;
        // Only these six sources are kept as given; any other enum constant falls through to
        // default and becomes FloatSub.
        switch (resolved == null ? BaseStruct.AudioFrom.FloatSub : resolved) {
            case FloatSub:
            case VoiceTranslate:
            case DialogueTranslate:
            case LiveVoiceTranscription:
            case CameraTrans:
            case TextTranslate:
                audioFrom = resolved == null ? BaseStruct.AudioFrom.FloatSub : resolved;
                break;
            default:
                audioFrom = BaseStruct.AudioFrom.FloatSub;
                break;
        }
        // Runs once during setup so the first fragment and folder strip exist before the screen is
        // shown.
        switchAudioFrom(audioFrom);
        ((ActivityHistoryBinding) binding).aihtvvivnSelectMode.post(new HistoryActionClickListener(3, this));
    }

    /**
     * True only when a fragment exists and is attached, not being removed and not detached.
     */
    public final boolean isFragmentReady() {
        return currentFragment != null
                && currentFragment.isAdded()
                && !currentFragment.isRemoving()
                && !currentFragment.isDetached();
    }

    /**
     * Turning editing off also clears selectionMode before the label is set, so the select text
     * shows again. The folder edit button stays hidden while editing or when the source has no
     * folders.
     */
    public final void setEditing(boolean enable) {
        editing = enable;
        if (!enable) {
            selectionMode = false;
        }
        ((ActivityHistoryBinding) binding).aihtvvivnEditBar.setVisibility(enable ? View.VISIBLE : View.GONE);
        ((ActivityHistoryBinding) binding).aihtvvivnBack.setVisibility(enable ? View.GONE : View.VISIBLE);
        ((ActivityHistoryBinding) binding).aihtvvivnCancel.setVisibility(enable ? View.VISIBLE : View.GONE);
        ((ActivityHistoryBinding) binding).aihtvvivnFolderEdit.setVisibility(enable || !hasFolders() ? View.GONE : View.VISIBLE);
        ((ActivityHistoryBinding) binding).aihtvvivnSelect.setEnabled(!enable);
        ((ActivityHistoryBinding) binding).aihtvvivnSelectText.setText(selectionMode ? R.string.cancel : R.string.clipboard_translation_select);
        if (currentFragment != null) {
            currentFragment.setEditMode(enable);
        }
    }

    /**
     * The adapter is redrawn only when its highlighted id actually changes.
     */
    public final void setSelectedFolderId(long id) {
        selectedFolderId = id;
        if (folderAdapter != null && folderAdapter.selectedId != id) {
            folderAdapter.selectedId = id;
            folderAdapter.notifyDataSetChanged();
        }
        // Only a HistoryFragment filters by folder; the video and text fragments ignore the
        // selection.
        if (currentFragment instanceof HistoryFragment) {
            HistoryFragment fragment = (HistoryFragment) currentFragment;
            fragment.pendingId = id;
            // Until the fragment has its binding and adapter, only pendingId is stored and no
            // reload is done.
            if (fragment.binding != null && fragment.adapter != null) {
                fragment.refreshList();
            }
        }
    }

    /**
     * Returns early when called before the adapter or binding exists.
     */
    public final void refreshFolders() {
        if (folderAdapter == null || binding == null) {
            return;
        }
        // Sources without folders get an empty strip instead of loading from the store.
        if (!hasFolders()) {
            folderAdapter.folders.clear();
            folderAdapter.notifyDataSetChanged();
            return;
        }
        HistoryFolderStore store = HistoryFolderStore.INSTANCE;
        // The store's folder list is copied, so clearing the adapter's list cannot empty it.
        ArrayList folders = new ArrayList<>(store.loadStore(audioFrom).folders);
        folderAdapter.folders.clear();
        folderAdapter.folders.addAll(folders);
        folderAdapter.notifyDataSetChanged();
        // If the selected folder was deleted, setSelectedFolderId(0) resets both the adapter and
        // the fragment. The method returns early because that call already updated the adapter.
        if (selectedFolderId != 0L
                && store.findFolder(audioFrom, selectedFolderId) == null) {
            setSelectedFolderId(0L);
            return;
        }
        // Otherwise this only keeps the adapter highlight in line with selectedFolderId, for
        // example after an adapter refresh.
        if (folderAdapter.selectedId != selectedFolderId) {
            folderAdapter.selectedId = selectedFolderId;
            folderAdapter.notifyDataSetChanged();
        }
    }

    public final boolean hasFolders() {
        return HistoryFolderStore.isLiveFrom(audioFrom);
    }

    /**
     * Edit mode is left first, while currentFragment is still the old fragment, so the old
     * fragment receives setEditMode(false) before it is replaced.
     */
    public final void switchAudioFrom(BaseStruct.AudioFrom source) {
        if (editing) {
            setEditing(false);
        }
        audioFrom = source;
        selectedFolderId = 0L;
        selectionMode = false;

        // CameraTrans gets a video fragment with empty arguments and TextTranslate gets
        // HistoryFragment2 with none. Every other source gets a HistoryFragment whose "param1"
        // holds the source's int value.
        if (source == BaseStruct.AudioFrom.CameraTrans) {
            currentFragment = new VideoHistoryFragment();
            Bundle args = new Bundle();
            currentFragment.setArguments(args);
        } else if (source == BaseStruct.AudioFrom.TextTranslate) {
            currentFragment = new HistoryFragment2();
        } else {
            currentFragment = new HistoryFragment();
            Bundle args = new Bundle();
            args.putInt("param1", source.value());
            currentFragment.setArguments(args);
        }

        // The title comes from the first AudioSourceOptions entry for this source. Without a match
        // the generic history title is used.
        String title = null;
        if (audioFrom != null) {
            for (AudioSourceOptions.AudioSourceOption option : AudioSourceOptions.options) {
                if (option.source == audioFrom) {
                    title = getString(option.titleRes);
                    break;
                }
            }
        }
        if (title == null) {
            title = getString(R.string.history_title);
        }
        ((ActivityHistoryBinding) binding).aihtvvivnSelectid.setText(title);
        boolean hasFolders = hasFolders();
        ((ActivityHistoryBinding) binding).aihtvvivnFolderLayout.setVisibility(hasFolders ? View.VISIBLE : View.GONE);
        ((ActivityHistoryBinding) binding).aihtvvivnCreateFolder.setVisibility(hasFolders ? View.VISIBLE : View.GONE);
        ((ActivityHistoryBinding) binding).aihtvvivnFolderEdit.setVisibility(!hasFolders() ? View.GONE : View.VISIBLE);
        // Runs after audioFrom is set and selectedFolderId is reset, so the strip shows the new
        // source's folders with nothing selected.
        refreshFolders();
        // commitNowAllowingStateLoss runs the replace synchronously, so the new fragment is
        // attached when this returns. It also goes ahead even after the state has been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.aihtvvivnFragment, currentFragment)
                .commitNowAllowingStateLoss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logMessage("historyActivity_start");
    }

    @Override
    public final void onDestroy() {
        // The guide overlay is dismissed and dropped before the activity is destroyed.
        if (historyTask != null) {
            historyTask.dismiss();
            historyTask = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // After returning to the screen, folders may have been added or removed elsewhere, so the
        // strip and list are reloaded.
        if (resumed) {
            refreshFolders();
            if (currentFragment instanceof HistoryFragment) {
                HistoryFragment fragment = (HistoryFragment) currentFragment;
                // The reload is skipped until the fragment has its binding and adapter. It runs
                // loadItems, then clearStaleFocus, then refreshList in that order.
                if (fragment.binding != null && fragment.adapter != null) {
                    fragment.loadItems();
                    fragment.clearStaleFocus();
                    fragment.refreshList();
                }
            }
        }
        resumed = true;
    }
}
