package com.seldara.viitor.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import app.dispatch3.ActionClickListener3;
import app.dispatch3.ClickDispatcher2;
import app.dispatch3.ComponentClickListener;
import app.dispatch3.DialogActionClickListener;
import app.dispatch3.DispatchClickListener;
import app.dispatch3.DispatchRunnable2;
import app.dispatch3.DispatchRunnable3;
import app.dispatch3.MiscRunnable;
import app.dispatch3.RouteClickListener;
import app.dispatch3.TaskRunnableDispatcher;
import app.dispatch3.TaskRunner;
import app.dispatch3.ViewClickDispatcher;
import app.guide.GuideOverlay2;
import app.history.ChatCallbacks;
import app.history.ChatItemCallback;
import app.ui.binding.HomeNewBinding;
import payment.sheet.ClickDispatcher;

import com.seldara.viitor.adapter.GuideVideoAdapter;
import com.seldara.viitor.adapter.HistoryAdapter2;
import com.seldara.viitor.adapter.HomeCardAdapter;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.CompletionCallback;
import com.seldara.viitor.frame.JsonResponseListener;
import com.seldara.viitor.frame.LoginParams;
import com.seldara.viitor.myview.MyCustomRecycleView;
import com.seldara.viitor.utils.PreferenceStore;
import com.seldara.viitor.utils.RTVTUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The home screen: feature tiles, the floating-subtitle language pair, recent records, the drawer
 * with account and app entries, the message badge and the VIP state. Every login and the splash
 * land here.
 */
public final class HomeNewActivity extends BaseActivity<HomeNewBinding> {
    /**
     * Set by the display-language screen right before it relaunches home, and cleared again if that
     * launch fails.
     */
    public static boolean languageSwitched;

    /** VIP checks after a purchase stop after this many retries, about 50 seconds. */
    public static final int MAX_VIP_POLLS = 10;

    public final Handler handler = new Handler(Looper.getMainLooper());

    // Floating-subtitle language pair and record mode shown on home.
    public BaseStruct.FloatingInfoNew floatingInfo;
    public BaseStruct.NameValue sourceLanguage;
    public BaseStruct.NameValue targetLanguage;
    public BaseStruct.RecordMode recordMode;
    public FloatingConfigController floatingConfigController;

    public BaseStruct.RTVTUserInfo userInfo;

    // Recent records.
    public ArrayList items = new ArrayList();
    public HistoryAdapter2 historyAdapter;
    public GuideVideoAdapter homeAdapter;

    public PopupWindow menuPopup;
    public GuideOverlay2 guideOverlay;
    public Toast exitToast;
    public long lastBackPressTime;

    /** Time of the first message request; 0 until then and again after a failed request. */
    public long lastMessageTime;

    /** Whether the content is scrolled up to the records. */
    public boolean expanded;
    /** Last scroll position seen; -1 while the content fits and cannot scroll. */
    public int lastScrollY = -1;
    public int lastLayoutHeight;

    /** Whether the bottom bar starts live transcription (true) or text translation. */
    public boolean liveMode = true;

    // VIP polling after a purchase. A new round bumps pollToken, so ticks of an older round stop.
    public final Runnable pollRunnable = new VipStatusCallback(this);
    public int pollToken;
    public int pollCount;

    public final Runnable cardRunnable = new Runnable() {
        @Override
        public void run() {
            scrollToNextCard();
        }
    };

    public HomeLayoutListener layoutListener;

