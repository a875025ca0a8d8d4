package com.seldara.viitor.utils;

import java.util.HashMap;

/**
 * A second raw HashMap subclass that also has no members of its own.
 */
public final class RawStringMapAlt extends HashMap {
}
