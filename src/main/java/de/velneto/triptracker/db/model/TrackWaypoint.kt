/*
 * Describes one named, timestamped waypoint optionally linked to a track, with coordinates as
 * integer microdegrees, and names the database table and columns.
 */
package de.velneto.triptracker.db.model

/**
 * Coordinates default to Int.MIN_VALUE, not zero, until set.
 */
data class TrackWaypoint(
    var id: Long = 0,
    var trackId: Long? = null,
    var timestampInMillis: Long = 0,
    var name: String? = null,
    var latitudeInMicroDegrees: Int = Int.MIN_VALUE,
    var longitudeInMicroDegrees: Int = Int.MIN_VALUE
) {
    companion object {
        const val COLUMN_ID = "id"
        const val COLUMN_LATITUDE = "latitude"
        const val COLUMN_LONGITUDE = "longitude"
        const val COLUMN_NAME = "name"
        const val COLUMN_TIMESTAMP = "timestamp"
        const val COLUMN_TRACK_ID = "track_id"

        const val TABLE = "TrackWaypoint"
    }
}