    /**
     * Opens home, or brings back the one already in the task instead of stacking a second one.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HomeNewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public final HomeNewBinding inflateBinding() {
        return HomeNewBinding.inflate(getLayoutInflater());
    }

    @Override
    public final void initViews() {
        HomeNewBinding b = binding;
        getOnBackPressedDispatcher().addCallback(this, new HomeOrTranscriptionBackCallback(this, 0));

        // Top bar
        b.menuButton.setOnClickListener(new HomeToolbarClickListener(this, 0));
        b.helpButton.setOnClickListener(new HomeToolbarClickListener(this, 1));
        b.vipButton.setOnClickListener(new HomeClickListener(this, 0));
        b.messageButton.setOnClickListener(new HomeClickListener2(this, 1));

        // Cards: a long virtual list, started on a multiple of 4 so the first card is slide 0.
        b.cardPager.setAdapter(new HomeCardAdapter(rtvtUtils.isChinese, new HomeActivity(this)));
        b.cardPager.setCurrentItem(1000, false);
        b.cardPager.registerOnPageChangeCallback(new HomePageChangeListener(this));
        updatePageIndicator(0);

        // Language pair and tiles
        b.secondGuideView.setOnClickListener(new HomeShortcutClickListener(this, 1));
        b.swapButton.setOnClickListener(new HomeActionClickListener(this, 1));
        b.voiceTile.setOnClickListener(new HomeActionClickListener2(this, 0));
        b.dialogueTile.setOnClickListener(new DispatchClickListener(6, this));
        b.firstGuideView.setOnClickListener(new HomeActionClickListener2(this, 1));
        b.screenTranslateTile.setOnClickListener(new HomeActionClickListener(this, 0));
        b.cameraTile.setOnClickListener(new ActionClickListener3(3, this));
        b.comicTile.setOnClickListener(new ClickDispatcher(5, this));
        b.thirdGuideView.setOnClickListener(new HomeShortcutClickListener(this, 1));
        b.modelButton.setOnClickListener(new ClickDispatcher2(4, this));

        // Guide videos
        homeAdapter = new GuideVideoAdapter();
        homeAdapter.listener = new ChatCallbacks(this);
        b.tabsView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        b.tabsView.setAdapter(homeAdapter);

        // Recent records
        historyAdapter = new HistoryAdapter2(this, items);
        b.historyList.setLayoutManager(new LinearLayoutManager(this));
        b.historyList.setAdapter(historyAdapter);
        b.historyList.setOnItemClickListen(new HistoryItemCallback(this));
        b.expandButton.setOnClickListener(new app.dispatch3.MultiClickListener(7, this));
        b.historyMoreButton.setOnClickListener(new ViewClickDispatcher(2, this));
        b.scrollView.setOnScrollChangeListener(new ChatItemCallback(this));
        layoutListener = new HomeLayoutListener(this);
        b.scrollView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        // Bottom bar
        b.liveModeTab.setOnClickListener(new HomeLiveVoiceClickListener(this, 1));
        b.textModeTab.setOnClickListener(new HomeTextTranslateClickListener(this, 1));
        selectMode(liveMode);

        // Drawer
        b.userHeader.setOnClickListener(new HomeClickListener(this, 1));
        b.uidText.setOnLongClickListener(new UserIdLongClickListener(this));
        b.drawerVipItem.setOnClickListener(new RouteClickListener(7, this));
        b.messagesItem.setOnClickListener(new HomeClickListener2(this, 1));
        b.languageItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(currentActivity, SwitchLanguageActivity.class);
                intent.putExtra("log_tag", "Homepage");
                startActivity(intent);
            }
        });
        b.shareItem.setOnClickListener(new ActionClickListener2(4, this));
        b.inviteCodeItem.setOnClickListener(new ShowBottomSheetClickListener(this, 1));
        b.webChatItem.setOnClickListener(new HomeShortcutClickListener(this, 0));
        b.faqItem.setOnClickListener(new ComponentClickListener(this, 3));
        b.feedbackItem.setOnClickListener(new DialogActionClickListener(4, this));
        b.rateItem.setOnClickListener(new app.dispatch3.ActionClickListener(2, this));
        b.settingsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityOf(SettingsActivity.class);
            }
        });
    }

    @Override
    public final void onReady() {
        EventBus.getDefault().register(this);
        loadLanguages();
        updateLanguageViews();
        refreshViews();
        updateUi();
        showList(rtvtUtils.getHomeItems());
        loadGuideVideos();

        View root = binding.getRoot();
        // The top bar sits below the status bar once the window insets are known.
        root.post(new DispatchRunnable3(8, this));
        // Intent extras such as the delayed floating-subtitle open.
        root.post(new DispatchRunnable2(3, this));
        // The floating-subtitle guide comes first; the community popup waits until it was seen.
        if (!rtvtUtils.isGuideShown("HomeFloatingGuide")) {
            root.post(new ActivityTaskRunnable(0, this));
        } else {
            root.post(new TaskRunnableDispatcher(6, this));
        }
        // Checks the stored login and asks for the home data.
        handler.post(new MiscRunnable(3, this));
        handler.post(new TaskRunner(6, this));

        if (languageSwitched) {
            // Home was relaunched by a display-language change made from the drawer; it opens
            // there again.
            languageSwitched = false;
            binding.drawerLayout.openDrawer(Gravity.START, false);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        binding.getRoot().post(new DispatchRunnable2(3, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadLanguages();
        updateLanguageViews();
        updateUi();
        // Messages may have been read on another screen.
        runOnUiThread(new app.runnables.DispatchRunnable(2, this));
        // The recent records, which a session on another screen may have added to.
        rtvtUtils.executor.execute(new com.seldara.viitor.utils.RecordListHolder(rtvtUtils));
        refreshPageState();
    }

    @Override
    public final void onPause() {
        super.onPause();
        handler.removeCallbacks(cardRunnable);
    }

    @Override
    public final void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (layoutListener != null) {
            binding.scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Mode 2 is a login, 3 a logout, 7 fresh user info, 8 a finished purchase, 14 a reloaded record
     * list, 15 a loaded app config and 16 the end of a floating-subtitle session. Other modes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginParams event) {
        if (isFinishing() || isDestroyed()) return;
        switch (event.mode) {
            case 2:
                refreshUserInfo();
                updateUi();
                showList(rtvtUtils.getHomeItems());
                break;
            case 3:
                // A logout (settings, account cancel or an expired token): the stored user goes.
                rtvtUtils.resetSession();
                updateUi();
                showList(rtvtUtils.getHomeItems());
                runOnUiThread(new app.runnables.DispatchRunnable(2, this));
                break;
            case 7:
                updateUi();
                break;
            case 8:
                // The purchase is reported back first; its reply starts polling the user info
                // until the new VIP state shows.
                rtvtUtils.syncVipState(new HomeRefreshCallback(this));
                break;
            case 14:
            case 16:
                showList(rtvtUtils.getHomeItems());
                break;
            case 15:
                loadGuideVideos();
                break;
            default:
        }
    }

    /**
     * Returns true for a logged-in user. Otherwise it opens the login screen of the enabled flow
     * and returns false, so the caller stops.
     */
    public final boolean checkLogin() {
        if (rtvtUtils.isLoggedIn()) {
            return true;
        }
        if (rtvtUtils.isChinaRegion()) {
            startActivityOf(NewLoginActivity.class);
        } else {
            LoginGoogleActivity.start(currentActivity);
        }
        return false;
    }

