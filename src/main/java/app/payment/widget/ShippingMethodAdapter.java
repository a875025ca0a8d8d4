/*
 * RecyclerView adapter that draws one ShippingMethodView per entry of methods and tracks a single
 * selected row by its index. selectPosition moves the selection, asks the old and new rows to
 * rebind so that only the new one shows as selected, and reports the chosen method to onSelected.
 * Both methods and onSelected are assigned from outside and must be set before the list is shown
 * or a selection is made.
 */
package app.payment.widget;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import Ha.y0_2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class ShippingMethodAdapter extends RecyclerView.Adapter {
    public List<y0_2> methods;
    public Function1<? super y0_2, Unit> onSelected;
    /**
     * Starts at 0, so row 0 is drawn selected until another position is chosen.
     */
    public int selectedIndex;

    public static final class ShippingMethodViewHolder extends RecyclerView.ViewHolder {
        public final ShippingMethodView shippingView;

        public ShippingMethodViewHolder(ShippingMethodView view) {
            super(view);
            shippingView = view;
        }
    }

    public final void selectPosition(int position) {
        int lastSelected = selectedIndex;
        // Choosing the row that is already selected returns early, so onSelected is not called
        // again.
        if (lastSelected == position) {
            return;
        }
        int oldSelectedIndex = this.selectedIndex;
        // Both rows are notified so that, when moving from 1 to 3, row 1 loses the selected look
        // and row 3 gains it.
        notifyItemChanged(oldSelectedIndex);
        notifyItemChanged(position);
        this.selectedIndex = position;
        // position must lie within methods, or get throws before the callback runs, after
        // selectedIndex has already moved.
        y0_2 selectedMethod = methods.get(position);
        onSelected.invoke(selectedMethod);
    }

    @Override
    public final int getItemCount() {
        return methods.size();
    }

    @Override
    public final long getItemId(int position) {
        // The id is the method's hashCode widened to long, so methods with equal hash codes share
        // an id.
        return methods.get(position).hashCode();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShippingMethodViewHolder viewHolder = (ShippingMethodViewHolder)holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        y0_2 shippingMethod = methods.get(position);
        Intrinsics.checkNotNullParameter(shippingMethod, "shippingMethod");

        ShippingMethodView view = viewHolder.shippingView;
        view.setShippingMethod(shippingMethod);
        // The selected look comes only from comparing the position with selectedIndex, which is
        // why selectPosition must notify both rows.
        boolean isSelected = position == this.selectedIndex;
        view.setSelected(isSelected);

        view.setOnClickListener(new DialogClickHandler(this, 0, viewHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "viewGroup");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        ShippingMethodView shippingView = new ShippingMethodView(context);

        return new ShippingMethodViewHolder(shippingView);
    }
}
