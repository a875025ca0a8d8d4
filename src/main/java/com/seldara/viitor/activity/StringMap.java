/*
 * A HashMap from String keys to String values that adds no members of its own.
 */
package com.seldara.viitor.activity;

import java.util.HashMap;

public final class StringMap extends HashMap<String, String> {
}