    /** The guide videos open only from a live screen. */
    public final boolean canPlayVideo() {
        return !isFinishing() && !isDestroyed();
    }

    /** Home click events are all logged under the Homepage scene. */
    public final void logEvent(String event) {
        logWithTag(event, "Homepage");
    }

    public static Class<?> screenFor(BaseStruct.AudioFrom from) {
        switch (from) {
            case DialogueTranslate:
                return ChatActivity.class;
            case FloatSub:
                return FloatingSubActivity.class;
            case ScreenTranslate:
                return ScreenTranslateActivity.class;
            case CameraTrans:
            case AlbumTranslate:
                return VideoActivity.class;
            case LiveVoiceTranscription:
                return LiveVoiceTranscriptionActivity.class;
            case TextTranslate:
                return TextTranslateActivity.class;
            case ComicTranslate:
                return ComicActivity.class;
            default:
                return VoiceActivity.class;
        }
    }

    /**
     * Opens the screen of a feature tile. Every feature needs a login; the screens ask for their
     * own permissions.
     */
    public final void startFeature(BaseStruct.AudioFrom from) {
        if (!checkLogin()) {
            return;
        }
        startActivityOf(screenFor(from));
    }

    /**
     * Like startFeature, but the screen starts translating at once (the floating-subtitle settings'
     * apply button).
     */
    public final void startAudioTranslate(BaseStruct.AudioFrom from) {
        if (!checkLogin()) {
            return;
        }
        Intent intent = new Intent(currentActivity, screenFor(from));
        intent.putExtra("extra_auto_start_floating_translate", true);
        startActivity(intent);
    }

