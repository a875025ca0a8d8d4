/*
 * Shows one saved record (live transcription, voice translation or floating subtitles) with audio
 * playback. initViews reads the record id and source from the intent and loads the record's rows
 * from the database into items, a concatenated copy text and a time-stamped JSON array. It then
 * builds a two-page pager (HistoryListFragment, HostFragment) with two mirrored tab bars. onReady
 * prepares the media player taken from rtvtUtils for the record's audio file; a one-second Timer
 * then copies the position into two seek bars that syncSeekBars keeps in step. Scroll offsets from
 * setStatus or the current page drive setHistoryExpanded, which animates the header panel shut
 * past a 24 dp threshold and open again only at offset 0.
 */
package com.seldara.viitor.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.seldara.viitor.R;
import com.seldara.viitor.ViitorDBMangager;
import com.seldara.viitor.adapter.TabPagerAdapter;
import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.SessionRecord;
import com.seldara.viitor.utils.MediaPlayerHelper;

import databinding.HostBinding;
import app.ui.binding.RecyclerBinding;
import app.ui.binding.TranscriptionHistoryDetailBinding;
import app.history.HistoryListFragment;
import app.history.HostFragment;
import app.sheets.ActionSheetDialogs;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SessionRecord so other components can read the loaded record through getTimestamp,
 * getJsonData, getText and getItems.
 */
public class TranscriptionHistoryDetailActivity extends BaseActivity<TranscriptionHistoryDetailBinding> implements SessionRecord {
    public static final int INITIAL_INDEX = 0;

    // ── 公共状态 ────────────────────────────────────────────────
    public final String tag = "History";
    /**
     * Source of the record, replaced in initViews from the "audioFrom" intent extra; it picks the
     * database table, the JSON text field and the list page argument.
     */
    public BaseStruct.AudioFrom audioFrom = BaseStruct.AudioFrom.LiveVoiceTranscription;
    /**
     * In this class apiName only appears in the text of error reports.
     */
    public String apiName = ApiConfig.LIVE_VOICE_TRANSCRIPTION;
    /**
     * Record id read from the intent; initViews also formats it as epoch milliseconds for the date
     * label, and getTimestamp returns it.
     */
    public long markId = 0;
    public MediaPlayer mediaPlayer;
    public File audioFile;

    /**
     * Runs on the Timer's background thread once per second after onReady; it stays idle while
     * playing is false.
     */
    public TimerTask progressTask;
    public Timer progressTimer;
    public int duration = 0;

    // ── 历史详情分页页 ────────────────────────────────────────
    public JSONArray jsonData = new JSONArray();
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Atomic because the Timer thread reads it while the UI thread sets it in togglePlayPause,
     * onBackgrounded and pauseAudio.
     */
    public final AtomicBoolean playing = new AtomicBoolean(false);
    public final ArrayList<BaseStruct.HistoryDetailItem> items = new ArrayList<>();
    /**
     * Concatenation of every row's text, built in initViews and copied by the copy button.
     */
    public String text = "";
    public final Handler handler = new Handler(Looper.getMainLooper());

    // ── 播放控制面板 ────────────────────────────────────────────
    public boolean panelOpen = false;
    /**
     * Set while syncSeekBars updates the two bars so that a nested call returns at once instead of
     * re-entering.
     */
    public boolean syncing = false;
    /**
     * A single Runnable instance, so removeCallbacks can cancel the pending auto-hide that
     * scheduleHideControls posts.
     */
    public final Runnable hideControlsTask = this::hideControls;

    /**
     * True once the header panel has been collapsed to height 0; changed only through
     * setHistoryExpanded.
     */
    public boolean historyExpanded = false;
    /**
     * Scroll offset in pixels that must be exceeded to collapse the header; set to 24 dp in
     * initViews.
     */
    public int threshold = 0;
    public int scrollOffset = 0;
    /**
     * Cached full height of the header panel, captured while it is shown so it can be animated
     * back open.
     */
    public int expandedHeight = 0;
    public ValueAnimator heightAnimator;
    /**
     * True while heightAnimator runs; onScrollChanged ignores offsets during that time so the
     * animation is not restarted midway.
     */
    public boolean animating = false;

