/*
 * Captures the full argument list of FormComposables.formState, including a modifier, an enabled
 * flag and a done action, and repeats that call with the composer passed to invoke. Two flag words
 * are kept because the callee takes two. Only the first word has bit 0 forced on before both go
 * through ChangedFlags.updateChangedFlags.
 */
package compose.lambdas;

import androidx.compose.ui.Modifier;

import app.dropdown.DropdownState;
import app.dropdown.DropdownTheme;
import app.dropdown.FieldStyle;
import app.dropdown.SelectionCallback;
import app.dropdown.TextFieldState;
import app.form.FormArguments;
import app.util2.ImeActionConfig;
import app.util2.KeyboardConfig;

import recompose.ChangedFlags;
import runtime.Composer;

public final class FormStateLambda implements kotlin.jvm.functions.Function2 {
    public final FormConfig config;
    public final FormArguments viewModel;
    public final boolean hasName;
    public final boolean hasExpiry;
    public final boolean hasPostal;
    public final TextFieldState cardNumberState;
    public final TextFieldState expiryState;
    public final FieldStyle postalState;
    public final DropdownState cvcState;
    public final SelectionCallback onChange;
    public final DropdownTheme theme;
    public final KeyboardConfig keyboard;
    public final ImeActionConfig imeAction;
    public final Modifier modifier;
    public final boolean enabled;
    public final functions.Action onDone;
    /**
     * First flag word. invoke ORs 1 into it before updating, so 0x10 enters the update as 0x11.
     */
    public final int changedFlags;
    /**
     * Second flag word. It is updated as stored, with no bit added.
     */
    public final int changedFlags2;

    public FormStateLambda(FormConfig config, FormArguments viewModel, boolean hasName,
                           boolean hasExpiry, boolean hasPostal, TextFieldState CardNumberState,
                           TextFieldState ExpiryState, FieldStyle PostalState, DropdownState cvcState,
                           SelectionCallback onChange, DropdownTheme theme, KeyboardConfig keyboard,
                           ImeActionConfig imeAction, Modifier modifier, boolean enabled,
                           functions.Action onDone, int changedFlags, int changedFlags2) {
        this.config = config;
        this.viewModel = viewModel;
        this.hasName = hasName;
        this.hasExpiry = hasExpiry;
        this.hasPostal = hasPostal;
        this.cardNumberState = CardNumberState;
        this.expiryState = ExpiryState;
        this.postalState = PostalState;
        this.cvcState = cvcState;
        this.onChange = onChange;
        this.theme = theme;
        this.keyboard = keyboard;
        this.imeAction = imeAction;
        this.modifier = modifier;
        this.enabled = enabled;
        this.onDone = onDone;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    /**
     * The value2 argument is ignored, and the cast throws ClassCastException if o is not a
     * Composer.
     */
    @Override
    public final Object invoke(Object o, Object value2) {
        Composer p1 = (Composer) o;
        {
            int updatedFlags = ChangedFlags.updateChangedFlags(this.changedFlags | 1);
            // Unlike the first word, no bit is forced here, so a stored 0 enters
            // updateChangedFlags as 0.
            int updatedFlags2 = ChangedFlags.updateChangedFlags(this.changedFlags2);
            boolean p5 = this.enabled;
            functions.Action p6 = this.onDone;
            // The argument order must match formState exactly. Several neighbouring arguments
            // share a type, such as three booleans and two TextFieldState values, so a swap would
            // still compile but pass the wrong value.
            FormComposables.formState(this.config, this.viewModel, this.hasName, this.hasExpiry, this.hasPostal,
                    this.cardNumberState, this.expiryState, this.postalState, this.cvcState,
                    this.onChange, this.theme, this.keyboard, this.imeAction,
                    this.modifier, p5, p6, p1, updatedFlags, updatedFlags2);
            return kotlin.Unit.INSTANCE;
        }
    }
}
