/*
 * A parcelable latitude/longitude pair in decimal degrees, built from locations, track points or
 * waypoints that store coordinates as integer micro-degrees.
 */
package de.velneto.triptracker.ui.map

import android.os.Parcel
import android.os.Parcelable
import de.velneto.triptracker.db.model.TrackPoint
import de.velneto.triptracker.db.model.TrackWaypoint
import de.velneto.triptracker.service.location.Location

data class MapViewLatLng(
    val latitude: Double,
    val longitude: Double
): Parcelable {

    /**
     * Divides by one million to get degrees, for example 48_137_000 micro-degrees becomes 48.137.
     */
    constructor(location: Location): this(
        location.latitudeInMicroDegrees / 1_000_000.0,
        location.longitudeInMicroDegrees / 1_000_000.0
    )
    constructor(trackPoint: TrackPoint): this(
        trackPoint.latitudeInMicroDegrees / 1_000_000.0,
        trackPoint.longitudeInMicroDegrees / 1_000_000.0
    )
    constructor(trackWaypoint: TrackWaypoint): this(
        trackWaypoint.latitudeInMicroDegrees / 1_000_000.0,
        trackWaypoint.longitudeInMicroDegrees / 1_000_000.0
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match createFromParcel, which reads latitude first; Kotlin
        // evaluates the arguments from left to right.
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    companion object CREATOR : Parcelable.Creator<MapViewLatLng> {
        override fun createFromParcel(parcel: Parcel) =
            MapViewLatLng(parcel.readDouble(), parcel.readDouble())

        /**
         * Fills the array with nulls as Parcelable.Creator expects.
         */
        override fun newArray(size: Int) = arrayOfNulls<MapViewLatLng>(size)
    }

}
