/*
 * Converts between Android's Location and the app's own Location model in both directions. Degrees
 * become integer microdegrees and back, optional platform readings become nullable fields and are
 * written back only when present, and the provider string maps to a LocationSource value.
 */
package de.velneto.triptracker.extension

import android.location.Location
import android.location.LocationManager
import android.os.Build

/**
 * Converts an Android Location to an internal Location.
 */
fun Location.toLocation(): de.velneto.triptracker.service.location.Location {
    val location = de.velneto.triptracker.service.location.Location()
    location.timestampInMillis = time
    // Multiplying by 1e6 and truncating turns 52.5200669 degrees into 52520066 microdegrees,
    // dropping digits past the sixth.
    location.latitudeInMicroDegrees = (latitude * 1e6).toInt()
    location.longitudeInMicroDegrees = (longitude * 1e6).toInt()
    // Altitude, heading and accuracies are truncated to whole numbers.
    location.altitudeInMeters = if (hasAltitude()) altitude.toInt() else null
    location.headingInDegrees = if (hasBearing()) bearing.toInt() else null
    location.speedInMetersPerSecond = if (hasSpeed()) speed else null
    location.horizontalAccuracyInMeters = if (hasAccuracy()) accuracy.toInt() else null
    // Vertical accuracy exists only from API 26, so on older devices it is not set here.
    if (Build.VERSION.SDK_INT >= 26) {
        location.verticalAccuracyInMeters =
            if (hasVerticalAccuracy()) verticalAccuracyMeters.toInt() else null
    }
    location.locationSource = when (provider) {
        LocationManager.NETWORK_PROVIDER -> de.velneto.triptracker.service.location.Location.LocationSource.NETWORK
        LocationManager.GPS_PROVIDER -> de.velneto.triptracker.service.location.Location.LocationSource.GPS
        else -> de.velneto.triptracker.service.location.Location.LocationSource.UNKNOWN
    }
    return location
}

/**
 * Converts an internal Location to an Android Location.
 */
fun de.velneto.triptracker.service.location.Location.toLocation(): Location {
    // UNKNOWN and GPS both map back to the GPS provider, so UNKNOWN does not survive a round trip.
    val provider = when (locationSource) {
        de.velneto.triptracker.service.location.Location.LocationSource.NETWORK -> {
            LocationManager.NETWORK_PROVIDER
        }
        else -> {
            LocationManager.GPS_PROVIDER
        }
    }
    val location = Location(provider)
    location.time = timestampInMillis
    // Division gives back degrees, so 52520066 becomes 52.520066.
    location.latitude = latitudeInMicroDegrees / 1e6
    location.longitude = longitudeInMicroDegrees / 1e6
    altitudeInMeters?.let { location.altitude = it.toDouble() }
    headingInDegrees?.let { location.bearing = it.toFloat() }
    speedInMetersPerSecond?.let { location.speed = it }
    horizontalAccuracyInMeters?.let { location.accuracy = it.toFloat() }
    return location
}
