package com.seldara.viitor.utils;

import java.util.HashMap;

/**
 * Raw HashMap subclass with no type arguments and no added members.
 */
public final class RawStringMap extends HashMap {
}
