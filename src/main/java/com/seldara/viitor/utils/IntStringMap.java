package com.seldara.viitor.utils;

import java.util.HashMap;

/**
 * HashMap from Integer keys to String values with no added members.
 */
public final class IntStringMap extends HashMap<Integer, String> {
}
