/*
 * Gathers several small callbacks in one class, with some behaviour chosen by the type code fixed
 * at construction. getCodecs yields one BasicMetaProvider when type is 4 and one
 * StreamMetaProvider otherwise. construct supplies a fresh empty LinkedHashSet on each call, and
 * onCompleted forwards its flag to AppEventsManager$start$1.b. The static helpers do not use type.
 */
package app.callbacks;

import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;

import java.util.LinkedHashSet;

import f0.ComposerImpl;

import g8.ResultCallback;

import M2.MetaCallback;
import M2.MetaProvider;

import r2.PlaybackInfo;

import S2.BasicMetaProvider;

import s3.StreamMetaProvider;

import u2.Invocable.InvocableAction;

import w0.ComposeHolder;

import z2.EventPayload;

public final class ComponentFactory implements InvocableAction, MetaCallback, FeatureManager.Callback, ResultCallback {
    public final int type;

    public ComponentFactory(int type) {
        this.type = type;
    }

    /**
     * Adds before scaling, then rounds half up: (1.5 + 2.0) * 3 = 10.5 gives 11.
     */
    public static int roundedSum(float first, float second, float scale) {
        return Math.round((first + second) * scale);
    }

    public static String concat(String prefix, androidx.fragment.app.l_2 fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    public static ComposeHolder newHolder(ComposerImpl composer) {
        ComposeHolder holder = new ComposeHolder();
        composer.updateValue(holder);
        return holder;
    }

    @Override
    public Object construct() {
        return new LinkedHashSet<>();
    }

    @Override
    public void invoke(Object o) {
        int type = this.type;
        // The cast throws ClassCastException for a non-ActionTarget and getClass throws
        // NullPointerException on null, so both branches do nothing beyond checking the argument.
        ActionTarget target = (ActionTarget) o;
        switch(type) {
            case 0: {
                target.getClass();
                break;
            }
            default: {
                target.getClass();
                break;
            }
        }
    }

    @Override
    public MetaProvider[] getCodecs() {
        MetaProvider[] providers = this.type == 4 ? new MetaProvider[]{new BasicMetaProvider()} : new MetaProvider[]{new StreamMetaProvider()};
        return providers;
    }

    @Override
    public void onCompleted(boolean enabled) {
        AppEventsManager$start$1.b(enabled);
    }

    /**
     * Both argument-taking constructors ignore their arguments and fix type to 1 or 0, so
     * getCodecs returns the stream provider for either.
     */
    public ComponentFactory(ActionTarget.ActionArg arg, int value) {
        this.type = 1;
    }

    public ComponentFactory(ActionTarget.ActionArg arg, PlaybackInfo playbackInfo, EventPayload payload) {
        this.type = 0;
    }
}
