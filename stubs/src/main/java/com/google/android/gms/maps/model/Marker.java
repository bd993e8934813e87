// Stand-in for Google Play services maps (not the real library): a marker kept by the stand-in
// GoogleMap and drawn on its plain surface (its icon, or a plain red dot).
package com.google.android.gms.maps.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import java.util.function.Function;

public final class Marker {
    private LatLng position;
    private final float anchorU;
    private final float anchorV;
    private final boolean flat;
    private final String title;
    private BitmapDescriptor icon;
    private float rotation;
    private boolean visible = true;
    private final Runnable onRemove;
    private final Runnable onChange;

    /** Made by the stand-in GoogleMap.addMarker; onRemove takes it off that map, onChange redraws. */
    public Marker(MarkerOptions options, Runnable onRemove, Runnable onChange) {
        if (options.position == null) throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        this.position = options.position;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
        this.flat = options.flat;
        this.title = options.title;
        this.onRemove = onRemove;
        this.onChange = onChange;
    }

    public void remove() {
        onRemove.run();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position == null) throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        this.position = position;
        onChange.run();
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        onChange.run();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        onChange.run();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        onChange.run();
    }

    public String getTitle() {
        return title;
    }

    /** Stand-in drawing on a canvas already turned by -bearing around the view centre. */
    public void draw(Canvas canvas, Function<LatLng, PointF> toScreen, float bearing, float density) {
        if (!visible) return;
        PointF p = toScreen.apply(position);
        float w = icon != null ? icon.bitmap.getWidth() : 16f * density;
        float h = icon != null ? icon.bitmap.getHeight() : 16f * density;
        canvas.save();
        // A flat marker turns with the map; an upright one keeps its rotation relative to the screen.
        canvas.rotate(flat ? rotation : rotation + bearing, p.x, p.y);
        float left = p.x - anchorU * w;
        float top = p.y - anchorV * h;
        if (icon != null) {
            canvas.drawBitmap(icon.bitmap, left, top, null);
        } else {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xffd32f2f);
            canvas.drawCircle(left + w / 2f, top + h / 2f, w / 2f, paint);
        }
        canvas.restore();
    }
}
