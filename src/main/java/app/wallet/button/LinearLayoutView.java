/*
 * LinearLayout subclass with only the Context and AttributeSet constructor, so it can be inflated
 * from layout XML but has no Context-only constructor.
 */
package app.wallet.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public final class LinearLayoutView extends LinearLayout {
    public LinearLayoutView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
