/*
 * Restart callback shared by several composables. The type chosen at construction picks which
 * function to call again with the stored content and changed value. Type 0 reruns ScreenContainer,
 * 1 ModifierContent, 2 EntryContent, and any other value CardStateViews, each with content cast to
 * the type that function takes.
 */
package app.ui.payment;

import app.util2.ModifierContent;

import androidx.compose.ui.Modifier;

import card.CardState;
import cardviews.CardStateViews;
import com.stripe.android.financialconnections.model.PaneContent;
import financial.EntryContent;
import flags.ChangedFlags;
import kotlin.jvm.functions.Function2;
import lambdas.ComposableLambda;
import runtime.Composer;
import stdlib.UnitValue;

public final class ComposableAdapter implements Function2 {
    public final Object content;
    public final int changed;

    public ComposableAdapter(int changed, int type, Object content) {
        // content must match the type that the chosen branch casts to, or invoke throws
        // ClassCastException.
        this.type = type;
        this.content = content;
        this.changed = changed;
    }

    public final int type;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The changed integer passed in by the runtime is unboxed but not used; each branch
        // instead passes the stored value with bit 1 set through ChangedFlags.update.
        int type = this.type;
        Composer composer = (Composer) obj;
        Integer value = (Integer) obj2;
        switch (type) {
            case 0: {
                value.intValue();
                int updated = ChangedFlags.update(this.changed | 1);
                ComposableLambda content = (ComposableLambda) this.content;
                ScreenContainer.show(content, composer, updated);
                return UnitValue.INSTANCE;
            }
            case 1: {
                value.intValue();
                int updated = ChangedFlags.update(this.changed | 1);
                Modifier modifier = (Modifier) this.content;
                ModifierContent.show(modifier, composer, updated);
                return UnitValue.INSTANCE;
            }
            case 2: {
                value.intValue();
                int updated = ChangedFlags.update(this.changed | 1);
                EntryContent.show((PaneContent.Section) this.content, composer, updated);
                return UnitValue.INSTANCE;
            }
            default: {
                value.intValue();
                int updated = ChangedFlags.update(this.changed | 1);
                CardStateViews.show((CardState.Section.Item) this.content, composer, updated);
                return UnitValue.INSTANCE;
            }
        }
    }
}
