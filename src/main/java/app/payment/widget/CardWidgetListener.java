package app.payment.widget;

import android.view.View;

import com.alipay.sdk.app.H5PayActivity;
import com.seldara.viitor.activity.HistoryFolderManageActivity;
import com.seldara.viitor.utils.HistoryFolderDialogs;
import com.stripe.android.view.CardMultilineWidget;
import com.stripe.android.view.PostalCodeEditText;
import com.stripe.android.view.StripeEditText;

import Ad.KProperty;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import z0.e_2;
import z0.i_2;
import z0.p_2;

/**
 * Serves four unrelated callbacks through one class; each method casts target to the type its
 * callback needs, so an instance works only for the callback its target was built for.
 */
public final class CardWidgetListener implements StripeEditText.a_2, OnApplyWindowInsetsListener, HistoryFolderDialogs.FolderActionListener, i_2 {
    public final Object target;

    public CardWidgetListener(Object target) {
        this.target = target;
    }

    @Override // com.seldara.viitor.utils.HistoryFolderDialogs.FolderActionListener
    public void onComplete() {
        int defaultValue = HistoryFolderManageActivity.DEFAULT_VALUE7;
        ((HistoryFolderManageActivity) target).refreshFolders();
    }

    @Override // com.stripe.android.view.StripeEditText.a_2
    public void b(String postalCode) {
        KProperty<Object>[] delegatedProperties = CardMultilineWidget.C;
        CardMultilineWidget cardMultilineWidget = (CardMultilineWidget) target;
        // Nothing is checked unless r is set or getUsZipCodeRequired() returns true.
        if (!cardMultilineWidget.r && !cardMultilineWidget.getUsZipCodeRequired()) {
            return;
        }
        if (cardMultilineWidget.a) {
            PostalCodeEditText postalCodeEditText = cardMultilineWidget.f;
            if (postalCodeEditText.getConfig$payments_core_release() == PostalCodeEditText.a_2.US) {
                // A US postal code matching the pattern s ends the check early.
                if (PostalCodeEditText.s.matcher(postalCodeEditText.getFieldText$payments_core_release()).matches()) {
                    return;
                }
            }
            if (postalCodeEditText.getConfig$payments_core_release() == PostalCodeEditText.a_2.Global) {
                postalCodeEditText.getFieldText$payments_core_release().getClass();
            }
        }
    }

    @Override // z0.i_2
    public double e(double value) {
        float[] table = e_2.a;
        // Target must be a p_2; the result comes straight from e_2.d.
        return e_2.d((p_2) this.target, value);
    }

    @Override // OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        int payState = H5PayActivity.j;
        int insetTop = windowInsets.getSystemWindowInsetTop();
        int insetBottom = windowInsets.getSystemWindowInsetBottom();
        ((View) this.target).setPadding(0, insetTop, 0, insetBottom);
        // Returned unchanged rather than consumed.
        return windowInsets;
    }
}
