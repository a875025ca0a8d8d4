package com.seldara.viitor.utils;

import org.json.JSONObject;

/**
 * JSONObject subclass that declares no fields or methods of its own.
 */
public final class ExtendedJsonObject extends JSONObject {
}
