/*
 * A third named ArrayList of BaseStruct.StringIntInfo, adding no members.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.BaseStruct;

import java.util.ArrayList;

public final class StringIntInfoListM extends ArrayList<BaseStruct.StringIntInfo> {
}
