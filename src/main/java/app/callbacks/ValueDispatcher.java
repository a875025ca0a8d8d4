/*
 * Carries an int fixed at construction and, on invoke, passes it to the ActionTarget's handle
 * method. The constructor's other three arguments are ignored.
 */
package app.callbacks;

import r2.MediaPlayerWrapper;

import u2.Invocable.InvocableAction;

public final class ValueDispatcher implements InvocableAction {
    public final int value;

    public ValueDispatcher(ActionTarget.ActionArg arg, int value, MediaPlayerWrapper.Listener previous, MediaPlayerWrapper.Listener current) {
        super();
        this.value = value;
    }

    @Override
    public final void invoke(Object o) {
        ActionTarget target = (ActionTarget) o;
        target.getClass();
        target.handle(this.value);
    }
}
