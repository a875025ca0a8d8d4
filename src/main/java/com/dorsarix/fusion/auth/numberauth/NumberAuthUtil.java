/*
 * Holds process-wide state in one lazily built singleton, including weak references to the three
 * activity types it names. The weak references let those screens be collected, so readers must
 * check get() for null. Every field is volatile, which makes a write on one thread visible to
 * later reads on other threads. Each getter and setter reads or writes one field and does nothing
 * else.
 */
package com.dorsarix.fusion.auth.numberauth;

import com.dorsarix.fusion.auth.net.UpSmsResponse;
import com.dorsarix.fusion.auth.smsauth.FusionSmsActivity;
import com.dorsarix.fusion.auth.upsms.DorsarixFusionUpSmsActivity;

import java.lang.ref.WeakReference;

public class NumberAuthUtil {
	public volatile static NumberAuthUtil instance;
	/**
	 * Null until setWeakReference is first called. FusionNumberAuthManager checks both the
	 * reference and its referent before using it.
	 */
	public volatile WeakReference<FusionNumberAuthActivity> authActivityRef;
	public volatile WeakReference<FusionSmsActivity> smsActivityRef;
	public volatile WeakReference<DorsarixFusionUpSmsActivity> upSmsActivityRef;
	public volatile OtherPhoneLoginCallBack loginCallBack;
	public volatile UpSmsResponse response;
	/**
	 * The flags start false, templatedId starts as an empty string and lastVersion starts at 0,
	 * each keeping that value until its setter runs.
	 */
	public volatile boolean hasFailed = false;
	public volatile boolean openPrivacy = false;
	public volatile String templatedId = "";
	public volatile boolean supplierReady = false;

	public boolean isCancel() {
		return cancel;
	}

	public void setCancel(boolean cancel) {
		this.cancel = cancel;
	}

	/**
	 * Declared below its accessors, which makes no difference to callers because every field
	 * initializer has run by the time getInstance returns the object.
	 */
	public volatile boolean cancel = false;
	public volatile int lastVersion = 0;

	public static NumberAuthUtil getInstance() {
		if (instance == null) {
			synchronized (NumberAuthUtil.class) {
				if (instance == null) {
					instance = new NumberAuthUtil();
				}
			}
		}
		return instance;
	}

	public boolean isSupplierReady() {
		return supplierReady;
	}

	public void setSupplierReady(boolean supplierReady) {
		this.supplierReady = supplierReady;
	}

	public String getTemplatedId() {
		return templatedId;
	}

	public void setTemplatedId(String templatedId) {
		this.templatedId = templatedId;
	}

	public boolean isHasFailed() {
		return hasFailed;
	}

	public void setHasFailed(boolean hasFailed) {
		this.hasFailed = hasFailed;
	}

	public WeakReference<FusionNumberAuthActivity> getWeakReference() {
		return authActivityRef;
	}

	public void setWeakReference(FusionNumberAuthActivity authActivity) {
		// Each setter wraps the activity in a new WeakReference, so a reference obtained earlier
		// from the getter keeps pointing at the previous activity.
		this.authActivityRef = new WeakReference<>(authActivity);
	}

	public OtherPhoneLoginCallBack getLoginCallBack() {
		return loginCallBack;
	}

	public void setLoginCallBack(OtherPhoneLoginCallBack loginCallBack) {
		this.loginCallBack = loginCallBack;
	}

	public boolean isOpenPrivacy() {
		return openPrivacy;
	}

	public void setOpenPrivacy(boolean openPrivacy) {
		this.openPrivacy = openPrivacy;
	}

	public WeakReference<FusionSmsActivity> getSmsWeakReference() {
		return smsActivityRef;
	}

	public void setSmsWeakReference(FusionSmsActivity smsActivity) {
		this.smsActivityRef = new WeakReference<>(smsActivity);
	}

	public WeakReference<DorsarixFusionUpSmsActivity> getUpWeakReference() {
		return upSmsActivityRef;
	}

	public void setUpWeakReference(DorsarixFusionUpSmsActivity authActivity) {
		this.upSmsActivityRef = new WeakReference<>(authActivity);
	}

	public UpSmsResponse getResponse() {
		return response;
	}

	public void setResponse(UpSmsResponse response) {
		this.response = response;
	}

	public int getLastVersion() {
		return lastVersion;
	}

	public void setLastVersion(int lastVersion) {
		this.lastVersion = lastVersion;
	}
}
