/*
 * Holds the inputs of a payment form in final fields and compares them by value. The billing
 * metadata map is not stored directly: lazyMetadata wraps DeferredAction kind 0 over this
 * instance. toParams reads that map and turns each entry into a FieldValue inside RequestFields
 * with RequestMode.NoRequest. equals, hashCode and toString use the nine constructor inputs and
 * leave lazyMetadata out.
 */
package app.form;

import hashing.HashUtils;

import consent.SaveConsentBehavior;

import lazy.LazyFactory;

import core.LazyValue;

import collections.MapUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import billingdetails.PrivacyLinkHandler;
import billingdetails.BillingDetailsConfig;

import checks.NullChecks;

import threeds.ThreeDs2Config;

public final class FormArguments {
    public final String paymentMethodCode;
    public final cbc.CbcEligibility cbcEligibility;
    public final String merchantName;
    public final amounts.Amount amount;
    public final PrivacyLinkHandler billingDetails;
    public final shipping.ShippingDetails shippingDetails;
    public final SaveConsentBehavior paymentMethodSaveConsentBehavior;
    public final boolean hasIntentToSetup;
    public final BillingDetailsConfig billingDetailsCollectionConfiguration;
    /**
     * Left out of equals, hashCode and toString, so comparing or printing never depends on whether
     * the map has been built.
     */
    public final LazyValue lazyMetadata;

    public FormArguments(String paymentMethodCode, cbc.CbcEligibility cbcEligibility, String merchantName, amounts.Amount amount, PrivacyLinkHandler privacyLinkHandler, shipping.ShippingDetails shippingDetails, SaveConsentBehavior paymentMethodSaveConsentBehavior, boolean hasIntentToSetup, BillingDetailsConfig billingDetailsCollectionConfiguration) {
        // Five reference inputs are null-checked. amount, billingDetails and shippingDetails may
        // be null, and hashCode maps a null one to 0.
        NullChecks.checkParam(paymentMethodCode, "paymentMethodCode");
        NullChecks.checkParam(cbcEligibility, "cbcEligibility");
        NullChecks.checkParam(merchantName, "merchantName");
        NullChecks.checkParam(paymentMethodSaveConsentBehavior, "paymentMethodSaveConsentBehavior");
        NullChecks.checkParam(billingDetailsCollectionConfiguration, "billingDetailsCollectionConfiguration");
        this.paymentMethodCode = paymentMethodCode;
        this.cbcEligibility = cbcEligibility;
        this.merchantName = merchantName;
        this.amount = amount;
        this.billingDetails = privacyLinkHandler;
        this.shippingDetails = shippingDetails;
        this.paymentMethodSaveConsentBehavior = paymentMethodSaveConsentBehavior;
        this.hasIntentToSetup = hasIntentToSetup;
        this.billingDetailsCollectionConfiguration = billingDetailsCollectionConfiguration;
        // Built last, after every field is set; the action keeps this and reads billingDetails and
        // the config only when invoked.
        this.lazyMetadata = LazyFactory.lazy(new DeferredAction(0, this));
    }

    public final requests.RequestFields toParams() {
        Map metadata = (Map) this.lazyMetadata.getValue();
        // Sized with MapUtils.capacity from the entry count. The LinkedHashMap keeps the metadata
        // order, and an empty metadata map gives RequestFields with no entries.
        Map destination$iv$iv = new LinkedHashMap(MapUtils.capacity(metadata.size()));
        for (Object element$iv$iv : (Set) metadata.entrySet()) {
            Map.Entry it = (Map.Entry) element$iv$iv;
            // Values are cast to String, which holds because kind 0 only stores strings, and each
            // is wrapped with the flag true.
            destination$iv$iv.put(it.getKey(), new formfields.FieldValue((String) it.getValue(), true));
        }
        return new requests.RequestFields(destination$iv$iv, ThreeDs2Config.RequestMode.NoRequest);
    }

