/*
 * Groups small callbacks. construct supplies a fresh empty ArrayDeque per call, getCodecs one
 * PacketMetaProvider, and onCompleted forwards its flag to AppEventsManager$start$1.m. The two
 * static helpers mix a float into a hash and log an exception message.
 */
package app.callbacks;

import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayDeque;

import g8.ResultCallback;

import M2.MetaCallback;
import M2.MetaProvider;

import s3.PacketMetaProvider;

import u2.Invocable.InvocableAction;

public final class DequeCallback implements InvocableAction, FeatureManager.Callback, ResultCallback, MetaCallback {
    /**
     * Adds the float's hash before multiplying: hash 5, value 0.0f (hash 0) and multiplier 31 give
     * 155.
     */
    public static int combineHash(int hash, float value, int multiplier) {
        return (Float.hashCode(value) + hash) * multiplier;
    }

    public static void logError(Exception error, StringBuilder builder, String tag) {
        // A null message is appended as the text null, and the caller's builder keeps the appended
        // message after logging.
        builder.append(error.getMessage());
        Log.e(tag, builder.toString());
    }

    @Override
    public MetaProvider[] getCodecs() {
        return new MetaProvider[]{new PacketMetaProvider()};
    }

    @Override
    public Object construct() {
        return new ArrayDeque<>();
    }

    @Override
    public void invoke(Object o) {
        ((ActionTarget) o).getClass();
    }

    @Override
    public void onCompleted(boolean enabled) {
        AppEventsManager$start$1.m(enabled);
    }
}
