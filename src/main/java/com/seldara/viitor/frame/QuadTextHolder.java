/*
 * Row holder that keeps four text views found once by ID. The IDs do not follow the field names:
 * titleText is toolbar_title, subtitleText is date_view, timeText is count_text_2 and traitText is
 * language_button.
 */
package com.seldara.viitor.frame;

import com.seldara.viitor.R;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class QuadTextHolder extends RecyclerView.ViewHolder {
    public final TextView subtitleText;
    public final TextView titleText;
    public final TextView timeText;
    public final TextView traitText;

    public QuadTextHolder(View view) {
        super(view);
        this.titleText = (TextView) view.findViewById(R.id.toolbar_title);
        this.subtitleText = (TextView) view.findViewById(R.id.date_view);
        this.timeText = (TextView) view.findViewById(R.id.count_text_2);
        this.traitText = (TextView) view.findViewById(R.id.language_button);
    }
}
