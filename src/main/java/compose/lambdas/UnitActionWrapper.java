/*
 * Runs the wrapped action and returns Unit, dropping the action's result. kind only selects
 * between two branches that behave the same way.
 */
package compose.lambdas;

public final class UnitActionWrapper implements functions.Action {
    public final int kind;

    /**
     * Must be non-null, because invoke calls it with no null check.
     */
    public final functions.Action action;

    public UnitActionWrapper(functions.Action action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            }
            default: {
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
