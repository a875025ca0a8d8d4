package app.dispatch3;

import android.view.View;

import app.guide.GuideOverlay2;

/** Click listener that performs one of several actions, chosen by {@code type}, on {@code target}. */
public final class IndexedClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public IndexedClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 1:
                // A tap on the home guide's centred tooltip moves to the next step.
                ((GuideOverlay2) target).next();
                return;
        }
    }
}
