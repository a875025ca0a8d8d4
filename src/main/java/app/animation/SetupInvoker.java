/*
 * Calls ColoredClickSpan.render again with the arguments captured at construction. It serves as a
 * two-argument restart block that receives a composer and an int.
 */
package app.animation;

import core.UnitValue;

import flags.ChangedFlags;

import kotlin.jvm.functions.Function2;

import runtime.Composer;

public final class SetupInvoker implements Function2 {
    public final FrameGrabTask owner;
    public final FrameGrabTask.Item item;
    public final Object first;
    public final Object second;
    public final ContentModifier modifier;
    public final int flags;

    public SetupInvoker(FrameGrabTask owner, FrameGrabTask.Item item, Object first, Object second, ContentModifier modifier, int flags) {
        this.owner = owner;
        this.item = item;
        this.first = first;
        this.second = second;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object arg0, Object arg1) {
        Composer composer = (Composer) arg0;
        ((Integer) arg1).intValue();
        Object composerObj = composer;
        // Bit 0 is set on the stored flags, and the result passes through ChangedFlags.update
        // before rendering again.
        int changedInt = ChangedFlags.update(flags | 1);
        int changedFlags = changedInt;
        Object composerArg = composerObj;
        ColoredClickSpan.render(owner, item, first, second, modifier, (Composer) composerArg, changedFlags);
        return UnitValue.instance;
    }
}
