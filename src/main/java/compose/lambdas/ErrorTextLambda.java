/*
 * Repeats a FormComposables.errorText call with the label and two actions captured at creation.
 * The composer comes from the first invoke argument, and the second argument is ignored.
 */
package compose.lambdas;

import recompose.ChangedFlags;
import runtime.Composer;

public final class ErrorTextLambda implements kotlin.jvm.functions.Function2 {
    public final functions.Action firstAction;
    public final functions.Action secondAction;
    public final String label;
    public final int flags;

    public ErrorTextLambda(functions.Action firstAction, functions.Action secondAction, String label, int flags) {
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.label = label;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object value2) {
        Composer p1 = (Composer) o;
        {
            // ORs 1 into the stored flags before ChangedFlags.updateChangedFlags sees them; for
            // example, stored flags 6 become 7. The stored field itself is not changed.
            int intVal = ChangedFlags.updateChangedFlags(flags | 1);
            FormComposables.errorText(intVal, p1, label, firstAction, secondAction);
            return kotlin.Unit.INSTANCE;
        }
    }
}
