/*
 * Two-argument composable callback that renders one of two pieces of UI using the captured
 * arguments and the composer it is given. Kind 0 renders PrivacyClickableSpan from two strings and
 * an action. Any other kind renders LayoutRenderer with a layout state, a modifier and a content
 * block. Both branches set the low bit of the stored changed flags and pass the result of
 * ComposeFlags.updateChangedFlags as the new flags.
 */
package app.ui.screens;

import app.compose.ComposeFlags;

import app.core.FunctionBase;

import app.core.UnitValue;

import app.functions.Action;

import app.functions.Callback2;

import app.runtime.Composer;

import app.ui.content.ComposableBlock;

import app.ui.layout.LayoutRenderer;

import app.ui.layout.LayoutState;

import app.ui.modifier.ModifierElement;

public final class ComposeContentLambda implements Callback2 {
    public final int kind;
    public final int changedFlags;
    public final Object first;
    public final Object second;
    public final FunctionBase third;

    public ComposeContentLambda(Object first, Object second, FunctionBase function, int changedFlags, int kind) {
        this.kind = kind;
        this.changedFlags = changedFlags;
        this.first = first;
        this.second = second;
        this.third = function;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        int flags = this.changedFlags;
        Object block = this.third;
        Object secondArg = this.second;
        Object firstArg = this.first;
        Composer composer = (Composer) composerArg;
        // The second argument must be an Integer; its value is read but the stored changedFlags
        // are used instead.
        Integer num = (Integer) changedArg;
        switch (kind) {
            case 0:
                num.intValue();
                // For example, stored flags 4 become 5 before updateChangedFlags is applied.
                int updated = ComposeFlags.updateChangedFlags(flags | 1);
                PrivacyClickableSpan.render((String) firstArg, (String) secondArg, (Action) block, composer, updated);
                return UnitValue.INSTANCE;
            default:
                num.getClass();
                int updatedFlags = ComposeFlags.updateChangedFlags(flags | 1);
                LayoutRenderer.render(
                        (LayoutState) firstArg,
                        (ModifierElement) secondArg,
                        (ComposableBlock) block,
                        composer,
                        updatedFlags
                );
                return UnitValue.INSTANCE;
        }
    }
}
