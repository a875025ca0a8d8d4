/*
 * Runs the VIP purchase page: onCreate reads the launch extras and logs a "vip_view" event,
 * initViews builds the old fixed-price rows, the auto-turning feature pager, the horizontal plan
 * list and the pay controls, and onReady loads the plans and reloads the user's VIP state. Plans
 * come through the shared BillingManager, from the server when isChinaRegion() is true and from
 * the store query otherwise, and the adapter is refreshed on the UI thread once they arrive. Plan
 * choices write memberType, productId and wechatEnabled, and the pay channel clicks write
 * payChannel. refreshUi copies that state into the check marks, the auto-renew row and the toggle.
 */
package com.seldara.viitor.activity;

import androidx.viewbinding.ViewBindings;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldara.viitor.R;
import com.seldara.viitor.frame.BaseStruct;

import java.util.ArrayList;
import java.util.TreeMap;

import com.seldara.viitor.adapter.ViewClickListener;
import app.ui.binding.BuyVipBinding;
import app.runnables.ActionRunnable;
import androidx.viewbinding.ViewBinding;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.seldara.viitor.adapter.PlanAdapter;
import com.seldara.viitor.adapter.SplitRowAdapter;
import com.seldara.viitor.frame.CompletionCallback;
import com.seldara.viitor.frame.SimpleCallback;
import com.seldara.viitor.utils.BillingManager;
import com.seldara.viitor.utils.RTVTUtils;

import java.util.AbstractMap;

import app.runnables.PrivacyLinkHandler;

/**
 * The VIP page. The plans come from PlanAdapter; the older page's two fixed plans (index 0 of
 * memberMoneyList is monthly and index 1 is yearly, in ¥ in the China region and in $ elsewhere)
 * are still filled in, but their rows are hidden.
 */
public class BuyVIPSubscriptionActivity extends BaseActivity {
    /**
     * Filled by the constructor, so it holds its two entries before initData or initView read
     * them.
     */
    public final MemberMoneyList memberMoneyList = new MemberMoneyList();
    /**
     * Set to the first (monthly) entry by initData.
     */
    public BaseStruct.MemberMoney selectedMember;
    public final ArrayList<BaseStruct.MembershipPrice> membershipPrices = new ArrayList<>();
    public static final int DEFAULT_INDEX = 0;

    public String popupId;
    public String audioFrom;
    public String strategyId;

    public BuyVIPSubscriptionActivity() {
        // Insertion order decides the rows: initView writes entry 0 into the monthly texts and
        // entry 1 into the yearly texts.
        memberMoneyList.add(new BaseStruct.MemberMoney(19, 0.63f, 5.99f, .2f, "support_app_donation_5.99usd", BaseStruct.RTVTMemberType.ComboIDMonthly));
        memberMoneyList.add(new BaseStruct.MemberMoney(99, 0.27f, 29.99f, .08f, "support_app_donation_38.99usd", BaseStruct.RTVTMemberType.ComboIDYearly));
    }

    public final void initData() {
        selectedMember = memberMoneyList.get(0);
    }

