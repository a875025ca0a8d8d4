/*
 * When the bottom sheet appears, finds its container_2 view, makes its background transparent,
 * sizes it to wrap its content and opens the sheet fully. If the sheet has no such view, showing
 * it changes nothing.
 */
package app.sheets;

import com.seldara.viitor.R;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final BottomSheetDialog sheet;

    public BottomSheetShowListener(BottomSheetDialog sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        View container = this.sheet.findViewById(R.id.container_2);
        if (container != null) {
            container.setBackgroundResource(android.R.color.transparent);
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT; the params are set back so the new height
            // takes effect.
            layoutParams.height = -2;
            container.setLayoutParams(layoutParams);
            
            BottomSheetBehavior behavior = BottomSheetBehavior.from(container);
            behavior.setSkipCollapsed(true);
            // 3 is BottomSheetBehavior.STATE_EXPANDED, and with skipCollapsed set the sheet does
            // not stop at its collapsed peek height.
            behavior.setState(3);
        }
    }
}
