package com.seldara.viitor.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring round the dialogue screen's operation button whose stroke follows the microphone level
 * while recording.
 */
public class BreathView1 extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BreathView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#33AC6CFF"));
    }

    /** width in px; the ring is redrawn at once. */
    public final void setStrokeWidth(float width) {
        paint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The stroke grows inwards so the ring stays inside the view.
        float radius = Math.min(getWidth(), getHeight()) / 2.0f - paint.getStrokeWidth() / 2.0f;
        if (radius > 0) {
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius, paint);
        }
    }
}
