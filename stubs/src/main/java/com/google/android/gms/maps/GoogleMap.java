// Stand-in for Google Play services maps (not the real library): a map that keeps its camera,
// type, polylines and markers, and draws them on the plain surface of its stand-in MapView.
package com.google.android.gms.maps;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;
    static final double TILE_DP = 256.0;
    private static final double MAX_LATITUDE = 85.05112878;

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        view.redraw();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition c = update.op.apply(camera, view.getWidth(), view.getHeight(), density());
        // The target stays within Web-Mercator's latitude range and the zoom within the map's range.
        LatLng target = new LatLng(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, c.target.latitude)), c.target.longitude);
        camera = new CameraPosition(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, c.zoom)), c.tilt, c.bearing);
        view.redraw();
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    /** The stand-in jumps to the end position at once and reports the animation finished afterwards. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        // durationMs is ignored and never checked, so the one-argument overload's 0 passes; Play
        // services throws IllegalArgumentException unless the duration is strictly positive.
        moveCamera(update);
        if (callback != null) new Handler(Looper.getMainLooper()).post(callback::onFinish);
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline[] holder = new Polyline[1];
        holder[0] = new Polyline(options, () -> {
            polylines.remove(holder[0]);
            view.redraw();
        });
        polylines.add(holder[0]);
        view.redraw();
        return holder[0];
    }

    public Marker addMarker(MarkerOptions options) {
        Marker[] holder = new Marker[1];
        holder[0] = new Marker(options, () -> {
            markers.remove(holder[0]);
            view.redraw();
        }, view::redraw);
        markers.add(holder[0]);
        view.redraw();
        return holder[0];
    }

    public void clear() {
        polylines.clear();
        markers.clear();
        view.redraw();
    }

    /** Plain surface: a solid colour per map type, then polylines and markers in the order added. */
    void draw(Canvas canvas, int width, int height) {
        switch (mapType) {
            case MAP_TYPE_SATELLITE:
            case MAP_TYPE_HYBRID:
                canvas.drawColor(0xff33402e);
                break;
            case MAP_TYPE_TERRAIN:
                canvas.drawColor(0xffe3ead2);
                break;
            case MAP_TYPE_NONE:
                canvas.drawColor(0xfff5f5f5);
                break;
            default:
                canvas.drawColor(0xfff2efe9);
        }
        double world = worldSize();
        double cx = mercatorX(camera.target.longitude);
        double cy = mercatorY(camera.target.latitude);
        Function<LatLng, PointF> toScreen = p -> {
            double dx = mercatorX(p.longitude) - cx;
            dx -= Math.floor(dx + 0.5); // the shorter way round the world
            return new PointF((float) (dx * world + width / 2.0), (float) ((mercatorY(p.latitude) - cy) * world + height / 2.0));
        };
        canvas.save();
        // Only the bearing is applied to the drawing; tilt is kept in the camera but drawn flat,
        // whereas the real map renders the tilted perspective.
        canvas.rotate(-camera.bearing, width / 2f, height / 2f);
        for (Polyline polyline : new ArrayList<>(polylines)) polyline.draw(canvas, toScreen);
        for (Marker marker : new ArrayList<>(markers)) marker.draw(canvas, toScreen, camera.bearing, density());
        canvas.restore();
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    private double worldSize() {
        return TILE_DP * density() * Math.pow(2, camera.zoom);
    }

    static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitude(double x) {
        return x * 360.0 - 180.0;
    }

    static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
