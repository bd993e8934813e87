/*
 * Lists the kinds of activity a track can have. Lookups from stored names fall back to null or to
 * a given default. The display order puts UNKNOWN first, IMPORTED last, and all the others by
 * their localized label.
 */
package de.velneto.triptracker.db.model

import android.content.Context
import de.velneto.triptracker.ui.common.BindingAdapters

enum class ActivityType {
    UNKNOWN,
    TREKKING_BIKE,
    MOUNTAIN_BIKE,
    CITY_BIKE,
    RACING_BIKE,
    MOTOR_BIKE,
    CAR,
    TRUCK,
    RUNNING,
    NORDIC_WALKING,
    SKI,
    AIRPLANE,
    BOAT,
    SHIP,
    HIKING,
    IMPORTED,
    TRAIN,
    E_BIKE,
    INLINE_SKATING;

    companion object {
        /**
         * Names must match exactly, including case. "CAR" gives CAR, while "car" or an unknown
         * name gives null instead of the exception that valueOf throws.
         */
        fun valueOfOrNull(value: String?): ActivityType? {
            if (value == null) {
                return null
            }
            return try {
                valueOf(value)
            } catch (e: IllegalArgumentException) {
                null
            }
        }

        fun valueOf(value: String?, default: ActivityType): ActivityType {
            return valueOfOrNull(value) ?: default
        }

        fun activityTypesSortedForUi(context: Context): List<ActivityType> {
            val activityTypes = values().toMutableList()
            return activityTypes.sortedWith(Comparator<ActivityType?> { lhs, rhs ->
                //Make UNKNOWN first
                if (lhs == UNKNOWN) return@Comparator -1
                if (rhs == UNKNOWN) return@Comparator 1

                //Make IMPORTED last
                if (lhs == IMPORTED) return@Comparator 1
                if (rhs == IMPORTED) return@Comparator -1

                //Alphabetic sorting based on string resources
                val lhsValue = context.getString(BindingAdapters.activityTypeStringId(lhs))
                val rhsValue = context.getString(BindingAdapters.activityTypeStringId(rhs))
                // String.compareTo is case-sensitive and compares by character code, not by the
                // locale's collation rules.
                lhsValue.compareTo(rhsValue)
            })
        }
    }
}
