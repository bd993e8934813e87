// Stand-in for Google Play services maps (not the real library): a line kept by the stand-in
// GoogleMap and drawn on its plain surface.
package com.google.android.gms.maps.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class Polyline {
    private final List<LatLng> points;
    private final int color;
    private final float width;
    private final Runnable onRemove;

    /** Made by the stand-in GoogleMap.addPolyline; onRemove takes it off that map. */
    public Polyline(PolylineOptions options, Runnable onRemove) {
        this.points = new ArrayList<>(options.points);
        this.color = options.color;
        this.width = options.width;
        this.onRemove = onRemove;
    }

    public void remove() {
        onRemove.run();
    }

    /** Stand-in drawing: the points projected by toScreen, joined with the line's colour and width. */
    public void draw(Canvas canvas, Function<LatLng, PointF> toScreen) {
        if (points.size() < 2 || width <= 0f) return;
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF p = toScreen.apply(points.get(i));
            if (i == 0) path.moveTo(p.x, p.y); else path.lineTo(p.x, p.y);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        canvas.drawPath(path, paint);
    }
}
