/*
 * Row holder that keeps a primary and a secondary text view, found once by ID when the holder is
 * created.
 */
package com.seldara.viitor.frame;

import com.seldara.viitor.R;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PairTextHolder extends RecyclerView.ViewHolder {
    public final TextView primaryText;
    public final TextView secondaryText;

    public PairTextHolder(View view) {
        super(view);
        this.primaryText = (TextView) view.findViewById(R.id.primary_text);
        this.secondaryText = (TextView) view.findViewById(R.id.secondary_text);
    }
}
