/*
 * A plain HashMap type holding the fields of the account/wechat_login request.
 */
package com.seldara.viitor.wxapi;

import java.util.HashMap;

public final class WXEntryActivity$LoginParams extends HashMap {}
