/*
 * Runnable that refreshes a history folder screen. It counts the saved items for the given audio
 * source in the shared database and writes that count into a label. It then replaces the adapter's
 * items with the folders the repository loads for that source, and shows the list or hides it.
 * Because it sets view text and calls notifyDataSetChanged, it has to run on the main thread.
 */
package com.seldara.viitor.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.seldara.viitor.R;
import com.seldara.viitor.ViitorDBMangager;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.myview.MyCustomRecycleView;

import java.util.ArrayList;

public final class FolderCountUpdater implements Runnable {
   public final BaseStruct.AudioFrom audioFrom;
   public final TextView countView;
   public final Activity activity;
   public final HistoryFolderStore repository;
   public final HistoryFolderDialogs.FolderAdapter adapter;
   public final MyCustomRecycleView folderList;

   public FolderCountUpdater(BaseStruct.AudioFrom audioFrom, TextView countView, Activity activity, HistoryFolderStore repository, HistoryFolderDialogs.FolderAdapter adapter, 
           MyCustomRecycleView folderList) {
      this.audioFrom = audioFrom;
      this.countView = countView;
      this.activity = activity;
      this.repository = repository;
      this.adapter = adapter;
      this.folderList = folderList;
   }

   @Override
   public final void run() {
      // Query local storage for item count
      int itemCount = 0;
      // The count stays 0 when the database is unset, the source is null, the source has no case
      // below, or the query throws.
      try {
         ViitorDBMangager.MessageDataBase database = RTVTUtils.INSTANCE.database;
         if (database != null && this.audioFrom != null) {
            switch (this.audioFrom) {
               case VoiceTranslate:
                  itemCount = database.getVoiceListDao().getAll().size();
                  break;
               case DialogueTranslate:
                  itemCount = database.getDialogueListDao().getAll().size();
                  break;
               case LiveVoiceTranscription:
                  itemCount = database.getTranscriptionListDao().getAll().size();
                  break;
               case FloatSub:
                  itemCount = database.getFloatingListDao().getAll().size();
                  break;
               default:
                  itemCount = 0;
                  break;
            }
         }
      } catch (Exception ignored) {
         itemCount = 0;
      }

      // Example: with 5 items, the folder_count_format string is filled with 5.
      String sortLabel = this.activity.getString(R.string.folder_count_format, new Object[] { itemCount });
      this.countView.setText(sortLabel);

      // Copies the stored folder list, so clearing the adapter's items below cannot empty the
      // store's list if both are the same object.
      ArrayList sorted = new ArrayList<>(this.repository.loadStore(this.audioFrom).folders);
      // Write folder list back
      HistoryFolderDialogs.FolderAdapter adapter = this.adapter;
      // The adapter receives the source and the count before its items are swapped, followed by
      // one full refresh.
      adapter.audioFrom = this.audioFrom;
      adapter.sortMode = itemCount;
      ArrayList items = adapter.items;
      items.clear();
      items.addAll(sorted);
      adapter.notifyDataSetChanged();
      // An empty folder list hides the list view entirely.
      this.folderList.setVisibility(!sorted.isEmpty() ? View.VISIBLE : View.GONE);
      this.folderList.resetSwipeState();
   }
}
