/*
 * Displays a fixed array of rows, each with an image and two texts. Binding moves startText and
 * endContainer into startContainer and orders them by alignEnd, with a 6dp gap on the side between
 * them.
 */
package com.seldara.viitor.adapter;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.R;

public final class SplitRowAdapter extends RecyclerView.Adapter {

    /**
     * Kept as passed in; the item count is its length, and nothing here changes it.
     */
    public final RowData[] rows;

    public SplitRowAdapter(RowData[] rows) {
        this.rows = rows;
    }

    public static final class RowData {
        public final int imageRes;
        public final int textRes;
        /**
         * Like textRes, this is passed to TextView.setText(int), so it must be a string resource
         * id.
         */
        public final int text;
        public final boolean alignEnd;

        public RowData(int imageRes, int textRes, int text, boolean alignEnd) {
            this.imageRes = imageRes;
            this.textRes = textRes;
            this.text = text;
            this.alignEnd = alignEnd;
        }
    }

    public static final class SplitRowHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final LinearLayout startContainer;
        public final TextView startText;
        public final LinearLayout endContainer;
        public final TextView endText;

        public SplitRowHolder(View itemView) {
            super(itemView);
            startContainer = itemView.findViewById(R.id.startContainer);
            startText = itemView.findViewById(R.id.startText);
            endContainer = itemView.findViewById(R.id.endContainer);
            endText = itemView.findViewById(R.id.endText);
            image = itemView.findViewById(R.id.row_image);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_split_row, parent, false);
        return new SplitRowHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SplitRowAdapter.SplitRowHolder splitHolder = (SplitRowAdapter.SplitRowHolder) holder;
        RowData row = rows[position];
        splitHolder.image.setImageResource(row.imageRes);
        int textRes = row.textRes;
        splitHolder.startText.setText(textRes);
        splitHolder.endText.setText(row.text);
        // Detaches the two views added on the previous bind, so addView below does not fail on a
        // view that already has a parent.
        splitHolder.startContainer.removeAllViews();
        DisplayMetrics metrics = holder.itemView.getResources().getDisplayMetrics();
        // 6dp in pixels, rounded, e.g. density 2.75 gives 16.5, rounded to 17.
        int spacing = Math.round(metrics.density * 6);
        // New params on every bind, so a margin from the other alignment is never carried over to
        // a recycled row.
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams spacingParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The end container and the start text swap order depending on the row's alignment
        if (row.alignEnd) {
            // endContainer comes first with the gap after it, then startText.
            spacingParams.setMarginEnd(spacing);
            splitHolder.endContainer.setLayoutParams(spacingParams);
            splitHolder.startText.setLayoutParams(contentParams);
            splitHolder.startContainer.addView(splitHolder.endContainer);
            splitHolder.startContainer.addView(splitHolder.startText);
        } else {
            // startText comes first, then endContainer with the gap before it.
            spacingParams.setMarginStart(spacing);
            splitHolder.startText.setLayoutParams(contentParams);
            splitHolder.endContainer.setLayoutParams(spacingParams);
            splitHolder.startContainer.addView(splitHolder.startText);
            splitHolder.startContainer.addView(splitHolder.endContainer);
        }
    }

    @Override
    public final int getItemCount() {
        return rows.length;
    }
}
