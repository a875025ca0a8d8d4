package app.history;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldara.viitor.R;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.ErrorJsonCallback;
import com.seldara.viitor.frame.SessionRecord;
import com.seldara.viitor.utils.RTVTUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ui.binding.HostFragmentBinding;
import app.dispatch3.ActionClickListener2;
import app.dispatch3.DispatchRunnable3;
import app.dispatch3.SwitchRunnable;
import com.seldara.viitor.adapter.TodoListAdapter;
import com.seldara.viitor.frame.BannerOverlay;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Summary tab of the record detail. VIP users see the record's AI summary or ask for one in the
 * selected summary type; others see a placeholder under the VIP banner. The host activity must be
 * the SessionRecord whose summary this is.
 */
public class HostFragment extends BaseFragment<HostFragmentBinding> {
    public BaseStruct.AudioFrom audioFrom = BaseStruct.AudioFrom.LiveVoiceTranscription;
    public RTVTUtils rtvtUtils;
    public long markId;
    /**
     * Set by the detail page: true while this tab is the one on screen.
     */
    public boolean flag;
    /**
     * The record's summary is loaded and can be shown.
     */
    public boolean vipReady;
    public boolean loadFailed;
    public final AtomicBoolean loading = new AtomicBoolean(false);
    public BaseStruct.AiSummaryInfo summaryInfo;
    /** The loaded summary parsed: its HTML, or its full text, sections and to-do list. */
    public BaseStruct.AiSummaryData summaryData;
    /** The parsed summary is on screen (DispatchRunnable3 kind 1 has put it there). */
    public boolean summaryLoaded;
    public TodoListAdapter todoAdapter;
    public int selectedType;
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rtvtUtils = RTVTUtils.INSTANCE;
        // The detail page passes the source by its enum name.
        if (getArguments() != null && getArguments().getString("audioFrom") != null) {
            audioFrom = BaseStruct.AudioFrom.valueOf(getArguments().getString("audioFrom"));
        }
    }

    @NonNull
    @Override
    public final HostFragmentBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return HostFragmentBinding.inflate(inflater, container);
    }

    @Override
    public final void initViews() {
        markId = ((SessionRecord) getActivity()).getTimestamp();
        ActionClickListener2 buyVip = new ActionClickListener2(2, this);
        binding.vipBanner.setOnClickListener(buyVip);
        // Summaries are for VIP users: others get the VIP page. Once the record has a summary task
        // the button asks for its result again instead of starting a new summary.
        binding.generateButton.setOnClickListener(v -> {
            if (!rtvtUtils.isVipUser()) {
                buyVip.onClick(v);
            } else if (rtvtUtils.getAiSummaryInfo(markId) != null) {
                reload();
            } else {
                showSummary();
            }
        });
        initTabs();
        refreshTabs();
        loadHistory();
        bindViews();
        bindAdapter();
    }

    @Override
    public final void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    public final BaseStruct.AudioFrom getAudioFrom() {
        return audioFrom;
    }

    /**
     * One tab per summary type the server offers. The type it marks as default starts selected.
     */
    public final void initTabs() {
        binding.typeTabs.removeAllViews();
        List<BaseStruct.AiSummaryTypeItem> types = rtvtUtils.summaryTypes;
        int padding = RTVTUtils.dpToPx(12f);
        for (int i = 0; i < types.size(); i++) {
            final int index = i;
            if (types.get(i).isDefault) {
                selectedType = i;
            }
            TextView tab = new TextView(context);
            tab.setText(types.get(i).getDisplayName(rtvtUtils.isChinese));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(v -> {
                selectedType = index;
                refreshTabs();
            });
            binding.typeTabs.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public final void refreshTabs() {
        for (int i = 0; i < binding.typeTabs.getChildCount(); i++) {
            TextView tab = (TextView) binding.typeTabs.getChildAt(i);
            tab.setSelected(i == selectedType);
            tab.setTextColor(i == selectedType ? 0xff222222 : 0xff9ca3af);
        }
    }

    /**
     * Takes the summary kept for this record, if one was made or fetched in this run of the app.
     */
    public final void loadHistory() {
        summaryInfo = rtvtUtils.getAiSummaryInfo(markId);
        vipReady = summaryInfo != null && !TextUtils.isEmpty(summaryInfo.aiSummaryResult);
        summaryData = null;
        if (vipReady) {
            try {
                summaryData = BaseStruct.AiSummaryData.fromJson(new JSONObject(summaryInfo.aiSummaryResult));
            } catch (JSONException e) {
                summaryData = new BaseStruct.AiSummaryData();
            }
        }
    }

    /**
     * Shows the result once there is one; until then the state panel: busy, failed, or the
     * generate button.
     */
    public final void bindViews() {
        // The detail screen calls this before the page's view exists; onCreateView binds it then.
        if (binding == null) {
            return;
        }
        boolean busy = loading.get();
        binding.resultScrollView.setVisibility(vipReady ? View.VISIBLE : View.GONE);
        binding.contentScrollView.setVisibility(vipReady ? View.GONE : View.VISIBLE);
        binding.progressBar.setVisibility(busy ? View.VISIBLE : View.GONE);
        binding.generateButton.setVisibility(busy ? View.GONE : View.VISIBLE);
        binding.stateText.setText(busy ? R.string.ai_summary_generating
                : loadFailed ? R.string.summary_load_failed : R.string.ai_summary_generate_caption);
    }

    /**
     * Puts the loaded summary on screen (DispatchRunnable3 kind 1): an HTML summary in the web view,
     * any other as its full text, its sections and its to-do list.
     */
    public final void bindAdapter() {
        if (!vipReady || binding == null) {
            return;
        }
        handler.post(new DispatchRunnable3(1, this));
    }

    /**
     * Shown to non-VIP users under the banner, in place of the content.
     */
    public final void showPlaceholder() {
        binding.placeholder.setVisibility(View.VISIBLE);
    }

    public final void showVipContent() {
        binding.placeholder.setVisibility(View.GONE);
        binding.content.setVisibility(View.VISIBLE);
        bindViews();
        bindAdapter();
    }

    /**
     * Asks the server for this record's summary. 202 means it is still being written, so it asks
     * again 3 s later; 204 means none was asked for, which leaves the generate button.
     */
    public final void loadFirstPage() {
        loading.set(true);
        bindViews();
        rtvtUtils.checkAiSummaryResult(rtvtUtils.defaultLanguage, markId, audioFrom.name(), new ErrorJsonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                handler.post(() -> {
                    loading.set(false);
                    if (binding != null) {
                        loadHistory();
                        showVipContent();
                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {
                handler.post(() -> {
                    if (code == 202) {
                        if (getView() != null) {
                            handler.postDelayed(HostFragment.this::loadFirstPage, 3000L);
                        } else {
                            loading.set(false);
                        }
                        return;
                    }
                    loading.set(false);
                    loadFailed = code != 204;
                    refreshViews();
                });
            }
        });
    }

    /**
     * Starts a summary of the record's text in the selected type; FragmentLoadCallback follows the
     * request.
     */
    public final void showSummary() {
        List<BaseStruct.AiSummaryTypeItem> types = rtvtUtils.summaryTypes;
        String promptType = selectedType < types.size() ? types.get(selectedType).promptType : "";
        loadFailed = false;
        loading.set(true);
        bindViews();
        rtvtUtils.requestAiSummary(markId, markId, ((SessionRecord) getActivity()).getJsonData(), promptType,
                audioFrom.name(), new FragmentLoadCallback(this));
    }

    public final void reload() {
        loadFailed = false;
        loadFirstPage();
    }

    public final void refresh() {
        loadHistory();
        bindViews();
        bindAdapter();
    }

    public final void refreshViews() {
        if (binding != null) {
            bindViews();
        }
    }

    /**
     * The summary request has answered, with a failure or a task.
     */
    public final void prepareStep() {
        loading.set(false);
    }

    /**
     * A failed summary request, with the server's code.
     */
    public static void handleStep(HostFragment fragment, int code) {
        fragment.loadFailed = true;
        fragment.handler.post(fragment::refreshViews);
    }

    /**
     * The summary is being written: its result is fetched (and asked for again while it is not
     * ready).
     */
    public final void finishLoading() {
        handler.post(this::loadFirstPage);
    }


    /** The queued task that opens the summary type sheet; cleared when it runs. */
    public Runnable summaryTask;
    /** The user closed the summary type sheet without a choice. */
    public boolean cancelled;
    /** The record was too short to summarize, so its result is shown as it is. */
    public boolean resultShown;

    /** Words in the record's text; each CJK character counts as one word. */
    public final int countWords(SessionRecord record) {
        String text = record.getText();
        if (text == null) {
            return 0;
        }
        int count = 0;
        boolean inWord = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isIdeographic(c)) {
                count++;
                inWord = false;
            } else if (Character.isWhitespace(c)) {
                inWord = false;
            } else if (!inWord) {
                count++;
                inWord = true;
            }
        }
        return count;
    }

    /** Shows what there is for the record without asking the server. */
    public final void showResult() {
        loading.set(false);
        if (binding != null) {
            refresh();
        }
    }

    /** The summary could not be had: the failed state with its generate button. */
    public final void showFailure() {
        loading.set(false);
        loadFailed = true;
        refreshViews();
    }

    /** Drops the summary shown so far, before it is fetched again. */
    public final void resetPaging() {
        summaryInfo = null;
        summaryData = null;
        vipReady = false;
    }

    public final void hideLoading() {
        loading.set(false);
        refreshViews();
    }


    /** The parsed summary is on screen and this tab is shown: the feedback banner is offered. */
    public final void onSummaryVisible() {
        handler.post(new SwitchRunnable(1, this));
    }

    /** Once the feedback banner has gone: the summary sheet that waited for it is opened. */
    public final void runScheduled() {
        Runnable task = summaryTask;
        if (task != null) {
            handler.post(task);
        }
    }


    // ---- The summary feedback banner (SwitchRunnable kind 1) ----

    /** The banner's root while it is on the window's decor view. */
    public View overlayView;
    public BannerOverlay overlay;
    /** Fades the banner out; posted 5 s after it shows. */
    public final Runnable dismissRunnable = () -> {
        if (overlay != null) {
            overlay.hide();
        }
    };

    /** The banner is offered at most once a day: not again on the day it was last shown. */
    public final boolean shouldShowFeedback() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        return !today.equals(context.getSharedPreferences("ai_summary_feedback_prefs", 0)
                .getString("feedback_shown_date", ""));
    }

    /** Takes a banner still on the window off it, before a new one is added. */
    public final void removeOverlay() {
        if (overlayView != null && overlayView.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlayView.getParent()).removeView(overlayView);
        }
        overlayView = null;
        overlay = null;
    }
}
