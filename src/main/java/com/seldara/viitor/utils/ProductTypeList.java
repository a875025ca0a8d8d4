package com.seldara.viitor.utils;

import com.seldara.viitor.frame.BaseStruct;

import java.util.ArrayList;

/**
 * ArrayList of product types; adds no behaviour of its own.
 */
public final class ProductTypeList extends ArrayList<BaseStruct.GoogleProductType> {}