    /**
     * The older page's binder: its layout (old_activity_buy_vip) and the numeric ids of the older
     * id table. The page itself now uses BuyVipBinding.inflate (see inflateBinding).
     */
    public final ViewBinding createViewBinding() {
        // Inflated with no parent and without attaching, so the inflated view itself becomes the
        // binding's root below.
        View view = LayoutInflater.from(this).inflate(2131492897, null, false);
        // Look up each required child in order; the first missing id is reported
        int missingId = 2131296455;
        // Each lookup runs only if the one before it succeeded, and missingId is updated just
        // before each lookup, so at the throw it names the lookup that returned null.
        CheckBox agreeCheckBox = (CheckBox) ViewBindings.findChildViewById(view, 2131296455);
        if (agreeCheckBox != null) {
            missingId = 2131296776;
            LinearLayout payLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131296776);
            if (payLayout != null) {
                missingId = 2131296789;
                ConstraintLayout regionPayLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131296789);
                if (regionPayLayout != null) {
                    missingId = 2131296843;
                    LinearLayout firstPlanLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131296843);
                    if (firstPlanLayout != null) {
                        missingId = 2131296856;
                        if (ViewBindings.findChildViewById(view, 2131296856) != null) {
                            missingId = 2131296897;
                            LinearLayout secondPlanLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131296897);
                            if (secondPlanLayout != null) {
                                // The inflated root view is cast, not looked up, so it must be a
                                // ConstraintLayout in that layout.
                                ConstraintLayout root = (ConstraintLayout) view;
                                missingId = 2131297242;
                                if (ViewBindings.findChildViewById(view, 2131297242) != null) {
                                    missingId = 2131297283;
                                    TextView actionText = (TextView) ViewBindings.findChildViewById(view, 2131297283);
                                    if (actionText != null) {
                                        missingId = 2131297326;
                                        TextView agreementText = (TextView) ViewBindings.findChildViewById(view, 2131297326);
                                        if (agreementText != null) {
                                            missingId = 2131297349;
                                            TextView monthlyDailyPriceText = (TextView) ViewBindings.findChildViewById(view, 2131297349);
                                            if (monthlyDailyPriceText != null) {
                                                missingId = 2131297350;
                                                TextView monthlyPriceText = (TextView) ViewBindings.findChildViewById(view, 2131297350);
                                                if (monthlyPriceText != null) {
                                                    missingId = 2131297447;
                                                    TextView yearlyDailyPriceText = (TextView) ViewBindings.findChildViewById(view, 2131297447);
                                                    if (yearlyDailyPriceText != null) {
                                                        missingId = 2131297448;
                                                        TextView yearlyPriceText = (TextView) ViewBindings.findChildViewById(view, 2131297448);
                                                        if (yearlyPriceText != null) {
                                                            missingId = 2131297497;
                                                            TextView originalPriceText = (TextView) ViewBindings.findChildViewById(view, 2131297497);
                                                            if (originalPriceText != null) {
                                                                // Reached only when every lookup above returned a
                                                                // view.
                                                                return new BuyVipBinding(root, agreeCheckBox, payLayout, regionPayLayout,
                                                                        firstPlanLayout, secondPlanLayout, actionText, agreementText,
                                                                        monthlyDailyPriceText, monthlyPriceText, yearlyDailyPriceText,
                                                                        yearlyPriceText, originalPriceText);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the message, and throws
        // its own NotFoundException if the id is not a resource.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Keys stay in sorted order, and putting an existing key again replaces its value.
     */
    public final TreeMap trackingParams = new TreeMap<>();

    public final void initView() {
        // The English agreement page is the default; Chinese users get the other one.
        String agreement = "https://www.vocalis.example/app/payment-agreement-en";
        if (rtvtUtils.isChinese) {
            agreement = "https://www.vocalis.example/app/payment-agreement-zh";
        }
        // Copied into a variable that is never reassigned, because the click lambda below can only
        // capture an effectively final local, and agreement is reassigned above.
        String agreementUrl = agreement;

        ((BuyVipBinding) binding).agreementText.setOnClickListener(view -> CompletePrivacyActivity.launchWithUrl(this, agreementUrl));
        // INVISIBLE keeps the layout's space.
        if (!rtvtUtils.isChinaRegion()) {
            ((BuyVipBinding) binding).regionPayLayout.setVisibility(View.INVISIBLE);
        }

        // Walks every plan, but only indexes 0 and 1 have rows to write into; any further entry is
        // formatted and then dropped.
        for (int m = 0; m < memberMoneyList.size(); m++) {
            int index = m;

            // Mainland prices are the default; outside the China region the _en fields and "$"
            // replace them.
            String monthNum = memberMoneyList.get(index).allMoney + "";
            String per = memberMoneyList.get(index).perDay + "";
            String prifix = "¥";
            if (!rtvtUtils.isChinaRegion()) {
                monthNum = memberMoneyList.get(index).allMoney_en + "";
                per = memberMoneyList.get(index).perDay_en + "";
                prifix = "$";
            } else {
                // Outside the China region this block is skipped, so originalPriceText keeps
                // whatever visibility the layout gives it.
                String originalPriceStr = getString(R.string.include_price);
                String fullText = originalPriceStr + " ¥39"; // 原价后跟金额
                // The spans split at the label's length: with a 3-character label the text is 7
                // characters, since " ¥39" adds 4, so 0.8x covers 0 to 3, 1.2x covers 3 to 7, and
                // the strike covers all 7.
                SpannableString spannable = new SpannableString(fullText);

                // 划线效果
                spannable.setSpan(new StrikethroughSpan(), 0, fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // 设置“原价：”文字为 0.8 倍大小
                spannable.setSpan(new RelativeSizeSpan(0.8f), 0, originalPriceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // 设置“原价后跟金额”为 1.2 倍大小
                spannable.setSpan(new RelativeSizeSpan(1.2f), originalPriceStr.length(), fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ((BuyVipBinding) binding).originalPriceText.setText(spannable);
                ((BuyVipBinding) binding).originalPriceText.setVisibility(View.VISIBLE);
            }

            // String concatenation prints floats in their short form: with prefix "$" and a
            // per-day value of 0.2f this reads "$0.2/" followed by the day string.
            String toShow = prifix + per + "/" + getString(R.string.day);
            if (index == 0) {
                // Gives the row label, a space, the currency sign and the amount, for example the
                // every_month text then " $5.99" when the amount is 5.99f.
                monthNum = getString(R.string.every_month) + " " + prifix + monthNum;
                ((BuyVipBinding) binding).monthlyPriceText.setText(monthNum);
                ((BuyVipBinding) binding).monthlyDailyPriceText.setText(toShow);
            } else if (index == 1) {
                monthNum = getString(R.string.every_year) + " " + prifix + monthNum;
                ((BuyVipBinding) binding).yearlyPriceText.setText(monthNum);
                ((BuyVipBinding) binding).yearlyDailyPriceText.setText(toShow);
            }
        }


        ((BuyVipBinding) binding).payButton.setOnClickListener(new ButtonClickListener(1, this));
        ((BuyVipBinding) binding).actionText.setOnClickListener(new ClickHandler(0, this));

        // Both plan rows share one listener that is given the whole array.
        View[] views = {((BuyVipBinding) binding).firstPlanLayout, ((BuyVipBinding) binding).secondPlanLayout};
        // The array is passed along with the activity, so one click handler can act on both rows
        // together.
        ViewClickListener listener = new ViewClickListener(this, 9, views);
        for (View view : views) {
            view.setOnClickListener(listener);
        }
        ((BuyVipBinding) binding).firstPlanLayout.performClick();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves the field null.
        popupId = getIntent().getStringExtra("type"); // 获取Intent中的字符串参数
        audioFrom = getIntent().getStringExtra("audiofrom"); // 获取Intent中的字符串参数

        strategyId = getIntent().getStringExtra("strategyId");
        // A TreeMap accepts a null value, so a missing "type" extra is logged as a null popup_id.
        trackingParams.put("popup_id", popupId); // 会覆盖原值
        // Both strategy_id and audioFrom are logged only when the strategy extra is present and
        // not empty; audioFrom may still be null.
        if (strategyId != null && !strategyId.isEmpty()) {
            trackingParams.put("strategy_id", strategyId);
            trackingParams.put("audioFrom", audioFrom);
        }
        trackEvent("vip_view", trackingParams, popupId);

    }

    // ---- the current page ----

    // Read by other classes only to make sure this class is initialised.
    public static final int DEFAULT_STATE = 0;
    public static final int INITIAL_STATE = 0;
    public static final int REQUEST_CODE = 0;
    public static final int DEFAULT_PAY_INDEX = 0;

    /** How a mainland China purchase is paid. */
    public enum PayChannel {
        WECHAT,
        ALIPAY
    }

    /**
     * One shared billing object, so plans loaded here are the ones it keeps and the adapter
     * refreshes from.
     */
    public final BillingManager payer = BillingManager.INSTANCE;
    /** Log scene of this page's events. */
    public final String pageName = "BuyVip";
    /** The BuyVipFrom name that opened the page (the "type" extra). */
    public String buyFrom = "";
    /** Whether the order id goes with the purchase event posted after a purchase. */
    public boolean usePayload = true;

    public PlanAdapter adapter;
    public PlanAdapter.PlanItem selectedPlan;
    /** The server's plan chosen in mainland China. */
    public BaseStruct.ProductInfo selectedProduct;
    public BaseStruct.RTVTMemberType memberType = BaseStruct.RTVTMemberType.ComboIDMonthly;
    /** The Google Play product chosen overseas. */
    public String productId = "";
    public boolean isSubscription;
    /** The plan whose payment is running. */
    public BaseStruct.ProductInfo pendingPurchase;

    /**
     * Starts on WeChat, so the first refreshUi checks the WeChat mark.
     */
    public PayChannel payChannel = PayChannel.WECHAT;
    /** Auto-renewal (the toggle). Alipay sells one-time plans only, so it pays through WeChat. */
    public boolean wechatEnabled;
    public boolean useWechatPay;

    public BaseStruct.SubscriptionStatusDetail subscriptionDetail;

    public SplitRowAdapter.RowData[] featureRows;
    /**
     * Bound to the main looper, so the runnable below may touch the pager.
     */
    public final Handler autoScrollHandler = new Handler(Looper.getMainLooper());
    /** Turns the feature pager to its next page, from the last back to the first. */
    public final Runnable autoScrollRunnable = () -> {
        ViewPager2 pager = ((BuyVipBinding) binding).viewPager;
        // The modulo wraps the last page back to the first: with 3 rows, item 2 goes to (2 + 1) %
        // 3 = 0.
        pager.setCurrentItem((pager.getCurrentItem() + 1) % featureRows.length);
    };

    @Override
    public final ViewBinding inflateBinding() {
        return BuyVipBinding.inflate(getLayoutInflater());
    }

    @Override
    public final void initViews() {
        // initView works on the binding, so the binding has to exist before initViews runs.
        initData();
        initView();
        BuyVipBinding vipBinding = (BuyVipBinding) binding;

        // featureRows must be set before onResume posts the scroll runnable, which divides by its
        // length.
        featureRows = new SplitRowAdapter.RowData[]{
                new SplitRowAdapter.RowData(R.drawable.bg_bubble_vip, R.string.premium_help, R.string.premium_help_subtitle, false),
                new SplitRowAdapter.RowData(R.drawable.bg_bubble_vip, R.string.continuous_exclusive_title, R.string.continuous_exclusive_content, true),
                new SplitRowAdapter.RowData(R.drawable.bg_bubble_vip, R.string.memo_promo_title_vip, R.string.share_how_to_use_premium, false)};
        vipBinding.viewPager.setAdapter(new SplitRowAdapter(featureRows));
        vipBinding.viewPager.registerOnPageChangeCallback(new BuyVipPageChangeListener(this, featureRows));
        // The pager starts on item 0, so the first dot is drawn filled.
        updatePageIndicator(featureRows.length, 0);

        adapter = new PlanAdapter(this);
        adapter.listener = new PrivacyLinkHandler(this);
        // Plan cards lie in one horizontal row.
        vipBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        vipBinding.recyclerView.setAdapter(adapter);

        vipBinding.wechatPayLayout.setOnClickListener(view -> switchPayChannel(PayChannel.WECHAT));
        vipBinding.alipayLayout.setOnClickListener(view -> switchPayChannel(PayChannel.ALIPAY));
        vipBinding.autoRenewLayout.setOnClickListener(new ActivityActionClickListener(1, this));
        // A change made by refreshUi also lands here, but wechatEnabled already matches by then,
        // so the nested refreshUi finds the toggle in step and stops.
        vipBinding.toggle.setOnCheckedChangeListener((button, checked) -> {
            wechatEnabled = checked;
            refreshUi();
        });
        // Brings the marks and the auto-renew row in line with the start state before any tap.
        refreshUi();
    }

    @Override
    public final void onReady() {
        // An empty string stands for a missing "type" extra, so buyFrom is never null.
        buyFrom = getIntent().getStringExtra("type") != null ? getIntent().getStringExtra("type") : "";
        loadPlans();
        refreshSubscriptionState();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Any pending turn is removed first, so repeated resumes do not stack turns; a single turn
        // is queued 3.5 seconds out.
        autoScrollHandler.removeCallbacks(autoScrollRunnable);
        autoScrollHandler.postDelayed(autoScrollRunnable, 3500L);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops the pending turn so the pager does not move while the page is hidden.
        autoScrollHandler.removeCallbacks(autoScrollRunnable);
    }

    /** The plans: the server's in mainland China, Google Play's elsewhere. */
    public final void loadPlans() {
        // The one callback serves both sources, since only the loader differs between regions.
        SimpleCallback callback = new SimpleCallback() {
            @Override
            public void onSuccess() {
                // The result may arrive off the UI thread and after the page has closed, so the
                // adapter is refreshed on the UI thread and only while the activity is still
                // alive.
                runOnUiThread(() -> {
                    if (!isFinishing() && !isDestroyed()) {
                        adapter.refresh();
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                // The toast joins code and message with a dash: code 500 with message "timeout"
                // shows "500-timeout".
                rtvtUtils.showToast(activity, code + "-" + message, true);
            }
        };
        if (rtvtUtils.isChinaRegion()) {
            payer.loadServerProducts(callback);
        } else {
            payer.queryProducts(callback);
        }
    }

    public final void trackEvent(String eventName, TreeMap params, String popupId) {
        // Logged with pageName as the scene, together with the params map.
        sendLogWithMap(eventName, pageName, params);
    }

    /** One dot per feature page; the dot of position is filled. */
    public final void updatePageIndicator(int count, int position) {
        LinearLayout indicator = ((BuyVipBinding) binding).indicatorLayout;
        // The dots are rebuilt on each call; a count of 0 leaves the indicator empty.
        indicator.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(this);
            dot.setImageResource(i == position ? R.drawable.bg_step_dot_filled : R.drawable.bg_step_dot_empty);
            // Each dot is an 8 dp square with 4 dp on either side, so every dot takes 16 dp of
            // width; with count 3 and position 1 the middle dot is filled.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RTVTUtils.dpToPx(8), RTVTUtils.dpToPx(8));
            params.setMarginStart(RTVTUtils.dpToPx(4));
            params.setMarginEnd(RTVTUtils.dpToPx(4));
            indicator.addView(dot, params);
        }
    }

    public final void switchPayChannel(PayChannel channel) {
        // payChannel holds exactly one of the two values, so refreshUi always leaves exactly one
        // channel mark checked.
        payChannel = channel;
        refreshUi();
    }

    /** Pays for the chosen plan as the pay button does. */
    public final void startPay() {
        ((BuyVipBinding) binding).payButton.performClick();
    }

    /** A subscription plan was chosen: auto-renewal is on, and overseas its Google product is kept. */
    public final void startSubscription(BaseStruct.RTVTMemberType memberType, BaseStruct.BillingProduct product) {
        this.memberType = memberType;
        // A null product keeps the productId from the previous choice, "" at first.
        if (product != null) {
            productId = product.productId;
        }
        // Auto-renewal is switched on in state only; the toggle follows on the next refreshUi.
        wechatEnabled = true;
    }

    /** A one-time plan was chosen: no auto-renewal. */
    public final void startOneTime(BaseStruct.VIPBuyType buyType) {
        // Only the auto-renew state changes; memberType and productId keep their earlier values.
        wechatEnabled = false;
    }

    /** The pay channel marks (mainland China) and the auto-renewal switch follow the state. */
    public final void refreshUi() {
        BuyVipBinding vipBinding = (BuyVipBinding) binding;
        vipBinding.wechatCheck.setChecked(payChannel == PayChannel.WECHAT);
        vipBinding.alipayCheck.setChecked(payChannel == PayChannel.ALIPAY);
        // GONE also removes the row's space, unlike the INVISIBLE used for the region layout.
        vipBinding.autoRenewLayout.setVisibility(isSubscription ? View.VISIBLE : View.GONE);
        // setChecked is skipped when the toggle already matches, which ends the loop through the
        // toggle's change listener.
        if (vipBinding.toggle.isChecked() != wechatEnabled) {
            vipBinding.toggle.setChecked(wechatEnabled);
        }
    }

    /** Overseas the prices are Google Play's; they are queried again when the client was not ready. */
    public final void showPrices() {
        // Mainland plans come from the server, so only the store-query path is repeated.
        if (!rtvtUtils.isChinaRegion()) {
            loadPlans();
        }
    }

    /** After a failed or cancelled payment: the pay button works again and nothing is pending. */
    public final void resetPurchaseState() {
        // Clearing pendingPurchase means no payment counts as running, so a new tap starts over.
        useWechatPay = false;
        pendingPurchase = null;
        // Hides the loading view before the pay button is enabled again.
        setLoading(false);
        ((BuyVipBinding) binding).payButton.setEnabled(true);
        ((BuyVipBinding) binding).payButton.setAlpha(1.0f);
    }

    /** Reloads the user info, and with it the VIP state, from the server. */
    public final void refreshSubscriptionState() {
        // The outcome comes back through ResultCallback, which moves it onto the UI thread.
        rtvtUtils.fetchUserInfo(new ResultCallback(this), true);
    }

    public final void setLoading(boolean loading) {
        // Shown or hidden through the shared helper, with this activity as the host.
        RTVTUtils.showLoading(this, loading);
    }

    /** A Google Play purchase is on the server: the purchase event goes out and the page closes. */
    public static void handleQueryResult(BuyVIPSubscriptionActivity activity, AbstractMap result) {
        // The result map is handed to a runnable on the UI thread, because it goes on to touch the
        // page and close it.
        activity.runOnUiThread(new ActionRunnable(activity, 2, result));
    }

    /** Hears refreshSubscriptionState's user info request. */
    public static final class ResultCallback implements CompletionCallback {
        /**
         * Only a reference back to the page, which the runnable reads when it runs.
         */
        public final BuyVIPSubscriptionActivity activity;

        public ResultCallback(BuyVIPSubscriptionActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess() {
            // Success and failure both go through the same runnable on the UI thread; only the
            // flag differs.
            activity.runOnUiThread(new BuyVipResultRunnable(this, true));
        }

        @Override
        public void onError() {
            // The false flag tells the runnable that the user info request failed.
            activity.runOnUiThread(new BuyVipResultRunnable(this, false));
        }
    }
}
