/*
 * A single Action1 that stands in for eleven different callbacks. The constructor fixes kind and
 * target, and each invoke casts both its argument and the target to the types that kind expects,
 * then runs that branch. Kinds 0 and 3 build disposer objects for effect scopes. The other
 * branches forward to the target, post work to a view's thread, set an activity result, or look up
 * a label. A mismatch between kind, target and argument type only shows up as a ClassCastException
 * when invoke runs.
 */
package app.animation;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.financialconnections.model.FinancialConnectionsSessionManifest;
import com.stripe.android.stripe3ds2.views.ChallengeActivity;

public final class CallbackAdapter implements functions.Action1 {

    /**
     * Selects the branch in invoke; any value outside 0 to 9 takes the default branch, which
     * expects a ChallengeController target.
     */
    public final int kind;
    /**
     * Captured object that each branch casts to its own type, so the type it must have depends
     * entirely on kind.
     */
    public final Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object param) {
        switch (this.kind) {
            // Returns a disposer tied to the task; the effect scope argument is not used.
            case 0: {
                runtime.EffectScope scope = (runtime.EffectScope) param;
                FrameGrabTask task = (FrameGrabTask) this.target;
                return new AnimationEffects$TaskDisposer(task);
            }
            case 1: {
                // The argument is only null-checked; the pane is always created with PaneArgs(0)
                // from the graph's factory.
                lifecycle.CreationParams creationParams = (lifecycle.CreationParams) param;
                kotlin.jvm.internal.Intrinsics.checkNotNull(creationParams, "$this$initializer");
                components.ComponentGraph graph = (components.ComponentGraph) this.target;
                return graph.paneFactory().create(new panes.PaneArgs(0));
            }
            case 2: {
                // The throwable is ignored, so any completion cause, including null, just runs the
                // captured action.
                final Throwable th = (Throwable) param;
                ((functions.Action) this.target).invoke();
                return base.UnitValue.INSTANCE;
            }
            case 3: {
                runtime.EffectScope scope = (runtime.EffectScope) param;
                menus.MenuState.Entry entry = (menus.MenuState.Entry) this.target;
                return new menus.MenuDisposer(entry);
            }
            case 4: {
                // Forwards the node to the two-argument target under the fixed key "saved".
                layout.LayoutNode layoutNode = (layout.LayoutNode) param;
                kotlin.jvm.internal.Intrinsics.checkNotNull(layoutNode, "coordinates");
                ((functions.Action2) this.target).invoke("saved", layoutNode);
                return base.UnitValue.INSTANCE;
            }
            case 5: {
                functions.Action action = (functions.Action) param;
                views.ActionModeHost host = (views.ActionModeHost) this.target;
                // Runs the action inline when the caller is already on the view's handler thread,
                // otherwise posts it there. If the view has no handler and the calling thread has
                // no Looper, both sides are null and the action runs inline. If the view has no
                // handler but the caller has a Looper, the action is not run.
                Handler handler = host.view.getHandler();
                Looper looper = handler != null ? handler.getLooper() : null;
                Looper looperMyLooper = Looper.myLooper();
                if (looper == looperMyLooper) {
                    action.invoke();
                } else {
                    Handler handler2 = host.view.getHandler();
                    if (handler2 != null) {
                        handler2.post(new tasks.PostRefreshRunnable(3, action));
                    }
                }
                return base.UnitValue.INSTANCE;
            }
            case 6: {
                ((Float) param).floatValue();
                float size = androidx.compose.material.a_2.a;
                return ((units.ScreenDensity) this.target).toPx(size);
            }
            case 7: {
                base.KeyValue[] pairs = new base.KeyValue[1];
                results.ChallengeResult challengeResult = (results.ChallengeResult) param;
                companions.ActivityCompanion companion = ChallengeActivity.n;
                // Packs the result under "extra_result" and returns it with -1, which is
                // Activity.RESULT_OK.
                Intent intent = new Intent();
                challengeResult.getClass();
                pairs[0] = new base.KeyValue<>("extra_result", challengeResult);
                Intent data = intent.putExtras(bundles.BundleBuilder.bundleOf(pairs));
                Activity activity = (ChallengeActivity) this.target;
                activity.setResult(-1, data);
                // Checking isFinishing first avoids a second finish call when the activity is
                // already closing.
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                return base.UnitValue.INSTANCE;
            }
            case 8: {
                // Delegates to the manifest's static copy helper, passing the target and a fixed
                // mask; the argument must be non-null.
                FinancialConnectionsSessionManifest financialConnectionsSessionManifest = (FinancialConnectionsSessionManifest) param;
                kotlin.jvm.internal.Intrinsics.checkNotNull(financialConnectionsSessionManifest, "it");
                return FinancialConnectionsSessionManifest.b(financialConnectionsSessionManifest, null,
                        (com.stripe.android.financialconnections.model.r_2) this.target, -16777217);
            }
            case 9: {
                // A null index and an index with no label both yield the empty string rather than
                // null.
                String str = "";
                Integer num = (Integer) param;
                if (num != null) {
                    String str2 = ((lookups.LabelTable) this.target).labels.get(num.intValue());
                    if (str2 != null) {
                        str = str2;
                    }
                }
                return str;
            }
            default: {
                // Any other kind applies the ThreeDs2Config argument to the controller target.
                threeds.ThreeDs2Config threeDs2Config = (threeds.ThreeDs2Config) param;
                ((threedsui.ChallengeController) this.target).apply(threeDs2Config);
                return base.UnitValue.INSTANCE;
            }
        }
    }
}
