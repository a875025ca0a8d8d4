/*
 * Bundles several callbacks, chiefly one that rebuilds a StyledText from a Bundle written with the
 * StyledText and SpanSerializer keys. It copies only fields whose keys are present and leaves the
 * builder untouched for absent ones. score ranks decoder CodecInfo entries by name, and
 * apply(double) maps a value through a two-piece power curve that keeps its sign. The remaining
 * members return a FileMetaProvider, null-check an ActionTarget, forward a completion flag, or
 * wrap a composer group or a URL.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;

import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import com.umeng.commonsdk.debug.UMLogUtils;

import java.util.ArrayList;
import java.util.Objects;

import dd.ConfigResult;

import E2.CodecInfo;
import E2.Codecs.CodecFilter;

import f0.ComposerImpl;

import M2.MetaCallback;
import M2.MetaProvider;

import R2.FileMetaProvider;

import t2.DrawableSpan;
import t2.SpanSerializer;
import t2.SpanStyle;
import t2.SpanTag;
import t2.StyledText;

import u2.AppConfig;
import u2.Invocable.InvocableAction;

import w7.ViewCallback;

import z0.ColorCallback;

public final class CueDecoder implements InvocableAction, CodecFilter, MetaCallback, FeatureManager.Callback, ViewCallback, ColorCallback {
    public static ConfigResult closeGroup(int key, ComposerImpl composer, boolean changed) {
        composer.startGroup(key);
        composer.endGroup(changed);
        return new ConfigResult(0);
    }

    /**
     * Returns the builder's whole contents after the append, not just the converted URL, and the
     * appended text stays in the caller's builder.
     */
    public static String appendUrl(StringBuilder builder, String url) {
        builder.append(UMLogUtils.makeUrl(url));
        return builder.toString();
    }

    @Override
    public int score(Object codec) {
        String name = ((CodecInfo) codec).name;
        // The prefix checks come first, so a google or c2.android name scores 1 on any SDK. The
        // raw MTK audio decoder scores -1 only below SDK 26 and 0 from 26 on, like every other
        // name.
        return name.startsWith("OMX.google") || name.startsWith("c2.android") ? 1 : (AppConfig.SDK_INT < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW") ? -1 : 0);
    }

    @Override
    public Object apply(Object arg) {
        Bundle bundle = (Bundle) arg;
        StyledText.Builder builder = new StyledText.Builder();
        CharSequence text = bundle.getCharSequence(StyledText.KEY_TEXT);
        // Without text the span list is never read, but alignment, bitmap and layout fields below
        // are still applied.
        if (text != null) {
            builder.text = text;
            ArrayList<Bundle> spans = bundle.getParcelableArrayList(StyledText.KEY_SPANS);
            if (spans != null) {
                Spannable spannable = SpannableString.valueOf(text);
                for (Bundle span : spans) {
                    int start = span.getInt(SpanSerializer.KEY_START);
                    int end = span.getInt(SpanSerializer.KEY_END);
                    int flags = span.getInt(SpanSerializer.KEY_FLAGS);
                    // A missing type reads as -1 and, like any type other than 1 to 3, the span is
                    // dropped. Types 1 and 2 need a params bundle and throw NullPointerException
                    // without one, while type 3 ignores params.
                    int type = span.getInt(SpanSerializer.KEY_TYPE, -1);
                    Bundle params = span.getBundle(SpanSerializer.KEY_PARAMS);
                    if (type == 1) {
                        params.getClass();
                        // requireNonNull makes a tag bundle without its text string throw instead
                        // of building a span with null text.
                        spannable.setSpan(new SpanTag(Objects.requireNonNull(params.getString(SpanTag.KEY_TEXT)),
                                params.getInt(SpanTag.KEY_POSITION)), start, end, flags);
                    }
                    else if (type == 2) {
                        params.getClass();
                        spannable.setSpan(new SpanStyle(params.getInt(SpanStyle.KEY_SHAPE), params.getInt(SpanStyle.KEY_FILL),
                                params.getInt(SpanStyle.KEY_POSITION)), start, end, flags);
                    }
                    else if (type == 3) {
                        spannable.setSpan(new DrawableSpan(), start, end, flags);
                    }
                }
                // The spannable replaces the plain text whenever a span list exists, even if none
                // of its entries had a known type.
                builder.text = spannable;
            }
        }

        Layout.Alignment alignment = (Layout.Alignment) bundle.getSerializable(StyledText.KEY_TEXT_ALIGNMENT);
        if (alignment != null) {
            builder.textAlignment = alignment;
        }

        Layout.Alignment multiRowAlignment = (Layout.Alignment) bundle.getSerializable(StyledText.KEY_MULTI_ROW_ALIGNMENT);
        if (multiRowAlignment != null) {
            builder.multiRowAlignment = multiRowAlignment;
        }

        // A parcelled Bitmap wins, and the byte array is decoded only when it is absent.
        // BitmapFactory returns null for bytes it cannot decode, which leaves bitmap null.
        Bitmap bitmap = (Bitmap) bundle.getParcelable(StyledText.KEY_BITMAP);
        if (bitmap != null) {
            builder.bitmap = bitmap;
        }
        else {
            byte[] bytes = bundle.getByteArray(StyledText.KEY_BITMAP_BYTES);
            if (bytes != null) {
                builder.bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        }

        String lineKey = StyledText.KEY_LINE;
        // Line and line type are applied together or not at all, so a line without its type is
        // ignored. Text size and its type below follow the same rule.
        if (bundle.containsKey(lineKey)) {
            String lineTypeKey = StyledText.KEY_LINE_TYPE;
            if (bundle.containsKey(lineTypeKey)) {
                float line = bundle.getFloat(lineKey);
                int lineType = bundle.getInt(lineTypeKey);
                builder.line = line;
                builder.lineType = lineType;
            }
        }

        String lineAnchorKey = StyledText.KEY_LINE_ANCHOR;
        if (bundle.containsKey(lineAnchorKey)) {
            builder.lineAnchor = bundle.getInt(lineAnchorKey);
        }

        String positionKey = StyledText.KEY_POSITION;
        if (bundle.containsKey(positionKey)) {
            builder.position = bundle.getFloat(positionKey);
        }

        String positionAnchorKey = StyledText.KEY_POSITION_ANCHOR;
        if (bundle.containsKey(positionAnchorKey)) {
            builder.positionAnchor = bundle.getInt(positionAnchorKey);
        }

        String textSizeKey = StyledText.KEY_TEXT_SIZE;
        if (bundle.containsKey(textSizeKey)) {
            String textSizeTypeKey = StyledText.KEY_TEXT_SIZE_TYPE;
            if (bundle.containsKey(textSizeTypeKey)) {
                float textSize = bundle.getFloat(textSizeKey);
                int textSizeType = bundle.getInt(textSizeTypeKey);
                builder.textSize = textSize;
                builder.textSizeType = textSizeType;
            }
        }

        String sizeKey = StyledText.KEY_SIZE;
        if (bundle.containsKey(sizeKey)) {
            builder.size = bundle.getFloat(sizeKey);
        }

        String bitmapHeightKey = StyledText.KEY_BITMAP_HEIGHT;
        if (bundle.containsKey(bitmapHeightKey)) {
            builder.bitmapHeight = bundle.getFloat(bitmapHeightKey);
        }

        String windowColorKey = StyledText.KEY_WINDOW_COLOR;
        if (bundle.containsKey(windowColorKey)) {
            builder.windowColor = bundle.getInt(windowColorKey);
            builder.windowColorSet = true;
        }

        // This runs after the color check, so the final flag follows KEY_WINDOW_COLOR_SET. If a
        // color is present but that flag is absent or false, windowColor is still stored and
        // windowColorSet ends false.
        if (!bundle.getBoolean(StyledText.KEY_WINDOW_COLOR_SET, false)) {
            builder.windowColorSet = false;
        }

        String verticalTypeKey = StyledText.KEY_VERTICAL_TYPE;
        if (bundle.containsKey(verticalTypeKey)) {
            builder.verticalType = bundle.getInt(verticalTypeKey);
        }

        String shearKey = StyledText.KEY_SHEAR_DEGREES;
        if (bundle.containsKey(shearKey)) {
            builder.shearDegrees = bundle.getFloat(shearKey);
        }

        return builder.build();
    }

    @Override
    public double apply(double value) {
        // The curve works on the magnitude and copySign restores the sign at the end, so -x maps
        // to the negation of x's result.
        double magnitude = value < 0.0 ? -value : value;
        double divisor;
        // Above the threshold this equals 1.055 * m^(1/2.4) - 0.055, and below it 12.92 * m. For
        // example 1.0 gives (1 - 0.0521) / 0.9479 = 1.0, and 0.001 gives 0.001 / 0.0774, about
        // 0.0129.
        if (magnitude >= 0.0031308049535603718) {
            magnitude = Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095;
            divisor = 0.9478672985781991;
        }
        else {
            divisor = 0.07739938080495357;
        }

        return Math.copySign(magnitude / divisor, value);
    }

    @Override
    public MetaProvider[] getCodecs() {
        return new MetaProvider[]{new FileMetaProvider()};
    }

    @Override
    public void invoke(Object o) {
        ((ActionTarget) o).getClass();
    }

    @Override
    public void onCompleted(boolean enabled) {
        AppEventsManager$start$1.k(enabled);
    }
}
