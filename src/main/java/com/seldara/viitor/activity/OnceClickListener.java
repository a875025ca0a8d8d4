/*
 * Guards two follow-up actions behind a one-slot boolean flag that is shared with the code that
 * created the listener.
 */
package com.seldara.viitor.activity;

import android.view.View;

/** Runs both actions once, unless locked. */
public final class OnceClickListener implements View.OnClickListener{

    public final boolean locked;
    public final boolean[] ranFlag;
    public final LanguageViewUpdater firstAction;
    public final TranslationListTask secondAction;

    public OnceClickListener(boolean locked, boolean[] ranFlag, LanguageViewUpdater firstAction, TranslationListTask secondAction) {
        this.locked = locked;
        this.ranFlag = ranFlag;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
    }


    @Override
    public final void onClick(View view) {
        // The flag is cleared before the actions run, so later clicks do nothing until the owner
        // sets ranFlag[0] back to true. A locked listener never runs them.
        if (!locked && ranFlag[0]) {
            ranFlag[0] = false;
            firstAction.run();
            secondAction.run();
        }
    }
}
