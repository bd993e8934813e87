/*
 * Translates the WADL track type enum in two ways: into a display tag string, localized through
 * Android string resources when a Context is available, and into the database ActivityType. The
 * two methods are independent and keep no state beyond the fixed resource map.
 */
package de.velneto.triptracker.serializer.wadl

import android.content.Context

import de.velneto.triptracker.R
import de.velneto.triptracker.db.model.ActivityType
import de.velneto.triptracker.serializer.wadl.WadlTrack.WadlTrackType

object WadlTrackTypeConversion {

    /**
     * Covers every type except UNKNOWN. A type missing from this map still gets a tag, because
     * getTagName falls back to the enum name.
     */
    private val WADL_TRACK_TYPE_TO_STRING_MAPPING : Map<WadlTrackType, Int> = mapOf(
            WadlTrack.WadlTrackType.AIRPLANE to R.string.activity_type_AIRPLANE,
            WadlTrack.WadlTrackType.BOAT to R.string.activity_type_BOAT,
            WadlTrack.WadlTrackType.CAR to R.string.activity_type_CAR,
            WadlTrack.WadlTrackType.CITY_BIKE to R.string.activity_type_CITY_BIKE,
            WadlTrack.WadlTrackType.HIKING to R.string.activity_type_HIKING,
            WadlTrack.WadlTrackType.MOTOR_BIKE to R.string.activity_type_MOTOR_BIKE,
            WadlTrack.WadlTrackType.MOUNTAIN_BIKE to R.string.activity_type_MOUNTAIN_BIKE,
            WadlTrack.WadlTrackType.NORDIC_WALKING to R.string.activity_type_NORDIC_WALKING,
            WadlTrack.WadlTrackType.RACING_BIKE to R.string.activity_type_RACING_BIKE,
            WadlTrack.WadlTrackType.RUNNING to R.string.activity_type_RUNNING,
            WadlTrack.WadlTrackType.SHIP to R.string.activity_type_SHIP,
            WadlTrack.WadlTrackType.SKI to R.string.activity_type_SKI,
            WadlTrack.WadlTrackType.TREKKING_BIKE to R.string.activity_type_TREKKING_BIKE,
            WadlTrack.WadlTrackType.TRUCK to R.string.activity_type_TRUCK
    )

    /**
     * Returns null only for UNKNOWN. Otherwise it returns the localized label, or the raw constant
     * name when context is null or no resource is mapped; for example, CAR with no context gives
     * "CAR".
     */
    fun getTagName(context: Context?, wadlTrackType: WadlTrackType): String? {
        // Checked before the lookup so that UNKNOWN yields no tag even when a context is given.
        if (wadlTrackType == WadlTrackType.UNKNOWN) {
            return null
        }
        val stringResourceId = WADL_TRACK_TYPE_TO_STRING_MAPPING[wadlTrackType]
        return if (context != null && stringResourceId != null) {
            context.getString(stringResourceId)
        } else {
            wadlTrackType.name
        }
    }

    fun getActivityType(wadlTrackType: WadlTrackType) : ActivityType {
        // Because this when is used as an expression, it must cover every constant, so adding a
        // WadlTrackType value fails to compile until it is mapped here. The resource map above has
        // no such check.
        return when (wadlTrackType) {
            WadlTrackType.AIRPLANE -> ActivityType.AIRPLANE
            WadlTrackType.BOAT -> ActivityType.BOAT
            WadlTrackType.CAR -> ActivityType.CAR
            WadlTrackType.CITY_BIKE -> ActivityType.CITY_BIKE
            WadlTrackType.HIKING -> ActivityType.HIKING
            WadlTrackType.MOTOR_BIKE -> ActivityType.MOTOR_BIKE
            WadlTrackType.MOUNTAIN_BIKE -> ActivityType.MOUNTAIN_BIKE
            WadlTrackType.NORDIC_WALKING -> ActivityType.NORDIC_WALKING
            WadlTrackType.RACING_BIKE -> ActivityType.RACING_BIKE
            WadlTrackType.RUNNING -> ActivityType.RUNNING
            WadlTrackType.SHIP -> ActivityType.SHIP
            WadlTrackType.SKI -> ActivityType.SKI
            WadlTrackType.TREKKING_BIKE -> ActivityType.TREKKING_BIKE
            WadlTrackType.TRUCK -> ActivityType.TRUCK
            WadlTrackType.UNKNOWN -> ActivityType.UNKNOWN
        }
    }
}
