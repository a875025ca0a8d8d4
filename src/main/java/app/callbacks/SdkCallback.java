package app.callbacks;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import com.seldara.viitor.activity.EmailVerifyCodeActivity;
import extractor.MetaCallback;
import extractor.MetaProvider;
import media.ProviderImplB;
import util.Invocable;

public final class SdkCallback implements Invocable.InvocableAction, FeatureManager.Callback, MetaCallback {

    public final int kind;

    public SdkCallback(ActionTarget.ActionArg converter, String _description) { this.kind = 0; }

    @Override
    public final MetaProvider[] createProviders() {
        return new MetaProvider[]{new ProviderImplB()};
    }

    public SdkCallback(int kind) { this.kind = kind; }

public final Object remaining(Object obj) {
    // obj must be a non-null Long; null throws NullPointerException when unboxed.
    long longValue = (Long) obj;
    int initial = EmailVerifyCodeActivity.initialValue;
    // Counts down from 60: 15 gives 45. Past 60 the result goes negative, so 75 gives -15.
    return (long) 60 - longValue;
}

@Override
public final void invoke(Object obj) {
    ((ActionTarget) obj).getClass();
}

@Override
public final void onCompleted(boolean flag) {
    // kind 1 goes to FacebookSdk; every other kind goes to AppEventsManager$start$1.
    switch (this.kind) {
        case 1:
            FacebookSdk.c(flag);
            return;
        default:
            AppEventsManager$start$1.h(flag);
            return;
    }
}

    public static String feedbackTipKey(int mode) {
        // Only modes 1 and 2 are valid. Any other mode throws a NullPointerException from "throw
        // null".
        if (mode != 1) {
            if (mode != 2) {
                throw null;
            }
            return "translate_item_feedback_tip_done_float";
        }
        return "translate_item_feedback_tip_done_voice";
    }

    public static StringBuilder buildMessage(int code, String prefix, String suffix) {
        // Returns the builder, not a String, so callers can keep appending.
        return new StringBuilder(prefix).append(code).append(suffix);
    }
}
