// Stand-in for Google Play services maps (not the real library): camera changes, computed with
// Web-Mercator (256 dp world at zoom 0).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate((c, w, h, d) -> new CameraPosition(latLng, c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate((c, w, h, d) -> cameraPosition);
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate((c, w, h, d) -> new CameraPosition(c.target, c.zoom + 1f, c.tilt, c.bearing));
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate((c, w, h, d) -> new CameraPosition(c.target, c.zoom - 1f, c.tilt, c.bearing));
    }

    /** Fits the bounds into the view less padding pixels on each side; needs a laid-out view. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((c, w, h, d) -> {
            if (w <= 0 || h <= 0) {
                throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0. "
                        + "Most likely, layout has not yet occured for the map view.");
            }
            double x1 = GoogleMap.mercatorX(bounds.southwest.longitude);
            double x2 = GoogleMap.mercatorX(bounds.northeast.longitude);
            if (x2 < x1) x2 += 1.0; // crosses the antimeridian
            double y1 = GoogleMap.mercatorY(bounds.northeast.latitude);
            double y2 = GoogleMap.mercatorY(bounds.southwest.latitude);
            double availableW = Math.max(1, w - 2 * padding);
            double availableH = Math.max(1, h - 2 * padding);
            double scale = Math.min(x2 > x1 ? availableW / (x2 - x1) : Double.POSITIVE_INFINITY,
                    y2 > y1 ? availableH / (y2 - y1) : Double.POSITIVE_INFINITY);
            float zoom = (float) (Math.log(scale / (GoogleMap.TILE_DP * d)) / Math.log(2));
            LatLng center = new LatLng(GoogleMap.latitude((y1 + y2) / 2), GoogleMap.longitude((x1 + x2) / 2));
            return new CameraPosition(center, Float.isNaN(zoom) ? GoogleMap.MAX_ZOOM : zoom, 0f, 0f);
        });
    }
}
