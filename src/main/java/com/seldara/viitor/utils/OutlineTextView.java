/*
 * Draws TextView text with a coloured outline by rendering the text layout twice: once stroked,
 * then once filled. With a width of 0.01 or less it falls back to the normal TextView drawing.
 * Otherwise it lays the text out at the same place the TextView would, honouring compound padding
 * and vertical gravity.
 */
package com.seldara.viitor.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class OutlineTextView extends AppCompatTextView {
    public int outlineColor = 0;
    public float outlineWidth = 0.0f;

    public OutlineTextView(Context context) {
        super(context, null);
        useSoftwareLayer();
    }

    public OutlineTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        useSoftwareLayer();
    }

    // Draw this view on a software layer.
    public final void useSoftwareLayer() {
        setLayerType(1, null);
    }

    /**
     * Negative widths are clamped to 0, which turns the outline off; invalidate schedules a redraw
     * with the new values.
     */
    public final void setOutline(int i, float f) {
        this.outlineColor = i;
        this.outlineWidth = Math.max(0.0f, f);
        invalidate();
    }

    // Draws the text twice: first as a stroked outline, then with the normal fill.
    @Override // androidx.appcompat.widget.AppCompatTextView, android.widget.TextView, android.view.View
    public final void onDraw(Canvas canvas) {
        // Widths up to 0.01 count as no outline.
        if (this.outlineWidth <= 0.01f) {
            super.onDraw(canvas);
            return;
        }
        if (getBackground() != null) {
            getBackground().draw(canvas);
        }
        Layout layout = getLayout();
        // With no layout yet there is nothing to outline, so normal drawing is used.
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        Paint paint = getPaint();
        int currentTextColor = getCurrentTextColor();
        // This is the height inside the compound padding, compared with the laid-out text height
        // to place the text vertically.
        int height = (getHeight() - getCompoundPaddingTop()) - getCompoundPaddingBottom();
        int height2 = layout.getHeight();
        int i = 0;
        if (height2 < height) {
            // 112 is Gravity.VERTICAL_GRAVITY_MASK, 80 is BOTTOM and 16 is CENTER_VERTICAL.
            // Example: 100 px available and 60 px of text centred gives an offset of 20; bottom
            // gravity gives 40; top gives 0.
            int gravity = getGravity() & 112;
            if (gravity == 80) {
                i = height - height2;
            } else if (gravity == 16) {
                i = (height - height2) / 2;
            }
        }
        canvas.save();
        canvas.translate(getCompoundPaddingLeft(), getCompoundPaddingTop() + i);
        int height3 = (getHeight() - getCompoundPaddingBottom()) - getCompoundPaddingTop();
        int width = (getWidth() - getCompoundPaddingRight()) - getCompoundPaddingLeft();
        if (width > 0 && height3 > 0) {
            // The clip starts at -i because the canvas is already shifted down by i, so it still
            // covers the whole padded area.
            canvas.clipRect(0, -i, width, height3 - i);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(this.outlineWidth);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeMiter(10.0f);
        paint.setColor(this.outlineColor);
        // The stroke straddles each glyph edge. The fill pass drawn next covers the inner half,
        // leaving the outline visible around the letters.
        layout.draw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0.0f);
        // The paint belongs to the TextView, so its fill style, zero stroke and text colour are
        // restored here.
        paint.setColor(currentTextColor);
        layout.draw(canvas);
        canvas.restore();
    }
}
