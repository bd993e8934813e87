/*
 * Room type converter that stores an ActivityType as its constant name and reads text back through
 * ActivityType.valueOf, with UNKNOWN as the second argument.
 */
package de.velneto.triptracker.db.converter

import androidx.room.TypeConverter
import de.velneto.triptracker.db.model.ActivityType

class ActivityTypeConverter {

    @TypeConverter
    fun toString(activityType: ActivityType): String {
        return activityType.name
    }

    @TypeConverter
    fun toActivityType(s: String): ActivityType {
        return ActivityType.valueOf(s, ActivityType.UNKNOWN)
    }
}
