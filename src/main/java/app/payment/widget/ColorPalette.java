/*
 * Builds the payment widget's colors from the current theme. Theme colors that are almost
 * transparent are replaced by app color resources. Translucent highlight variants of the accent
 * and text colors are then derived from the picked colors.
 */
package app.payment.widget;

import android.content.Context;
import android.graphics.Color;

public final class ColorPalette {
    /**
     * Alpha cutoff on the 0 to 255 scale; a theme color with alpha below 16 is treated as unset.
     */
    private static final int ARGB_AUTO_THRESHOLD = 16;
    public final int accentColor;
    public final int textColor;
    public final int accentHighlight;
    public final int textHighlight;

    public ColorPalette(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        ThemeColors themeColors = new ThemeColors(context);

        this.accentColor = pickColor(context, themeColors.accentColor, 2131100879);
        pickColor(context, themeColors.controlNormalColor, 2131100895);
        this.textColor = pickColor(context, themeColors.textSecondaryColor, 2131100892);
        // Both highlights replace the alpha of an already picked color with the same integer
        // resource, so they share one opacity; if that resource held 51, an accent of 0xFF1E88E5
        // would become 0x331E88E5.
        this.accentHighlight = androidx.core.graphics.ColorUtils.setAlphaComponent(this.accentColor, context.getResources().getInteger(2131427408));
        this.textHighlight = androidx.core.graphics.ColorUtils.setAlphaComponent(this.textColor, context.getResources().getInteger(2131427408));
    }

    // Falls back to the given color resource when the theme color is nearly transparent
    public static int pickColor(Context c, int autoColor, int autoFallback) {
        // Example: theme color 0x0A000000 has alpha 10, below 16, so the fallback resource color
        // is returned; 0xFF000000 has alpha 255 and is returned unchanged.
        return Color.alpha(autoColor) < ARGB_AUTO_THRESHOLD ? c.getColor(autoFallback) : autoColor;
    }

}
