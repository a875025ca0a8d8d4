/*
 * Repeats a FormComposables.toggle call with the captured arguments and the composer passed to
 * invoke.
 */
package compose.lambdas;

import androidx.compose.ui.Modifier;

import app.dropdown.FieldStyle;

import recompose.ChangedFlags;
import runtime.Composer;

public final class ToggleLambda implements kotlin.jvm.functions.Function2 {
    public final boolean enabled;
    public final FieldStyle theme;
    /**
     * Two integer fields play different roles. changedFlags goes to toggle unchanged as an
     * ordinary argument. flags is the word that gets bit 0 set and goes through
     * ChangedFlags.updateChangedFlags.
     */
    public final int changedFlags;
    public final Modifier modifier;
    public final int flags;

    public ToggleLambda(boolean enabled, FieldStyle theme, int changedFlags, Modifier modifier, int flags) {
        this.enabled = enabled;
        this.theme = theme;
        this.changedFlags = changedFlags;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object value2) {
        Composer p1 = (Composer) o;
        // Example: flags 2 become 3 before the update, while changedFlags is passed through
        // exactly as stored.
        int updatedChanged = ChangedFlags.updateChangedFlags(flags | 1);
        int changedFlags = this.changedFlags;
        Modifier modifier = this.modifier;
        FormComposables.toggle(enabled, theme, changedFlags, modifier, p1, updatedChanged);
        return kotlin.Unit.INSTANCE;
    }
}
