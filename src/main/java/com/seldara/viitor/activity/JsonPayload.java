/*
 * A JSONObject subtype that adds no members, usable wherever a JSONObject is expected.
 */
package com.seldara.viitor.activity;

import org.json.JSONObject;

public final class JsonPayload extends JSONObject {
}
