// Stand-in for Google Play services maps (not the real library): a FrameLayout holding a plain
// surface that draws the stand-in GoogleMap and takes touches (without moving the map), so a
// gesture's later events still pass the parent's onInterceptTouchEvent; getMapAsync hands the map
// over on the main looper.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private GoogleMap map;
    private boolean destroyed;
    private final View surface;

    public MapView(Context context) {
        this(context, null, 0);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        surface = new Surface(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) callback.onMapReady(map());
        });
    }

    private GoogleMap map() {
        if (map == null) map = new GoogleMap(this);
        return map;
    }

    void redraw() {
        surface.invalidate();
    }

    public void onCreate(Bundle savedInstanceState) {
        destroyed = false;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /** The map is dropped; a later onCreate and getMapAsync hand over a new one. */
    public void onDestroy() {
        if (map != null) map.clear();
        map = null;
        destroyed = true;
    }

    public void onLowMemory() {
    }

    private final class Surface extends View {
        Surface(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (map != null) {
                map.draw(canvas, getWidth(), getHeight());
            } else {
                canvas.drawColor(0xfff2efe9);
            }
        }

        /** Taking the gesture's down event is what lets the move and up events reach the parent. */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }
}
