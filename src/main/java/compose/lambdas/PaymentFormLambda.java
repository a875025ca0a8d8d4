/*
 * One Function2 class serves two composable calls, selected by kind, which is fixed by the
 * constructor that ran. Kind 0 repeats FormComposables.paymentForm with a dropdown state,
 * selection callback and theme. Kind 1 repeats AudioRecorderComposables.audioRecorderScreen with a
 * recorder holder, callback and recorder state. The differently typed arguments share Object
 * fields and are cast back in invoke.
 */
package compose.lambdas;

import androidx.compose.ui.Modifier;

import app.dropdown.DropdownState;
import app.dropdown.DropdownTheme;
import app.dropdown.SelectionCallback;

import app.payment.sheet.AudioRecorderComposables;
import app.payment.sheet.AudioRecorderHolder;

import recompose.ChangedFlags;
import recorder.RecorderState;
import runtime.Composer;

public final class PaymentFormLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;

    public final Modifier modifier;
    /**
     * payload, callback and state hold kind-specific types. A value stored by one constructor is
     * valid only for that kind's branch.
     */
    public final Object payload;
    public final boolean enabled;
    public final Object callback;
    public final Object state;
    public final int changedFlags;

    /**
     * Kind 0 constructor. Its argument order differs from the kind 1 constructor: enabled comes
     * first and the modifier fifth.
     */
    public PaymentFormLambda(boolean enabled, DropdownState payload, SelectionCallback callback,
                             DropdownTheme state, Modifier modifier, int changedFlags) {
        this.kind = 0;
        this.enabled = enabled;
        this.payload = payload;
        this.callback = callback;
        this.state = state;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    // For kind=1: AudioRecorderComposables.audioRecorderScreen
    public PaymentFormLambda(Modifier modifier, AudioRecorderHolder payload,
                             boolean enabled, functions.Consumer2 callback,
                             RecorderState state, int changedFlags) {
        // The kind 1 constructor takes the modifier first, and invoke also passes it first to
        // audioRecorderScreen.
        this.kind = 1;
        this.modifier = modifier;
        this.payload = payload;
        this.enabled = enabled;
        this.callback = callback;
        this.state = state;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object o, Object value2) {
        switch (kind) {
            case 0: {
                Composer p1 = (Composer) o;
                // Both branches OR 1 into the stored flags before updating; for example, 4 becomes
                // 5.
                int updatedChanged = ChangedFlags.updateChangedFlags(changedFlags | 1);
                DropdownTheme theme = (DropdownTheme) this.state;
                Modifier modifier = this.modifier;
                FormComposables.paymentForm(this.enabled, (DropdownState) payload, (SelectionCallback) callback, theme, modifier, p1, updatedChanged);
                return kotlin.Unit.INSTANCE;
            }
            // Any kind other than 0 takes this branch. Only the two constructors set kind, so it
            // is reached only for kind 1.
            default: {
                Composer p1 = (Composer) o;
                int updatedChanged = ChangedFlags.updateChangedFlags(changedFlags | 1);
                AudioRecorderHolder holder = (AudioRecorderHolder) payload;
                functions.Consumer2 callback1 = (functions.Consumer2) callback;
                RecorderState recorderState = (RecorderState) state;
                AudioRecorderComposables.audioRecorderScreen(modifier, holder, enabled, callback1, recorderState, p1, updatedChanged);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
