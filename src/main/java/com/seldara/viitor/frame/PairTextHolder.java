package com.seldara.viitor.frame;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for a primary and a secondary text view.
 */
public final class PairTextHolder extends RecyclerView.ViewHolder {
    public final TextView primaryText;
    public final TextView secondaryText;

    public PairTextHolder(View view) {
        super(view);
        this.primaryText = (TextView) view.findViewById(2131363711);
        this.secondaryText = (TextView) view.findViewById(2131363641);
    }
}
