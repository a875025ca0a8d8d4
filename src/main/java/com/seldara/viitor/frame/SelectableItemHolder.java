/*
 * Row holder that finds fifteen views of a selectable item row once, when it is created. They are
 * the name, trait, weight, serial and status texts, a check box, icon and arrow images, the root
 * ConstraintLayout, and several background, border, row and divider views. Binding code reads
 * these fields instead of searching the view tree on every bind.
 */
package com.seldara.viitor.frame;

import com.seldara.viitor.R;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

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

    /**
     * Each cast expects the layout's view at that ID to have the declared type; a view of another
     * type throws ClassCastException here, when the holder is created.
     */
    public SelectableItemHolder(View view) {
        super(view);
        this.nameText = (TextView) view.findViewById(R.id.name_text);
        this.traitText = (TextView) view.findViewById(R.id.trait_text);
        this.weightText = (TextView) view.findViewById(R.id.weight_text);
        this.serialText = (TextView) view.findViewById(R.id.serial_text);
        this.selectBackground = view.findViewById(R.id.select_background);
        // extra_layout and floating_language_check_box are the IDs that CheckableTextHolder binds
        // as selectRow and checkBox; here selectRow comes from select_row instead.
        this.extraLayout = (LinearLayout) view.findViewById(R.id.extra_layout);
        this.checkBox = (CheckBox) view.findViewById(R.id.floating_language_check_box);
        this.rootLayout = (ConstraintLayout) view.findViewById(R.id.root_layout);
        this.divider = view.findViewById(R.id.divider_2);
        this.iconImage = (ImageView) view.findViewById(R.id.icon_image_2);
        this.statusText = (TextView) view.findViewById(R.id.status_text);
        this.arrowImage = (ImageView) view.findViewById(R.id.arrow_image);
        this.selectRow = view.findViewById(R.id.select_row);
        this.topDivider = view.findViewById(R.id.top_divider);
        this.leftBorder = view.findViewById(R.id.left_border);
    }
}
