package com.seldara.viitor.activity;

import android.view.View;

/**
 * The language picker's side that sets the shared flag (OnceClickListener clears it): the labels
 * and the list are refreshed only when the flag changes.
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final boolean[] flags;
    public final LanguageViewUpdater firstAction;
    public final TranslationListTask secondAction;
    public final int kind;

    public ToggleClickListener(boolean[] flags, LanguageViewUpdater firstAction, TranslationListTask secondAction, int kind) {
        this.flags = flags;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
                if (!flags[0]) {
                    flags[0] = true;
                    firstAction.run();
                    secondAction.run();
                }
                return;
        }
    }
}
