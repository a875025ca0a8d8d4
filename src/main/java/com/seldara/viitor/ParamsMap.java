/*
 * A plain String-to-Object HashMap with no extra behaviour.
 */
package com.seldara.viitor;

import java.util.HashMap;

public final class ParamsMap extends HashMap<String, Object> {
}
