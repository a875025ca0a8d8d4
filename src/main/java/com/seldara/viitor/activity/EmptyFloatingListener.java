/*
 * Implements VisibilityListener with an onHide method that does nothing.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.VisibilityListener;

public final class EmptyFloatingListener implements VisibilityListener {
    @Override
    public final void onHide() {
    }
}
