/*
 * Shows one voice-history entry: it inflates the detail layout and checks its required views, then
 * reads a millisecond timestamp from the launching intent, prints it as a date and time, and lists
 * the history rows found for that timestamp in a vertical RecyclerView. setupContent casts the
 * inherited binding field to the type createBinding returns, so it relies on that field holding
 * such a binding.
 */
package com.seldara.viitor;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.seldara.viitor.utils.RTVTUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import adapter.VoiceHistoryAdapter;
import androidx.viewbinding.ViewBinding;
import databinding.VoiceHistoryDetailBinding;

public class VoiceHistoryDetailActivity extends BaseActivity {
    public static final int ZERO;

    static {
        ZERO = 0;
    }

    @Override
    public final ViewBinding createBinding() {
        // Inflated with no parent, so the root is the layout's own top view, which is cast to
        // ConstraintLayout below.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_voice_history_detail, null, false);
        // Every required child view must be present, otherwise the missing one is reported
        int id = R.id.img_history_back;
        ImageView imgHistoryBack = (ImageView) ViewBindings.findChildViewById(view, R.id.img_history_back);
        if (imgHistoryBack != null) {
            ConstraintLayout root = (ConstraintLayout) view;
            id = R.id.recycler_detail_voice;
            RecyclerView recyclerDetailVoice = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_detail_voice);
            if (recyclerDetailVoice != null) {
                id = R.id.tv_showhistory;
                // tv_showhistory and view1 are only checked for presence; they are not passed into
                // the binding.
                if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_showhistory) != null) {
                    id = R.id.tv_timeshow;
                    TextView tvTimeshow = (TextView) ViewBindings.findChildViewById(view, R.id.tv_timeshow);
                    if (tvTimeshow != null) {
                        id = R.id.view1;
                        if (ViewBindings.findChildViewById(view, R.id.view1) != null) {
                            return new VoiceHistoryDetailBinding(root, imgHistoryBack, recyclerDetailVoice, tvTimeshow);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void setupContent() {
        // A missing extra yields 0, which is not below ZERO, so setup still runs and shows the
        // epoch time.
        long datatime = getIntent().getLongExtra("itemtime", 0L);

        if (datatime < ZERO) {
            return;
        }

        ((VoiceHistoryDetailBinding)binding).imgHistoryBack.setOnClickListener(new ActivityClickListener(1,this));

        ((VoiceHistoryDetailBinding)binding).tvTimeshow.setText(new SimpleDateFormat("yyyy-MM-dd  HH:mm").format(Long.valueOf(datatime)));


        // The database is queried with the same timestamp that is displayed in the header.
        ArrayList historyData= application.db.historyDao().findByTime(datatime);

        //建立对象
        VoiceHistoryAdapter voiceHistoryAdapter = new VoiceHistoryAdapter();
        //初始化
        voiceHistoryAdapter.items = new ArrayList<>();
        voiceHistoryAdapter.context = this;
        RTVTUtils rtvtUtils = RTVTUtils.INSTANCE;
        // The adapter shows this queried list; the RecyclerView then gets a vertical, non-reversed
        // linear layout (orientation 1).
        voiceHistoryAdapter.items = historyData;
        ((VoiceHistoryDetailBinding)binding).recyclerDetailVoice.setLayoutManager(new LinearLayoutManager(this, 1, false));
        //使用对象
        ((VoiceHistoryDetailBinding)binding).recyclerDetailVoice.setAdapter(voiceHistoryAdapter);
    }
}
