/*
 * A no-argument action holding a target and a value, chosen by an int. Case 0 sends the value into
 * a channel, as animateValue's side effect does. Case 1 emits a launch command built from the
 * target model and the option value. Any other case runs the controller's action at most once,
 * guarded by a boolean state.
 */
package app.animation;

import kotlin.Unit;

import functions.Action;

public final class SwitchRunnable implements Action {
    public final int switching_field;
    public final Object target_;
    public final Object value_;

    public SwitchRunnable(Object obj, int i, Object obj2) {
        this.switching_field = i;
        this.target_ = obj;
        this.value_ = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                ((channels.Channel) this.target_).trySend(this.value_);
                return Unit.INSTANCE;
            case 1:
                Object obj_value = this.value_;
                ((payment.sheet.SheetModel) this.target_).listeners.emit(new app.dispatch2.Command.Launch(links.LinkArgs.Companion.create((payment.sheet.SheetModel) this.target_, (options.Options) obj_value)));
                return Unit.INSTANCE;
            default:
                // The flag is set true after every call, so onAction runs only while it was still
                // false; a null value fails the Boolean unboxing.
                boolean handled = (Boolean) ((runtime.MutableState) this.value_).getValue();
                if (!handled) {
                    ((controls.Controller) this.target_).onAction.invoke();
                }
                ((runtime.MutableState) this.value_).setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
