/*
 * Draws a card summary. A box is sized to its children's intrinsic height and width and holds a
 * background image. Aligned to the box's bottom center is a row with an optional masked last-four
 * text, a weighted spacer and a brand icon. CardBrandLoader reads a style holder from a
 * composition local and, when one is present, turns its style into the modifier it passes to
 * CardBrandRow; otherwise CardBrandRow falls back to plain Modifier. Both functions follow the
 * changed-flag protocol and register restart objects that hold their arguments, so the runtime can
 * call them again on recomposition.
 */
package app.ui.payment;

import animation.CardBrandStyle;
import animation.CardBrandStyleDefaults;
import animation.CardBrandColors;
import animation.CardBrandDefaults;
import animation.KeyHashSetter;

import image.Image2;

import layout.Arrangement;
import layout.BoxKt;
import layout.Column;
import layout.ColumnMeasure;
import layout.IntrinsicSize;

import payment.sheet.CardBrandIcon;

import node.ComposeNodeFactory;
import node.ComposeUiNode;
import node.SetBlock;

import alignment.Alignment;
import alignment.BiasAlignment;

import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.IntrinsicKt;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import material.TextStyleBuilder;
import material.ThemeTypography;
import material.ContentColorKey;
import material.ThemeContentColor;
import material.LocalContentColor;

import runtime.Composer;
import runtime.ComposerImpl;
import runtime.SlotTable;
import runtime.ScopeUpdate;

import card.CardBrand;
import checks.Preconditions;
import flags.ChangedFlags;
import font.FontWeight;
import measure.MeasurePolicy;
import ranges.Ranges;
import resources.PainterResources;
import spacer.Spacers;
import stdlib.UnitValue;
import text.TextStyle;
import updater.Updater;

import kotlin.jvm.internal.Intrinsics;

