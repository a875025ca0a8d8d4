package com.seldara.viitor.frame;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for four texts plus a checkbox row. nameText's ID is the one QuadTextHolder uses for
 * traitText, and checkBox's matches SelectableItemHolder's.
 */
public final class CheckableTextHolder extends RecyclerView.ViewHolder {

    public final TextView nameText;
    public final TextView traitText;
    public final TextView weightText;
    public final TextView serialText;
    public final View selectRow;
    public final CheckBox checkBox;

    public CheckableTextHolder(View view) {
        super(view);
        this.nameText = (TextView) view.findViewById(2131363609);
        this.traitText = (TextView) view.findViewById(2131363754);
        this.weightText = (TextView) view.findViewById(2131363717);
        this.serialText = (TextView) view.findViewById(2131363746);
        this.selectRow = view.findViewById(2131362696);
        this.checkBox = (CheckBox) view.findViewById(2131362048);
    }
}
