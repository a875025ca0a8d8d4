/*
 * Resolves five color attributes from a context's theme once, at construction, and keeps their raw
 * values for callers such as ColorPalette.
 */
package app.payment.widget;

import android.content.Context;
import android.util.TypedValue;

public final class ThemeColors {
    public final Context context;
    public final int accentColor;
    public final int controlNormalColor;
    public final int textPrimaryColor;
    public final int textSecondaryColor;
    public final int primaryColor;

    public ThemeColors(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // Only TypedValue.data is kept, not the value's type, so each field holds whatever integer
        // the theme resolved for that attribute.
        this.accentColor = resolveAttr(android.R.attr.colorAccent).data;
        this.controlNormalColor = resolveAttr(android.R.attr.colorControlNormal).data;
        this.textPrimaryColor = resolveAttr(android.R.attr.textColorPrimary).data;
        this.textSecondaryColor = resolveAttr(android.R.attr.textColorSecondary).data;
        this.primaryColor = resolveAttr(android.R.attr.colorPrimary).data;
    }

    public final TypedValue resolveAttr(int attrRes) {
        TypedValue tv = new TypedValue();
        // Passing true follows references, so an attribute that points at another resource yields
        // that resource's value and not the reference id.
        this.context.getTheme().resolveAttribute(attrRes, tv, true);
        return tv;
    }
}
