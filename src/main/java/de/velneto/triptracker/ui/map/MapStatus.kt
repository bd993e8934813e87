/*
 * Holds a map camera position (center, zoom, bearing and tilt) and lets it travel in a Parcel,
 * written and read field by field.
 */
package de.velneto.triptracker.ui.map

import android.os.Parcel
import android.os.Parcelable

/**
 * Class that represents the map status.
 */
data class MapStatus(
    val center: MapViewLatLng,
    val zoom: Float,
    val bearing: Float,
    val tilt: Float
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order is fixed as center, zoom, bearing, tilt. createFromParcel reads in the same
        // order, so both must change together.
        center.writeToParcel(parcel, 0)
        parcel.writeFloat(zoom)
        parcel.writeFloat(bearing)
        parcel.writeFloat(tilt)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MapStatus> = object : Parcelable.Creator<MapStatus> {
            override fun createFromParcel(parcel: Parcel) = MapStatus(
                MapViewLatLng.CREATOR.createFromParcel(parcel),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat()
            )

            override fun newArray(size: Int): Array<MapStatus?> {
                return arrayOfNulls(size)
            }
        }
    }
}
