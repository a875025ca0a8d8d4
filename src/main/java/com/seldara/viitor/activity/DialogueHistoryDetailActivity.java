/*
 * Shows the saved dialogue records for one mark id. The id comes in as an intent extra and is used
 * twice: formatted as the header date, and used as the key for the dialogue DAO query. The query
 * results go into a RecyclerView adapter in a vertical list.
 */
package com.seldara.viitor.activity;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.seldara.viitor.ViitorDBMangager;
import com.seldara.viitor.utils.RTVTUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import adapter.DialogueHistoryAdapter;
import databinding.HistoryDetailBinding;
import listener.IndexedClickListener;
import androidx.viewbinding.ViewBinding;

public class DialogueHistoryDetailActivity extends BaseActivity {

    @Override
    public final ViewBinding inflateBinding() {
        return HistoryDetailBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public final void setupContent() {
        // The mark id is also treated as an epoch-millisecond timestamp, because
        // SimpleDateFormat.format receives it as a Long. When the extra is missing, the default 0
        // passes the check below and is formatted as the epoch date.
        final long mark_id = getIntent().getLongExtra("markId", 0L);
        // A negative id ends setup early, so no back listener, date or adapter is set.
        if (mark_id < 0) {
            return;
        }
        ((LinearLayout) ((HistoryDetailBinding) binding).header.imgBack).setOnClickListener(new IndexedClickListener(3, DialogueHistoryDetailActivity.this));
        ((HistoryDetailBinding) binding).tvDate.setText(new SimpleDateFormat("yyyy-MM-dd  HH:mm").format(mark_id));
        List<ViitorDBMangager.DialogueRecord> dialogueRecords = AppHelper.database.dialogueDao().findByMarkId(mark_id);
        // The stream id is read from the first record only. With no records the view keeps its
        // layout text.
        if (!dialogueRecords.isEmpty()) {
            ((HistoryDetailBinding) binding).tvStreamId.setText("" + dialogueRecords.get(0).streamId);
        }
        DialogueHistoryAdapter adapter = new DialogueHistoryAdapter();
        adapter.records = new ArrayList<>();
        adapter.context = this;
        RTVTUtils rtvtUtils = RTVTUtils.INSTANCE;
        adapter.records = dialogueRecords;
        ((HistoryDetailBinding) binding).recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((HistoryDetailBinding) binding).recyclerView.setAdapter(adapter);
    }
}
