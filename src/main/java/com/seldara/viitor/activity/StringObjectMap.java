/*
 * A named HashMap from String keys to Object values, nothing added.
 */
package com.seldara.viitor.activity;

import java.util.HashMap;

public final class StringObjectMap extends HashMap<String, Object> {
}
