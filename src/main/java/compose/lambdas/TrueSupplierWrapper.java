/*
 * Runs a wrapped action and returns a fixed result selected by kind. Kinds 0 and 1 return Unit,
 * and any other kind returns Boolean.TRUE, whatever the wrapped action returned.
 */
package compose.lambdas;

public final class TrueSupplierWrapper implements functions.Action {
    public final int kind;

    public final functions.Action action;

    public TrueSupplierWrapper(functions.Action action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // In every branch the wrapped action's own result is discarded, so callers never
                // see it.
                action.invoke();
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                action.invoke();
                return kotlin.Unit.INSTANCE;
            }
            default: {
                action.invoke();
                return Boolean.TRUE;
            }
        }
    }
}
