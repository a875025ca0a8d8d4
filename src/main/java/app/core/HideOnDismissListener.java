/*
 * Popup dismiss listener that hides the verification view's mask overlay by setting it to GONE
 * once the popup closes.
 */
package app.core;

import android.view.View;
import android.widget.PopupWindow;

import app.ui.binding.VerifyCodeView;

public final class HideOnDismissListener implements PopupWindow.OnDismissListener {

    public final VerifyCodeView binding;

    public HideOnDismissListener(VerifyCodeView binding) {
        this.binding = binding;
    }

    @Override
    public void onDismiss() {
        binding.maskView.setVisibility(View.GONE);
    }
}
