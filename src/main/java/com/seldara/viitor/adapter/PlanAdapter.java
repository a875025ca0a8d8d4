/*
 * Builds the list of purchase-plan cards from one of two sources, chosen once in the constructor
 * by rtvtUtils.isChinaRegion(): the server ProductInfo list, or BillingManager's productCache.
 * Both loaders wrap each entry in a PlanItem, drop the types isHidden rejects, and sort what is
 * left. refresh reloads from the same source, resets selectedPosition to defaultIndex, redraws,
 * and reports the chosen item through PlanListener. onBindViewHolder draws price, title, badge and
 * subtitle from fromServer, the trial state and the type's ordinal. A card click goes to a
 * PlanSelectListener built with that card's position and item.
 */
package com.seldara.viitor.adapter;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.R;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.PriceFormatter;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.BillingManager;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Currency;

/**
 * Items come from server product info when isChinaRegion() is true, otherwise from
 * SubscriptionManager's billing products. fromServer also decides which price fields are drawn.
 */
public final class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.PlanHolder> {
    /**
     * Rebuilt in place by each loader, so bound positions index into the current contents.
     */
    public final ArrayList<PlanItem> items = new ArrayList<>();
    public final RTVTUtils rtvtUtils;
    public final BaseActivity activity;
    /**
     * While null, notifySelection does nothing.
     */
    public PlanListener listener;
    /**
     * The three hide flags are read only while loading, so changing them takes effect on the next
     * refresh.
     */
    public boolean hideDayCard = false;
    public boolean hideSubscriptions = false;
    public boolean onlySubscriptions = false;
    /**
     * Makes defaultIndex prefer YearSubscription, switches the trial badge and subtitle texts, and
     * fixes the card size to 118 by 128 dp in onCreateViewHolder.
     */
    public boolean isYearlyPreferred = false;
    /**
     * Index into items of the highlighted card; each bind compares its position with it.
     */
    public int selectedPosition = 0;
    public boolean compactLayout = false; // when true, load item_plan_small.xml
    public final BillingManager subscriptionManager;
    /**
     * Overwritten by the constructor; also decides which price fields onBindViewHolder draws.
     */
    public boolean fromServer = true;
    /**
     * When true, products with a trial available are drawn like ordinary priced products.
     */
    public boolean trialDisabled = false;


    public interface PlanListener {
        void onPlanSelected(PlanItem item);
    }

    /**
     * Server items fill productInfo, the display strings and payPriceFloat; billing items fill
     * only product and type. product starts as an empty BillingProduct rather than null.
     */
    public static final class PlanItem {
        public BaseStruct.VIPBuyType type;
        public String displayPrice = "";
        public String showAmount = "";
        public float payPriceFloat;
        public BaseStruct.ProductInfo productInfo;
        public BaseStruct.BillingProduct product = new BaseStruct.BillingProduct();
    }

    /**
     * Loads immediately with the hide flags at their defaults, so a caller that sets those flags
     * afterwards must call refresh.
     */
    public PlanAdapter(BaseActivity activity) {
        this.activity = activity;
        this.rtvtUtils = RTVTUtils.INSTANCE;
        this.subscriptionManager = BillingManager.INSTANCE;
        fromServer = rtvtUtils.isChinaRegion();
        items.clear();
        if (fromServer) {
            loadProducts(rtvtUtils.productInfos);
        } else loadBillingProducts();
    }

