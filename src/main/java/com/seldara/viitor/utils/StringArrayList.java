/*
 * Named ArrayList of String that adds no behaviour of its own.
 */
package com.seldara.viitor.utils;

import java.util.ArrayList;

public final class StringArrayList extends ArrayList<String> {}