    @Override
    public boolean equals(Object other) {
        // The same instance is equal at once, and a non-FormArguments, null included, is not.
        if (this == other) {
            return true;
        }
        if (!(other instanceof FormArguments)) {
            return false;
        }
        FormArguments $this$equals_u24lambda_u240 = (FormArguments) other;
        // Fields are compared in declaration order, and the first difference returns false;
        // nullable fields go through areEqual like the others.
        if (!NullChecks.areEqual(this.paymentMethodCode, $this$equals_u24lambda_u240.paymentMethodCode)) {
            return false;
        }
        if (!NullChecks.areEqual(this.cbcEligibility, $this$equals_u24lambda_u240.cbcEligibility)) {
            return false;
        }
        if (!NullChecks.areEqual(this.merchantName, $this$equals_u24lambda_u240.merchantName)) {
            return false;
        }
        if (!NullChecks.areEqual(this.amount, $this$equals_u24lambda_u240.amount)) {
            return false;
        }
        if (!NullChecks.areEqual(this.billingDetails, $this$equals_u24lambda_u240.billingDetails)) {
            return false;
        }
        if (!NullChecks.areEqual(this.shippingDetails, $this$equals_u24lambda_u240.shippingDetails)) {
            return false;
        }
        if (!NullChecks.areEqual(this.paymentMethodSaveConsentBehavior, $this$equals_u24lambda_u240.paymentMethodSaveConsentBehavior)) {
            return false;
        }
        if (this.hasIntentToSetup != $this$equals_u24lambda_u240.hasIntentToSetup) {
            return false;
        }
        return NullChecks.areEqual(this.billingDetailsCollectionConfiguration, $this$equals_u24lambda_u240.billingDetailsCollectionConfiguration);
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 in the order equals checks them, and int overflow
        // simply wraps. For example, a code hash of 2 and a cbcEligibility hash of 5 give
        // (2*31+5)*31 = 2077 before merchantName is mixed in.
        int result = ((this.paymentMethodCode.hashCode() * 31) + this.cbcEligibility.hashCode()) * 31;
        amounts.Amount amount = this.amount;
        // A null amount adds 0, as do a null billingDetails or shippingDetails below.
        int result2 = (HashUtils.combineString(result, 31, this.merchantName) + (amount == null ? 0 : amount.hashCode())) * 31;
        PrivacyLinkHandler privacyLinkHandler = this.billingDetails;
        int result3 = (result2 + (privacyLinkHandler == null ? 0 : privacyLinkHandler.hashCode())) * 31;
        shipping.ShippingDetails shippingDetails = this.shippingDetails;
        // hasIntentToSetup is mixed in through combineBoolean, then the config hash is added
        // without a final multiply.
        return HashUtils.combineBoolean((((result3 + (shippingDetails == null ? 0 : shippingDetails.hashCode())) * 31) + this.paymentMethodSaveConsentBehavior.hashCode()) * 31, 31, this.hasIntentToSetup) + this.billingDetailsCollectionConfiguration.hashCode();
    }

    @Override
    public String toString() {
        // Lists the nine fields in declaration order; since lazyMetadata is left out, printing
        // never builds the metadata map.
        String str = this.paymentMethodCode;
        cbc.CbcEligibility eligibility = this.cbcEligibility;
        String str2 = this.merchantName;
        return "FormArguments(paymentMethodCode=" + str + ", cbcEligibility=" + eligibility + ", merchantName=" + str2 + ", amount=" + this.amount + ", billingDetails=" + this.billingDetails + ", shippingDetails=" + this.shippingDetails + ", paymentMethodSaveConsentBehavior=" + this.paymentMethodSaveConsentBehavior + ", hasIntentToSetup=" + this.hasIntentToSetup + ", billingDetailsCollectionConfiguration=" + this.billingDetailsCollectionConfiguration + ")";
    }
}
