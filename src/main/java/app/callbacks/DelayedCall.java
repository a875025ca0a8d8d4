/*
 * Captures an action argument, an index and a time at construction. When invoked on an
 * ActionTarget, it hands them to onDelayed in the order index, time, action.
 */
package app.callbacks;

import util.Invocable;

public final class DelayedCall implements Invocable.InvocableAction {
    public final ActionTarget.ActionArg action;
    public final int index;
    public final long time;

    public DelayedCall(ActionTarget.ActionArg action, int index, long time, long flags) {
        this.action = action;
        this.index = index;
        this.time = time;
    }

    @Override
    public void invoke(final Object actionTarget) {
        ((ActionTarget) actionTarget).onDelayed(this.index, this.time, this.action);
    }
}
