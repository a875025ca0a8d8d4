/*
 * Places RecyclerView items in rows and starts a new row below the tallest item once the next item
 * would pass the right edge.
 */
package com.seldara.viitor.myview;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FlowLayoutManager extends LinearLayoutManager {

    /**
     * Extra vertical gap added between rows.
     */
    public int lineSpacing = 0;

    public FlowLayoutManager(int orientation) {
        super(orientation);
    }

    @Override
    public final RecyclerView.n_2 r() {
        // Both sizes are -2, the framework's WRAP_CONTENT value.
        return new RecyclerView.n_2(-2, -2);
    }

    // Places the children left to right and wraps to a new row when the current row is full.
    @Override
    public final void a0(RecyclerView.s_2 recyclerView, RecyclerView.x_2 viewHolder) {
        int originPosition = B();
        int itemCount = originPosition;
        p(recyclerView);
        // B() is read before p(recyclerView), and nothing is placed when it was zero.
        if (itemCount == 0) {
            return;
        }

        View childMeasure = null;
        itemCount = B();
        int left = D();
        int top = F();
        int mdiw = n - D() - E();
        int lineHeight = 0;

        int i;
        int count = B();
        for (i = 0; i < count; i++) {
            childMeasure = recyclerView.d(i);
            b(childMeasure, -1, false);
            N(childMeasure);
            int itemMw = RecyclerView.m_2.A(childMeasure);
            int itemMh = RecyclerView.m_2.z(childMeasure);

            // Wraps when the item would end past D() + mdiw: with mdiw 300 and D() 0, widths of
            // 120 reach 360 on the third item, which moves down by the row's height plus
            // lineSpacing.
            if ((left + itemMw) > D() + mdiw) {
                left = D();
                top += lineHeight + lineSpacing;
                lineHeight = 0;
            }

            RecyclerView.m_2.M(childMeasure, left, top, left + itemMw, top + itemMh);
            left += itemMw;
            lineHeight = Math.max(lineHeight, itemMh);

        }
    }
}
