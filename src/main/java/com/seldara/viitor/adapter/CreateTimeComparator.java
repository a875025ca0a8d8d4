package com.seldara.viitor.adapter;

import com.seldara.viitor.frame.BaseStruct;

import java.util.Comparator;

/**
 * Orders comic translation entries newest first: the arguments are swapped in Long.compare, giving
 * descending createTime.
 */
public final class CreateTimeComparator implements Comparator<BaseStruct.ComicTranslateInfo> {
    @Override
    public int compare(BaseStruct.ComicTranslateInfo t1, BaseStruct.ComicTranslateInfo t2) {
        return Long.compare(t2.createTime, t1.createTime);
    }
}
