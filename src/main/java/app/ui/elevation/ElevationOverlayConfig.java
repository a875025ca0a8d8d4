/*
 * Snapshot of the theme values that drive the elevation overlay, read once from a Context at
 * construction.
 */
package app.ui.elevation;

import android.content.Context;
import android.util.TypedValue;


import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;
import com.seldara.viitor.R;

public final class ElevationOverlayConfig {
    /**
     * Math.round(5.1000000000000005) gives 5.
     */
    public static final int DEFAULT_ELEVATION = (int) Math.round(5.1000000000000005);

    public final boolean enabled;
    public final int overlayColor;
    public final int accentColor;
    public final int surfaceColor;
    public final float density;

    public ElevationOverlayConfig(Context context) {
        TypedValue enabledTypedValue = MaterialAttributes.resolve(context, R.attr.elevationOverlayEnabled);
        // The overlay is enabled only when the attribute resolves to a boolean with non-zero data;
        // a missing or non-boolean attribute counts as off.
        this.enabled = enabledTypedValue != null && enabledTypedValue.type == TypedValue.TYPE_INT_BOOLEAN && enabledTypedValue.data != 0;
        // Each color falls back to 0 when the theme does not define its attribute.
        this.overlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        this.accentColor = MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0);
        this.surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        // Density comes from the context's current display metrics.
        this.density = context.getResources().getDisplayMetrics().density;
    }
}
