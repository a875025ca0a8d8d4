package app.runnables;

import app.billing.BillingService;
import app.billing.FlowParams;
import app.billing.ProductInfo;
import app.sheets.AuthFlow;
import app.sheets.DismissListener;
import app.sheets.SheetClickListener;
import app.ui.binding.BannerViewHolder;
import app.ui.binding.RecyclerListBinding;
import app.ui.screens.ClickActionListener;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV5V7;
import com.facebook.appevents.iap.InAppPurchaseUtils;
import com.facebook.bolts.CancellationToken;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;
import com.seldara.viitor.ParamsMap;
import com.seldara.viitor.PurchaseManager;
import com.seldara.viitor.activity.FloatingConfigController;
import com.seldara.viitor.activity.RecordModeFilter2;
import com.seldara.viitor.adapter.AiSummaryTypeAdapter;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.BillingTaskHolder;
import com.seldara.viitor.utils.DialogUtils;
import com.seldara.viitor.utils.LogAgentUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import app.playback.PlaybackInfo;
import app.config.AppConfig;
import app.events.EventPayload;

/**
 * Runnable with three untyped slots and a kind; run() casts the slots according to kind, so
 * callers must pass objects matching the case they select. Any kind other than 0 to 4 runs the
 * billing launch.
 */
public final class TaskDispatcher implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Inside run(), first holds the owner or receiver, second the main argument and third the
     * callback or extra value. For example, case 0 expects (CallbackPoster, PlaybackInfo,
     * EventPayload).
     */
    public TaskDispatcher(Object a, Object b, Object c, int kind) {
        this.kind = kind;
        this.first = a;
        this.second = b;
        this.third = c;
    }

    @Override
    public final void run() {
        // Stays 1 unless the old-purchase check in the default case clears it.
        int one = 1;
        Object o = this.third;
        Object first = this.second;
        Object first2 = this.first;
        switch (this.kind) {
            case 0:
                CallbackPoster cp = (CallbackPoster) first2;
                cp.getClass();
                int configValue = AppConfig.configValue;
                androidx.media3.exoplayer.e_2 player = cp.listener.this$0;
                player.getClass();
                player.r.onPlaybackInfo((PlaybackInfo) first, (EventPayload) o);
                return;
            case 1:
                androidx.fragment.app.q_2 host = (androidx.fragment.app.q_2) first2;
                RecyclerListBinding binding = RecyclerListBinding.inflate(LayoutInflater.from(host));
                final AiSummaryTypeAdapter adapter = new AiSummaryTypeAdapter();
                List items = adapter.items;
                items.clear();
                List list = (List) first;
                // A null list leaves the adapter empty, and selectedIndex then stays -1.
                if (list != null) {
                    items.addAll(list);
                }
                adapter.selectedIndex = -1;
                // Selects the first item flagged isDefault, else index 0. For example, [A,
                // B(default), C] gives 1 and [A, B] gives 0.
                if (!items.isEmpty()) {
                    for (int i = 0; i < items.size(); i++) {
                        if (((BaseStruct.AiSummaryTypeItem) items.get(i)).isDefault) {
                            adapter.selectedIndex = i;
                            break;
                        }
                    }
                    if (adapter.selectedIndex < 0) {
                        adapter.selectedIndex = 0;
                    }
                }
                adapter.notifyDataSetChanged();
                LinearLayoutManager layoutManager = new LinearLayoutManager(host);
                RecyclerView recyclerView = binding.list;
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                DialogUtils dialogUtils = DialogUtils.INSTANCE;
                com.google.android.material.bottomsheet.b_2 dialog = DialogUtils.createBottomSheet(host, binding.root, -2);
                // The same flag instance goes to both the dismiss listener and the bottom-sheet
                // click listener, so both see one shared state.
                AtomicBoolean sentDismissCancel = new AtomicBoolean(false);
                ClickActionListener clickActionListener = new ClickActionListener(4, dialog);
                binding.imageCenter.setOnClickListener(clickActionListener);
                dialog.setOnDismissListener(new DismissListener(sentDismissCancel, (AuthFlow.Callback) o));
                final SheetClickListener sheetClickListener = new SheetClickListener(adapter, sentDismissCancel, dialog, (AuthFlow.Callback) o);
                binding.layoutBottom.setOnClickListener(sheetClickListener);
                dialog.show();
                return;
            case 2:
                InAppPurchaseUtils.IAPProductType type = (InAppPurchaseUtils.IAPProductType) first;
                Runnable runnable = (Runnable) o;
                InAppPurchaseBillingClientWrapperV5V7 client = (InAppPurchaseBillingClientWrapperV5V7) first2;
                InAppPurchaseBillingClientWrapperV5V7.d(client, type, runnable);
                return;
            case 3:

                TaskCompletionSource source = (TaskCompletionSource)first;
                Callable callable = (Callable)o;
                Task.Companion.a((CancellationToken)first2, source, callable);
                return;
            case 4:
                FloatingConfigController self = (FloatingConfigController) first2;
                self.currentInfo.recordMode = (BaseStruct.RecordMode) first;
                BaseStruct.RecordMode mode = (BaseStruct.RecordMode) first;
                RecordModeFilter2 filter = new RecordModeFilter2(mode);
                // Keeps the previous selection when no option matches the new mode.
                self.selectedRecordType = (BaseStruct.StringIntInfo) self.recordModeOptions.stream().filter(filter).findAny().orElse(self.selectedRecordType);
                self.updateModeButtons((BannerViewHolder) o);
                return;
            default:
                BillingTaskHolder billingTaskHolder = (BillingTaskHolder) first2;
                PurchaseManager purchaseManager = billingTaskHolder.outer.purchaseManager;
                Activity activity = (Activity) first;

                // Checks run in order: a live activity, then a ready client, then the processing
                // flag. The first two report -1 to the listener before the flag is touched.
                if (activity == null || activity.isFinishing()) {
                    purchaseManager.listener.onError(-1, "launchBillingFlow activity is null");
                    return;
                } else {
                    BillingService billingClient = purchaseManager.billingClient;
                    if (!billingClient.isReady()) {
                        LogAgentUtils logAgentUtils = purchaseManager.logAgent;
                        logAgentUtils.logDebug("launchBillingFlow abort: billingClient not ready, activity=" + activity.getLocalClassName());
                        purchaseManager.listener.onError(-1, "launchBillingFlow billingClient not ready");
                        return;
                    } else {
                        AtomicBoolean atomicBoolean = purchaseManager.processing;
                        // Only one launch proceeds while processing is true. A second call is
                        // logged and dropped without an error callback.
                        if (!atomicBoolean.compareAndSet(false, true)) {
                          purchaseManager.logAgent.sendLog("launchBillingFlow_ignored", "payment", 0, "billing flow already in progress");
                            return;
                        } else {
                            FlowParams.ProductParams.Builder paramsBuilder = new FlowParams.ProductParams.Builder();
                            BaseStruct.BillingProduct product = (BaseStruct.BillingProduct) o;
                            ProductInfo productDetails = product.productDetails;
                            paramsBuilder.productDetails = productDetails;
                            // The token from the product details is used first. For "subs"
                            // products the product's own offerToken replaces it below.
                            if (productDetails.getOfferDetails() != null) {
                                productDetails.getOfferDetails().getClass();
                                String offerToken = productDetails.getOfferDetails().offerToken;
                                if (offerToken != null) {
                                    paramsBuilder.offerToken = offerToken;
                                }
                            }

                            String token = "";
                            // Subscriptions need a non-empty offer token. If it is missing,
                            // processing is cleared and code 5 is reported.
                            if ("subs".equalsIgnoreCase(product.productType)) {
                                token = product.offerToken;
                                if (token == null || token.isEmpty()) {
                                    atomicBoolean.set(false);
                                    purchaseManager.listener.onError(5, "OfferToken missing");
                                    return;
                                }
                                if (TextUtils.isEmpty(token)) {
                                    throw new IllegalArgumentException("offerToken can not be empty");
                                }
                                paramsBuilder.offerToken = token;
                            }

                            if (paramsBuilder.productDetails == null) {
                                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                            }

                            List tempList = Collections.singletonList(new FlowParams.ProductParams(paramsBuilder));
                            ArrayList productDetailsParamsList = new ArrayList(tempList);

                            boolean isEmpty = productDetailsParamsList.isEmpty();
                            if (isEmpty == true) {
                                throw new IllegalArgumentException("Details of the products must be provided.");
                            }

                            Iterator iterator = productDetailsParamsList.iterator();
                            while (iterator.hasNext()) {
                                FlowParams.ProductParams entry = (FlowParams.ProductParams) iterator.next();
                                if (entry == null) {
                                    throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                                }
                            }

                            FlowParams billingFlowParams = new FlowParams();
                            // True only when the first entry's product type is a non-empty string.
                            billingFlowParams.hasProductType = (isEmpty != true) && !((FlowParams.ProductParams) productDetailsParamsList.get(0)).productDetails.getProductType().isEmpty();
                            boolean isEmptyNull = TextUtils.isEmpty(null);
                            if (isEmptyNull && TextUtils.isEmpty(null)) {
                                one = 0;
                            }
                            boolean isEmptyNull2 = TextUtils.isEmpty(null);
                            if (one != 0 && !isEmptyNull2) {
                                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                            }

                            billingFlowParams.updateParams = new FlowParams.UpdateParams();
                            billingFlowParams.oldSkuList = new ArrayList<>();
                            billingFlowParams.productDetailsParamsList = com.google.android.gms.internal.play_billing.y_2.n(productDetailsParamsList);
                            // Only a non-zero response code clears the processing flag in this
                            // method; on code 0 it stays set.
                            com.android.billingclient.api.a_2 result = billingClient.launchBillingFlow(activity, billingFlowParams);
                            int responseCode = result.a;
                            String message = result.c;
                            // The logged token is "" for any product that isn't "subs".
                            AbstractMap<String, Object> params = new ParamsMap();
                            params.putAll(product.toMap());
                            params.put("offerToken", token);
                            params.put("code", responseCode);
                            // A null result message is logged as "".
                            params.put("result", message != null ? message : "");
                            params.put("activity", activity.getLocalClassName());
                            params.put("billingReady", billingClient.isReady());
                            purchaseManager.logAgent.sendLog("launchBillingFlow_result", "payment", params, responseCode);
                            if (responseCode != 0) {
                                atomicBoolean.set(false);
                                purchaseManager.listener.onError(responseCode, "launchBillingFlow code=" + responseCode + " msg=" + message);
                            }
                            return;
                        }
                    }
                }
        }
    }
}
