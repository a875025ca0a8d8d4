package com.seldara.viitor.adapter;

import org.json.JSONObject;

/**
 * JsonPayload - 继承 {@link JSONObject} 的空子类，用作 JSON 数据载体
 */
public final class JsonPayload extends JSONObject {
}
