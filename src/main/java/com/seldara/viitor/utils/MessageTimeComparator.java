/*
 * Compares BaseStruct.MessageItem values by their lCreateTime field, for use with a list sort.
 * Passing any other type fails with a ClassCastException.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.frame.BaseStruct;

import java.util.Comparator;

// Orders messages newest first.
public final class MessageTimeComparator implements Comparator {

    @Override
    public final int compare(Object v1, Object v2) {
        BaseStruct.MessageItem msgItem1 = (BaseStruct.MessageItem) v1;
        BaseStruct.MessageItem msgItem2 = (BaseStruct.MessageItem) v2;
        long time2 = msgItem2.lCreateTime;
        long time1 = msgItem1.lCreateTime;
        // The arguments are swapped to reverse the order: times 100 and 200 give compare(200, 100)
        // > 0, so 200 sorts first. Long.compare cannot overflow the way subtraction could.
        return Long.compare(time2, time1);
    }
}
