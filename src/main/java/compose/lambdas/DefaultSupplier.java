/*
 * Supplies a default value selected by kind: a state flow starting at false, Unit, a new
 * ActionHolder, the shared EmptyContent, or null.
 */
package compose.lambdas;

import actions.ActionHolder;
import app.flow.FlowUtils;
import content.EmptyContent;
import insets.InsetsDefaults;
import runtime.LayoutInsetsListener;

public final class DefaultSupplier implements functions.Action {
    public final int kind;

    public DefaultSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return FlowUtils.createStateFlow(Boolean.FALSE);
            case 1:
                return kotlin.Unit.INSTANCE;
            case 2:
                return new ActionHolder();
            case 3:
                return EmptyContent.INSTANCE;
            case 4:
                return kotlin.Unit.INSTANCE;
            // Kind 5 always yields null.
            case 5: {
                LayoutInsetsListener listener = InsetsDefaults.insetsListener;
                return null;
            }
            // Kind 0, kind 6 and any unlisted kind, including negative ones, all return
            // FlowUtils.createStateFlow(false).
            case 6:
            default:
                return FlowUtils.createStateFlow(Boolean.FALSE);
        }
    }
}
