/*
 * Runs one of five callback bodies chosen by kind, using a target and an argument captured at
 * construction plus the invoke parameter p1. Kind 0 records a PaymentMethodUpdate analytics event
 * with the card params' product-usage tokens. Kind 1 hands every entry of a captured back-stack
 * set to the navigator state. Kind 2 tracks the first start and the latest end of regex matches,
 * and kind 3 stores a measured height in dp into a mutable state. Every other kind builds a clip
 * from a row of circles and fills a band through it with a brush.
 */
package app.wiring;

import android.graphics.Path;
import android.graphics.RectF;

import app.analytics.AnalyticsRequest;
import app.animation.AnimationController;
import app.callbacks.StringBuilderHelper;
import app.core.UnitValue;
import app.drawing.CanvasDrawer;
import app.drawing.CanvasScope;
import app.functions.Consumer2;
import app.geometry.Bounds;
import app.graphics.FillBrush;
import app.graphics.GraphicsPath;
import app.graphics.PathSpec;
import app.graphics.Paths;
import app.layout.LayoutInfo;
import app.model.PaymentMethodUpdateParams;
import app.navhost.NavHostState;
import app.navigation.BackStackEntry;
import app.navigation.NavigatorState;
import kotlin.jvm.internal.Intrinsics;
import app.runtime.IntHolder;
import app.shapes.RectFactory;
import app.state.MutableValue;
import app.text.Match;
import app.units.DensityScale;
import app.units.Dimension;

import com.stripe.android.networking.PaymentAnalyticsEvent;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;

import java.util.Set;

public final class CallbackHandler implements Consumer2 {

    /**
     * 0 to 3 each have their own branch; every higher value falls to the drawing branch.
     */
    public final int kind;
    public final Object target;
    /**
     * Second captured object, whose role is set by the branch: card params, a state holder, an
     * IntHolder or a brush.
     */
    public final Object argument;

