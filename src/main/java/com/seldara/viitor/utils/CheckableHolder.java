package com.seldara.viitor.utils;

import android.app.Dialog;

import com.seldara.viitor.activity.BaseActivity;
import android.view.LayoutInflater;
import android.view.View;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import app.sheets.MultiActionClickListener;
import app.ui.binding.VipPurchaseBinding;
import com.seldara.viitor.activity.ButtonClickListener;
import com.seldara.viitor.adapter.PlanAdapter;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.SimpleCallback;
import com.seldara.viitor.frame.VisibilityListener;
import java.util.TreeMap;
import payment.sheet.ClickDispatcher;

/**
 * The VIP popup: the dialog, the screen it belongs to, and whether it still has to be shown when
 * that screen comes back to the front.
 */
public final class CheckableHolder {
    /** The popup now on screen or waiting to be shown; DialogDismissListener clears it. */
    public static CheckableHolder current;

    public BaseActivity activity;
    public Dialog dialog;
    /** Set while the owning screen is paused; BaseActivity.onResume shows the popup then. */
    public boolean pendingResume;

    /** How a mainland China purchase in the popup is paid. */
    public enum SharePlatform {
        WECHAT,
        ALIPAY
    }

    /** What led to the popup, the feature it came from, and the popup strategy's id ("" for none). */
    public BaseStruct.BuyVipFrom fromPage;
    public BaseStruct.AudioFrom audioFrom;
    public String source = "";
    /** Hears when the popup shows and hides; may be null. */
    public VisibilityListener listener;
    public final RTVTUtils utils = RTVTUtils.INSTANCE;
    public final LogAgentUtils logger = LogAgentUtils.INSTANCE;
    public final BillingManager subscriptionManager = BillingManager.INSTANCE;
    /** Fields of the popup's log events. */
    public final TreeMap logParams = new TreeMap();

    public VipPurchaseBinding binding;
    public PlanAdapter adapter;
    /** The chosen plan: the server's (mainland China) or Google Play's product id. */
    public BaseStruct.ProductInfo productInfo;
    public String productId = "";
    public BaseStruct.RTVTMemberType memberType = BaseStruct.RTVTMemberType.ComboIDMonthly;
    public SharePlatform platform = SharePlatform.WECHAT;
    /** Auto-renewal as the switch shows it; renewing is the value the running payment took. */
    public boolean autoRenew;
    public boolean renewing;

    /**
     * Opens the VIP popup over activity. title and content come from the popup strategy (null or
     * empty for the default text). One popup at a time; while activity is not in front the popup
     * waits for its onResume.
     */
    public static void launchBuyVip(BaseActivity activity, DialogUtils dialogUtils, BaseStruct.BuyVipFrom from,
                                    BaseStruct.AudioFrom audioFrom, String strategyId, String title, String content,
                                    BaseStruct.TriggerTiming timing, VisibilityListener listener) {
        if (activity.isFinishing() || activity.isDestroyed() || current != null) {
            return;
        }
        CheckableHolder holder = new CheckableHolder();
        holder.activity = activity;
        holder.fromPage = from;
        holder.audioFrom = audioFrom;
        holder.source = strategyId != null ? strategyId : "";
        holder.listener = listener;
        holder.logParams.put("audioFrom", audioFrom != null ? audioFrom.name() : "");
        if (!holder.source.isEmpty()) {
            holder.logParams.put("strategy_id", holder.source);
        }
        if (timing != null) {
            holder.logParams.put("trigger_timing", timing.name());
        }
        holder.build(title, content);
        current = holder;
        holder.logger.sendLog("vip_popup_show", from.name(), holder.logParams);
        if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            DialogUtils.showDialog(activity, holder.dialog);
        } else {
            holder.pendingResume = true;
        }
    }

    public final void build(String title, String content) {
        binding = VipPurchaseBinding.inflate(LayoutInflater.from(activity));
        if (title != null && !title.isEmpty()) {
            binding.titleText.setText(title);
        }
        if (content != null && !content.isEmpty()) {
            binding.contentText.setText(content);
        }
        dialog = DialogUtils.createBottomSheet(activity, binding.getRoot(), -2);
        DialogDismissListener dismissListener = new DialogDismissListener(this);
        dialog.setOnShowListener(shown -> {
            if (listener != null) {
                listener.onShow();
            }
        });
        dialog.setOnDismissListener(dismissed -> {
            dismissListener.onDismiss(dismissed);
            if (listener != null) {
                listener.onHide();
            }
        });

        adapter = new PlanAdapter(activity);
        adapter.compactLayout = true;
        adapter.listener = this::selectPlan;
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView.setAdapter(adapter);

        binding.payChannelLayout.setVisibility(utils.isChinaRegion() ? View.VISIBLE : View.GONE);
        binding.wechatLayout.setOnClickListener(view -> selectPlatform(SharePlatform.WECHAT));
        binding.alipayLayout.setOnClickListener(view -> selectPlatform(SharePlatform.ALIPAY));
        binding.toggle.setOnCheckedChangeListener((button, checked) -> {
            autoRenew = checked;
            refreshViews();
        });
        binding.agreementText.setOnClickListener(new MultiActionClickListener(utils, 3, activity));
        binding.closeButton.setOnClickListener(view -> DialogUtils.dismissDialog(activity, dialog));
        binding.continueButton.setOnClickListener(new ClickDispatcher(9, this));
        binding.detailText.setOnClickListener(new ButtonClickListener(11, this));
        refreshViews();
        loadPlans();
    }

    /** The plans: the server's in mainland China, Google Play's elsewhere. */
    public final void loadPlans() {
        SimpleCallback callback = new SimpleCallback() {
            @Override
            public void onSuccess() {
                activity.runOnUiThread(adapter::refresh);
            }

            @Override
            public void onError(int code, String message) {
                utils.showToast(activity, code + "-" + message, true);
            }
        };
        if (utils.isChinaRegion()) {
            subscriptionManager.loadServerProducts(callback);
        } else {
            subscriptionManager.queryProducts(callback);
        }
    }

    /** A plan card was chosen; subscriptions start with auto-renewal on. */
    public final void selectPlan(PlanAdapter.PlanItem item) {
        productInfo = item.productInfo;
        productId = item.product.productId;
        memberType = item.type == BaseStruct.VIPBuyType.Year || item.type == BaseStruct.VIPBuyType.YearSubscription
                ? BaseStruct.RTVTMemberType.ComboIDYearly : BaseStruct.RTVTMemberType.ComboIDMonthly;
        autoRenew = item.type == BaseStruct.VIPBuyType.MonthSubscription || item.type == BaseStruct.VIPBuyType.YearSubscription;
        refreshViews();
    }

    public final void selectPlatform(SharePlatform platform) {
        this.platform = platform;
        refreshViews();
    }

    /** The pay channel marks and the auto-renewal switch follow the state. */
    public final void refreshViews() {
        binding.wechatCheck.setChecked(platform == SharePlatform.WECHAT);
        binding.alipayCheck.setChecked(platform == SharePlatform.ALIPAY);
        if (binding.toggle.isChecked() != autoRenew) {
            binding.toggle.setChecked(autoRenew);
        }
    }

    /** Whether closing the popup after a purchase posts the order id with the event. */
    public boolean attachOrderId;


    /** Set while a payment started from the popup is running; platform taps are ignored then. */
    public boolean inProgress;
}
