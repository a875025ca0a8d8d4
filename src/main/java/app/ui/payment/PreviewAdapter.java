/*
 * Restart callback that reruns TextPreview.show with the stored changed value, with bit 1 set and
 * passed through ChangedFlags.update.
 */
package app.ui.payment;

import flags.ChangedFlags;
import kotlin.jvm.functions.Function2;
import runtime.Composer;
import stdlib.UnitValue;

public final class PreviewAdapter implements Function2 {
    public final int changed;

    public PreviewAdapter(int changed) {
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        TextPreview.show(ChangedFlags.update(this.changed | 1), composer);
        return UnitValue.INSTANCE;
    }
}
