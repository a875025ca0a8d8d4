/*
 * A HashMap from integer ids to reason key strings, with no behaviour added.
 */
package com.seldara.viitor.activity;

import java.util.HashMap;

public final class ReasonLabelMap extends HashMap<Integer, String> {
}
