/*
 * Keeps the card widget's inner content view padded on its right side to follow another view's
 * width. On each layout change of the observed view, the right padding of contentView.b is set to
 * that view's width plus extraPadding, leaving the other three paddings as they were. For example,
 * a width of 120 and an extraPadding of 16 give a right padding of 136.
 */
package app.payment.widget;

import android.view.View;

import com.stripe.android.view.CardMultilineWidget;

import Ad.KProperty;

public final class CardLayoutPaddingListener implements View.OnLayoutChangeListener {

    public final int extraPadding;
    public final CardMultilineWidget contentView;

    public CardLayoutPaddingListener(int extraPadding, CardMultilineWidget contentView) {
        this.extraPadding = extraPadding;
        this.contentView = contentView;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        KProperty<Object>[] delegatedProperties = CardMultilineWidget.C;
        int dynamicWidth = view.getWidth() + this.extraPadding;
        View content = contentView.b;

        int startPadding = content.getPaddingLeft();
        int topPadding = content.getPaddingTop();
        content.setPadding(startPadding, topPadding, dynamicWidth, content.getPaddingBottom());
    }
}
