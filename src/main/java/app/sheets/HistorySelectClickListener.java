/*
 * Handles a tap on one audio-source row in the history bottom sheet, and always dismisses the
 * sheet first. For the null-source entry it opens ComicHistoryListActivity. For any other source
 * it switches the history activity to the tapped source, logs the choice and resets the selected
 * folder.
 */
package app.sheets;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldara.viitor.activity.ComicHistoryListActivity;
import com.seldara.viitor.activity.HistoryActivity;
import com.seldara.viitor.activity.HistoryActivityHolder;
import com.seldara.viitor.frame.BaseStruct;

public final class HistorySelectClickListener implements View.OnClickListener {

    public final BottomSheetDialog dialog;

    public final AudioSourceOptions.AudioSourceOption option;

    public final HistoryActivityHolder holder;

    public HistorySelectClickListener(BottomSheetDialog bottomSheetDialog, AudioSourceOptions.AudioSourceOption audioSourceOption, HistoryActivityHolder historyActivityHolder) {
        this.dialog = bottomSheetDialog;
        this.option = audioSourceOption;
        this.holder = historyActivityHolder;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        AudioSourceOptions.AudioSourceOption option = this.option;
        HistoryActivityHolder holder = this.holder;
        BaseStruct.AudioFrom audioFrom = option.source;
        HistoryActivity activity = holder.activity;
        if (audioFrom == null) {
            int defaultValue = ComicHistoryListActivity.DEFAULT_VALUE6;
            activity.startActivity(new Intent(activity, ComicHistoryListActivity.class));
        } else if (audioFrom != activity.audioFrom) {
            activity.logMessage("historyListFragment_select_" + audioFrom.name());
            activity.selectedFolderId = 0L;
            activity.switchAudioFrom(audioFrom);
        }
    }
}
