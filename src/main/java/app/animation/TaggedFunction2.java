/*
 * Serves as the restart block for four render functions chosen by tag:
 * AnimationController.animateContent, InputContent.render, ModifierContent.render and
 * WidgetContent.render. Each branch takes the composer from the first argument and ignores the
 * second int. It then calls its target with the stored value and the flags, after bit 0 is set and
 * ChangedFlags.update has run.
 */
package app.animation;

import core.UnitValue;

import flags.ChangedFlags;

import forms.InputContent;

import kotlin.jvm.functions.Function2;

import inputs.InputModel;

import layouts.ModifierContent;

import runtime.Composer;

import widgets.WidgetContent;
import widgets.WidgetModel;

public final class TaggedFunction2 implements Function2 {
    public final int tag;
    public final Object value;
    public final int flags;

    /**
     * Parameter order is flags, tag, value, which differs from the field order;
     * AnimationController passes (flags, 0, this).
     */
    public TaggedFunction2(int flags, int tag, Object value) {
        this.tag = tag;
        this.value = value;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object p_1, Object p_2) {
        switch (tag) {
            case 0: {
                Composer composer = (Composer) p_1;
                ((Integer) p_2).intValue();
                AnimationController controller = (AnimationController) value;
                int params = ChangedFlags.update(flags | 1);
                controller.animateContent(params, composer);
                return UnitValue.instance;
            }
            case 1: {
                Composer composer = (Composer) p_1;
                ((Integer) p_2).intValue();
                InputModel input = (InputModel) value;
                int params = ChangedFlags.update(flags | 1);
                InputContent.render(input, composer, params);
                return UnitValue.instance;
            }
            case 2: {
                Composer composer = (Composer) p_1;
                ((Integer) p_2).intValue();
                androidx.compose.ui.f_2 modifier = (androidx.compose.ui.f_2) value;
                int params = ChangedFlags.update(flags | 1);
                ModifierContent.render(modifier, composer, params);
                return UnitValue.instance;
            }
            // Any tag other than 0, 1 and 2 falls through to the widget renderer.
            default: {
                Composer composer = (Composer) p_1;
                ((Integer) p_2).intValue();
                WidgetModel component = (WidgetModel) value;
                int params = ChangedFlags.update(flags | 1);
                WidgetContent.render(component, composer, params);
                return UnitValue.instance;
            }
        }
    }
}