    /**
     * Null or empty raw leaves items empty. Subscription products show the first-month price as
     * displayPrice and the renewal price as showAmount; other products show the pay price and the
     * server's showAmount, with null turned into "". The result is sorted by the rank
     * VipBuyTypeRank gives each item.
     */
    public final void loadProducts(ArrayList<BaseStruct.ProductInfo> raw) {
        items.clear();
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (BaseStruct.ProductInfo info : raw) {
            PlanItem item = new PlanItem();
            item.productInfo = info;
            item.type = info.toVipBuyType();
            if (info.isSubscriptionProduct()) {
                item.displayPrice = info.subscriptionFirstMonthDisplayPrice();
                item.showAmount = info.subscriptionRenewalDisplayPrice();
            } else {
                item.displayPrice = info.displayPayPrice();
                item.showAmount = info.showAmount != null ? info.showAmount : "";
            }
            item.payPriceFloat = info.displayPayPriceFloat();
            try {
                Float.parseFloat(item.showAmount);
            } catch (NumberFormatException ignored) {
            }
            if (!isHidden(item.type)) {
                items.add(item);
            }
        }
        items.sort(Comparator.comparingInt(new VipBuyTypeRank(this)));
    }

    /**
     * Maps four known product ids to plan types. Any other id leaves type null, and isHidden hides
     * such an item only when onlySubscriptions is set. Items arrive in productCache.values() order
     * before ProductIndexFunction sorts them.
     */
    public final void loadBillingProducts() {
        items.clear();
        for (BaseStruct.BillingProduct product : subscriptionManager.productCache.values()) {
            PlanItem item = new PlanItem();
            item.product = product;
            if (product.productId.equals("monthly_membership_7.99")) {
                item.type = BaseStruct.VIPBuyType.MonthSubscription;
            } else if (product.productId.equals("annual_membership_59.99")) {
                item.type = BaseStruct.VIPBuyType.YearSubscription;
            } else if (product.productId.equals("viitor_translate_app_monthly7.99")) {
                item.type = BaseStruct.VIPBuyType.Month;
            } else if (product.productId.equals("viitor_translate_app_yearly59.99")) {
                item.type = BaseStruct.VIPBuyType.Year;
            }
            if (!isHidden(item.type)) {
                items.add(item);
            }
        }
        items.sort(Comparator.comparingInt(new ProductIndexFunction(this)));
    }

