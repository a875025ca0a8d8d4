/*
 * Holds a login type, a mode and a JSON payload. The two-argument constructor fixes mode at 2, and
 * the other sets the type to NONE with an empty payload.
 */
package com.seldara.viitor.frame;

import org.json.JSONObject;

public final class LoginParams {

	public JSONObject payload;
	public final int mode;
	public final BaseStruct.LoginType loginType;

	public LoginParams(BaseStruct.LoginType loginType, JSONObject payload) {

		this.mode = 2;
		this.loginType = loginType;

		this.payload = payload;
	}

	public LoginParams(int mode) {

		this.loginType = BaseStruct.LoginType.NONE;
		this.payload = new JSONObject();
		this.mode = mode;
	}
}
