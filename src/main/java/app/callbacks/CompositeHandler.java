/*
 * Collects several unrelated callback implementations and some string and logging helpers in one
 * class that has no fields. The largest path, apply, flattens a StyledText into a Bundle: its text
 * and custom spans, each layout field under its own key, and an optional bitmap as PNG bytes.
 * transform applies the sRGB decoding curve, mirrored for negative input. score ranks codecs by
 * name. onApplyWindowInsets turns one horizontal inset into the view's start padding.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spanned;
import android.util.Log;
import android.view.View;

import codec.CodecInfo;
import codec.CodecUtil;
import color.ColorCallback;
import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import com.stripe.android.payments.StripeBrowserLauncherActivity;
import common.ViewCallback;
import extractor.MetaCallback;
import extractor.MetaProvider;
import androidx.core.graphics.Insets;
import kotlin.jvm.internal.Intrinsics;
import provider.ProviderImpl;
import text.DrawableSpan;
import text.SpanSerializer;
import text.SpanStyle;
import text.SpanTag;
import text.StyledText;
import util.AppConfig;
import util.Assertions;
import util.Invocable;
import util.Logger2;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public final class CompositeHandler
        implements Invocable.InvocableAction, CodecUtil.CodecFilter, FeatureManager.Callback,
        OnApplyWindowInsetsListener, ViewCallback,
        MetaCallback, ColorCallback {
    /**
     * The character goes last, after both strings, so ('!', "ab", "cd") gives "abcd!".
     */
    public static String appendChar(char c, String a, String b) { return new StringBuilder(a).append(b).append(c).toString(); }
    public static String concatStrings(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e).toString();
    }
    /**
     * Each value goes through AppConfig.checkValue one at a time, in argument order from a to e.
     */
    public static void checkValues(int a, int b, int c, int d, int e) { AppConfig.checkValue(a); AppConfig.checkValue(b); AppConfig.checkValue(c); AppConfig.checkValue(d); AppConfig.checkValue(e); }
    /**
     * The logged message is b followed by the decimal form of a, so (3, "count=", tag) logs
     * "count=3".
     */
    public static void reportMessage(int a, String b, String tag) { Logger2.log(tag, new StringBuilder(b).append(a).toString()); }
    /**
     * The exception is turned into text with its toString and appended to the prefix; it is not
     * passed to Log.e as a throwable.
     */
    public static void logException(Exception e, String prefix, String tag) {
        Log.e(tag, new StringBuilder(prefix).append(e).toString());
    }

@Override
public final int score(Object obj) {
    // The match is a case-sensitive prefix test, so "OMX.google.aac.decoder" scores 1 and any
    // other name scores 0.
    return ((CodecInfo) obj).name.startsWith("OMX.google") ? 1 : 0;
}