public final class CardBrandView2 {
    /**
     * Each parameter has a two-bit field in changed and dirty: cardBrand uses 2 and 4, last4 uses
     * 16 and 32, and modifier uses 128 and 256. The higher bit means changed and the lower
     * unchanged. Bit 4 of defaults means modifier was not given.
     */
    public static final void CardBrandRow(final CardBrand cardBrand, final String last4, Modifier modifier, Composer composer, final int changed, final int defaults) {
        int dirty;
        ComposerImpl impl = composer.startRestartGroup(-1549522327);
        if ((changed & 6) == 0) {
            dirty = (impl.changed(cardBrand) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= impl.changed(last4) ? 32 : 16;
        }
        // A defaulted modifier gets both bits, 384, so it passes the skip check below as
        // unchanged.
        if ((4 & defaults) != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= impl.changed(modifier) ? 256 : 128;
        }
        // Recomposes unless dirty masked with 147 equals 146 and the composer is skipping. A
        // result of 146 means bit 1 is clear and all three parameters are unchanged; for example,
        // 2, 16 and 128 together give 146 and skip.
        if ((dirty & 147) != 146 || !impl.getSkipping()) {
            Modifier.Companion companion = Modifier.Companion.INSTANCE;
            if ((defaults & 4) != 0) {
                modifier = companion;
            }
            // The box takes the minimum intrinsic height and maximum intrinsic width of its
            // children.
            Modifier boxModifier = IntrinsicKt.width(IntrinsicKt.height(modifier, IntrinsicSize.Min), IntrinsicSize.Max);
            MeasurePolicy boxPolicy = BoxKt.boxMeasurePolicy(Alignment.Companion.TopStart, false);
            int boxKeyHash = Long.hashCode(impl.compoundKeyHash);
            SlotTable boxLocals = impl.currentLocalScope();
            Modifier boxMaterialized = ComposedModifierKt.materialize(boxModifier, impl);
            ComposeUiNode.companion.getClass();
            ComposeNodeFactory nodeFactory = ComposeUiNode.Companion.nodeFactory;
            impl.startReusableNode();
            if (impl.inserting) {
                impl.createNode(nodeFactory);
            } else {
                impl.useNode();
            }
            Updater.set(impl, boxPolicy, ComposeUiNode.Companion.setMeasurePolicy);
            Updater.set(impl, boxLocals, ComposeUiNode.Companion.setDensity);
            SetBlock setBlock = ComposeUiNode.Companion.setBlock;
            if (impl.inserting || !Intrinsics.areEqual(impl.rememberedValue(), boxKeyHash)) {
                KeyHashSetter.apply(boxKeyHash, impl, boxKeyHash, setBlock);
            }
            Updater.set(impl, boxMaterialized, ComposeUiNode.Companion.setLayoutDirection);
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            // This image is the box's first child, so the row added after it is laid over it.
            Image2.show(PainterResources.painterResource(2131231896, impl, 0), null, null, null, null, 0.0f, null, impl, 48, 124);

            // Pins the inner row to the box's bottom center with a symmetric padding of 20.
            Modifier rowModifier = boxScope.align(PaddingKt.paddingSymmetric(companion, 20, 0.0f, 2), Alignment.Companion.BottomCenter);
            BiasAlignment.Vertical centerVertically = Alignment.Companion.CenterVertically;
            ColumnMeasure rowPolicy = Column.measurePolicy(Arrangement.Start, centerVertically, impl, 48);
            int rowKeyHash = Long.hashCode(impl.compoundKeyHash);
            SlotTable rowLocals = impl.currentLocalScope();
            Modifier rowMaterialized = ComposedModifierKt.materialize(rowModifier, impl);
            impl.startReusableNode();
            if (impl.inserting) {
                impl.createNode(nodeFactory);
            } else {
                impl.useNode();
            }
            Updater.set(impl, rowPolicy, ComposeUiNode.Companion.setMeasurePolicy);
            Updater.set(impl, rowLocals, ComposeUiNode.Companion.setDensity);
            if (impl.inserting || !Intrinsics.areEqual(impl.rememberedValue(), rowKeyHash)) {
                KeyHashSetter.apply(rowKeyHash, impl, rowKeyHash, setBlock);
            }
            Updater.set(impl, rowMaterialized, ComposeUiNode.Companion.setLayoutDirection);
            // The replace group keeps slot positions stable whether or not the text is emitted; a
            // null last4 shows no text.
            impl.startReplaceGroup(284706872);
            if (last4 != null) {
                // The text is last4 after four middle dots and a space. It is coloured from the
                // consumed content color and uses the body style with an emphasis font weight.
                TextStyleBuilder.text("\u00b7\u00b7\u00b7\u00b7 ".concat(last4), null, ((ThemeContentColor) impl.consume(LocalContentColor.local)).textColor(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyle.copy(((ThemeTypography) impl.consume(ContentColorKey.local)).bodyStyle, 0L, 0L, FontWeight.emphasis, null, 0L, null, 0, 0L, null, null, 16777211), impl, 0, 0, 65530);
            }
            impl.end(false);
            if (!(1.0F > 0.0)) {
                Preconditions.throwIllegalArgument("invalid weight; must be greater than zero");
            }
            // A weight-1 spacer fills the free width, which pushes the brand icon to the row's
            // end.
            Spacers.show(new LayoutWeightElement(Ranges.coerceAtMost(1.0f, Float.MAX_VALUE), true), impl);
            // The icon resource is chosen from cardBrand, and the icon is drawn at size 70.
            Image2.show(PainterResources.painterResource(CardBrandIcon.iconRes(cardBrand), impl, 0), null, SizeKt.size(companion, 70), null, null, 0.0f, null, impl, 432, 120);
            // The two end(true) calls close the row node and then the box node, in the reverse of
            // the order they were opened.
            impl.end(true);
            impl.end(true);
        } else {
            impl.skipToGroupEnd();
        }
        // A non-null scope gets a restarter that holds the arguments and flags, so a later
        // recomposition can rerun this function on its own.
        ScopeUpdate scope = impl.endRestartGroup();
        if (scope != null) {
            scope.block = new CardBrandRowRestarter(cardBrand, last4, modifier, changed, defaults);
        }
    }

    /**
     * For cardBrand and last4, changed uses the same bit fields as in CardBrandRow; cardBrand must
     * be non-null.
     */
    public static final void CardBrandLoader(final CardBrand cardBrand, final String last4, Composer composer, final int changed) {
        int dirty = changed;
        Intrinsics.checkNotNullParameter(cardBrand, "cardBrand");
        ComposerImpl impl = composer.startRestartGroup(307702947);
        if ((dirty & 6) == 0) {
            dirty |= impl.changed(cardBrand) ? 4 : 2;
        }
        if ((dirty & 48) == 0) {
            dirty |= impl.changed(last4) ? 32 : 16;
        }
        if ((dirty & 19) == 18 && impl.getSkipping()) {
            impl.skipToGroupEnd();
        } else {
            // A null holder from the composition local selects the unstyled call below.
            CardBrandStyleHolder holder = (CardBrandStyleHolder) impl.consume(LanguageHelper.local);
            impl.startReplaceGroup(734015971);
            UnitValue unitValue = null;
            if (holder != null) {
                impl.startReplaceGroup(734016399);
                CardBrandStyle cardBrandStyle = holder.style;
                CardBrandStyle.Key cardBrandStyleKey = cardBrandStyle.rememberKey(impl);
                CardBrandColors cardBrandColors = CardBrandDefaults.colors;
                CardBrandStyle.Size.companion.getClass();
                CardBrandStyleDefaults cardBrandStyleDefaults = CardBrandStyleDefaults.DEFAULT;
                CardBrandStyle.Shape cardBrandShapes = CardBrandDefaults.shape;
                // dirty masked with 126 keeps the two parameter fields but drops bit 1, so dirty
                // 21 becomes 20. Defaults 0 means the built modifier is used as given.
                CardBrandRow(cardBrand, last4, cardBrandStyle.toModifier(cardBrandStyleKey, holder.visibilityScope, cardBrandColors, cardBrandStyleDefaults, true, 0.0f, cardBrandShapes), impl, dirty & 126, 0);
                impl.end(false);
                // Marks that the styled branch ran, so the fallback call is skipped.
                unitValue = UnitValue.INSTANCE;
            }
            impl.end(false);
            if (unitValue == null) {
                // Defaults 4 makes CardBrandRow ignore the null modifier and use Modifier itself.
                CardBrandRow(cardBrand, last4, null, impl, dirty & 126, 4);
            }
        }
        ScopeUpdate scope = impl.endRestartGroup();
        if (scope != null) {
            scope.block = new PlayerHolder(cardBrand, last4, changed);
        }
    }
}
