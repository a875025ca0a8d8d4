/*
 * Implements several unrelated callback interfaces in one class, each forwarding a single step:
 * accept runs a Dispatcher.Entry's action, apply clears the dialog instance, createPostRequest
 * hands its arguments to FacebookSdk.b, and onCompleted passes the flag to
 * AppEventsManager$start$1.i. The mode field, fixed at construction, picks the branch invoke
 * takes, and the static helpers do scaled clamping, parcel reading and string joining.
 */
package app.callbacks;

import android.os.Parcel;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;

import java.util.LinkedHashSet;

import org.json.JSONObject;

import actions.Invocable;
import actions.ValueConsumer;
import dialogs.Dialog2;
import handlers.Dispatcher;
import tasks.TaskRunner;

public final class ActionHandler implements Invocable.InvocableAction, TaskRunner.Task, ValueConsumer,
        Dialog2.DialogListener, FacebookSdk.GraphRequestCreator, FeatureManager.Callback {
    public final int mode;

    public ActionHandler(int mode) {
        this.mode = mode;
    }

    /**
     * Integer division truncates before the offset and floor are applied: value 7, numerator 3,
     * denominator 2, offset 1 and minimum 5 give 21/2 = 10, plus 1 = 11, and max(11, 5) = 11. A
     * zero denominator throws ArithmeticException.
     */
    public static int scaleClamped(int value, int numerator, int denominator, int offset, int minimum) {
        return Math.max(((numerator * value) / denominator) + offset, minimum);
    }

    /**
     * Adds the next parcel string to the set, which drops a repeat, yet still returns value +
     * delta.
     */
    public static int readStringInto(Parcel parcel, LinkedHashSet linkedHashSet,
                                     int value, int delta) {
        linkedHashSet.add(parcel.readString());
        return value + delta;
    }

    public static String concat(String prefix, String suffix) {
        return prefix + suffix;
    }

    @Override // tasks.TaskRunner.Task
    public void run() {
    }

    @Override // actions.ValueConsumer
    public void accept(Object obj) {
        ((Dispatcher.Entry) obj).action.run();
    }

    @Override // dialogs.Dialog2.DialogListener
    public void apply(Dialog2.DialogInstance dialogInstance, Dialog2 dialog2, boolean enabled) {
        dialogInstance.clear();
    }

    @Override // com.facebook.FacebookSdk.GraphRequestCreator
    public GraphRequest createPostRequest(AccessToken accessToken, String graphPath, JSONObject parameters,
                                          GraphRequest.Callback callback) {
        return FacebookSdk.b(accessToken, graphPath, parameters, callback);
    }

    @Override // actions.Invocable.InvocableAction
    public void invoke(Object target) {
        // Both branches cast target to ActionTarget and dereference it, so a wrong type throws
        // ClassCastException and null throws NullPointerException.
        switch ( this.mode ) {
            default:
                ActionTarget destination = (ActionTarget) target;
                destination.getClass();
                return;
            case 0:
                ActionTarget actionTarget = (ActionTarget) target;
                actionTarget.getClass();
                return;
        }
    }

    @Override // com.facebook.internal.FeatureManager.Callback
    public void onCompleted(boolean enabled) {
        AppEventsManager$start$1.i(enabled);
    }

    /**
     * Ignores its arguments; mode 0 routes invoke to case 0, while the other constructor's mode 1
     * falls to default.
     */
    public ActionHandler(int code, long time, ActionTarget.EventInfo eventInfo) {
        mode = 0;
    }

    public ActionHandler(ActionTarget.EventInfo eventInfo, boolean flag) {
        mode = 1;
    }
}
