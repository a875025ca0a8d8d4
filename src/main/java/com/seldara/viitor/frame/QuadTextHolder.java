package com.seldara.viitor.frame;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for four text views. findViewById returns null for any ID missing from the inflated
 * layout.
 */
public final class QuadTextHolder extends RecyclerView.ViewHolder {
    public final TextView subtitleText;
    public final TextView titleText;
    public final TextView timeText;
    public final TextView traitText;

    public QuadTextHolder(View view) {
        super(view);
        this.titleText = (TextView) view.findViewById(2131363758);
        this.subtitleText = (TextView) view.findViewById(2131363754);
        this.timeText = (TextView) view.findViewById(2131363514);
        this.traitText = (TextView) view.findViewById(2131363609);
    }
}
