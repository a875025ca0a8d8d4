/*
 * Holds every argument of a FormComposables.fieldState call, so the call can be repeated later
 * with the composer supplied to invoke. The second invoke argument is ignored.
 */
package compose.lambdas;

import app.dropdown.DropdownState;
import app.dropdown.DropdownTheme;
import app.dropdown.FieldStyle;
import app.dropdown.SelectionCallback;
import app.dropdown.TextFieldState;
import app.form.FormArguments;

import recompose.ChangedFlags;
import runtime.Composer;

public final class FieldStateLambda implements kotlin.jvm.functions.Function2 {
    public final boolean enabled;
    public final FormArguments viewModel;
    public final boolean hasName;
    public final boolean hasPostal;
    public final TextFieldState cardNumberState;
    public final TextFieldState expiryState;
    public final FieldStyle postalState;
    public final DropdownState onChange;
    public final SelectionCallback onDone;
    public final DropdownTheme theme;
    /**
     * Flag word recorded at creation. invoke derives a new value from it without storing that
     * value, so each invocation starts from the same number.
     */
    public final int changedFlags;

    public FieldStateLambda(boolean enabled, FormArguments viewModel, boolean hasName, boolean hasPostal,
                            TextFieldState CardNumberState, TextFieldState ExpiryState, FieldStyle PostalState,
                            DropdownState onChange, SelectionCallback onDone, DropdownTheme theme,
                            int changedFlags) {
        this.enabled = enabled;
        this.viewModel = viewModel;
        this.hasName = hasName;
        this.hasPostal = hasPostal;
        this.cardNumberState = CardNumberState;
        this.expiryState = ExpiryState;
        this.postalState = PostalState;
        this.onChange = onChange;
        this.onDone = onDone;
        this.theme = theme;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object o, Object value2) {
        Composer p1 = (Composer) o;
        {
            // Example: stored flags 0 become 1 before the update. The captured arguments then go
            // to fieldState in the order received, with the composer and the flags last.
            int updatedChangedFlags = ChangedFlags.updateChangedFlags(changedFlags | 1);
            FormComposables.fieldState(enabled, viewModel, hasName, hasPostal, cardNumberState, expiryState,
                    postalState, onChange, onDone, theme, p1, updatedChangedFlags);
            return kotlin.Unit.INSTANCE;
        }
    }
}
