/*
 * Ranks a PlanItem by the place of its product id in a fixed list of four ids, for use as an
 * integer sort key.
 */
package com.seldara.viitor.adapter;

import java.util.Arrays;
import java.util.List;
import java.util.function.ToIntFunction;

public final class ProductIndexFunction implements ToIntFunction {
    public final PlanAdapter owner;

    public ProductIndexFunction(PlanAdapter owner) {
        this.owner = owner;
    }

    @Override
    public int applyAsInt(Object value) {
        PlanAdapter.PlanItem item = (PlanAdapter.PlanItem) value;

        List<String> productOrder = Arrays.asList(
                "monthly_membership_7.99",
                "annual_membership_59.99",
                "viitor_translate_app_monthly7.99",
                "viitor_translate_app_yearly59.99"
        );
        // For example, annual_membership_59.99 gives 1 and an unlisted id gives -1 from indexOf,
        // so in an ascending sort an unlisted id comes before every listed one.
        int index = productOrder.indexOf(item.product.productId);
        return index;
    }
}
