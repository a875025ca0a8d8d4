package com.seldara.viitor.frame;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for a selectable row with name, trait, weight and serial texts, a checkbox, a status
 * text, an arrow and divider views. Every view is looked up once here. A missing ID leaves its
 * field null. A view of another type makes the cast throw ClassCastException.
 */
public final class SelectableItemHolder extends RecyclerView.ViewHolder {
    public final CheckBox checkBox;
    public final LinearLayout extraLayout;
    public final ImageView arrowImage;
    public final View selectBackground;
    public final TextView statusText;
    public final View divider;
    public final ImageView iconImage;
    public final View leftBorder;
    public final TextView nameText;
    public final ConstraintLayout rootLayout;
    public final TextView serialText;
    public final View selectRow;
    public final View topDivider;
    public final TextView traitText;
    public final TextView weightText;

    public SelectableItemHolder(View view) {
        super(view);
        this.nameText = (TextView) view.findViewById(2131363794);
        this.traitText = (TextView) view.findViewById(2131363792);
        this.weightText = (TextView) view.findViewById(2131363791);
        this.serialText = (TextView) view.findViewById(2131363793);
        this.selectBackground = view.findViewById(2131362611);
        this.extraLayout = (LinearLayout) view.findViewById(2131362696);
        this.checkBox = (CheckBox) view.findViewById(2131362048);
        this.rootLayout = (ConstraintLayout) view.findViewById(2131362810);
        this.divider = view.findViewById(2131363846);
        this.iconImage = (ImageView) view.findViewById(2131362429);
        this.statusText = (TextView) view.findViewById(2131363569);
        this.arrowImage = (ImageView) view.findViewById(2131362498);
        this.selectRow = view.findViewById(2131362936);
        this.topDivider = view.findViewById(2131362613);
        this.leftBorder = view.findViewById(2131362612);
    }
}
