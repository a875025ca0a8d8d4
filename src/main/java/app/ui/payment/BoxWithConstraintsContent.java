/*
 * Composable content for a BoxWithConstraints scope. It reads the scope's maximum height and emits
 * one vertical layout node that fills the available size, with a top padding of a tenth of that
 * height. The wrapped content runs inside that node. The composer must have an applier, or
 * composition fails before any node is made. ScreenContainer wraps each page in this class.
 */
package app.ui.payment;

import app.callbacks.CompositeKeyHashes;

import node.ComposeNodeFactory;
import node.ComposeUiNode;
import node.SetBlock;

import runtime.Composer;
import runtime.SlotTable;

import alignment.Alignment;
import alignment.BiasAlignment;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import composables.Composables;
import kotlin.jvm.functions.Function3;
import lambdas.ComposableLambda;
import layout.Arrangement;
import layout.BoxWithConstraintsScope;
import layout.VerticalLayout;
import layout.VerticalMeasurePolicy;
import stdlib.UnitValue;
import updater.Updater;

import kotlin.jvm.internal.Intrinsics;

public final class BoxWithConstraintsContent implements Function3 {
    /**
     * Page body that is invoked inside the emitted node, always with a changed value of 0.
     */
    public final ComposableLambda content;

    public BoxWithConstraintsContent(ComposableLambda content) {
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        BoxWithConstraintsScope BoxWithConstraints = (BoxWithConstraintsScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Number) obj3).intValue();
        Intrinsics.checkNotNullParameter(BoxWithConstraints, "$this$BoxWithConstraints");
        // When bits 2 and 4 are both clear, the caller gave no answer about the scope, so the
        // composer compares it: 4 marks it changed and 2 unchanged.
        if ((intValue & 6) == 0) {
            intValue |= composer.changed(BoxWithConstraints) ? 4 : 2;
        }
        // Skips only when bit 1 is clear, bits 2 and 16 are set, and the composer allows skipping.
        // For example, 16 from the caller plus 2 for an unchanged scope gives 18.
        if ((intValue & 19) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Top padding follows the constraints: a maximum height of 800 gives a top padding of
            // 80, and the other sides stay zero.
            Modifier padded = PaddingKt.paddingSides(SizeKt.FillWholeMaxSize, 0.0f, BoxWithConstraints.getMaxHeight() * 0.1f, 0.0f, 0.0f, 13);
            BiasAlignment.Horizontal centerHorizontally = Alignment.Companion.CenterHorizontally;
            VerticalMeasurePolicy policy = VerticalLayout.measurePolicy(Arrangement.Top, centerHorizontally, composer, 48);
            int keyHash = Long.hashCode(composer.getCompoundKeyHash());
            SlotTable locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materialize(padded, composer);
            ComposeUiNode.companion.getClass();
            ComposeNodeFactory nodeFactory = ComposeUiNode.Companion.nodeFactory;
            if (composer.getApplier() != null) {
                composer.startReusableNode();
                // Recomposition reuses the current node; only an inserting pass creates one from
                // the factory.
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                Updater.set(composer, policy, ComposeUiNode.Companion.setMeasurePolicy);
                Updater.set(composer, locals, ComposeUiNode.Companion.setDensity);
                SetBlock setBlock = ComposeUiNode.Companion.setBlock;
                // The compound key hash is written to the node only on insert or when it differs
                // from the remembered one.
                if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                    CompositeKeyHashes.store(keyHash, composer, keyHash, setBlock);
                }
                Updater.set(composer, materialized, ComposeUiNode.Companion.setLayoutDirection);
                this.content.invoke(composer, 0);
                composer.endNode();
            } else {
                // With no applier the node cannot be emitted, so composition ends here with an
                // exception.
                Composables.invalidApplier();
                throw null;
            }
        }
        return UnitValue.INSTANCE;
    }
}
