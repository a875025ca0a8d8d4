/*
 * Answers the billing library's binder calls in process from a fixed table of four products and an
 * account that owns nothing, so no answer here depends on a Play account or the network.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;

import com.google.android.gms.internal.play_billing.zze;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Stand-in for Google Play's in-app billing service (the Play Store app's binder that the real
 * billing library binds to; its interface is the library's {@code zze}). Nothing is ever bought
 * here: products are answered from a small catalog, the account owns nothing, and every purchase
 * sheet ends cancelled by the buyer, so each purchase stays unpaid. Tests install it as package
 * {@code com.android.vending}.
 */
public final class InAppBillingService extends Binder implements zze {
    public static final String ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PACKAGE = "com.android.vending";

    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int FEATURE_NOT_SUPPORTED = -2;
    private static final int ITEM_UNAVAILABLE = 4;
    private static final int ITEM_NOT_OWNED = 8;

    /** The catalog: product id, type, price in micros of USD, billing period of a subscription. */
    private static final Object[][] CATALOG = {
            {"monthly_membership_7.99", "subs", 7_990_000L, "P1M"},
            {"annual_membership_59.99", "subs", 59_990_000L, "P1Y"},
            {"viitor_translate_app_monthly7.99", "inapp", 7_990_000L, null},
            {"viitor_translate_app_yearly59.99", "inapp", 59_990_000L, null},
    };

    /** The product ids whose purchase sheet was shown, in order. */
    public static final java.util.List<String> purchaseSheets = new java.util.concurrent.CopyOnWriteArrayList<>();

    public InAppBillingService() {
        attachInterface(this, "com.android.vending.billing.IInAppBillingService");
    }

    @Override
    public android.os.IBinder asBinder() {
        return this;
    }

    private static Bundle answer(int code, String message) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        bundle.putString("DEBUG_MESSAGE", message);
        return bundle;
    }

    private static Object[] product(String id, String type) {
        for (Object[] product : CATALOG) {
            if (product[0].equals(id) && product[1].equals(type)) {
                return product;
            }
        }
        return null;
    }

    private static JSONObject price(long micros) throws JSONException {
        return new JSONObject().put("priceAmountMicros", micros).put("priceCurrencyCode", "USD")
                .put("formattedPrice", String.format(java.util.Locale.US, "$%.2f", micros / 1e6));
    }

    private static String details(String packageName, Object[] product) throws JSONException {
        String id = (String) product[0];
        JSONObject json = new JSONObject().put("productId", id).put("type", product[1])
                .put("title", id + " (Viitor)").put("name", id).put("description", id)
                .put("packageName", packageName).put("skuDetailsToken", "details-" + id);
        if (product[3] == null) {
            json.put("oneTimePurchaseOfferDetails", price((Long) product[2]));
        } else {
            JSONObject phase = price((Long) product[2]).put("billingPeriod", product[3])
                    .put("recurrenceMode", 1).put("billingCycleCount", 0);
            json.put("subscriptionOfferDetails", new JSONArray().put(new JSONObject()
                    .put("basePlanId", id.replace('.', '-')).put("offerIdToken", "offer-" + id)
                    .put("offerTags", new JSONArray()).put("pricingPhases", new JSONArray().put(phase))));
        }
        return json.toString();
    }

    /** getSkuDetails: the catalog's entries among the asked ids of that type. */
    private static Bundle productDetails(String packageName, String type, Bundle asked) {
        ArrayList<String> list = new ArrayList<>();
        ArrayList<String> ids = asked.getStringArrayList("ITEM_ID_LIST");
        try {
            for (String id : ids != null ? ids : new ArrayList<String>()) {
                Object[] product = product(id, type);
                if (product != null) {
                    list.add(details(packageName, product));
                }
            }
        } catch (JSONException e) {
            return answer(6, e.getMessage());
        }
        Bundle bundle = answer(OK, "");
        bundle.putStringArrayList("DETAILS_LIST", list);
        return bundle;
    }

    /** getPurchases and getPurchaseHistory: the account owns nothing. */
    private static Bundle noPurchases() {
        Bundle bundle = answer(OK, "");
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>());
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
        return bundle;
    }

    /** getBuyIntent: a known product's purchase sheet is shown and the buyer cancels it. */
    private static Bundle buy(String id, String type) {
        if (product(id, type) == null) {
            return answer(ITEM_UNAVAILABLE, "Item is unavailable for purchase.");
        }
        // Unlike the Play Store, which answers a buyable product with code 0 and a BUY_INTENT
        // pending intent for its sheet, this stub records the id and returns code 1 with no
        // intent, so the app never gets a sheet to launch.
        purchaseSheets.add(id);
        return answer(USER_CANCELED, "The purchase was cancelled; nothing was paid.");
    }

    // consumePurchase: no purchase has this token.
    @Override
    public int zza(int apiVersion, String packageName, String purchaseToken) {
        return ITEM_NOT_OWNED;
    }

    // isBillingSupported, for every version and type.
    @Override
    public int zzr(int apiVersion, String packageName, String type) {
        return OK;
    }

    @Override
    public int zzc(int apiVersion, String packageName, String type, Bundle extras) {
        return OK;
    }

    // acknowledgePurchase and consumePurchase: no purchase has this token.
    @Override
    public Bundle zzd(int apiVersion, String packageName, String purchaseToken, Bundle extras) {
        return answer(ITEM_NOT_OWNED, "Item not owned.");
    }

    @Override
    public Bundle zze(int apiVersion, String packageName, String purchaseToken, Bundle extras) {
        return answer(ITEM_NOT_OWNED, "Item not owned.");
    }

    @Override
    public Bundle zzf(int apiVersion, String packageName, String id, String type, String payload) {
        return buy(id, type);
    }

    @Override
    public Bundle zzg(int apiVersion, String packageName, String id, String type, String payload, Bundle extras) {
        return buy(id, type);
    }

    @Override
    public Bundle zzh(int apiVersion, String packageName, String type, String token, Bundle extras) {
        return noPurchases();
    }

    @Override
    public Bundle zzi(int apiVersion, String packageName, String type, String token) {
        return noPurchases();
    }

    @Override
    public Bundle zzj(int apiVersion, String packageName, String type, String token, Bundle extras) {
        return noPurchases();
    }

    @Override
    public Bundle zzk(int apiVersion, String packageName, String type, Bundle asked) {
        return productDetails(packageName, type, asked);
    }

    @Override
    public Bundle zzl(int apiVersion, String packageName, String type, Bundle asked, Bundle extras) {
        return productDetails(packageName, type, asked);
    }

    @Override
    public Bundle zzm(int apiVersion, String packageName, String a, String b, Bundle extras) {
        return answer(FEATURE_NOT_SUPPORTED, "Not supported here.");
    }

    @Override
    public void zzn(int apiVersion, String packageName, Bundle extras, com.google.android.gms.internal.play_billing.zzg callback) {
    }
}
