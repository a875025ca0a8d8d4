/*
 * Builds localized price and trial texts for billing products. formatPeriod turns a one-unit
 * period into a string resource carrying the count. The trial helpers require isTrialAvailable and
 * a non-empty basePrice, then put the formatted trial period and the price into one resource.
 * shouldShowTrialOffer also checks the RTVTUtils trial switch and whether the source the purchase
 * came from has used up its free quota.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.R;
import android.text.TextUtils;

import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.frame.BaseStruct;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PriceFormatter {

    /**
     * Only one number with one unit matches, so "P7D" and "P1Y" pass, while "P1Y2M" or "PT12H" do
     * not and come back unchanged.
     */
    public static final Pattern PERIOD_PATTERN = Pattern.compile("^P(\\d+)([DWMY])$");

    // Formats an ISO-8601 period such as "P7D" into a localized text
    public static String formatPeriod(BaseActivity context, String isoPeriod) {
        // A null context or an empty period gives "", while input that doesn't match the pattern
        // is returned as is.
        if (context == null || TextUtils.isEmpty(isoPeriod)) {
            return "";
        }

        Matcher matcher = PERIOD_PATTERN.matcher(isoPeriod);
        if (!matcher.matches()) {
            return isoPeriod;
        }

        // group(1) is all digits, but a run too long for an int, such as "P99999999999D", makes
        // parseInt throw NumberFormatException.
        int value = Integer.parseInt(matcher.group(1));
        String unit = matcher.group(2);
        // The pattern already limits the unit to D, W, M or Y, so the default branch only covers
        // cases the match excludes.
        switch (unit) {
            case "D":
                return context.getString(R.string.period_days, value);
            case "W":
                return context.getString(R.string.period_weeks, value);
            case "M":
                return context.getString(R.string.period_months, value);
            case "Y":
                return context.getString(R.string.period_years, value);
            default:
                return isoPeriod;
        }
    }

    /**
     * Returns null rather than "" when no trial is available or the price is empty. For example,
     * hasTrial true, trialPeriod "P7D" and basePrice "$9.99" fill the offer resource with the days
     * text for 7 and "$9.99".
     */
    public static String getTrialOfferText(BaseActivity context, BaseStruct.BillingProduct product, boolean includeDuration) {
        if (context == null || !isTrialAvailable(product)) {
            return null;
        }
        String basePrice = product.basePrice;
        if (basePrice == null) {
            basePrice = "";
        }
        if (TextUtils.isEmpty(basePrice)) {
            return null;
        }
        String trial = product.hasTrial && !TextUtils.isEmpty(product.trialPeriod) ? product.trialPeriod : product.trialPeriod;
        String trialText = formatPeriod(context, trial);
        int resId = includeDuration ? R.string.trial_offer_with_duration : R.string.trial_offer;
        String price = product.basePrice;
        if (price == null) {
            price = "";
        }
        return context.getString(resId, trialText, price);
    }

    /**
     * Works like getTrialOfferText but fills the discount resources.
     */
    public static String getTrialDiscountText(BaseActivity context, BaseStruct.BillingProduct product, boolean includeDuration) {
        if (context == null || !isTrialAvailable(product)) {
            return null;
        }
        String basePrice = product.basePrice;
        if (basePrice == null) {
            basePrice = "";
        }
        if (TextUtils.isEmpty(basePrice)) {
            return null;
        }
        String trial = product.hasTrial && !TextUtils.isEmpty(product.trialPeriod) ? product.trialPeriod : product.trialPeriod;
        String trialText = formatPeriod(context, trial);
        int resId = includeDuration ? R.string.trial_discount_with_duration : R.string.trial_discount;
        String price = product.basePrice;
        if (price == null) {
            price = "";
        }
        return context.getString(resId, trialText, price);
    }

    public static String getPriceText(BaseActivity context, BaseStruct.BillingProduct product, boolean includeDuration) {
        // Unlike the trial helpers, a missing context, product or price gives "".
        if (context == null || product == null || TextUtils.isEmpty(product.basePrice)) {
            return "";
        }
        int resId = includeDuration ? R.string.price_text_with_duration : R.string.price_text;
        return context.getString(resId, product.basePrice);
    }

    public static boolean isTrialAvailable(BaseStruct.BillingProduct product) {
        if (product == null) {
            return false;
        }
        return product.hasTrial && !TextUtils.isEmpty(product.trialPeriod);
    }

    /**
     * The checks run in order: the trial switch on RTVTUtils, then the quota, then the product's
     * own trial data.
     */
    public static boolean shouldShowTrialOffer(BaseStruct.BillingProduct product, RTVTUtils rtvtUtils, String source) {
        if (rtvtUtils == null || !rtvtUtils.isTrialOfferEnabled()) {
            return false;
        }
        if (isFreeQuotaExhausted(rtvtUtils, source)) {
            return false;
        }
        return isTrialAvailable(product);
    }

    public static boolean isFreeQuotaExhausted(RTVTUtils rtvtUtils, String source) {
        if (TextUtils.isEmpty(source)) {
            return false;
        }

        // Strategy and Peak sources count as exhausted whatever the usage.
        if (BaseStruct.BuyVipFrom.Strategy.name().equals(source) || BaseStruct.BuyVipFrom.Peak.name().equals(source)) {
            return true;
        }

        // A Limit source counts as exhausted only for a non-VIP user. With dailyLimit 30, a
        // use_minutes of 30 leaves 0 and returns true, while 25 leaves 5 and returns false. A
        // missing usage entry falls back to a new UserUseStreamTimeInfo.
        if (BaseStruct.BuyVipFrom.Limit.name().equals(source) && rtvtUtils != null && !rtvtUtils.isVipUser()) {
            BaseStruct.UserUseStreamTimeInfo usage = rtvtUtils.streamTimeInfoMap.getOrDefault(rtvtUtils.streamTimeKey, new BaseStruct.UserUseStreamTimeInfo());
            return rtvtUtils.limitConfig.dailyLimit - usage.use_minutes <= 0;
        }
        return false;
    }

    /** Joins a store address and a package name, e.g. "market://details?id=" and "a.b". */
    public static String buildUrl(String prefix, String packageName) {
        // Plain string concatenation, so a null argument appears as the text "null".
        return prefix + packageName;
    }
}
