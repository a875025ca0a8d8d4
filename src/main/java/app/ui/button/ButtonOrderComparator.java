package app.ui.button;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;

import java.util.Comparator;

/**
 * Sorts by checked state, then by pressed state, then by child index in parent. Boolean ordering puts
 * false first, so unpressed buttons precede pressed ones.
 */
public final class ButtonOrderComparator implements Comparator {
    public final com.google.android.material.button.MaterialButtonToggleGroup parent;

    @Override
    public final int compare(Object o1, Object o2) {
        MaterialButton materialButton = (MaterialButton) o1;
        MaterialButton materialButton2 = (MaterialButton) o2;
        ViewGroup viewGroup = this.parent;
        viewGroup.getClass();
        int compare = Boolean.valueOf(materialButton.isChecked()).compareTo(Boolean.valueOf(materialButton2.isChecked()));
        return compare == 0 ? (compare = Boolean.valueOf(materialButton.isPressed()).compareTo(Boolean.valueOf(materialButton2.isPressed()))) == 0 ? Integer.compare(viewGroup.indexOfChild(materialButton), viewGroup.indexOfChild(materialButton2)) : compare : compare;

    }

    public ButtonOrderComparator(com.google.android.material.button.MaterialButtonToggleGroup parent) {
        this.parent = parent;
    }
}
