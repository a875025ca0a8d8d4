/*
 * A raw HashMap subtype with no added members, used for WeChat code request parameters.
 */
package com.seldara.viitor.activity;

import java.util.HashMap;

public final class WechatAuthParams extends HashMap {
}
