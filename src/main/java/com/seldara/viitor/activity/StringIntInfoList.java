/*
 * Concrete ArrayList type for BaseStruct.StringIntInfo entries, with no added behavior.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.BaseStruct;

import java.util.ArrayList;

public final class StringIntInfoList extends ArrayList<BaseStruct.StringIntInfo> {
    public StringIntInfoList() {
        super();
    }
}
