/*
 * Row holder that finds the name, trait, weight and serial text views, a select row and a check
 * box once when it is created. Binding code can then fill them without repeated lookups.
 */
package com.seldara.viitor.frame;

import com.seldara.viitor.R;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CheckableTextHolder extends RecyclerView.ViewHolder {

    public final TextView nameText;
    public final TextView traitText;
    public final TextView weightText;
    public final TextView serialText;
    public final View selectRow;
    public final CheckBox checkBox;

    public CheckableTextHolder(View view) {
        super(view);
        // The view IDs do not follow the field names (nameText reads language_button, traitText
        // reads date_view), so the layout must keep these exact IDs.
        this.nameText = (TextView) view.findViewById(R.id.language_button);
        this.traitText = (TextView) view.findViewById(R.id.date_view);
        this.weightText = (TextView) view.findViewById(R.id.weight_text_2);
        this.serialText = (TextView) view.findViewById(R.id.serial_text_2);
        this.selectRow = view.findViewById(R.id.extra_layout);
        this.checkBox = (CheckBox) view.findViewById(R.id.floating_language_check_box);
    }
}
