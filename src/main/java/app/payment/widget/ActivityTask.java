package app.payment.widget;

import com.seldara.viitor.activity.CompletePrivacyActivity;
import com.seldara.viitor.activity.LoginEmailActivity;
import com.seldara.viitor.activity.SplashPageActivity;

import app.guide.GuideOverlay2;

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
            case 2:
                // Lays out the home guide's current step once its views can be measured.
                ((GuideOverlay2) target).updateStep();
                return;
            case 6: {
                // The terms link on the email sign-up screen.
                LoginEmailActivity activity = (LoginEmailActivity) target;
                CompletePrivacyActivity.launchWithType(activity.currentActivity, 0);
                return;
            }
            case 8:
                ((SplashPageActivity) target).enterApp();
                return;
        }
    }
}
