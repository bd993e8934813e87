// Stand-in for Google Play services maps (not the real library): a camera change made by
// CameraUpdateFactory and applied by GoogleMap.moveCamera/animateCamera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Op {
        /** The new position from the current one and the map view's size in pixels. */
        CameraPosition apply(CameraPosition current, int width, int height, float density);
    }

    final Op op;

    CameraUpdate(Op op) {
        this.op = op;
    }
}
