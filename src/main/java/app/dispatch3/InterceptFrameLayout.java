/*
 * A frame layout for the floating window that takes presses near its left edge away from its
 * children, so the layout's own touch handling gets those gestures. When the service is locked it
 * intercepts nothing.
 */
package app.dispatch3;

import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.activity.BaseActivity;

public final class InterceptFrameLayout extends FrameLayout {
    public final int edgeWidth;
    public final ScreenAudioRecorderService service;

    public InterceptFrameLayout(ScreenAudioRecorderService screenAudioRecorderService, BaseActivity activity, int edgeWidthPx) {
        super(activity);
        this.service = screenAudioRecorderService;
        this.edgeWidth = edgeWidthPx;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // When locked, every touch goes to the children unchanged.
        if (service.isLocked) return false;
        // Only a down within edgeWidth pixels of the left edge is intercepted; after that, the
        // rest of the gesture goes to this layout and not to a child.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && ev.getX() <= edgeWidth) return true;
        return super.onInterceptTouchEvent(ev);
    }
}
