/*
 * Holds one position fix as integer micro-degree coordinates with optional altitude, heading,
 * speed and accuracy, plus its source and status. The companion measures great-circle distance
 * with the haversine formula. It also measures the distance of a point from the great circle
 * through two others, using unit vectors built by the private XYZ type. Instance members wrap
 * these functions and convert micro-degrees with a factor of 1,000,000.
 */
package de.velneto.triptracker.service.location

import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The Int.MIN_VALUE coordinate defaults fall outside the ranges isValid accepts, so a Location
 * created without coordinates reports itself invalid. Unknown optional measurements stay null.
 */
data class Location(
    var timestampInMillis: Long = 0,
    var latitudeInMicroDegrees: Int = Int.MIN_VALUE,
    var longitudeInMicroDegrees: Int = Int.MIN_VALUE,
    var altitudeInMeters: Int? = null,
    var headingInDegrees: Int? = null,
    var speedInMetersPerSecond: Float? = null,
    var horizontalAccuracyInMeters: Int? = null,
    var verticalAccuracyInMeters: Int? = null,
    var locationSource: LocationSource = LocationSource.UNKNOWN,
    var locationStatus: LocationStatus = LocationStatus.UNKNOWN
) {

    companion object {

        private const val EARTH_RADIUS_METERS = 6371000.0

        /**
         * Equals EARTH_RADIUS_METERS × π / 180, so angles converted with it agree with
         * distanceInMeters.
         */
        private const val METERS_PER_DEGREE_LATITUDE = 111194.92664455873

        fun distanceInMeters(
            latitudeInMicroDegreesA: Int,
            longitudeInMicroDegreesA: Int,
            latitudeInMicroDegreesB: Int,
            longitudeInMicroDegreesB: Int
        ): Double {
            // Haversine: a is the squared half-chord between the points and c the central angle in
            // radians. Example: 0°,0° to 1°,0° gives dLat ≈ 0.017453, a ≈ 7.615e-5, c ≈ 0.017453
            // and about 111,195 m.
            val dLat = Math.toRadians((latitudeInMicroDegreesB - latitudeInMicroDegreesA) / 1000000.0)
            val dLon = Math.toRadians((longitudeInMicroDegreesB - longitudeInMicroDegreesA) / 1000000.0)
            val a = sin(dLat / 2) * sin(dLat / 2) +
                cos(Math.toRadians(latitudeInMicroDegreesA / 1000000.0)) *
                cos(Math.toRadians(latitudeInMicroDegreesB / 1000000.0)) *
                sin(dLon / 2) *
                sin(dLon / 2)
            val c = 2 * atan2(sqrt(a), sqrt(1 - a))
            return EARTH_RADIUS_METERS * c
        }

        fun perpendicularDistanceInMeters(a: Location, b: Location, point: Location): Double {
            return perpendicularDistanceInMeters(
                a.latitudeInMicroDegrees,
                a.longitudeInMicroDegrees,
                b.latitudeInMicroDegrees,
                b.longitudeInMicroDegrees,
                point.latitudeInMicroDegrees,
                point.longitudeInMicroDegrees
            )
        }

        // Distance of the point to the great circle through A and B, measured via the circle's normal vector
        fun perpendicularDistanceInMeters(
            latitudeInMicroDegreesA: Int,
            longitudeInMicroDegreesA: Int,
            latitudeInMicroDegreesB: Int,
            longitudeInMicroDegreesB: Int,
            latitudeInMicroDegreesPoint: Int,
            longitudeInMicroDegreesPoint: Int
        ): Double {
            val vectorA: XYZ = XYZ.create(latitudeInMicroDegreesA, longitudeInMicroDegreesA)
            val vectorB: XYZ = XYZ.create(latitudeInMicroDegreesB, longitudeInMicroDegreesB)
            val vectorPoint: XYZ = XYZ.create(latitudeInMicroDegreesPoint, longitudeInMicroDegreesPoint)
            // Identical positions give a zero cross product and no plane to measure against, so
            // the plain point-to-point distance is returned instead.
            if (vectorA == vectorB) {
                return distanceInMeters(
                    latitudeInMicroDegreesA,
                    longitudeInMicroDegreesA,
                    latitudeInMicroDegreesPoint,
                    longitudeInMicroDegreesPoint
                )
            }
            // This is the unit normal of the plane through A, B and the earth's centre. 90° minus
            // the point's angle to it is the point's angular distance from the full great circle,
            // not only from the segment AB. Example: a point 1° off the circle gives 89° or 91°,
            // hence about 111,195 m.
            val crossProductAB: XYZ = vectorA.crossProduct(vectorB)
            val perpendicularPoint: XYZ = crossProductAB.normalize()
            val angle: Double = Math.acos(vectorPoint.dotProduct(perpendicularPoint))
            val distanceDegrees =  abs(90 - Math.toDegrees(angle))
            return distanceDegrees * METERS_PER_DEGREE_LATITUDE
        }
    }

    enum class LocationSource {
        UNKNOWN,
        GPS,
        NETWORK
    }

    enum class LocationStatus {
        UNKNOWN,
        AVAILABLE,
        UNAVAILABLE
    }

    var latitude: Double
        get() = latitudeInMicroDegrees / 1000000.0
        set(latitude) {
            // toInt truncates toward zero, so 48.1234567 becomes 48123456 and any precision finer
            // than a micro-degree is lost.
            latitudeInMicroDegrees = (latitude * 1000000.0).toInt()
        }

    var longitude: Double
        get() = longitudeInMicroDegrees / 1000000.0
        set(longitude) {
            longitudeInMicroDegrees = (longitude * 1000000.0).toInt()
        }

    constructor(latitude: Double, longitude: Double) : this() {
        this.latitudeInMicroDegrees = (latitude * 1000000).toInt()
        this.longitudeInMicroDegrees = (longitude * 1000000).toInt()
    }

    fun isValid(): Boolean {
        // Rejects out-of-range values and also the exact 0,0 position, which is treated as no fix.
        return (latitudeInMicroDegrees in (-90 * 1000000)..(90 * 1000000)
            && longitudeInMicroDegrees in (-180 * 1000000)..(180 * 1000000)
            && (latitudeInMicroDegrees != 0 || longitudeInMicroDegrees != 0))
    }

    fun distanceInMetersTo(other: Location): Double {
        return distanceInMeters(latitudeInMicroDegrees, longitudeInMicroDegrees, other.latitudeInMicroDegrees, other.longitudeInMicroDegrees)
    }

    fun perpendicularDistanceInMeters(a: Location, b: Location): Double {
        return perpendicularDistanceInMeters(a, b, this)
    }

    private data class XYZ(
        val x: Double,
        val y: Double,
        val z: Double
    ) {
        fun crossProduct(other: XYZ): XYZ {
            return XYZ(
                y * other.z - z * other.y,
                z * other.x - x * other.z,
                x * other.y - y * other.x
            )
        }

        fun dotProduct(other: XYZ): Double {
            return x * other.x + y * other.y + z * other.z
        }

        fun length(): Double {
            return sqrt(x * x + y * y + z * z)
        }

        fun normalize(): XYZ {
            val length: Double = length()
            return if (length == 0.0) {
                // A zero-length vector has no direction, so zeros are returned rather than
                // dividing by zero.
                XYZ(0.0, 0.0, 0.0)
            } else {
                XYZ(x / length, y / length, z / length)
            }
        }

        companion object {
            fun create(
                latitudeInMicroDegrees: Int,
                longitudeInMicroDegrees: Int
            ): XYZ {
                // Maps a coordinate to a unit vector from the earth's centre. For example, 0°,90°
                // becomes about (0, 1, 0).
                val latitude = Math.toRadians(latitudeInMicroDegrees / 1000000.0)
                val longitude = Math.toRadians(longitudeInMicroDegrees / 1000000.0)
                val cosLatitude = cos(latitude)
                return XYZ(
                    cosLatitude * cos(longitude),
                    cosLatitude * sin(longitude),
                    sin(latitude)
                )
            }
        }
    }
}
