/*
 * Runnable that scrolls the given NestedScrollView to a stored vertical offset when run, always
 * with horizontal offset 0.
 */
package com.seldara.viitor.utils;

import androidx.core.widget.NestedScrollView;

public final class ScrollToRunnable implements Runnable {
    public final NestedScrollView view;
    public final int scrollY;

    public ScrollToRunnable(NestedScrollView view, int scrollY) {
        this.view = view;
        this.scrollY = scrollY;
    }

    @Override
    public final void run() {
        view.scrollTo(0, this.scrollY);
    }
}