@Override
public final Object apply(Object input) {
    StyledText t = (StyledText) input;
    // getClass makes a null input throw NullPointerException before any work is done.
    t.getClass();
    final Bundle result = new Bundle();
    final CharSequence charSequence = t.text;
    // With null text, neither the text nor any spans are written, but every field after this block
    // is still stored.
    if (charSequence != null) {
        result.putCharSequence(StyledText.KEY_TEXT, charSequence);
        // Only Spanned text carries spans; a plain String is stored as text alone.
        if (charSequence instanceof Spanned) {
            Spanned spanned = (Spanned) charSequence;
            String str = SpanSerializer.KEY;
            ArrayList arrayList = new ArrayList();
            for (SpanTag span : (SpanTag[]) spanned.getSpans(0, spanned.length(), SpanTag.class)) {
                span.getClass();
                Bundle bundle = new Bundle();
                bundle.putString(SpanTag.KEY_TEXT, span.text);
                bundle.putInt(SpanTag.KEY_POSITION, span.position);
                // The number passed to serialize tags the span kind: 1 for SpanTag, 2 for
                // SpanStyle and 3 for DrawableSpan. A reader needs this tag to tell the entries in
                // the shared list apart.
                arrayList.add(SpanSerializer.serialize(spanned, span, 1, bundle));
            }
            for (SpanStyle span2 : (SpanStyle[]) spanned.getSpans(0, spanned.length(), SpanStyle.class)) {
                span2.getClass();
                Bundle bundle2 = new Bundle();
                bundle2.putInt(SpanStyle.KEY_MARK_SHAPE, span2.markShape);
                bundle2.putInt(SpanStyle.KEY_MARK_FILL, span2.markFill);
                bundle2.putInt(SpanStyle.KEY_POSITION, span2.position);
                arrayList.add(SpanSerializer.serialize(spanned, span2, 2, bundle2));
            }
            for (DrawableSpan span3 : (DrawableSpan[]) spanned.getSpans(0, spanned.length(), DrawableSpan.class)) {
                // DrawableSpan has no fields of its own to save, so null goes in place of an extra
                // bundle.
                arrayList.add(SpanSerializer.serialize(spanned, span3, 3, null));
            }
            // The key is left out when no span was found, so readers must treat a missing key as
            // having no spans.
            if (!arrayList.isEmpty()) {
                result.putParcelableArrayList(StyledText.KEY_CUSTOM_SPANS, arrayList);
            }
        }
    }
    result.putSerializable(StyledText.KEY_TEXT_ALIGNMENT, t.textAlignment);
    result.putSerializable(StyledText.KEY_MULTI_ROW_ALIGNMENT, t.multiRowAlignment);
    result.putFloat(StyledText.KEY_LINE, t.line);
    result.putInt(StyledText.KEY_LINE_TYPE, t.lineType);
    result.putInt(StyledText.KEY_LINE_ANCHOR, t.lineAnchor);
    result.putFloat(StyledText.KEY_POSITION, t.position);
    result.putInt(StyledText.KEY_POSITION_ANCHOR, t.positionAnchor);
    result.putInt(StyledText.KEY_TEXT_SIZE_TYPE, t.textSizeType);
    result.putFloat(StyledText.KEY_TEXT_SIZE, t.textSize);
    result.putFloat(StyledText.KEY_SIZE, t.size);
    result.putFloat(StyledText.KEY_BITMAP_HEIGHT, t.bitmapHeight);
    result.putBoolean(StyledText.KEY_WINDOW_COLOR_SET, t.windowColorSet);
    result.putInt(StyledText.KEY_WINDOW_COLOR, t.windowColor);
    result.putInt(StyledText.KEY_VERTICAL_TYPE, t.verticalType);
    result.putFloat(StyledText.KEY_SHEAR_DEGREES, t.shearDegrees);
    Bitmap bitmap = t.bitmap;
    if (bitmap != null) {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality argument of 0. The boolean result of
        // compress is passed to Assertions.checkState.
        Assertions.checkState(bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream));
        result.putByteArray(StyledText.KEY_BITMAP_BYTES, byteArrayOutputStream.toByteArray());
    }
    return result;
}

@Override
public final MetaProvider[] createProviders() {
    // Each call builds a new ProviderImpl and returns it in a one-element array.
    return new MetaProvider[]{new ProviderImpl()};
}

@Override
public final double transform(double x) {
    double magnitude;
    // The curve is computed on |x|, and copySign puts the sign of x back at the end, so
    // transform(-x) equals -transform(x).
    if (x < 0) {
        magnitude = -x;
    } else {
        magnitude = x;
    }
    double linearComponent;
    // At or above the 0.04045 threshold, the power segment applies: 0.5 gives about 0.214. Below
    // it, a linear scale applies: 0.02 gives about 0.00155, and -0.5 gives about -0.214.
    if (magnitude >= 0.04045d) {
        linearComponent = Math.pow(0.9478672985781991d * magnitude + 0.05213270142180095d, 2.4d);
    } else {
        linearComponent = magnitude * 0.07739938080495357d;
    }
    return Math.copySign(linearComponent, x);
}

@Override
public final void invoke(Object actionTarget) {
    ((ActionTarget) actionTarget).getClass();
}

@Override
public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
    int launcherValue = StripeBrowserLauncherActivity.b;
    Intrinsics.checkNotNullParameter(view, "view");
    Insets insetsVar = insets.getInsets(519);
    Intrinsics.checkNotNullExpressionValue(insetsVar, "getInsets(...)");
    int paddingTop = view.getPaddingTop();
    int paddingEnd = view.getPaddingEnd();
    int paddingBottom = view.getPaddingBottom();
    // Only the start padding changes, and the others keep their current values. The start padding
    // takes the right inset in a right-to-left layout and the left inset otherwise.
    view.setPaddingRelative(view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? insetsVar.right : insetsVar.left, paddingTop, paddingEnd, paddingBottom);
    // Returning CONSUMED leaves descendant views with no insets left to apply.
    return WindowInsetsCompat.CONSUMED;
}

@Override
public final void onCompleted(boolean flag) {
    // Forwards the flag unchanged.
    AppEventsManager$start$1.q(flag);
}
}
