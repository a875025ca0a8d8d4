/*
 * Named ArrayList of Integer that adds no behaviour of its own.
 */
package com.seldara.viitor.utils;

import java.util.ArrayList;

public final class IntegerArrayList extends ArrayList<Integer> {}
