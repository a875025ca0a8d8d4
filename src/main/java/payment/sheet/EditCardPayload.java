/*
 * Holds the display data for a card being edited: its last four digits, expiry month and year,
 * brand, display brand name, network set and billing details. equals, hashCode and toString all
 * read the same seven fields in the same order. Because equals and hashCode use the same fields,
 * equal payloads hash alike.
 */
package payment.sheet;

import java.util.Set;

import Ha.g_2;
import Ha.m0_2;
import td.l_2;

public final class EditCardPayload {
    public final String last4;
    public final Integer expiryMonth;
    public final Integer expiryYear;
    public final g_2 brand;
    public final String displayBrand;
    public final Set<String> networks;
    public final m0_2.e_2 billingDetails;

    public EditCardPayload(String last4, Integer expiryMonth, Integer expiryYear, g_2 brand, String displayBrand, Set<String> networks, m0_2.e_2 billingDetails) {
        this.last4 = last4;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.brand = brand;
        this.displayBrand = displayBrand;
        this.networks = networks;
        this.billingDetails = billingDetails;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EditCardPayload)) {
            return false;
        }
        EditCardPayload editCardPayload = (EditCardPayload) obj;
        // Brand is compared by identity, while the other six fields go through l_2.a, so a payload
        // equals another only when all seven match.
        if (!l_2.a(this.last4, editCardPayload.last4) || !l_2.a(this.expiryMonth, editCardPayload.expiryMonth) || !l_2.a(this.expiryYear, editCardPayload.expiryYear) || this.brand != editCardPayload.brand || !l_2.a(this.displayBrand, editCardPayload.displayBrand) || !l_2.a(this.networks, editCardPayload.networks) || !l_2.a(this.billingDetails, editCardPayload.billingDetails)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each field's hash is added to a running total, using 0 for null, and the total is
        // multiplied by 31 before the next field is added; billing details are added last with no
        // multiply. With every field null except a brand hashing to 5, the result is 5·31³ =
        // 148955.
        int billingDetailsHash = 0;
        String last4 = this.last4;
        int hashCode = (last4 == null ? 0 : last4.hashCode()) * 31;
        Integer expiryMonth = this.expiryMonth;
        int hashCode2 = (hashCode + (expiryMonth == null ? 0 : expiryMonth.hashCode())) * 31;
        Integer expiryYear = this.expiryYear;
        // Unlike the other fields, brand is dereferenced with no null check, so hashing needs a
        // non-null brand.
        int hashCode3 = (this.brand.hashCode() + ((hashCode2 + (expiryYear == null ? 0 : expiryYear.hashCode())) * 31)) * 31;
        String displayBrand = this.displayBrand;
        int hashCode4 = (hashCode3 + (displayBrand == null ? 0 : displayBrand.hashCode())) * 31;
        Set<String> networks = this.networks;
        int hashCode5 = (hashCode4 + (networks == null ? 0 : networks.hashCode())) * 31;
        m0_2.e_2 billingDetails = this.billingDetails;
        if (billingDetails != null) {
            billingDetailsHash = billingDetails.hashCode();
        }
        return hashCode5 + billingDetailsHash;
    }

    @Override
    public final String toString() {
        String last4 = this.last4;
        Integer expiryMonth = this.expiryMonth;
        Integer expiryYear = this.expiryYear;
        g_2 brand = this.brand;
        String displayBrand = this.displayBrand;
        Set<String> networks = this.networks;
        m0_2.e_2 billingDetails = this.billingDetails;
        // Fields are written as name=value in declaration order; StringBuilder.append prints a
        // null field as null.
        StringBuilder sb = new StringBuilder("EditCardPayload(last4=");
        sb.append(last4);
        sb.append(", expiryMonth=");
        sb.append(expiryMonth);
        sb.append(", expiryYear=");
        sb.append(expiryYear);
        sb.append(", brand=");
        sb.append(brand);
        sb.append(", displayBrand=");
        sb.append(displayBrand);
        sb.append(", networks=");
        sb.append(networks);
        sb.append(", billingDetails=");
        sb.append(billingDetails);
        sb.append(")");
        return sb.toString();
    }
}
