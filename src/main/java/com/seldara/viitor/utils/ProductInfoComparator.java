/*
 * Compares BaseStruct.ProductInfo items by the order value from RTVTUtils.getProductOrder, lowest
 * first.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.frame.BaseStruct;

import java.util.Comparator;

public final class ProductInfoComparator implements Comparator {

    public final RTVTUtils owner;

    public ProductInfoComparator(RTVTUtils owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        BaseStruct.ProductInfo item1 = (BaseStruct.ProductInfo) o1;
        BaseStruct.ProductInfo item2 = (BaseStruct.ProductInfo) o2;

        // Integer.compare gives ascending order without overflow, so order 1 comes before order 3.
        return Integer.compare(RTVTUtils.getProductOrder(item1), RTVTUtils.getProductOrder(item2));
    }
}
