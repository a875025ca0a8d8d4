package app.payment.widget;

import com.seldara.viitor.activity.SplashPageActivity;

/**
 * A deferred step on a screen, chosen by kind. Kind 8 leaves the splash screen for the app once
 * its minimum display time has passed.
 */
public final class ActivityTask implements Runnable {
    public final int kind;
    public final Object target;

    public ActivityTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 8:
                ((SplashPageActivity) target).enterApp();
                return;
        }
    }
}
