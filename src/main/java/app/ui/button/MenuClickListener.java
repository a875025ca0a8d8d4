package app.ui.button;

import android.view.MenuItem;
import android.widget.Button;

/**
 * Forwards a menu item click to the held button's performClick and always reports the click as
 * handled by returning true.
 */
public final class MenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final Button button;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        this.button.performClick();
        return true;
    }

    public MenuClickListener(Button button) {
        this.button = button;
    }
}
