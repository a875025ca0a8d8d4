/*
 * Sorted map from String keys to BaseStruct.ContryCode values that adds no members.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.frame.BaseStruct;

import java.util.TreeMap;

public final class ContryCodeTreeMap extends TreeMap<String, BaseStruct.ContryCode> {
}
