/*
 * Restart lambda covering five composable calls. The runtime passes in a Composer and an Integer,
 * and kind picks which composable is re-invoked with the captured receiver and content. Each
 * branch first sends the stored changed flags, with the lowest bit set, through
 * ChangedFlags.update. Every branch returns Unit.
 */
package app.animation;

import java.util.List;

public final class ComposableLambda2 implements functions.Action2 {
    public final int kind;
    public final Object receiver;
    public final Object content;
    /**
     * Flags captured at the original call, kept so that each re-invocation starts from the same
     * value.
     */
    public final int changed;

    /**
     * The argument order differs from the field order: kind comes last.
     */
    public ComposableLambda2(Object receiver, Object content, int changed, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object param1, Object param2) {
        runtime.Composer composer = (runtime.Composer) param1;
        Integer num = (Integer) param2;
        switch (this.kind) {
            case 0: {
                // In every branch the Integer argument is only unboxed or null-checked and is
                // otherwise unused.
                num.intValue();
                int changedFlags = changes.ChangedFlags.update(this.changed | 1);
                ((FrameGrabTask) this.receiver).animateTo(this.content, composer, changedFlags);
                break;
            }
            case 1: {
                num.getClass();
                int changedFlags = changes.ChangedFlags.update(this.changed | 1);
                composables.ContentLambda contentLambda = (composables.ContentLambda) this.content;
                views.Surfaces.surface((androidx.compose.ui.f_2) this.receiver, contentLambda, composer, changedFlags);
                break;
            }
            case 2: {
                num.getClass();
                int changedFlags = changes.ChangedFlags.update(this.changed | 1);
                composables.ContentLambda contentLambda = (composables.ContentLambda) this.content;
                address.AddressScreens.content((address.AddressDetails) this.receiver, contentLambda, composer, changedFlags);
                break;
            }
            case 3: {
                num.intValue();
                int changedFlags = changes.ChangedFlags.update(this.changed | 1);
                // Here content is an Action1 rather than a ContentLambda.
                lists.ListScreens.itemList((List) this.receiver, (functions.Action1) this.content, composer, changedFlags);
                break;
            }
            // Any kind other than 0 to 3 is treated as a panel call with a Spacing receiver.
            default: {
                num.getClass();
                int changedFlags = changes.ChangedFlags.update(this.changed | 1);
                composables.ContentLambda contentLambda = (composables.ContentLambda) this.content;
                panels.Panels.panel((units.Spacing) this.receiver, contentLambda, composer, changedFlags);
                break;
            }
        }

        base.UnitValue unitValue = base.UnitValue.INSTANCE;
        return unitValue;
    }

}
