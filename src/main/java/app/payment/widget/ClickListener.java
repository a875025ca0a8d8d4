package app.payment.widget;

import android.view.View;

import app.guide.GuideOverlay;

/**
 * One click listener for several screens; kind decides how target is cast. Kind 2 is the guide
 * tooltip, which advances the guide like its next button.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 2:
                ((GuideOverlay) this.target).next();
                return;
        }
    }
}
