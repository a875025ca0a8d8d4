/*
 * Shows the saved voice records for one mark id. The id comes from the intent extra and serves as
 * both the displayed date and the key for the voice DAO query. The query results are attached to a
 * RecyclerView through VoiceHistoryAdapter in a vertical, non-reversed list.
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

import adapter.VoiceHistoryAdapter;
import databinding.HistoryDetailBinding;
import listener.ClickHandler;
import androidx.viewbinding.ViewBinding;

public class VoiceHistoryDetailActivity extends BaseActivity {

    @Override
    public final ViewBinding inflateBinding() {
        return HistoryDetailBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public final void setupContent() {
        // The id is treated as epoch milliseconds by the date formatter. If the extra is absent,
        // the default 0 passes the check and prints the epoch date.
        final long mark_id = getIntent().getLongExtra("markId", 0L);
        // A negative id returns before the back listener, date or adapter is set up.
        if (mark_id < 0) {
            return;
        }

        ((LinearLayout) ((HistoryDetailBinding) binding).header.imgBack).setOnClickListener(new ClickHandler(14, VoiceHistoryDetailActivity.this));
        ((HistoryDetailBinding) binding).tvDate.setText(new SimpleDateFormat("yyyy-MM-dd  HH:mm").format(mark_id));
        List<ViitorDBMangager.VoiceRecord> voiceRecords = AppHelper.database.voiceDao().findByMarkId(mark_id);
        // Only the first record supplies the "StreamId: " label. An empty result leaves the layout
        // text in place.
        if (!voiceRecords.isEmpty()) {
            ((HistoryDetailBinding) binding).tvStreamId.setText("StreamId: " + voiceRecords.get(0).streamId);
        }
        VoiceHistoryAdapter adapter = new VoiceHistoryAdapter();
        adapter.records = new ArrayList<>();
        adapter.context = this;
        RTVTUtils rtvtUtils = RTVTUtils.INSTANCE;
        // The adapter shows the DAO list as returned, so its order is the query's order.
        adapter.records = voiceRecords;
        ((HistoryDetailBinding) binding).recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ((HistoryDetailBinding) binding).recyclerView.setAdapter(adapter);
    }

}
