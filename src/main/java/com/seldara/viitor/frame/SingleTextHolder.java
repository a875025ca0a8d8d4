/*
 * Row holder that keeps one title text view, found by the ID title_text_6 when the holder is
 * created.
 */
package com.seldara.viitor.frame;

import com.seldara.viitor.R;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SingleTextHolder extends RecyclerView.ViewHolder {
    public final TextView titleText;

    public SingleTextHolder(View view) {
        super(view);
        this.titleText = (TextView) view.findViewById(R.id.title_text_6);
        TextView titleRight = (TextView) view.findViewById(R.id.title_right);
    }
}
