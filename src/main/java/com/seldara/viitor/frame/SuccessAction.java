/*
 * Single-method contract called when an action succeeds, with no default.
 */
package com.seldara.viitor.frame;

public interface SuccessAction {

	void onSuccess();

}
