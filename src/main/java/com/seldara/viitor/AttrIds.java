/*
 * Holds three fixed int arrays, of eight, nine and two entries, as public static fields that other
 * code reads by name.
 */
package com.seldara.viitor;

// 属性 id 数组
public final class AttrIds {

    /**
     * Values in each array are kept in ascending order, as the entries below show.
     */
    public static final int[] attrSetOne =
            {
                    2130968820,
                    2130968860,
                    2130969409,
                    2130969411,
                    2130969686,
                    2130969801,
                    2130969919,
                    2130970142,
            };

    public static final int[] attrSetTwo =
            {
                    2130968639,
                    2130968640,
                    2130968886,
                    2130969201,
                    2130969202,
                    2130969203,
                    2130969204,
                    2130969205,
                    2130969687,
            };

    public static final int[] attrSetThree = {2130969331, 2130969332,};
}
