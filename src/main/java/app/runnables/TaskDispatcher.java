/*
 * Runs one of several UI or billing jobs chosen by kind, with owner, argument and callback passed
 * as untyped objects and cast inside each branch. Kind 1 fills a bottom sheet with summary types
 * and preselects one, and kind 4 applies a record mode to a FloatingConfigController. Any kind
 * other than 0 to 4 launches a Play Billing purchase flow for one product. Kinds 0, 2 and 3 return
 * without action. The billing branch uses PurchaseManager.processing as a guard, so a launch made
 * while it is set is ignored.
 */
package app.runnables;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import app.sheets.AuthFlow;
import app.sheets.DismissListener;
import app.sheets.SheetClickListener;
import databinding.FloatingConfigBinding;
import app.ui.binding.RecyclerListBinding;
import app.ui.screens.ClickActionListener;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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


public final class TaskDispatcher implements Runnable {

    /**
     * Selects the branch in run(); values outside 0 to 4, including negatives, take the billing
     * branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Inside run(), first holds the owner or receiver, second the main argument and third the
     * callback or extra value.
     */
    public TaskDispatcher(Object a, Object b, Object c, int kind) {
        this.kind = kind;
        this.first = a;
        this.second = b;
        this.third = c;
    }

    @Override
    public final void run() {
        int one = 1;
        // The locals swap names: first holds this.second and first2 holds this.first, so in every
        // branch below first is the argument and first2 the owner.
        Object o = this.third;
        Object first = this.second;
        Object first2 = this.first;
        switch (this.kind) {
            case 0:
                return;
            case 1:
                androidx.fragment.app.FragmentActivity host = (androidx.fragment.app.FragmentActivity) first2;
                RecyclerListBinding binding = RecyclerListBinding.inflate(LayoutInflater.from(host));
                final AiSummaryTypeAdapter adapter = new AiSummaryTypeAdapter();
                List items = adapter.items;
                // The adapter's list is cleared and then refilled from the argument; a null list
                // leaves it empty.
                items.clear();
                List list = (List) first;
                if (list != null) {
                    items.addAll(list);
                }
                // Preselection: the first item flagged isDefault wins, else index 0, and an empty
                // list keeps -1. Items [A, B default, C] give 1; [A, C] with no default gives 0.
                adapter.selectedIndex = -1;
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
                com.google.android.material.bottomsheet.BottomSheetDialog dialog = DialogUtils.createBottomSheet(host, binding.rootView, -2);
                // The same flag, which starts false, and the same callback o go to both the
                // dismiss listener and the bottom click listener, so both work on one shared
                // state.
                AtomicBoolean sentDismissCancel = new AtomicBoolean(false);
                ClickActionListener clickActionListener = new ClickActionListener(4, dialog);
                binding.imageCenter.setOnClickListener(clickActionListener);
                dialog.setOnDismissListener(new DismissListener(sentDismissCancel, (AuthFlow.AuthCallback) o));
                final SheetClickListener sheetClickListener = new SheetClickListener(adapter, sentDismissCancel, dialog, (AuthFlow.AuthCallback) o);

                binding.layoutBottom.setOnClickListener(sheetClickListener);
                // All listeners are attached before show(), so no click or dismiss can arrive
                // before it has a handler.
                dialog.show();
                return;
            case 2:
                return;
            case 3:
                return;
            case 4:
                FloatingConfigController self = (FloatingConfigController) first2;
                self.currentInfo.recordMode = (BaseStruct.RecordMode) first;
                BaseStruct.RecordMode mode = (BaseStruct.RecordMode) first;
                RecordModeFilter2 filter = new RecordModeFilter2(mode);
                // Picks any option in recordModeOptions that RecordModeFilter2 accepts for this
                // mode; with no match, selectedRecordType is left unchanged.
                self.selectedRecordType = (BaseStruct.StringIntInfo) self.recordModeOptions.stream().filter(filter).findAny().orElse(self.selectedRecordType);
                // The buttons are refreshed last, from the binding in o, so they reflect both the
                // new mode and the new selection.
                self.updateModeButtons((FloatingConfigBinding) o);
                return;
            default:
                BillingTaskHolder billingTaskHolder = (BillingTaskHolder) first2;
                // The owner is a BillingTaskHolder; its outer purchaseManager supplies the client,
                // logger, listener and processing flag used below.
                PurchaseManager purchaseManager = billingTaskHolder.outer.purchaseManager;
                Activity activity = (Activity) first;

                // The activity is checked before any use; a null or finishing activity reports
                // error -1 to the listener and starts nothing.
                if (activity == null || activity.isFinishing()) {
                    purchaseManager.listener.onError(-1, "launchBillingFlow activity is null");
                    return;
                } else {
                    BillingClient billingClient = purchaseManager.billingClient;
                    // A client that is not ready is logged with the activity's class name and
                    // reported as error -1.
                    if (!billingClient.isReady()) {
                        LogAgentUtils logAgentUtils = purchaseManager.logAgent;
                        logAgentUtils.logDebug("launchBillingFlow abort: billingClient not ready, activity=" + activity.getLocalClassName());
                        purchaseManager.listener.onError(-1, "launchBillingFlow billingClient not ready");
                        return;
                    } else {
                        AtomicBoolean atomicBoolean = purchaseManager.processing;
                        // compareAndSet moves processing from false to true in one step, so of two
                        // racing launches only one goes on; the other logs
                        // launchBillingFlow_ignored and returns without calling the listener.
                        // Below, both paths that report an error to the listener reset the flag to
                        // false, while after code 0 this runnable leaves it set.
                        if (!atomicBoolean.compareAndSet(false, true)) {
                          purchaseManager.logAgent.sendLog("launchBillingFlow_ignored", "payment", 0, "billing flow already in progress");
                            return;
                        } else {
                            BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                            BaseStruct.BillingProduct product = (BaseStruct.BillingProduct) o;
                            ProductDetails productDetails = product.productDetails;
                            paramsBuilder.setProductDetails(productDetails);

                            // Non-subscription products keep token as the empty string, set no
                            // offer token, and log it as empty.
                            String token = "";
                            // Only a product type equal to subs, ignoring case, needs an offer
                            // token; a null or empty one clears processing and reports error 5 as
                            // OfferToken missing.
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
                                paramsBuilder.setOfferToken(token);
                            }

                            List tempList = Collections.singletonList(paramsBuilder.build());
                            // The single built params object is copied into an ArrayList, which
                            // setProductDetailsParamsList receives below.
                            ArrayList productDetailsParamsList = new ArrayList(tempList);

                            boolean isEmpty = productDetailsParamsList.isEmpty();
                            if (isEmpty == true) {
                                throw new IllegalArgumentException("Details of the products must be provided.");
                            }

                            Iterator iterator = productDetailsParamsList.iterator();
                            while (iterator.hasNext()) {
                                BillingFlowParams.ProductDetailsParams entry = (BillingFlowParams.ProductDetailsParams) iterator.next();
                                if (entry == null) {
                                    throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                                }
                            }

                            boolean isEmptyNull = TextUtils.isEmpty(null);
                            if (isEmptyNull && TextUtils.isEmpty(null)) {
                                one = 0;
                            }
                            boolean isEmptyNull2 = TextUtils.isEmpty(null);
                            if (one != 0 && !isEmptyNull2) {
                                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                            }

                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();
                            // launchBillingFlow returns a BillingResult right away; its code and
                            // debug message are logged with the product's fields, the token, the
                            // activity and client readiness before any error handling.
                            BillingResult result = billingClient.launchBillingFlow(activity, billingFlowParams);
                            int responseCode = result.getResponseCode();
                            String message = result.getDebugMessage();
                            AbstractMap<String, Object> params = new ParamsMap();
                            params.putAll(product.toMap());
                            params.put("offerToken", token);
                            params.put("code", responseCode);
                            // A null debug message is logged as the empty string.
                            params.put("result", message != null ? message : "");
                            params.put("activity", activity.getLocalClassName());
                            params.put("billingReady", billingClient.isReady());
                            purchaseManager.logAgent.sendLog("launchBillingFlow_result", "payment", params, responseCode);
                            // Code 0 is the billing library's OK code and leaves processing set;
                            // any other code clears it and reports, so code 7 with message m
                            // becomes onError(7, "launchBillingFlow code=7 msg=m").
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