    public CallbackHandler(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0: {
                com.stripe.android.networking.a_2 repository = (com.stripe.android.networking.a_2) this.target;

                PaymentAnalyticsRequestFactory l = repository.l;
                PaymentMethodUpdateParams.Card request = (PaymentMethodUpdateParams.Card) this.argument;

                Set<String> productUsageTokens = request.productUsageTokens;
                Intrinsics.checkNotNullParameter(productUsageTokens, "productUsageTokens");

                // The event carries the tokens and the string "card"; the null slots and the
                // trailing 56 are passed as given, and p1 is never read.
                AnalyticsRequest analyticsRequest = PaymentAnalyticsRequestFactory.c(l, PaymentAnalyticsEvent.PaymentMethodUpdate, productUsageTokens,
                        "card", null, null, 56);

                repository.i.execute(analyticsRequest);
                return UnitValue.INSTANCE;
            }
            case 1: {
                // p1 is only null-checked; the loop walks the whole captured set, not just the
                // entry passed in.
                Intrinsics.checkNotNullParameter((BackStackEntry) p1, "it");

                // The set is read from the MutableValue at call time, so entries present when the
                // callback runs are included.
                Iterable entries = (Set) ((MutableValue) this.argument).getValue();
                NavigatorState navigatorState = ((NavHostState) this.target).navigatorState();

                for (BackStackEntry entry : (Iterable<BackStackEntry>) entries) {
                    navigatorState.handleEntry(entry);
                }
                return UnitValue.INSTANCE;
            }
            case 2: {
                Match matcher = (Match) p1;
                IntHolder start = (IntHolder) this.target;

                // -1 means no match has been seen yet, so only the first match sets start, while
                // end is overwritten on every match.
                if (start.value == -1) {
                    start.value = matcher.range().first;
                }

                // range().last is inclusive, so a match spanning indexes 4 to 7 stores 8 as an
                // exclusive end.
                int end = matcher.range().last + 1;
                ((IntHolder) this.argument).value = end;

                return "";
            }
            case 3: {
                LayoutInfo layoutCoordinates = (LayoutInfo) p1;
                Intrinsics.checkNotNullParameter(layoutCoordinates, "it");

                // Keeps the low 32 bits of the packed size as the height in px; a packed value
                // whose low half is 0xC8 gives 200.
                int height = (int) (layoutCoordinates.packedSize() & 0xffffffffL);
                // Converted through the target's density, and a new Dimension is written to the
                // state on each layout pass.
                float intrinsicSize = ((DensityScale) this.target).pxToDp(height);
                Dimension heightDp = new Dimension(intrinsicSize);

                MutableValue state = (MutableValue) this.argument;
                state.setValue(heightDp);
                return UnitValue.INSTANCE;
            }
            default: {
                FillBrush brush = (FillBrush) this.argument;
                CanvasScope scope = (CanvasScope) p1;

                Intrinsics.checkNotNullParameter(scope, "$this$Canvas");

                // Both values are converted from dp to px; barWidth acts as the circle radius, and
                // barSpacing is the step between the left edges of neighbouring circles.
                float barWidth = scope.toPx(3);
                float barSpacing = scope.toPx(10);
                // Center and size are packed longs, with x or width in the high 32 bits and y or
                // height in the low 32 bits, each stored as float bits.
                float centerY = Float.intBitsToFloat((int) (scope.getCenter() & 0xffffffffL));
                // Width divided by spacing plus 2 leaves room for the scroll offset; a width of
                // 100 px with 10 px spacing gives 12, and the loop from -1 then draws 13 circles.
                int barCount = (int) (Float.intBitsToFloat((int) (scope.getSize() >> 32)) / barSpacing) + 2;

                GraphicsPath path = Paths.create();

                // one extra circle on the left so the row stays filled while it scrolls
                for (int i = -1; i < barCount; i++) {
                    // The left edge is the animated offset plus (i - 1) times spacing; with an
                    // offset of 4 and a spacing of 10, i = -1 gives -16 and i = 0 gives -6.
                    long left = Float.floatToRawIntBits(((Number) ((AnimationController.AnimatedValue) this.target).currentValue.getValue()).floatValue()
                            + i * barSpacing - barSpacing);
                    // Top sits one radius above centerY, so a circle of diameter 2 * barWidth is
                    // centered vertically.
                    int top = Float.floatToRawIntBits(centerY - barWidth);
                    float diameter = 2 * barWidth;
                    long diameterBits = Float.floatToRawIntBits(diameter);

                    // offsets and sizes pack x (or width) in the high and y (or height) in the low 32 bits
                    Bounds bar = RectFactory.fromOffsetAndSize(left << 32 | top & 0xffffffffL,
                            Float.floatToRawIntBits(diameter) & 0xffffffffL | diameterBits << 32);
                    PathSpec.Winding barDir = PathSpec.Winding.CounterClockwise;
                    // The path's RectF is created once and reused for every oval, so it is
                    // overwritten on each pass before addOval reads it.
                    if (path.rect == null) {
                        path.rect = new RectF();
                    }
                    RectF rect = path.rect;
                    Intrinsics.checkNotNull(rect);
                    rect.set(bar.left, bar.top, bar.right, bar.bottom);
                    RectF ovalRect = path.rect;
                    Intrinsics.checkNotNull(ovalRect);
                    Path.Direction direction = Paths.toDirection(barDir);
                    path.platformPath.addOval(ovalRect, direction);
                }

                CanvasDrawer.Session drawContext = scope.getDrawContext();

                // The size is saved along with the canvas state so that the finally block can
                // restore both, even if drawing throws.
                long previousSize = drawContext.currentSize();
                drawContext.getCanvas().save();
                try {
                    // Drawing that follows is limited to the union of the circles added above.
                    drawContext.transform.clipPath(path, 1);
                    // The fill is a band as wide as the canvas and 2 * barWidth tall, placed at x
                    // 0 and y centerY - barWidth, so only the parts inside the circles show.
                    long size = ((long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (scope.getSize() >> 32))) << 32)
                            | Float.floatToRawIntBits(barWidth * 2) & 0xffffffffL;
                    long zeroBits = Float.floatToRawIntBits(0.0f);

                    CanvasScope.drawImageDefaults(scope, brush, Float.floatToRawIntBits(centerY - barWidth) & 0xffffffffL | zeroBits << 32, size,
                            0.0f, null, 120);
                } finally {
                    // Runs in finally so the save above is always matched, leaving the canvas
                    // state balanced for later drawing.
                    StringBuilderHelper.restore(drawContext, previousSize);
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
