/*
 * Draws one horizontal dashed line across the full width, centred vertically. The constructor
 * builds one paint once, and onDraw reuses it on every frame.
 */
package com.seldara.viitor.myview;

import com.seldara.viitor.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class DashedLineView extends View {

    public final Paint paint;

    public DashedLineView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);

        paint.setColor(context.getResources()
                .getColor(R.color.dashed_line, context.getTheme()));

        // One dp is converted to pixels, for example 2 px at a display density of 2.
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1.0f,
                getResources().getDisplayMetrics()));

        // Dash and gap share the same length
        float interval = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                3.0f,
                getResources().getDisplayMetrics());

        // A phase of 0 starts the pattern with a whole dash at the left edge.
        paint.setPathEffect(new DashPathEffect(new float[]{interval, interval}, 0));
    }

    @Override
    public final void onDraw(Canvas canvas) {

        // Dividing by 2.0f keeps the half pixel, so a 5 px tall view draws at 2.5.
        float centerY = getHeight() / 2.0f;
        float startX = 0.0f;
        float stopX = getWidth();
        canvas.drawLine(startX, centerY, stopX, centerY, paint);
    }
}
