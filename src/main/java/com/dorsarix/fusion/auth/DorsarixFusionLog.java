/*
 * Writes debug lines under the fixed FusionSDK tag, prefixed with the caller's simple class name,
 * method and line. Output happens only while both switches are on: logEnable, set by the host, and
 * debugAble, which setDebugAble reads from the app's FLAG_DEBUGGABLE bit. Both start true, so
 * logging runs until setDebugAble is first called.
 */
package com.dorsarix.fusion.auth;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class DorsarixFusionLog {

	private static volatile boolean logEnable = true;
	private static volatile boolean debugAble = true;

	@SuppressWarnings("unused")
	private volatile int level = 0;

	public static void log(String tag, String message) {
		if (logEnable && debugAble) {
			String[] threeMsg = getLogAllInfo();
			Log.d("FusionSDK",
					(tag + ":") + threeMsg[0] + threeMsg[1] + threeMsg[2] + "\n" + message);
		}
	}

	private static String[] getLogAllInfo() {
		String[] msg = { "", "", "" };
		StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
		// Frame 4 is taken as log's caller. With fewer than 5 frames, all three parts stay empty.
		if (stackTraceElements.length < 5) {
			Log.e("getStackTrace", "error");
			return msg;
		}
		// The class name is cut after its last dot, so
		// com.dorsarix.fusion.auth.DorsarixFusionBusiness becomes DorsarixFusionBusiness.
		msg[0] = "[ClassName]" + stackTraceElements[4].getClassName().substring(
				stackTraceElements[4].getClassName().lastIndexOf(".") + 1);
		msg[1] = "[MethodName]" + stackTraceElements[4].getMethodName();
		msg[2] = "[LineNumber]" + stackTraceElements[4].getLineNumber();
		return msg;
	}

	private static boolean isAarDebug(Context context) {
		boolean debug = false;
		try {
			// Any exception leaves debug false, which turns logging off.
			debug = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
		} catch (Exception ignored) {

		}
		return debug;
	}

	public static boolean isLogEnable() {
		return logEnable&&debugAble;
	}

	public static void setDebugAble(Context context) {
		DorsarixFusionLog.debugAble = isAarDebug(context);
	}

	public static void setLogEnable(boolean logEnable) {
		DorsarixFusionLog.logEnable = logEnable;
	}

}