    /**
     * Runs what the launching intent still asks for. The floating-subtitle screen hands its start
     * action back to home with the delayed-open extra, consumed here once.
     */
    public final void checkPendingTasks() {
        Intent intent = getIntent();
        if (intent != null && intent.getBooleanExtra("extra_delayed_open_floating_subtitle", false)) {
            intent.removeExtra("extra_delayed_open_floating_subtitle");
            handler.post(new HomeFloatingRunnable(this, 0));
        }
    }

    /**
     * Reads the floating-subtitle languages. Falls back to en→zh when the language maps are
     * missing, lack an entry or throw.
     */
    public final void loadLanguages() {
        floatingInfo = rtvtUtils.floatingInfo;
        recordMode = rtvtUtils.floatingInfo.recordMode;
        String srcLang = floatingInfo.srcLang;
        String dstLang = floatingInfo.dstLang;
        try {
            Map<String, BaseStruct.LangInfo> src = rtvtUtils.languageMap.get("src").get(rtvtUtils.displayLanguage);
            Map<String, BaseStruct.LangInfo> dst = rtvtUtils.languageMap.get("dst").get(rtvtUtils.displayLanguage);
            if (src != null && dst != null && src.get(srcLang) != null && dst.get(dstLang) != null) {
                sourceLanguage = new BaseStruct.NameValue(src.get(srcLang).Name, srcLang);
                targetLanguage = new BaseStruct.NameValue(dst.get(dstLang).Name, dstLang);
                return;
            }
        } catch (Exception ignore) {
        }
        sourceLanguage = new BaseStruct.NameValue("English", "en");
        targetLanguage = new BaseStruct.NameValue("Chinese (Simplified)", "zh");
    }

    /** Stores the pair shown on home as the floating-subtitle languages. */
    public final void persistLanguages() {
        floatingInfo.srcLang = sourceLanguage.codeValue;
        floatingInfo.dstLang = targetLanguage.codeValue;
        rtvtUtils.saveFloatingInfo();
    }

    public final void updateLanguageViews() {
        binding.sourceLanguageText.setText(sourceLanguage.showName);
        binding.targetLanguageText.setText(targetLanguage.showName);
    }

    /** Redraws what depends on the floating-subtitle settings. */
    public final void refreshViews() {
        updateLanguageViews();
        binding.thirdGuideView.setSelected(recordMode == BaseStruct.RecordMode.INAPPAUDIO);
    }

    /**
     * Marks the model in use: VIP users get the advanced one unless they chose the basic one, other
     * users always the basic one.
     */
    public final void updateModelSelection() {
        boolean advanced = rtvtUtils.isVipUser();
        PreferenceStore store = rtvtUtils.preferenceStore;
        if (advanced && store != null && store.prefs.contains("prefer_advanced_model")) {
            advanced = store.prefs.getBoolean("prefer_advanced_model", false);
        }
        binding.modelButton.setSelected(advanced);
    }

    /** Asks the server for the user info; the reply comes back as event 7. */
    public final void refreshUserInfo() {
        rtvtUtils.fetchUserInfo(null, false);
    }

    /** Redraws the drawer header and the VIP state from the stored user info. */
    public final void updateUi() {
        userInfo = rtvtUtils.userInfo;
        boolean loggedIn = rtvtUtils.isLoggedIn();
        binding.loginHint.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        binding.nicknameText.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        binding.uidText.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        if (loggedIn) {
            binding.nicknameText.setText(userInfo.nickName);
            binding.uidText.setText("UID: " + userInfo.uid);
        }
        boolean vip = loggedIn && rtvtUtils.isVipUser();
        binding.vipButton.setSelected(vip);
        binding.vipStateText.setVisibility(vip ? View.VISIBLE : View.GONE);
        updateModelSelection();
    }

