/*
 * View delegate for SDK layouts that need no wiring; onViewCreated does nothing.
 */
package com.seldara.viitor.utils;

import android.view.View;

import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public final class NoOpViewDelegate extends AbstractPnsViewDelegate {
    @Override // com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
    public final void onViewCreated(View view) {
    }
}
