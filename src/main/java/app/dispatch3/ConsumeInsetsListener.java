/*
 * Window insets listener that returns WindowInsets.CONSUMED for any view it is set on, so no
 * insets reach its children.
 */
package app.dispatch3;

import android.view.View;
import android.view.WindowInsets;

/**
 * 直接消费全部窗口插图
 */
public final class ConsumeInsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        return WindowInsets.CONSUMED;
    }
}
