/*
 * A HashMap from String keys to arbitrary values, with no behaviour added.
 */
package com.seldara.viitor.activity;

import java.util.HashMap;

public final class ParamMap extends HashMap<String, Object> {
}
