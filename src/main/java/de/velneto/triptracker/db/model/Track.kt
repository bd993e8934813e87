/*
 * Defines the Room table row for a recorded track, holding its timestamps, sync and deletion
 * flags, totals, and optional bounding box, altitude range and peak speed. The three
 * extendMinMaxValues overloads widen those optional bounds in place so that the track covers a
 * segment, a waypoint or another track. Segments, waypoints and tags sit in plain lists that Room
 * ignores, so callers load and save them separately. writeToParcel and the nested Creator must
 * read and write the same fields in the same order, and neither carries those lists.
 */
package de.velneto.triptracker.db.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import kotlin.math.max
import kotlin.math.min

/**
 * Timestamps default to the moment of construction; synchronizedTime starts at 0L. The min/max
 * columns start as null, meaning no bound has been merged in yet.
 */
@Entity(tableName = Track.TABLE)
data class Track(
        @PrimaryKey
        val id: Long,

        @ColumnInfo(name = COLUMN_CREATED)
        var created : Long = System.currentTimeMillis(),

        @ColumnInfo(name = COLUMN_MODIFIED)
        var modified : Long = System.currentTimeMillis(),

        @ColumnInfo(name = COLUMN_DELETED)
        var deleted : Boolean = false,

        @ColumnInfo(name = COLUMN_SYNCHRONIZED_TIME)
        var synchronizedTime : Long = 0L,

        @ColumnInfo(name = COLUMN_NAME)
        var name : String? = null,

        @ColumnInfo(name = COLUMN_ACTIVITY_TYPE)
        var activityType : ActivityType = ActivityType.UNKNOWN,

        @ColumnInfo(name = COLUMN_LENGTH_IN_METERS)
        var lengthInMeters : Int = 0,

        @ColumnInfo(name = COLUMN_DRIVING_TIME)
        var drivingTimeInMillis : Long = 0,

        @ColumnInfo(name = COLUMN_TOTAL_TIME)
        var totalTimeInMillis : Long = 0,

        @ColumnInfo(name = COLUMN_MIN_LATITUDE)
        var minLatitudeInMicroDegrees : Int? = null,

        @ColumnInfo(name = COLUMN_MIN_LONGITUDE)
        var minLongitudeInMicroDegrees : Int? = null,

        @ColumnInfo(name = COLUMN_MAX_LATITUDE)
        var maxLatitudeInMicroDegrees : Int? = null,

        @ColumnInfo(name = COLUMN_MAX_LONGITUDE)
        var maxLongitudeInMicroDegrees : Int? = null,

        @ColumnInfo(name = COLUMN_MIN_ALTITUDE)
        var minAltitudeInMeters : Int? = null,

        @ColumnInfo(name = COLUMN_MAX_ALTITUDE)
        var maxAltitudeInMeters : Int? = null,

        @ColumnInfo(name = COLUMN_MAX_SPEED)
        var maxSpeedInMetersPerSecond : Float? = null) : Parcelable {

    // These lists are not database columns and are not written to the parcel, so they are empty
    // after Room loads a row or after a copy is read back from a Parcel.
    @Ignore
    var trackSegments = mutableListOf<TrackSegment>()

    @Ignore
    var trackWaypoints = mutableListOf<TrackWaypoint>()

    @Ignore
    var tags = mutableListOf<Tag>()

    // Length is scaled by 1000 because the time is in milliseconds; for example, 5000 m over
    // 1,000,000 ms gives 5000 * 1000 / 1000000 = 5.0 m/s. A zero driving time returns 0.0f instead
    // of dividing by zero.
    fun getAverageSpeedInMetersPerSecondForDrivingTime() =
        if (drivingTimeInMillis == 0L) 0.0f else (lengthInMeters.toDouble() * 1000.0 / drivingTimeInMillis).toFloat()

    // Same formula as the driving-time variant but divided by the total time, so the result is
    // lower whenever the total time is longer than the driving time; a zero total time returns
    // 0.0f.
    fun getAverageSpeedInMetersPerSecondForTotalTime() =
            if (totalTimeInMillis == 0L) 0.0f else (lengthInMeters.toDouble() * 1000.0 / totalTimeInMillis).toFloat()

    /**
     * Changes the min / max values of this track depending on the values of the handed track segment,
     * so that the values of this track can contain the values of the track segment.
     */
    fun extendMinMaxValues(segment: TrackSegment) {
        // A null bound on this track is replaced by Integer.MAX_VALUE (for minimums) or
        // Integer.MIN_VALUE (for maximums) before comparing, so the first non-null segment value
        // is copied in unchanged. Null segment values leave the track's bound as it is.
        segment.minLatitudeInMicroDegrees?.let { minLatitudeInMicroDegrees = min(minLatitudeInMicroDegrees ?: Integer.MAX_VALUE, it) }
        segment.minLongitudeInMicroDegrees?.let { minLongitudeInMicroDegrees = min(minLongitudeInMicroDegrees ?: Integer.MAX_VALUE, it) }
        segment.maxLatitudeInMicroDegrees?.let { maxLatitudeInMicroDegrees = max(maxLatitudeInMicroDegrees ?: Integer.MIN_VALUE, it) }
        segment.maxLongitudeInMicroDegrees?.let { maxLongitudeInMicroDegrees = max(maxLongitudeInMicroDegrees ?: Integer.MIN_VALUE, it) }
        segment.minAltitudeInMeters?.let { minAltitudeInMeters = min(minAltitudeInMeters ?: Integer.MAX_VALUE, it) }
        segment.maxAltitudeInMeters?.let { maxAltitudeInMeters = max(maxAltitudeInMeters ?: Integer.MIN_VALUE, it) }
        // A missing track maximum speed is compared as 0.0f, so the first segment speed above zero
        // is taken as the new maximum.
        segment.maxSpeedInMetersPerSecond?.let { maxSpeedInMetersPerSecond = max(maxSpeedInMetersPerSecond ?: 0.0f, it) }
    }

    /**
     * Changes the min / max values of this track depending on the values of the handed track waypoint,
     * so that the values of this track can contain the values of the track waypoint.
     */
    fun extendMinMaxValues(waypoint: TrackWaypoint) {
        // Waypoint coordinates are read without null checks, so all four coordinate bounds become
        // non-null after this call. Altitude and speed bounds are not changed.
        minLatitudeInMicroDegrees = min(minLatitudeInMicroDegrees ?: Integer.MAX_VALUE, waypoint.latitudeInMicroDegrees)
        minLongitudeInMicroDegrees = min(minLongitudeInMicroDegrees ?: Integer.MAX_VALUE, waypoint.longitudeInMicroDegrees)
        maxLatitudeInMicroDegrees = max(maxLatitudeInMicroDegrees ?: Integer.MIN_VALUE, waypoint.latitudeInMicroDegrees)
        maxLongitudeInMicroDegrees = max(maxLongitudeInMicroDegrees ?: Integer.MIN_VALUE, waypoint.longitudeInMicroDegrees)
    }

    /**
     * Changes the min / max values of this track depending on the values of the handed track,
     * so that the values of this track can contain the values of the other track.
     */
    fun extendMinMaxValues(track: Track) {
        // Uses the same null handling as the segment overload, so merging a track that has no
        // bounds leaves this track unchanged.
        track.minLatitudeInMicroDegrees?.let { minLatitudeInMicroDegrees = min(minLatitudeInMicroDegrees ?: Integer.MAX_VALUE, it) }
        track.minLongitudeInMicroDegrees?.let { minLongitudeInMicroDegrees = min(minLongitudeInMicroDegrees ?: Integer.MAX_VALUE, it) }
        track.maxLatitudeInMicroDegrees?.let { maxLatitudeInMicroDegrees = max(maxLatitudeInMicroDegrees ?: Integer.MIN_VALUE, it) }
        track.maxLongitudeInMicroDegrees?.let { maxLongitudeInMicroDegrees = max(maxLongitudeInMicroDegrees ?: Integer.MIN_VALUE, it) }
        track.minAltitudeInMeters?.let { minAltitudeInMeters = min(minAltitudeInMeters ?: Integer.MAX_VALUE, it) }
        track.maxAltitudeInMeters?.let { maxAltitudeInMeters = max(maxAltitudeInMeters ?: Integer.MIN_VALUE, it) }
        track.maxSpeedInMetersPerSecond?.let { maxSpeedInMetersPerSecond = max(maxSpeedInMetersPerSecond ?: 0.0f, it) }
    }

    /*
     * Parcelable
     */

    override fun describeContents() = 0

    // Writes primitives in a fixed order that Creator.createFromParcel reads back in the same
    // order. Inserting, removing or reordering a field here without the same change there shifts
    // every later read.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(created)
        parcel.writeLong(modified)
        parcel.writeInt(if (deleted) 1 else 0)
        parcel.writeLong(synchronizedTime)
        parcel.writeString(name)
        // The enum is stored by constant name. Renaming an ActivityType constant makes valueOf
        // throw when an older parcel is read.
        parcel.writeString(activityType.name)
        parcel.writeInt(lengthInMeters)
        parcel.writeLong(drivingTimeInMillis)
        parcel.writeLong(totalTimeInMillis)
        // Each nullable value is written as a presence flag, 1 followed by the value or a lone 0
        // for null. For example, a min latitude of 52000000 writes 1 and then 52000000, while null
        // writes only 0.
        minLatitudeInMicroDegrees?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        minLongitudeInMicroDegrees?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        maxLatitudeInMicroDegrees?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        maxLongitudeInMicroDegrees?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        minAltitudeInMeters?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        maxAltitudeInMeters?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        maxSpeedInMetersPerSecond?.let { parcel.writeInt(1); parcel.writeFloat(it) } ?: parcel.writeInt(0)
    }

    // Each argument reads the presence flag first and reads the value only when the flag is
    // non-zero, matching the layout written by writeToParcel.
    class Creator : Parcelable.Creator<Track> {
        override fun createFromParcel(parcel: Parcel) = Track(
            parcel.readLong(),
            parcel.readLong(), // created
            parcel.readLong(), // modified
            parcel.readInt() != 0, // deleted
            parcel.readLong(), // synchronized time
            parcel.readString(), // name
            ActivityType.valueOf(parcel.readString()!!), // activity type
            parcel.readInt(), // length in meters
            parcel.readLong(), // driving time
            parcel.readLong(), // total time
            if (parcel.readInt() != 0) parcel.readInt() else null, // min latitude
            if (parcel.readInt() != 0) parcel.readInt() else null, // min longitude
            if (parcel.readInt() != 0) parcel.readInt() else null, // max latitude
            if (parcel.readInt() != 0) parcel.readInt() else null, // max longitude
            if (parcel.readInt() != 0) parcel.readInt() else null, // min altitude
            if (parcel.readInt() != 0) parcel.readInt() else null, // max altitude
            if (parcel.readInt() != 0) parcel.readFloat() else null) // max speed as meters / second

        /**
         * Returns an array of nulls of the requested size.
         */
        override fun newArray(size: Int): Array<Track?> = arrayOfNulls(size)
    }

    // The table and column names are shared by the @Entity and @ColumnInfo annotations, so
    // changing one here changes the stored schema.
    companion object {
        const val TABLE = "Track"
        const val COLUMN_ID = "id"
        const val COLUMN_CREATED = "created"
        const val COLUMN_MODIFIED = "modified"
        const val COLUMN_DELETED = "deleted"
        const val COLUMN_SYNCHRONIZED_TIME = "synchronized_time"
        const val COLUMN_NAME = "name"
        const val COLUMN_ACTIVITY_TYPE = "activity_type"
        const val COLUMN_LENGTH_IN_METERS = "length_in_meters"
        const val COLUMN_DRIVING_TIME = "driving_time"
        const val COLUMN_TOTAL_TIME = "total_time"
        const val COLUMN_MIN_LATITUDE = "min_latitude"
        const val COLUMN_MIN_LONGITUDE = "min_longitude"
        const val COLUMN_MAX_LATITUDE = "max_latitude"
        const val COLUMN_MAX_LONGITUDE = "max_longitude"
        const val COLUMN_MIN_ALTITUDE = "min_altitude"
        const val COLUMN_MAX_ALTITUDE = "max_altitude"
        const val COLUMN_MAX_SPEED = "max_speed_in_meters_per_second"

        @JvmField val CREATOR: Parcelable.Creator<Track> = Track.Creator()
    }
}
