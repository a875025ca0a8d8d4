/*
 * Keeps the overlay service's region selection UI clear of the system bars: when insets arrive,
 * the header shifts below the status bar and the content gets bottom padding covering the
 * navigation bar plus a fixed margin.
 */
package app.callbacks;

import app.ui.binding.RegionSelectionView;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.view.View;

import com.seldara.viitor.MyService.ScreenTranslateOverlayService;
import com.seldara.viitor.utils.RTVTUtils;

public final class WindowInsetsHandler implements OnApplyWindowInsetsListener {
    /**
     * Must be a ScreenTranslateOverlayService, since the listener casts it.
     */
    public final Object target;

    @Override // OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        boolean running = ScreenTranslateOverlayService.isRunning;
        ScreenTranslateOverlayService service = (ScreenTranslateOverlayService)this.target;
        service.getClass();
        // In WindowInsetsCompat.Type, mask 2 is navigation bars and mask 1 is status bars.
        Insets bottomInsets = windowInsetsCompat.getInsets(2);
        Insets topInsets = windowInsetsCompat.getInsets(1);
        RegionSelectionView regionView = service.regionHolder;
        // With no region view, the insets pass through unchanged.
        if (regionView != null) {
            float translationY = topInsets.top;
            regionView.headerView.setTranslationY(translationY);
            View regionContent = service.regionHolder.contentView;
            int pl = regionContent.getPaddingLeft();
            int pt = service.regionHolder.contentView.getPaddingTop();
            int pr = service.regionHolder.contentView.getPaddingRight();
            RTVTUtils uTVTUtils = service.rtvtUtils;
            uTVTUtils.getClass();
            // If dpToPx(14) returns 28 and the navigation bar inset is 48, the bottom padding
            // becomes 76; left, top and right padding are kept.
            int bottomNavigating = RTVTUtils.dpToPx(14.0f) + bottomInsets.bottom;
            regionContent.setPadding(pl, pt, pr, bottomNavigating);
        }
        // Returned unconsumed, so child views still receive the same insets.
        return windowInsetsCompat;
    }

    public WindowInsetsHandler(Object target) {
        this.target = target;
    }
}
