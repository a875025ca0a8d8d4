/*
 * Relays callbacks to a single stored target. onPlanSelected casts it to the purchase activity and
 * records the chosen plan, product, member type and subscription flag. It then starts a
 * subscription or a one-time purchase and refreshes the screen. onFailure casts it to a
 * MainThreadDispatcher and forwards the exception message as an error.
 */
package app.runnables;

import com.seldara.viitor.activity.BuyVIPSubscriptionActivity;
import com.seldara.viitor.adapter.PlanAdapter;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.MainThreadDispatcher;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * One object serves two listener interfaces. Which type target must be depends on the method
 * called.
 */
public final class PrivacyLinkHandler implements PlanAdapter.PlanListener, OnFailureListener {
    public final Object target;

    @Override
    public void onPlanSelected(PlanAdapter.PlanItem item) {
        BuyVIPSubscriptionActivity act = (BuyVIPSubscriptionActivity) this.target;
        // A null item leaves every selection field on the activity unchanged.
        if (item == null) {
            return;
        }

        act.selectedPlan = item;

        BaseStruct.ProductInfo pi = item.productInfo;
        act.selectedProduct = pi;

        BaseStruct.RTVTMemberType memberType;
        // Product info decides the member type when it is present. Without it, Year and
        // YearSubscription map to yearly, and any other type maps to monthly.
        if (pi != null) {
            memberType = pi.toMemberType();
        } else {
            memberType = (item.type == BaseStruct.VIPBuyType.Year || item.type == BaseStruct.VIPBuyType.YearSubscription)
                    ? BaseStruct.RTVTMemberType.ComboIDYearly
                    : BaseStruct.RTVTMemberType.ComboIDMonthly;
        }
        act.memberType = memberType;

        // Only MonthSubscription and YearSubscription count as subscriptions; every other type
        // goes through startOneTime.
        act.isSubscription = (item.type == BaseStruct.VIPBuyType.MonthSubscription
                || item.type == BaseStruct.VIPBuyType.YearSubscription);

        // When the payer is ready, the plan's billing product is passed on and its id recorded, or
        // "" if there is none. Otherwise a subscription starts with a null product, and showPrices
        // runs after the refresh.
        if (act.payer.isReady()) {
            BaseStruct.BillingProduct bp = item.product;
            act.productId = (bp == null) ? "" : bp.productId;
            if (act.isSubscription) {
                act.startSubscription(act.memberType, bp);
            } else {
                act.startOneTime(item.type);
            }
            act.refreshUi();
        } else {
            if (act.isSubscription) {
                act.startSubscription(act.memberType, null);
            } else {
                act.startOneTime(item.type);
            }
            act.refreshUi();
            act.showPrices();
        }
    }

    @Override
    public void onFailure(Exception exception) {
        // getMessage may return null, and that null is forwarded as is.
        String message = exception.getMessage();
        exception.getMessage();
        ((MainThreadDispatcher) this.target).dispatchError(message);
    }

    public PrivacyLinkHandler(Object obj) {
        this.target = obj;
    }
}

