/*
 * Room type converter that stores LocationSource and LocationStatus as their enum ordinals and
 * maps integers back by indexing values(). Stored numbers depend on declaration order, so
 * reordering or inserting constants changes what saved rows mean.
 */
package de.velneto.triptracker.db.converter

import androidx.room.TypeConverter
import de.velneto.triptracker.service.location.Location.LocationSource
import de.velneto.triptracker.service.location.Location.LocationStatus

class LocationTypeConverter {

    @TypeConverter
    fun toInt(locationSource: LocationSource): Int {
        return locationSource.ordinal
    }

    @TypeConverter
    fun toLocationSource(locationSource: Int): LocationSource {
        // An integer outside 0 until values().size throws ArrayIndexOutOfBoundsException.
        return LocationSource.values()[locationSource]
    }

    @TypeConverter
    fun toInt(locationStatus: LocationStatus): Int {
        return locationStatus.ordinal
    }

    @TypeConverter
    fun toLocationStatus(locationStatus: Int): LocationStatus {
        // Same lookup as for LocationSource: 1 maps to the second declared LocationStatus.
        return LocationStatus.values()[locationStatus]
    }


}
