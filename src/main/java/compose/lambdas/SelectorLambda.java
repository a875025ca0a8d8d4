/*
 * Repeats one of three composable calls, depending on the constructor that built the object. Kind
 * 0 calls FormComposables.selector with form arguments, selector options and an action. Kind 1
 * calls SelectionList.selectionList with available items, a selected set and a callback. Kind 2
 * calls TextLinks.clickableText with two strings and an action. The untyped fields first, second
 * and third carry each kind's arguments, and every kind ORs 1 into the stored flags before
 * ChangedFlags.updateChangedFlags.
 */
package compose.lambdas;

import java.util.Set;

import androidx.compose.ui.Modifier;

import app.dropdown.SelectionCallback;
import app.form.FormArguments;
import app.util2.SelectionItems;
import app.util2.SelectionList;

import recompose.ChangedFlags;
import runtime.Composer;
import text.TextLinks;

public final class SelectorLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Set only by the constructors (0, 1 or 2), and it must agree with what first, second and
     * third hold, since invoke casts them according to kind.
     */
    public final int kind;

    public final boolean enabled;
    /**
     * first, second and third mean different things for each kind; for kind 1, for example, they
     * are the available items, the selected set and the selection callback.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Modifier modifier;
    public final int flags;

    public SelectorLambda(FormArguments args, SelectorOptions mapping, functions.Action callback,
                          Modifier modifier, boolean enabled, int flags) {
        this.kind = 0;
        this.enabled = enabled;
        this.first = args;
        this.second = mapping;
        this.third = callback;
        this.modifier = modifier;
        this.flags = flags;
    }
    public SelectorLambda(boolean enabled, SelectionItems availableItems,
                          Set selectedItems, SelectionCallback callback, Modifier modifier, int flags) {
        this.kind = 1;
        this.enabled = enabled;
        this.first = availableItems;
        this.second = selectedItems;
        this.third = callback;
        this.modifier = modifier;
        this.flags = flags;
    }
    /**
     * The kind 2 constructor takes flags first and enabled last, unlike the other two
     * constructors, so callers must not copy their argument order.
     */
    public SelectorLambda(int flags, Modifier modifier, String appUrl, String name, functions.Action p2, boolean enabled) {
        this.kind = 2;
        this.enabled = enabled;
        this.first = appUrl;
        this.second = name;
        this.third = p2;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object value2) {

        // Only the three constructors set kind, so the default branch is reached only for kind 2.
        switch (kind) {
            case 0: {
                Composer p1 = (Composer) o;
                {
                    int updatedFlags = ChangedFlags.updateChangedFlags(flags | 1);
                    Modifier modifier1 = modifier;
                    boolean enabled1 = enabled;
                    FormComposables.selector((FormArguments) first, (SelectorOptions) second, (functions.Action) third, modifier1, enabled1, p1, updatedFlags);
                    return kotlin.Unit.INSTANCE;
                }
            }
            case 1: {
                Composer p1 = (Composer) o;
                {
                    int updatedFlags = ChangedFlags.updateChangedFlags(flags | 1);
                    boolean enabled1 = enabled;
                    SelectionItems items = (SelectionItems) first;
                    Set selectedItems = (Set) second;
                    SelectionCallback callback = (SelectionCallback) third;
                    Modifier modifier = this.modifier;
                    SelectionList.selectionList(enabled1, items, selectedItems, callback, modifier, p1, updatedFlags);
                    return kotlin.Unit.INSTANCE;
                }
            }
            default: {
                Composer p1 = (Composer) o;
                {
                    int updatedFlags = ChangedFlags.updateChangedFlags(flags | 1);
                    String appUrl = (String) first;
                    String termsUrl = (String) second;
                    functions.Action p4 = (functions.Action) third;
                    Modifier modifier = this.modifier;
                    boolean enabled1 = enabled;
                    // clickableText takes the flags first and the composer third, an order that
                    // differs from the other two calls.
                    TextLinks.clickableText(updatedFlags, modifier, p1, appUrl, termsUrl, p4, enabled1);
                    return kotlin.Unit.INSTANCE;
                }
            }
        }
    }
}