    /** Shows the recent records, or the empty view when there are none. */
    public final void showList(ArrayList list) {
        items = list != null ? list : new ArrayList();
        historyAdapter.items = items;
        historyAdapter.notifyDataSetChanged();
        binding.historyList.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        binding.emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        binding.contentLayout.post(new app.payment.widget.DispatchRunnable(8, this));
    }

    public final void loadGuideVideos() {
        homeAdapter.items.clear();
        if (rtvtUtils.homeGuideVideos != null) {
            homeAdapter.items.addAll(rtvtUtils.homeGuideVideos);
        }
        homeAdapter.notifyDataSetChanged();
        binding.tabsView.setVisibility(homeAdapter.items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Unread messages, counted from the stored message list. */
    public final long getUnreadCount() {
        long count = 0;
        synchronized (rtvtUtils.messageList) {
            for (Object o : rtvtUtils.messageList) {
                if (((BaseStruct.MessageItem) o).isRead != 1) {
                    count++;
                }
            }
        }
        return count;
    }

    public final void clearUnreadState() {
        binding.badgeView.setVisibility(View.GONE);
        binding.messageCount.setVisibility(View.GONE);
    }

    /** Closes the overflow popup and the drawer. */
    public final void closeMenu() {
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
        }
        binding.drawerLayout.closeDrawer(Gravity.START, false);
    }

    /** The bottom bar's button starts live transcription or text translation. */
    public final void selectMode(boolean live) {
        liveMode = live;
        binding.liveModeTab.setSelected(live);
        binding.textModeTab.setSelected(!live);
        if (live) {
            binding.bottomAction.setOnClickListener(new HomeLiveVoiceClickListener(this, 0));
        } else {
            binding.bottomAction.setOnClickListener(new HomeTextTranslateClickListener(this, 0));
        }
    }

    public final void updatePageIndicator(int index) {
        int count = binding.pageIndicator.getChildCount();
        for (int i = 0; i < count; i++) {
            binding.pageIndicator.getChildAt(i).setAlpha(i == index ? 1.0f : 0.3f);
        }
    }

    /** The cards move on by themselves 3 s after the last page change. */
    public final void refreshPageState() {
        handler.removeCallbacks(cardRunnable);
        handler.postDelayed(cardRunnable, 3000L);
    }

    /** Drags the card pager by one page width, as a finger would. */
    public final void scrollToNextCard() {
        ViewPager2 pager = binding.cardPager;
        int width = pager.getWidth();
        // Not laid out yet, or a drag is going on: the next round tries again.
        if (width <= 0 || pager.isFakeDragging() || !pager.beginFakeDrag()) {
            refreshPageState();
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, -width);
        animator.setDuration(500L);
        animator.addUpdateListener(new ViewPagerDragListener(new float[]{0.0f}, pager));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (pager.isFakeDragging()) {
                    pager.endFakeDrag();
                }
            }
        });
        animator.start();
    }

    /**
     * Called on every layout pass of the scroll view. The section sizes and guide video cards are
     * worked out again only when its height changed, since working them out lays out again.
     */
    public final void updateLayout() {
        int height = binding.scrollView.getHeight();
        if (height == lastLayoutHeight) {
            return;
        }
        lastLayoutHeight = height;
        binding.contentLayout.post(new app.payment.widget.DispatchRunnable(8, this));
        binding.tabsView.post(new HomeRefreshTask(this, 0));
    }

    /** The records count as expanded once the content is scrolled away from the top. */
    public final void updateScrollState() {
        int y = binding.scrollView.getScrollY();
        if (y == lastScrollY) {
            return;
        }
        lastScrollY = y;
        boolean scrolled = y > 0;
        if (scrolled != expanded) {
            expanded = scrolled;
            refreshExpandViews();
        }
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
        refreshExpandViews();
    }

    /** Scrolls to the records when expanded, back to the top otherwise. */
    public final void refreshExpandState() {
        binding.scrollView.smoothScrollTo(0, expanded ? binding.bottomSection.getTop() : 0);
    }

    public final void refreshExpandViews() {
        binding.expandButton.setRotation(expanded ? 180.0f : 0.0f);
    }

    /**
     * Callback of the home data request. User info is refreshed after a successful reply only while
     * a user is logged in.
     */
    public static final class HomeSuccessCallback implements JsonResponseListener {
        public final HomeNewActivity activity;

        public HomeSuccessCallback(HomeNewActivity homeNewActivity) {
            this.activity = homeNewActivity;
        }

        @Override
        public final void onSuccess(JSONObject jSONObject) {
            HomeNewActivity homeNewActivity = this.activity;
            if (homeNewActivity.rtvtUtils.isLoggedIn()) {
                homeNewActivity.refreshUserInfo();
            }
        }
    }

    /**
     * Opens a record on tap and deletes it from the row's swipe action.
     */
    public static final class HistoryItemCallback implements MyCustomRecycleView.ItemActionListener {
        public final HomeNewActivity outer;

        public HistoryItemCallback(HomeNewActivity outer) {
            this.outer = outer;
        }

        public final HistoryAdapter2.HistoryItem itemAt(int position) {
            ArrayList list = outer.historyAdapter.items;
            if (list == null || position < 0 || position >= list.size()) {
                return null;
            }
            return (HistoryAdapter2.HistoryItem) list.get(position);
        }

        @Override
        public void onItemClick(int position, View clickedView) {
            onItemTouchUp(position);
        }

        @Override
        public void onItemTouchUp(int position) {
            HistoryAdapter2.HistoryItem item = itemAt(position);
            if (item == null) return;
            HashMap<String, Object> map = new HashMap<>();
            map.put("markId", item.timestamp);
            map.put("audioFrom", item.source != null ? item.source.name() : "");
            outer.sendLogWithMap("click_recent_history_item", "Homepage", map);
            if (item.timestamp <= 0) return;
            RTVTUtils.openHistoryDetail(outer.currentActivity, item.timestamp, item.source);
        }

        @Override
        public void onItemActivated(int position) {
            HistoryAdapter2.HistoryItem item = itemAt(position);
            if (item == null) return;
            new DeleteItemClickListener(this, item.timestamp, item.source).onClick(outer.binding.historyList);
        }

        @Override
        public void onItemSwiping(ConstraintLayout item, int position, float dx, float totalDx) {
        }
    }

    /**
     * Polls the user info after a purchase until the new VIP state shows. Each round asks once;
     * the reply either ends the polling or schedules the next round 5 s later.
     */
    public static final class VipStatusCallback implements Runnable {
        public final HomeNewActivity outer;

        public VipStatusCallback(HomeNewActivity outer) {
            this.outer = outer;
        }

        @Override
        public void run() {
            outer.rtvtUtils.requestUserInfoNeedVip(new VipCheckCallback(this, outer.pollToken), outer.pollCount);
        }

        public static final class VipCheckCallback implements CompletionCallback {
            public final VipStatusCallback parent;
            /** The polling round this check belongs to. */
            public final int token;

            public VipCheckCallback(VipStatusCallback parent, int token) {
                this.parent = parent;
                this.token = token;
            }

            @Override
            public void onSuccess() {
                parent.outer.runOnUiThread(new app.callbacks.TaskRunnable(4, this));
            }

            @Override
            public void onError() {
                HomeNewActivity activity = parent.outer;
                if (activity.pollCount < MAX_VIP_POLLS) {
                    activity.runOnUiThread(new DelayedTickRunnable(this, token));
                }
            }
        }
    }


    /** Loading dialog of the home screen's own requests; null while none is shown. */
    public app.sheets.LoadingDialog loadingDialog;

    /** Answer of a home request; hides the loading dialog through outer. */
    public final class ResultCallback {
        public final HomeNewActivity outer = HomeNewActivity.this;
    }
}
