/*
 * A raw TreeMap subtype that adds no members and keeps keys in natural order.
 */
package com.seldara.viitor.utils;

import java.util.TreeMap;

public final class SortedTimeMap extends TreeMap {
}
