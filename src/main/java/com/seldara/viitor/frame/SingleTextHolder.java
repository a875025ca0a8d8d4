package com.seldara.viitor.frame;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Only titleText is kept. The second lookup's result is not stored.
 */
public final class SingleTextHolder extends RecyclerView.ViewHolder {
    public final TextView titleText;

    public SingleTextHolder(View view) {
        super(view);
        this.titleText = (TextView) view.findViewById(2131363762);
        TextView titleRight = (TextView) view.findViewById(2131363642);
    }
}