    /**
     * Returns the first position holding that type, or -1 if none does.
     */
    public final int indexOfType(BaseStruct.VIPBuyType type) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).type == type) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Moves the highlight to defaultIndex and rebinds the old and new cards only when they differ.
     * It then always reports the default item, so any earlier choice is replaced.
     */
    public void notifySelection() {
        if (items.isEmpty() || listener == null) {
            return;
        }

        int oldPos = selectedPosition;
        selectedPosition = defaultIndex();

        if (oldPos != selectedPosition) {
            notifyItemChanged(oldPos);
            notifyItemChanged(selectedPosition);
        }
        listener.onPlanSelected(items.get(selectedPosition));
    }

    /**
     * selectedPosition is set before notifySelection runs, so there oldPos already equals the new
     * index. The per-item notifications are therefore skipped and only the listener fires;
     * notifyDataSetChanged has already redrawn everything.
     */
    public void refresh() {
        if (fromServer) {
            loadProducts(rtvtUtils.productInfos);
        } else loadBillingProducts();
        selectedPosition = defaultIndex();
        notifyDataSetChanged();
        notifySelection();
    }

    /**
     * Priority order: YearSubscription (only when isYearlyPreferred), then MonthSubscription,
     * Month, DayCard, else 0. For example, items [Year, Month] with isYearlyPreferred false have
     * no MonthSubscription, so Month at position 1 wins. An empty list also yields 0, which is why
     * notifySelection checks isEmpty first.
     */
    public final int defaultIndex() {
        int idx;
        if (isYearlyPreferred && (idx = indexOfType(BaseStruct.VIPBuyType.YearSubscription)) >= 0) {
            return idx;
        }
        if ((idx = indexOfType(BaseStruct.VIPBuyType.MonthSubscription)) >= 0) {
            return idx;
        }
        if ((idx = indexOfType(BaseStruct.VIPBuyType.Month)) >= 0) {
            return idx;
        }
        if ((idx = indexOfType(BaseStruct.VIPBuyType.DayCard)) >= 0) {
            return idx;
        }
        return 0;
    }

    /**
     * onlySubscriptions overrides the other two flags and keeps just MonthSubscription and
     * YearSubscription. Otherwise hideDayCard drops DayCard and hideSubscriptions drops both
     * subscription types.
     */
    public final boolean isHidden(BaseStruct.VIPBuyType type) {
        if (onlySubscriptions) {
            return type != BaseStruct.VIPBuyType.MonthSubscription && type != BaseStruct.VIPBuyType.YearSubscription;
        }
        if (hideDayCard && type == BaseStruct.VIPBuyType.DayCard) return true;
        return hideSubscriptions && (type == BaseStruct.VIPBuyType.MonthSubscription || type == BaseStruct.VIPBuyType.YearSubscription);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(PlanHolder holder, int position) {
        if (position == -1) {
            return;  // 无效位置直接返回
        }
        PlanItem item = items.get(position);
        if (item == null) {
            return;
        }
        boolean isSelected = (position == selectedPosition);

        // Only the price takes the highlight color; the title stays in the default color on every
        // card.
        holder.itemView.setSelected(isSelected);
        int selectedCol = 0xff926fff;
        int defaultCol = 0xff222222;
        holder.title.setTextColor(defaultCol);
        holder.price.setTextColor(isSelected ? selectedCol : defaultCol);

        SpannableString priceSs;
        // Server prices put the yen sign and a space in front. The sign at index 0 gets 14 dip;
        // the span from 1 to the end covers the space and the amount at 24 dip bold.
        if (fromServer) {
            if (item.displayPrice != null && !item.displayPrice.isEmpty()) {
                String priceText = "\u00A5 " + item.displayPrice;
                priceSs = new SpannableString(priceText);
                priceSs.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceSs.setSpan(new AbsoluteSizeSpan(24, true), 1, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceSs.setSpan(new StyleSpan(Typeface.BOLD), 1, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Fallback when displayPrice is empty: the float is cast to int, which truncates,
                // so 29.9 shows as "¥ 29".
                String priceText = "\u00A5 " + (int) item.payPriceFloat;
                priceSs = new SpannableString(priceText);
                priceSs.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceSs.setSpan(new AbsoluteSizeSpan(24, true), 1, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceSs.setSpan(new StyleSpan(Typeface.BOLD), 1, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            // Billing price text: empty when product is null; the premium_help string when a trial
            // applies; otherwise discountPrice when hasDiscount is set, else basePrice. A null
            // price becomes "".
            if (item.product == null) {
                priceSs = new SpannableString("");
            } else if (!trialDisabled && PriceFormatter.isTrialAvailable(item.product)) {
                priceSs = new SpannableString(activity.getString(R.string.premium_help));
            } else if (item.product.hasDiscount) {
                priceSs = new SpannableString(item.product.discountPrice != null ? item.product.discountPrice : "");
            } else {
                priceSs = new SpannableString(item.product.basePrice != null ? item.product.basePrice : "");
            }

        }
        holder.price.setText(priceSs);
        if (!fromServer) {
            if (item.product != null && (trialDisabled || !PriceFormatter.isTrialAvailable(item.product))) {

            }
        }

        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP.
        holder.price.setTextSize(1, fromServer ? 22 : 18);
        // The type's ordinal picks the card text. Cases 0, 2 and 4 hide the badge; cases 1 and 3
        // show a badge and a derived subtitle.
        switch (item.type.ordinal()) {
            case 0:
                holder.title.setText(activity.getString(R.string.plan_free_title));
                holder.subtitle.setText("");
                holder.badge.setVisibility(View.GONE);
                break;
            case 1:
                holder.title.setText(activity.getString(R.string.plan_month_title));
                if (fromServer) {
                    holder.badge.setBackgroundResource(R.drawable.gbd);
                    holder.badge.setText(activity.getString(R.string.bext_seller));
                    holder.badge.setVisibility(View.VISIBLE);

                    // Divides payPriceFloat by 30 and formats it to one decimal in the default
                    // locale, so 30.0 becomes "≈ ¥1.0", placed into the per_month string.
                    float monthlyUsd = item.payPriceFloat / 30.0f;
                    String monthDisplay = "≈ ¥" + String.format("%.1f", monthlyUsd);
                    holder.subtitle.setText(activity.getString(R.string.per_month, monthDisplay));
                } else {
                    // Trial cards show year_v1 as the badge when yearly is preferred, otherwise
                    // free_trial. The subtitle comes from PriceFormatter with false on this card
                    // and true on the year card.
                    if (item.product != null && !trialDisabled && PriceFormatter.isTrialAvailable(item.product)) {
                        holder.badge.setBackgroundResource(R.drawable.gbd);
                        holder.badge.setText(isYearlyPreferred ? activity.getString(R.string.year_v1) : activity.getString(R.string.free_trial));
                        holder.badge.setVisibility(View.VISIBLE);
                        String subtitle = isYearlyPreferred ? PriceFormatter.getPriceText(activity, item.product, false) : PriceFormatter.getTrialOfferText(activity, item.product, false);
                        holder.subtitle.setText(subtitle != null ? subtitle : "");
                    } else {
                        holder.badge.setBackgroundResource(R.drawable.gbd);
                        holder.badge.setText(activity.getString(R.string.bext_seller));
                        holder.badge.setVisibility(View.VISIBLE);

                        // With no product, the break skips setting the subtitle.
                        if (item.product == null) {
                            break;
                        }
                        // Math.round(x * 10) / 10.0 keeps one decimal. For example, 7.99 / 30 =
                        // 0.2663, times 10 rounds to 3, giving 0.3. The result is formatted in
                        // product.currency with exactly one fraction digit. Currency.getInstance
                        // throws IllegalArgumentException for a code that is not ISO 4217.
                        double monthlyUsd = Math.round(item.product.realShowPrice / 30.0 * 10) / 10.0;
                        NumberFormat nf = NumberFormat.getCurrencyInstance();
                        Currency c = Currency.getInstance(item.product.currency);
                        nf.setCurrency(c);
                        nf.setMaximumFractionDigits(1);
                        nf.setMinimumFractionDigits(1);
                        String monthDisplay = nf.format(monthlyUsd);
                        monthDisplay = "≈ " + monthDisplay;
                        holder.subtitle.setText(activity.getString(R.string.per_month, monthDisplay));
                    }
                }
                break;
            case 2:
                holder.title.setText(activity.getString(R.string.plan_day_title));
                holder.subtitle.setText("");
                holder.badge.setVisibility(View.GONE);
                break;
            case 3:
                holder.title.setText(activity.getString(R.string.plan_year_title));
                if (fromServer) {
                    holder.badge.setBackgroundResource(R.drawable.gbc);
                    holder.badge.setText(activity.getString(R.string.best_value));
                    holder.badge.setVisibility(View.VISIBLE);

                    // Same formatting as the month card but divides by 365, so 365.0 becomes "≈
                    // ¥1.0".
                    float monthlyUsd = item.payPriceFloat / 365.0f;
                    String monthDisplay = "≈ ¥" + String.format("%.1f", monthlyUsd);
                    holder.subtitle.setText(activity.getString(R.string.per_month, monthDisplay));
                } else {
                    if (item.product != null && !trialDisabled && PriceFormatter.isTrialAvailable(item.product)) {
                        holder.badge.setBackgroundResource(R.drawable.gbc);
                        holder.badge.setText(isYearlyPreferred ? activity.getString(R.string.year_v1) : activity.getString(R.string.free_trial));
                        holder.badge.setVisibility(View.VISIBLE);
                        String subtitle = isYearlyPreferred ? PriceFormatter.getPriceText(activity, item.product, true) : PriceFormatter.getTrialOfferText(activity, item.product, true);
                        holder.subtitle.setText(subtitle != null ? subtitle : "");
                    } else {
                        holder.badge.setBackgroundResource(R.drawable.gbc);
                        holder.badge.setText(activity.getString(R.string.best_value));
                        holder.badge.setVisibility(View.VISIBLE);

                        if (item.product == null) {
                            break;
                        }
                        // For example, 59.99 / 365 = 0.1644, times 10 rounds to 2, giving 0.2 in
                        // the product's currency.
                        double monthlyUsd = Math.round(item.product.realShowPrice / 365.0 * 10) / 10.0;
                        NumberFormat nf = NumberFormat.getCurrencyInstance();
                        Currency c = Currency.getInstance(item.product.currency);
                        nf.setCurrency(c);
                        nf.setMaximumFractionDigits(1);
                        nf.setMinimumFractionDigits(1);
                        String monthDisplay = nf.format(monthlyUsd);
                        monthDisplay = "≈ " + monthDisplay;
                        String t= activity.getString(R.string.per_month, monthDisplay);
                        holder.subtitle.setText(t);
                    }
                }
                break;
            case 4:
                holder.title.setText(R.string.plan_month_pass_title);
                holder.subtitle.setText(R.string.plan_month_pass_subtitle);
                holder.badge.setVisibility(View.GONE);
                break;
        }
        // Applied after the switch so every plan type gets a bold 16 dip title.
        holder.title.setTypeface(Typeface.DEFAULT_BOLD);
        holder.title.setTextSize(1, 16);
        // The listener captures the position and item at bind time, so any change to items needs a
        // rebind (as refresh does) before clicks match the new list.
        holder.itemView.setOnClickListener(new PlanSelectListener(this, position, item));
    }

    @Override
    public PlanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Card sizes are in dp and converted by dpToPx. Yearly preferred gives 118 by 128 (148
        // wide with largePlanCards) and an end margin of 10. Otherwise largePlanCards gives 148
        // wide (140 when compact). The default is 100 wide with an end margin of 8 when compact,
        // else a start margin of 8.
        int resId = compactLayout ? R.layout.item_plan_small : R.layout.item_plan;
        View view = LayoutInflater.from(activity).inflate(resId, parent, false);
        Integer mEnd = null, mStart = null, height = null;
        int width;

        if (isYearlyPreferred) {
            width = 118;
            height = 128;
            mEnd = 10;
            if (rtvtUtils.largePlanCards) {
                width = 148;
            }
        } else if (rtvtUtils.largePlanCards) {
            width = 148;
            if (compactLayout) {
                width = 140;
            }
        } else {
            width = 100;
            if (compactLayout) {
                mEnd = 8;
            } else {
                mStart = 8;
            }
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Newly made params fall back to MATCH_PARENT height when no height was chosen; existing
        // params keep their inflated height.
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(
                    rtvtUtils.dpToPx(width),
                    height != null ? rtvtUtils.dpToPx(height) : ViewGroup.LayoutParams.MATCH_PARENT
            );
        } else {
            layoutParams.width = rtvtUtils.dpToPx(width);
            if (height != null) {
                layoutParams.height = rtvtUtils.dpToPx(height);
            }
        }

        // Margins are applied only when the params support them; otherwise the chosen margins are
        // dropped.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) layoutParams;
            if (mEnd != null) {
                mParams.setMarginEnd(rtvtUtils.dpToPx(mEnd));
            }
            if (mStart != null) {
                mParams.setMarginStart(rtvtUtils.dpToPx(mStart));
            }
        }
        view.setLayoutParams(layoutParams);

        // Both layouts must contain badge, title, price and subtitle ids, since bind uses all four
        // without null checks.
        PlanHolder holder = new PlanHolder(view);
        holder.badge = view.findViewById(R.id.badge);
        holder.title = view.findViewById(R.id.title);
        holder.price = view.findViewById(R.id.price);
        holder.subtitle = view.findViewById(R.id.subtitle);
        return holder;
    }

    /**
     * The TextView fields are filled by onCreateViewHolder, not by this constructor.
     */
    public final class PlanHolder extends RecyclerView.ViewHolder {
        public TextView badge;
        public TextView price;
        public TextView subtitle;
        public TextView title;

        public PlanHolder(View view) {
            super(view);
        }
    }
}
