/*
 * Bundles several callback roles in one class. The final kind, chosen at construction, picks the
 * behaviour where roles differ. Completion flags go to one of two static handlers, construct
 * yields a fresh empty ArrayList, and invoke only checks that its argument is a non-null
 * ActionTarget.
 */
package app.callbacks;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;

import java.util.ArrayList;
import java.util.HashMap;

public final class CollectionFactory implements util.Invocable.InvocableAction, factory.Producer, FeatureManager.Callback, reflection.InstanceConstructor {
    public final int kind;

    public CollectionFactory(int i) {
        this.kind = i;
    }

    /**
     * The builder keeps its earlier contents: with sb holding "x", z true and str "!", the result
     * is "xtrue!".
     */
    public static String appendAndBuild(StringBuilder sb, boolean z, String str) {
        sb.append(z);
        sb.append(str);
        return sb.toString();
    }

    public static void putPair(int i, HashMap hashMap, String str, int i2, String str2) {
        hashMap.put(str, i);
        hashMap.put(str2, i2);
    }

    @Override // reflection.InstanceConstructor
    public Object construct() {
        return new ArrayList();
    }

    @Override
    public final void invoke(Object obj) {
        int kind = this.kind;
        ActionTarget ActionTarget = (ActionTarget) obj;
        switch (kind) {
            case 0:
                ActionTarget.getClass();
                return;
            default:
                ActionTarget.getClass();
                return;
        }
    }

    @Override
    public final void onCompleted(boolean z) {
        // Kind 3 goes to FacebookSdk.h. Every other kind goes to the AppEventsManager$start$1
        // handler, including kinds 0 and 1 from the event constructors.
        switch (this.kind) {
            case 3:
                FacebookSdk.h(z);
                break;
            default:
                AppEventsManager$start$1.d(z);
                break;
        }
    }

    public CollectionFactory(ActionTarget.EventInfo info) {
        this.kind = 0;
    }

    public CollectionFactory(ActionTarget.EventInfo info, pipeline.Pipeline.Config config) {
        this.kind = 1;
    }
}
