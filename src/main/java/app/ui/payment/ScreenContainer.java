/*
 * Hosts a page builder inside a full-size BoxWithConstraints whose content is a remembered
 * BoxWithConstraintsContent. It registers a restart callback so it can be recomposed alone.
 */
package app.ui.payment;

import androidx.compose.foundation.layout.SizeKt;

import lambdas.ComposableLambda;
import lambdas.ComposableLambdas;
import layout.BoxWithConstraintsKt;
import runtime.Composer;
import runtime.ComposerImpl;
import runtime.ScopeUpdate;

public final class ScreenContainer {

    public static final void show(final ComposableLambda pageBuilder, Composer composer, final int changed) {
        int dirty;
        ComposerImpl impl = composer.startRestartGroup(-1195242214);
        if ((changed & 6) == 0) {
            dirty = (impl.changedInstance(pageBuilder) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Skips only when bit 1 is clear, bit 2 reports the same pageBuilder instance, and the
        // composer is skipping.
        if ((dirty & 3) == 2 && impl.getSkipping()) {
            impl.skipToGroupEnd();
        } else {
            BoxWithConstraintsKt.BoxWithConstraints(SizeKt.FillWholeMaxSize, null, false, ComposableLambdas.remember(715577348, new BoxWithConstraintsContent(pageBuilder), impl), impl, 3078, 6);
        }
        ScopeUpdate scope = impl.endRestartGroup();
        if (scope != null) {
            // Type 0 makes the adapter call show again with pageBuilder.
            scope.block = new ComposableAdapter(changed, 0, pageBuilder);
        }
    }
}
