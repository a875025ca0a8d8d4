package app.callbacks;

import app.ui.binding.RegionSelectionView;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.view.View;

import com.seldara.viitor.MyService.ScreenTranslateOverlayService;
import com.seldara.viitor.utils.RTVTUtils;

import actions.Invocable;
import color.ColorCallback;
import color.ColorSpaceHolder;
import events.EventData;

public final class WindowInsetsHandler implements Invocable.InvocableAction, OnApplyWindowInsetsListener,
        ColorCallback {
    public final Object target;

    public WindowInsetsHandler(ActionTarget.EventInfo eventInfo, EventData eventData) {
        this.target = eventData;
    }

    @Override // OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        boolean running = ScreenTranslateOverlayService.isRunning;
        ScreenTranslateOverlayService service = (ScreenTranslateOverlayService)this.target;
        service.getClass();
        Insets bottomInsets = windowInsetsCompat.getInsets(2);
        Insets topInsets = windowInsetsCompat.getInsets(1);
        RegionSelectionView regionView = service.regionSelectionView;
        // Skipped when no region view is attached. The insets are returned unchanged either way,
        // so nothing is consumed.
        if (regionView != null) {
            float translationY = topInsets.top;
            regionView.headerView.setTranslationY(translationY);
            View regionContent = service.regionSelectionView.contentView;
            int pl = regionContent.getPaddingLeft();
            int pt = service.regionSelectionView.contentView.getPaddingTop();
            int pr = service.regionSelectionView.contentView.getPaddingRight();
            RTVTUtils uTVTUtils = service.rtvtUtils;
            uTVTUtils.getClass();
            // At density 3, 14dp is 42px, so a 48px bottom inset gives 90px of bottom padding.
            // Left, top and right padding are kept.
            int bottomNavigating = RTVTUtils.dpToPx(14.0f) + bottomInsets.bottom;
            regionContent.setPadding(pl, pt, pr, bottomNavigating);
        }
        return windowInsetsCompat;
    }

    @Override // color.ColorCallback
    public double applyCurve(double d) {
        ColorSpaceHolder holder = (ColorSpaceHolder) this.target;
        double tConst = holder.threshold;
        double linearScale = holder.linearScale;
        // Below threshold * linearScale the input is only divided by linearScale; for example,
        // 0.02 / 10 gives 0.002. The boundary value itself takes the power branch.
        if (d >= tConst * linearScale) {
            return (Math.pow(d, 1.0d / holder.gamma) - holder.offset) / holder.slope;
        }
        return d / linearScale;
    }

    @Override // actions.Invocable.InvocableAction
    public void invoke(Object target) {
        ((ActionTarget) target).onEvent((EventData) this.target);
    }

    public WindowInsetsHandler(Object target) {
        this.target = target;
    }
}
