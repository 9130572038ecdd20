/*
 * Every draw rebuilds a rounded-rectangle path from the view's current size and the corner radii,
 * clips the image to it, then, when the border width is above zero, strokes the same path with the
 * border paint. The setters convert dp to pixels and invalidate, so changes show on the next draw.
 */
package com.zj.drarira.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView with rounded corners (top-left, top-right, bottom-right, bottom-left, in dp) and an
 * optional border of the given width (dp) and colour drawn along the rounded edge.
 */
public class RadiusImageWidget extends ImageView {
    /**
     * Pixels per dp, used to convert the dp values given to the setters.
     */
    private final float density = getResources().getDisplayMetrics().density;
    /**
     * Four x,y radius pairs in Path's corner order; all zero at first, giving square corners.
     */
    private final float[] radii = new float[8];
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF bounds = new RectF();

    public RadiusImageWidget(Context context) {
        this(context, null);
    }

    public RadiusImageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        // A zero stroke width means no border; onDraw checks it before stroking.
        borderPaint.setStrokeWidth(0);
    }

    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        float[] corners = {topLeft, topRight, bottomRight, bottomLeft};
        for (int i = 0; i < corners.length; i++) {
            // Each corner gets the same x and y radius; for example, topLeft 8 at density 2 sets
            // radii[0] and radii[1] to 16 px.
            radii[2 * i] = corners[i] * density;
            radii[2 * i + 1] = corners[i] * density;
        }
        invalidate();
    }

    public void setBorderWidthDP(float width) {
        borderPaint.setStrokeWidth(width * density);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(bounds, radii, Path.Direction.CW);
        // The save and restore limit the clip to the image, so the border drawn afterwards is not
        // clipped by it.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
        if (borderPaint.getStrokeWidth() > 0) {
            canvas.drawPath(path, borderPaint);
        }
    }
}
