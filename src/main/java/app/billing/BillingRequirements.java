/*
 * Checks whether a TrackState or Saved payment selection satisfies the billing details
 * configuration and the Link account state, while every other selection type passes. The three
 * checks run in order, and the first failure returns false.
 */
package app.billing;

import selection.PaymentSelection;

import billingdetails.BillingDetailsConfig;

import checks.NullChecks;

import link.LinkAccount;

public final class BillingRequirements {
    public static final boolean requiresBillingDetails(PaymentSelection.Selection $this$requiresBillingDetails, BillingDetailsConfig billingDetailsConfig, LinkAccount linkAccount) {
        NullChecks.checkParam($this$requiresBillingDetails, "<this>");
        NullChecks.checkParam(billingDetailsConfig, "billingDetailsConfig");
        NullChecks.checkParam(linkAccount, "linkAccount");
        if ($this$requiresBillingDetails instanceof PaymentSelection.TrackState ? true : $this$requiresBillingDetails instanceof PaymentSelection.Saved) {
            if (billingDetailsConfig.collectionMode == BillingDetailsConfig.CollectionMode.Full) {
                PaymentSelection.Details details = $this$requiresBillingDetails.details();
                // Full mode needs details to be present, with name, address, phone and country all
                // non-null.
                if (details == null || details.name == null || details.address == null || details.phone == null || details.country == null) {
                    return false;
                }
            }
            // With Link enabled, a missing consumer session id fails even when the details are
            // complete.
            if (billingDetailsConfig.isLinkEnabled() && linkAccount.consumerSessionId() == null) {
                return false;
            }
            if (billingDetailsConfig.isAutoCollected()) {
                PaymentSelection.Details details5 = $this$requiresBillingDetails.details();
                // Auto-collection also needs an email, and null details count as no email.
                if ((details5 != null ? details5.email : null) == null) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }
}
