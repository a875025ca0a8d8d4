package app.callbacks;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.appevents.internal.ActivityLifecycleTracker;
import com.facebook.internal.FeatureManager;

public final class CompletionCallback implements util.Invocable.InvocableAction, FeatureManager.Callback {
    public final int kind;

    public CompletionCallback(int i) {
        this.kind = i;
    }

    /**
     * True only for kinds 0 and 1, the values the typed constructors set.
     */
    public static boolean isBinaryKind(int kind) {
        return kind == 0 || kind == 1;
    }

    /**
     * Integer.hashCode returns the value itself, so combineHash(7, 31, 17) = (7 + 31) * 17 = 646.
     */
    public static int combineHash(int value, int offset, int factor) {
        return (Integer.hashCode(value) + offset) * factor;
    }

    public static results.Outcome checkAndCreate(Object obj) {
        results.ResultChecks.check(obj);
        return new results.Outcome();
    }

    public static StringBuilder joinWithInts(int first, int second, String prefix, String middle, String suffix) {
        // joinWithInts(3, 4, "(", ",", ")") gives "(3,4)".
        return new StringBuilder(prefix).append(first).append(middle).append(second).append(suffix);
    }

    @Override
    public final void invoke(Object obj) {
        int kind = this.kind;
        ActionTarget ActionTarget = (ActionTarget) obj;
        switch (kind) {
            case 0:
                // Both branches only null-check the target.
                ActionTarget.getClass();
                return;
            default:
                ActionTarget.getClass();
                return;
        }
    }

    @Override
    public final void onCompleted(boolean z) {
        // Kinds 4 and 5 have their own handlers; any other kind goes to the activity lifecycle
        // tracker.
        switch (this.kind) {
            case 4:
                FacebookSdk.a(z);
                break;
            case 5:
                AppEventsManager$start$1.a(z);
                break;
            default:
                ActivityLifecycleTracker.b(z);
                break;
        }
    }

    public CompletionCallback(ActionTarget.EventInfo info, pipeline.TrackInfo track, events.EventDetails details) {
        this.kind = 0;
    }

    public CompletionCallback(ActionTarget.EventInfo info, boolean z) {
        this.kind = 1;
    }
}