    @Override
    public final TranscriptionHistoryDetailBinding inflateBinding() {
        return TranscriptionHistoryDetailBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public final void initViews() {
        markId = getIntent().getLongExtra("markId", 0);
        // An intent without the extra falls back to live transcription, so apiName also ends up as
        // the live transcription API name.
        audioFrom = BaseStruct.AudioFrom.intToEnum(getIntent().getIntExtra("audioFrom", BaseStruct.AudioFrom.LiveVoiceTranscription.value()));
        if (audioFrom == BaseStruct.AudioFrom.VoiceTranslate) {
            apiName = ApiConfig.VOICE_TRANSLATE;
        } else if (audioFrom == BaseStruct.AudioFrom.FloatSub) {
            apiName = ApiConfig.FLOAT_SUB;
        } else {
            apiName = ApiConfig.LIVE_VOICE_TRANSCRIPTION;
        }
        // A negative id stops here, after only audioFrom and apiName are set, leaving the views
        // without listeners or data.
        if (markId < 0)
            return;
        rtvtUtils.showHistoryTitle(currentActivity, binding.exoTitle, markId);
        binding.exoTitle.setMaxWidth(Integer.MAX_VALUE);

        binding.titleBar.setBackgroundResource(R.color.transcript_title_bar_bg);
        // 按系统窗口边距调整播放区域的底部内边距
        int paddingBottom = binding.playerLayout.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new InsetsPaddingListener(this, paddingBottom));
        // Asks the root to dispatch insets so the listener runs without waiting for a later insets
        // change.
        ViewCompat.requestApplyInsets(binding.getRoot());

        threshold = rtvtUtils.dpToPx(24f);
        // panelOpen is still false, so this only sets the starting visibility: control panel gone,
        // compact bar shown.
        hideControls();

        // One listener serves both seek bars; only user drags seek, so programmatic setProgress
        // calls from syncSeekBars and the timer do not feed back into the player.
        final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    MediaPlayerHelper.seekTo(mediaPlayer, progress);
                    // Mirrors the dragged bar onto the other one and shows the position the player
                    // actually reports after the seek.
                    syncSeekBars(progress);
                    setTimeText(rtvtUtils.formatTime(MediaPlayerHelper.
                        currentPosition(mediaPlayer)));
                    // Every drag event restarts the five-second auto-hide, so the panel stays open
                    // while the user is scrubbing.
                    scheduleHideControls();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                scheduleHideControls();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                scheduleHideControls();
            }
        };
        binding.seekBar.setOnSeekBarChangeListener(seekListener);
        binding.panelSeekBar.setOnSeekBarChangeListener(seekListener);

        // 打开 / 收起面板
        final View.OnClickListener toggleControls = v -> {
            if (panelOpen)
                hideControls();
            else
                showControls();
        };
        binding.playIcon.setOnClickListener(toggleControls);
        binding.playIconLayout.setOnClickListener(toggleControls);

        // 播放 / 暂停
        binding.playLayout.setOnClickListener(v -> togglePlayPause());

        // 收起面板或返回
        binding.closeLayout.setOnClickListener(v -> {
            if (panelOpen) {
                hideControls();
            } else {
                onBackPressed();
            }
        });

        // 复制按钮
        binding.copyButton.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            if (clipboard != null)
                clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        });

        // 分享按钮
        binding.moreButton.setOnClickListener(v -> showMoreOptions());

        // 返回按钮
        binding.backButton.setOnClickListener(v -> finish());

        binding.backLayout.setOnClickListener(v -> finish());

        // 收藏按钮
        binding.favoriteLayout.setVisibility(View.VISIBLE);
        binding.favoriteLayout.setSelected(rtvtUtils.isFavorite(markId));
        // The favorite state is read once here; after that, toggleFavorite receives the view, so
        // the view's selection can follow each toggle.
        binding.favoriteLayout.setOnClickListener(v ->
                rtvtUtils.toggleFavorite(currentActivity, markId, binding.favoriteLayout));

        // 删除按钮 — 删除后关闭当前页面
        binding.deleteLayout.setOnClickListener(v ->
                rtvtUtils.deleteHistory(audioFrom, markId, () -> {
                    finish();
                }));

        // DateFormat.format accepts a Number as milliseconds since the epoch, which is how markId
        // is formatted here.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
        binding.dateText.setText(sdf.format(markId));

        // Resets the loaded data before filling it, so the lists and text hold only this record's
        // rows.
        items.clear();
        text = "";
        jsonData = new JSONArray();
        ViitorDBMangager.MessageDataBase db = rtvtUtils.database;
        if (db != null) {
            if (audioFrom == BaseStruct.AudioFrom.VoiceTranslate) {
                List<ViitorDBMangager.VoiceDetailRow> list = db.getVoiceDetailDao().getByMarkId(markId);
                for (ViitorDBMangager.VoiceDetailRow item : list) {
                    BaseStruct.HistoryDetailItem itemInfo = new BaseStruct.HistoryDetailItem(BaseStruct.AudioFrom.VoiceTranslate,
                            item.streamId, item.itemTime, item.recognizeText, item.translateText);
                    items.add(itemInfo);
                    // Recognized and translated text are appended with no separator, row after
                    // row.
                    text += itemInfo.recognizeText + itemInfo.translateText;
                }
            } else if (audioFrom == BaseStruct.AudioFrom.FloatSub) {
                List<ViitorDBMangager.FloatingDetailRow> list = db.getFloatingDetailDao().getByMarkId(markId);
                for (ViitorDBMangager.FloatingDetailRow item : list) {
                    BaseStruct.HistoryDetailItem itemInfo = new BaseStruct.HistoryDetailItem(BaseStruct.AudioFrom.FloatSub,
                            item.streamId, item.itemTime, item.recognizeText, item.translateText);
                    items.add(itemInfo);
                    text += itemInfo.recognizeText + itemInfo.translateText;
                }
            } else {
                List<ViitorDBMangager.TranscriptionDetailRow> list = db.getTranscriptionDetailDao().getByMarkId(markId);
                for (ViitorDBMangager.TranscriptionDetailRow item : list) {
                    BaseStruct.HistoryDetailItem itemInfo = new BaseStruct.HistoryDetailItem(BaseStruct.AudioFrom.LiveVoiceTranscription,
                            item.streamId, item.itemTime, item.recognizeText);
                    items.add(itemInfo);
                    text += itemInfo.recognizeText;
                }
            }
            if (!items.isEmpty()) {
                // The first row's itemTime becomes the zero point; each later row is labelled with
                // its offset from it.
                long startTime = 0;
                for (BaseStruct.HistoryDetailItem item : items) {
                    String sTime = "00:00:00";
                    if (startTime == 0) {
                        startTime = item.itemTime;
                        sTime = "00:00:00";
                    } else {
                        // The long division truncates before BigDecimal is built, so the rounding
                        // sees whole seconds. For example, 65,400 ms after the first row gives 65,
                        // which is passed to formatSeconds.
                        int time = new BigDecimal((item.itemTime - startTime) / 1000L)
                                .setScale(0, RoundingMode.HALF_UP).intValue();
                        sTime = rtvtUtils.formatSeconds(time);
                    }
                    JSONObject jo = new JsonPayload();
                    try {
                        jo.put("time", sTime);
                        // Translation and floating-subtitle records store the translated text as
                        // the result; transcription records store the recognized text.
                        if (audioFrom == BaseStruct.AudioFrom.VoiceTranslate || audioFrom == BaseStruct.AudioFrom.FloatSub)
                            jo.put("recognitionResult", item.translateText);
                        else
                            jo.put("recognitionResult", item.recognizeText);
                    } catch (JSONException e) {
                    }
                    jsonData.put(jo);
                }
            }
        }

        // The list page gets the source as its int value under "param1", while the host page gets
        // the enum name under "audioFrom".
        HistoryListFragment listFragment = new HistoryListFragment();
        Bundle listArgs = new Bundle();
        listArgs.putInt("param1", audioFrom.value());
        listFragment.setArguments(listArgs);
        fragments.add(listFragment);
        HostFragment hostFragment = new HostFragment();
        Bundle hostArgs = new Bundle();
        hostArgs.putString("audioFrom", audioFrom.name());
        hostFragment.setArguments(hostArgs);
        fragments.add(hostFragment);

        final String[] pageTitles = new String[]{getString(R.string.transcript_tab_text),
                getString(R.string.transcript_tab_summary)};
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.fragments = fragments;
        pagerAdapter.titles = pageTitles;
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setCurrentItem(0);

        // Both the full and the compact tab bars are built from the same titles and start with
        // page 0 highlighted.
        buildTabs(binding.tabBar, pageTitles);
        buildTabs(binding.compactTabBar, pageTitles);
        highlightTabs(0);
        // Page 0 is shown first, so the page state is applied synchronously with showMenu false,
        // and the header starts in its non-collapsed state.
        refreshPageState(false);
        setHistoryExpanded(false);

        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                highlightTabs(position);
                refreshPageState(position == 1);
                // Posted so the new page's scroll offset is read on a later pass of the main loop
                // rather than inside the selection callback. The header collapses only if that
                // page is already scrolled past the threshold.
                binding.viewPager.post(() -> {
                    int delta = currentScrollOffset();
                    setHistoryExpanded(delta > threshold);
                });
            }
        });
    }

    public final void buildTabs(LinearLayout bar, String[] pageTitles) {
        // Only two icons exist and they are indexed by position, so pageTitles must not have more
        // than two entries.
        final int[] icons = {R.mipmap.ic_tab_transcript, R.mipmap.ic_tab_summary};
        bar.removeAllViews();
        for (int i = 0; i < pageTitles.length; i++) {
            final int idx = i;
            View tab = LayoutInflater.from(this).inflate(R.layout.item_transcript_tab, bar, false);
            ImageView icon = tab.findViewById(R.id.tab_icon);
            TextView label = tab.findViewById(R.id.tab_label);
            icon.setImageResource(icons[i]);
            label.setText(pageTitles[i]);
            // Zero width with weight 1 gives each tab an equal share of the bar.
            tab.setLayoutParams(new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            // Each tab captures its own index and switches the pager with a smooth scroll, which
            // then fires onPageSelected.
            tab.setOnClickListener(v -> binding.viewPager.setCurrentItem(idx, true));
            bar.addView(tab);
        }
    }

    public final void highlightTabs(int active) {
        highlightTab(binding.tabBar, active);
        highlightTab(binding.compactTabBar, active);
    }

    /**
     * The selected tab gets the selected background, a visible icon and the darker label color;
     * every other tab loses its background and icon.
     */
    public static void highlightTab(LinearLayout bar, int active) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            View tab = bar.getChildAt(i);
            // Skips null children and checks for missing icon or label views, so bars with other
            // children do not crash here.
            if (tab == null)
                continue;
            boolean on = (i == active);
            ImageView icon = tab.findViewById(R.id.tab_icon);
            TextView label = tab.findViewById(R.id.tab_label);

            if (on) tab.setBackgroundResource(R.drawable.bg_transcript_tab_selected);
            else tab.setBackground(null);
            if (icon != null) icon.setVisibility(on ? View.VISIBLE : View.GONE);
            if (label != null) label.setTextColor(on ? 0xff222222 : 0xff9ca3af);
        }
    }

    /**
     * With showMenu true, which is the summary page, the runnable is posted to the pager instead
     * of being run on the spot.
     */
    public final void refreshPageState(boolean showMenu) {
        UiUpdateRunnable r = new UiUpdateRunnable(0, this, showMenu);
        if (showMenu)
            binding.viewPager.post(r);
        else
            r.run();
    }

    /**
     * expanded true collapses the header panel to height 0 and fades it out; false animates it
     * back to expandedHeight. A call with the current state does nothing.
     */
    public final void setHistoryExpanded(boolean expanded) {
        if (historyExpanded == expanded)
            return;
        LinearLayout panel = binding.headerPanel;
        // Caches the real header height only while it is in its shown state and has been laid out,
        // which is before any collapse starts.
        if (!historyExpanded && panel.getHeight() > 0)
            expandedHeight = panel.getHeight();

        // Cancelling fires the old animation's end listener, which applies the old target's layout
        // params and visibility before the new animation is set up.
        if (heightAnimator != null && heightAnimator.isRunning())
            heightAnimator.cancel();
        historyExpanded = expanded;
        binding.titleBar.setBackgroundResource(R.color.transcript_title_bar_bg);

        ViewGroup.MarginLayoutParams moreLp = (ViewGroup.MarginLayoutParams) binding.moreLayout.getLayoutParams();
        // The more button's end margin shrinks from 88 dp to 48 dp when the header collapses.
        moreLp.setMarginEnd(rtvtUtils.dpToPx(expanded ? 48f : 88f));
        binding.moreLayout.setLayoutParams(moreLp);

        // Starts from the laid-out height when the panel is visible, otherwise from 0.
        int start = panel.getVisibility() == View.VISIBLE ? panel.getHeight() : 0;
        int end;
        if (expanded) {
            end = 0;
        } else {
            end = expandedHeight;
            // If no height was ever captured, the panel is measured at the root's width (or the
            // screen width before layout) with unlimited height. Clamping to at least 1 keeps a
            // real target to animate to.
            if (end <= 0) {
                // 面板尚无高度时按根布局宽度测量展开高度
                int width = binding.getRoot().getWidth();
                panel.measure(View.MeasureSpec.makeMeasureSpec(width <= 0 ? getResources().getDisplayMetrics().widthPixels
                        : width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                expandedHeight = panel.getMeasuredHeight();
                end = Math.max(expandedHeight, 1);
            }
        }
        // When opening and the panel is already at full height, there is nothing to animate, so
        // the final state is applied directly.
        if (start == end && !expanded && end > 0) {
            applyPanelState(false);
            return;
        }

        panel.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams lp = panel.getLayoutParams();
        // Opening from a hidden panel starts at height 0 and full transparency so it grows and
        // fades in.
        if (start <= 0 && !expanded) {
            lp.height = 0;
            panel.setLayoutParams(lp);
            panel.setAlpha(0f);
            start = 0;
        }
        // Both the outgoing and incoming header controls are made visible before animating so they
        // can cross-fade. The incoming ones start at alpha 0.
        if (expanded) {
            binding.moreLayout.setVisibility(View.VISIBLE);
            binding.moreLayout.setAlpha(0f);
            binding.headerDivider.setVisibility(View.VISIBLE);
            binding.headerDivider.setAlpha(0f);
            binding.favoriteLayout.setVisibility(View.VISIBLE);
        } else {
            binding.favoriteLayout.setVisibility(View.VISIBLE);
            binding.favoriteLayout.setAlpha(0f);
            binding.moreLayout.setVisibility(View.VISIBLE);
            binding.headerDivider.setVisibility(View.VISIBLE);
        }

        // distance is at least 1, which avoids a division by zero when start equals end.
        final int distance = Math.max(1, Math.abs(end - start));
        final int startHeight = start;
        animating = true;
        heightAnimator = ValueAnimator.ofInt(start, end);
        heightAnimator.setDuration(220);
        heightAnimator.setInterpolator(new DecelerateInterpolator());

        heightAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            lp.height = value;
            panel.setLayoutParams(lp);

            // progress runs from 0 to 1 over the height change. For example, collapsing from 180
            // px, a value of 90 gives 0.5, so the panel and favorite button are at alpha 0.5, as
            // are the more button and divider.
            float progress = Math.min(1f, Math.max(0f, Math.abs(value - startHeight) / (float) distance));
            float panelAlpha = expanded ? 1f - progress : progress;
            panel.setAlpha(panelAlpha);
            binding.favoriteLayout.setAlpha(panelAlpha);
            binding.moreLayout.setAlpha(1f - panelAlpha);
            binding.headerDivider.setAlpha(1f - panelAlpha);
        });

        heightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs on normal completion and also after cancel, so the views always end in one
                // of the two fixed layouts.
                applyPanelState(expanded);
                animating = false;
            }
        });
        heightAnimator.start();
    }

    /**
     * Despite the parameter name, true hides the header panel and the favorite button and shows
     * the more button and divider; false does the reverse with a wrap-content panel.
     */
    public final void applyPanelState(boolean showHistoryPanel) {
        View panel = binding.headerPanel;
        ViewGroup.LayoutParams lp = panel.getLayoutParams();
        if (showHistoryPanel) {
            lp.height = 0;
            panel.setLayoutParams(lp);
            panel.setVisibility(View.GONE);
            // Alphas are reset to 1 in both branches, so no fade value from an interrupted
            // animation remains.
            panel.setAlpha(1f);

            binding.moreLayout.setVisibility(View.VISIBLE);
            binding.moreLayout.setAlpha(1f);
            binding.headerDivider.setVisibility(View.VISIBLE);
            binding.headerDivider.setAlpha(1f);
            binding.favoriteLayout.setVisibility(View.GONE);
            binding.favoriteLayout.setAlpha(1f);
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            panel.setLayoutParams(lp);
            panel.setVisibility(View.VISIBLE);
            panel.setAlpha(1f);

            binding.moreLayout.setVisibility(View.GONE);
            binding.moreLayout.setAlpha(1f);
            binding.headerDivider.setVisibility(View.GONE);
            binding.headerDivider.setAlpha(1f);
            binding.favoriteLayout.setVisibility(View.VISIBLE);
            binding.favoriteLayout.setAlpha(1f);
        }
    }

    /**
     * Reads the scroll position of the visible page: the recycler view's vertical offset on page
     * 0, or the scrollY of whichever host scroll view is visible on page 1.
     */
    public final int currentScrollOffset() {
        final int pageIdx = binding.viewPager.getCurrentItem();
        ArrayList<Fragment> frags = fragments;
        int offset = 0;
        if (pageIdx == 0 && frags.size() > 0 && frags.get(0) instanceof HistoryListFragment) {
            ViewBinding listBinding = ((HistoryListFragment) frags.get(0)).binding;
            // A fragment whose view binding is not created yet reports 0.
            return listBinding != null ? ((RecyclerBinding) listBinding).recyclerView.computeVerticalScrollOffset() : offset;
        }
        if (pageIdx == 1 && frags.size() > 1 && frags.get(1) instanceof HostFragment) {
            ViewBinding hostBinding = ((HostFragment) frags.get(1)).binding;
            if (hostBinding != null) {
                HostBinding host = (HostBinding) hostBinding;
                if (host.resultScrollView.getVisibility() == View.VISIBLE) {
                    offset = host.resultScrollView.getScrollY();
                } else if (host.contentScrollView.getVisibility() == View.VISIBLE) {
                    offset = host.contentScrollView.getScrollY();
                }
            }
        }
        return offset;
    }

    @Override
    public final void onBackgrounded() {
        // isPlaying is wrapped because MediaPlayer throws IllegalStateException when called in an
        // invalid state.
        boolean playing = false;
        if (mediaPlayer != null) {
            try {
                playing = mediaPlayer.isPlaying();
            } catch (IllegalStateException e) {
            }
        }
        if (playing) {
            if (mediaPlayer != null) {
                try {
                    if (mediaPlayer.isPlaying())
                        mediaPlayer.pause();
                } catch (IllegalStateException e) {
                    // 播放器状态异常时忽略
                }
            }
            // The icon and flag are reset whenever the player reported playing, so a later tap on
            // play resumes.
            updatePlayIcon(false);
            this.playing.set(false);
        }
    }

    // ── 播放器准备 ────────────────────────────────────────────────

    @Override
    public final void onReady() {
        mediaPlayer = rtvtUtils.mediaPlayer;
        // The audio file is looked up by the record id as a string; without it the player area is
        // hidden and no Timer is started.
        audioFile = rtvtUtils.getAudioFile("" + markId);
        if (!audioFile.exists()) {
            binding.playerLayout.setVisibility(View.GONE);
            rtvtUtils.logAgent.reportError("prepare_audioFile", tag,
                    "file not exist:" + markId + " audioFrom:" + apiName);
            return;
        }
        progressTask = new TimerTask() {
            @Override
            public void run() {
                if (!playing.get())
                    return;
                runOnUiThread(() -> {
                    int pos = (int) MediaPlayerHelper.currentPosition(mediaPlayer);
                    syncSeekBars(pos);
                    setTimeText(rtvtUtils.formatTime(pos));
                });
            }
        };
        progressTimer = new Timer();
        // First run is immediate, then every 1000 ms. UI updates are posted with runOnUiThread
        // because TimerTask runs off the main thread.
        progressTimer.schedule(progressTask, 0, 1000);

        try {
            // When prepareFile reports failure, the listeners, duration and seek bar ranges are
            // left unset.
            if (!MediaPlayerHelper.prepareFile(mediaPlayer, audioFile, markId, audioFrom))
                return;
            mediaPlayer.setOnErrorListener(new PlaybackErrorListener());
            mediaPlayer.setOnCompletionListener(new HistoryPlaybackListener(this));
            // Both seek bars use the duration in ms as their maximum, so seek bar progress equals
            // player position in ms.
            duration = mediaPlayer.getDuration();
            binding.seekBar.setMax(duration);
            binding.panelSeekBar.setMax(duration);
            rtvtUtils.applyTimeFormat(duration, binding.positionText);
            rtvtUtils.applyTimeFormat(duration, binding.panelPositionText);
            String durationText = rtvtUtils.formatTime(duration);
            binding.durationText.setText(durationText);
            binding.panelDurationText.setText(durationText);
            binding.headerDurationText.setText(durationText);
        } catch (Exception e) {
            rtvtUtils.logAgent.reportError("prepare_audioFile", tag,
                    "markId:" + markId + " error:" + e + " audioFrom:" + apiName);
            e.printStackTrace();
        }
    }

    private void togglePlayPause() {
        if (mediaPlayer == null)
            return;
        // Decides from the playing flag rather than asking the player, so the flag and the icon
        // are always changed together here.
        boolean isPlaying = playing.get();
        if (isPlaying) {
            mediaPlayer.pause();
            updatePlayIcon(false);
            playing.set(false);
        } else {
            mediaPlayer.start();
            updatePlayIcon(true);
            playing.set(true);
            // Starting playback restarts the auto-hide, which only acts if the control panel is
            // open.
            scheduleHideControls();
        }
    }

    public final void updatePlayIcon(boolean isPlaying) {
        int resId = isPlaying ? R.mipmap.ic_state_recording : R.mipmap.ic_state_idle;
        binding.playIcon.setImageResource(resId);
        binding.panelPlayIcon.setImageResource(resId);
    }

    public final void syncSeekBars(int progress) {
        // Both bars share one listener, but only user changes act on it; this guard also covers
        // any nested call made while the bars are updated.
        if (syncing)
            return;
        syncing = true;
        if (binding.seekBar.getProgress() != progress)
            binding.seekBar.setProgress(progress);
        if (binding.panelSeekBar.getProgress() != progress)
            binding.panelSeekBar.setProgress(progress);
        syncing = false;
    }

    public final void setTimeText(String text) {
        binding.positionText.setText(text);
        binding.panelPositionText.setText(text);
    }

    private void showControls() {
        panelOpen = true;
        binding.controlPanel.setVisibility(View.VISIBLE);
        binding.controlBar.setVisibility(View.GONE);
        scheduleHideControls();
    }

    public final void hideControls() {
        handler.removeCallbacks(hideControlsTask);
        // With the panel already closed, this only enforces the closed layout, as in initViews.
        if (!panelOpen) {
            binding.controlPanel.setVisibility(View.GONE);
            binding.controlBar.setVisibility(View.VISIBLE);
            return;
        }
        // 从面板状态切换回控制栏时保留同步的进度
        panelOpen = false;
        // Copies the panel's progress and time text onto the compact bar so both show the same
        // position after the switch.
        int progress = binding.panelSeekBar.getProgress();
        CharSequence timeText = binding.panelPositionText.getText();
        binding.controlPanel.setVisibility(View.GONE);
        binding.controlBar.setVisibility(View.VISIBLE);
        syncSeekBars(progress);
        if (timeText != null && timeText.length() > 0)
            setTimeText(timeText.toString());
        updatePlayIcon(playing.get());
    }

    public final void scheduleHideControls() {
        if (panelOpen) {
            handler.removeCallbacks(hideControlsTask);
            // Each call restarts the five-second countdown, so the panel hides five seconds after
            // the last interaction.
            handler.postDelayed(hideControlsTask, 5000);
        }
    }

    // ── 更多按钮 ────────────────────────
    public final void showMoreOptions() {
        // 检查 AI 摘要状态
        BaseStruct.AiSummaryInfo sMInfo = rtvtUtils.getAiSummaryInfo(markId);

        JSONObject joSummary = null;
        if (sMInfo != null) {
            try {
                joSummary = new JSONObject(sMInfo.aiSummaryResult);
            } catch (JSONException e) {
                String msg = "" + e;
                sendLog("share_error", tag, 995, msg);
                joSummary = null;
            }
        }
        // A summary counts only if the result is non-empty and is either marked as HTML or parses
        // as JSON with the new AI version flag set.
        boolean hasSummary = (sMInfo != null && !sMInfo.aiSummaryResult.isEmpty()
                && ((sMInfo.isHtmlVersion) || (joSummary != null && sMInfo.isNewAIVersion)));
        // Audio is offered only when onReady found the file; audioFile is still null if onReady
        // has not run.
        boolean hasAudio = audioFile != null && audioFile.exists();
        ActionSheetDialogs.showOptionSheet(this, hasSummary, hasAudio, new HistoryShareCallback(this));

    }

    @Override
    public final void onDestroy() {
        // 取消动画，防止在 Activity 销毁后继续更新。
        if (heightAnimator != null) {
            heightAnimator.cancel();
            heightAnimator = null;
        }
        super.onDestroy();
        handler.removeCallbacks(hideControlsTask);
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // 播放器状态异常时忽略
            }
        }
        // Cancelling the Timer stops further position updates from its background thread.
        if (progressTimer != null)
            progressTimer.cancel();
        progressTimer = null;
    }

    @Override
    public final long getTimestamp() {
        return markId;
    }

    @Override
    public final JSONArray getJsonData() {
        return jsonData;
    }

    @Override
    public final String getText() {
        return text;
    }

    public final void onScrollChanged(int delta) {
        // Negative deltas are clamped to 0 before being stored and compared.
        int newScrollOffset = Math.max(0, delta);
        this.scrollOffset = newScrollOffset;

        if (animating)
            return;
        // Hysteresis: the header collapses once the offset exceeds threshold but opens again only
        // at 0. With a 72 px threshold, 50 changes nothing, 80 collapses it, and a later 30 keeps
        // it collapsed.
        if (historyExpanded) {
            if (newScrollOffset <= 0) setHistoryExpanded(false);
        } else if (newScrollOffset > threshold) {
            setHistoryExpanded(true);
        }
    }

    @Override
    public final ArrayList<BaseStruct.HistoryDetailItem> getItems() {
        // Returns the activity's own list, so callers see the rows initViews loaded, not a copy.
        return items;
    }

    @Override
    public final void setStatus(int status) {
        // status is treated as a scroll offset and compared before onScrollChanged stores it, so
        // scrolling further down than before closes an open control panel.
        if (panelOpen && status > scrollOffset)
            hideControls();

        onScrollChanged(status);
    }

    public static final int REQUEST_CODE = 0;

    /** Whether the record's action sheet offers its third action, exporting the transcript. */
    public boolean historyRecord = true;


    /** Tap on the play icon: opens the control panel, or closes it when it is open. */
    public final void handleClick() {
        if (panelOpen) {
            hideControls();
        } else {
            showControls();
        }
    }

    /** Pauses playback, as the pause half of the play toggle does; nothing happens while paused. */
    public final void pauseAudio() {
        if (playing.get()) {
            // Within this class, playing becomes true only in togglePlayPause after its null check
            // on mediaPlayer.
            mediaPlayer.pause();
            updatePlayIcon(false);
            playing.set(false);
        }
    }


    /** The recording is duration ms long: both seek bars span it. */
    public final void updateDuration(int duration) {
        // Only the stored duration and the seek bar ranges change here; the time labels are set
        // through showDurationText.
        this.duration = duration;
        binding.seekBar.setMax(duration);
        binding.panelSeekBar.setMax(duration);
    }

    /** The recording's length as shown in the player, the compact panel and the header. */
    public final void showDurationText(String text) {
        binding.durationText.setText(text);
        binding.panelDurationText.setText(text);
        binding.headerDurationText.setText(text);
    }


    /** After the record was renamed: its title is shown again from the stored name. */
    public final void refreshDetail() {
        // Same call as in initViews, so the title is shown the same way on open and after a
        // rename.
        rtvtUtils.showHistoryTitle(currentActivity, binding.exoTitle, markId);
    }
}
