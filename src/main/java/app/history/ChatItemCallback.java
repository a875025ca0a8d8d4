/*
 * Lets one callback object serve three callers: folder-dialog completion for a history list,
 * scroll changes for a home screen, and item playback for a chat screen. Each path reads target as
 * a different type, and the paths share nothing beyond that target.
 */
package app.history;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;


import com.seldara.viitor.activity.ChatActivity;
import com.seldara.viitor.activity.ChatRefreshTask;
import com.seldara.viitor.activity.TranslateResultCallback;
import com.seldara.viitor.activity.HistoryActivity;
import com.seldara.viitor.activity.HomeNewActivity;
import com.seldara.viitor.adapter.TranscriptAdapter;
import com.seldara.viitor.utils.HistoryFolderDialogs;

public final class ChatItemCallback implements HistoryFolderDialogs.FolderActionListener, NestedScrollView.OnScrollChangeListener {

    /**
     * Each entry point casts this to a different type (HistoryFragment, HomeNewActivity or
     * ChatActivity), so it must match the caller.
     */
    public final Object target;

    public ChatItemCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onComplete() {
        // After a folder action, the items are reloaded and a folder focus that no longer exists
        // is dropped before the list is rebuilt, so the filter never points at a removed folder.
        HistoryFragment hf = (HistoryFragment) target;
        hf.loadItems();
        hf.clearStaleFocus();
        hf.refreshList();
        FragmentActivity activity = hf.activity;
        if (activity instanceof HistoryActivity) {
            ((HistoryActivity) activity).refreshFolders();
        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        ((HomeNewActivity) target).updateScrollState();
    }

    public void playItem(TranscriptAdapter.TranscriptItem item) {
        ChatActivity ca = (ChatActivity) target;
        // Audio cached under the item's start timestamp is replayed directly; otherwise the page
        // is refreshed and TTS is requested, with TranslateResultCallback handling the result.
        if (ca.rtvtUtils.ttsAudioCache.containsKey(item.startts)) {
            byte[] pcm = ca.rtvtUtils.ttsAudioCache.get(item.startts);
            long startts = item.startts;
            // Stops whatever is playing first so that only one clip sounds, and sets speaking
            // before playback starts.
            ca.rtvtUtils.stopPlayback();
            ca.speaking = true;
            ca.rtvtUtils.playAudio(pcm, startts);
            ca.runOnUiThread(new ChatRefreshTask(ca, startts));
        } else {
            ca.refreshPage();
            ca.rtvtUtils.requestTts(item.streamId, item.language, item.dsttext, item.startts, "", new TranslateResultCallback(ca, item));
        }
    }
}

