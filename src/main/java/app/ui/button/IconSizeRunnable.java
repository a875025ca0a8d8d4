package app.ui.button;

import com.google.android.material.button.MaterialButton;

/**
 * Defers MaterialButton.setIconSize: the button and size are captured at construction and applied
 * only when run is called.
 */
public final class IconSizeRunnable implements Runnable {
    public final MaterialButton button;
    public final int iconSize;

    @Override
    public final void run() {
        MaterialButton materialButton = this.button;
        int i = this.iconSize;
        materialButton.setIconSize(i);
    }

    public IconSizeRunnable(MaterialButton button, int i) {
        this.button = button;
        this.iconSize = i;
    }
}
