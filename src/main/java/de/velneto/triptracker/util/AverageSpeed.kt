package de.velneto.triptracker.util

import kotlin.math.max

/**
 * Distances are running totals, since speed is the difference between two entries. Only
 * getAverageSpeed calls getOldEntry, so both run under the same lock.
 */
class AverageSpeed @JvmOverloads constructor(private val maxAgeInMillis: Long = DEFAULT_MAX_AGE_IN_MILLIS) {
    private val values: MutableList<AverageSpeedEntry> = ArrayList()

    /**
     * Add a new distance to this AverageSpeed.
     *
     * This removes all values which are older than maxAgeInMillis.
     *
     * @param distanceInMeters  Distance in meters.
     * @param timestampInMillis Timestamp where this value was recorded.
     */
    @Synchronized
    fun pushDistance(distanceInMeters: Int, timestampInMillis: Long = System.currentTimeMillis()) {
        values.add(AverageSpeedEntry(timestampInMillis, distanceInMeters))
        val oldestAllowed = timestampInMillis - maxAgeInMillis

        // Only the first entry is checked. This assumes pushes arrive in time order, so values[0]
        // is the oldest.
        if (values[0].timestampInMillis < oldestAllowed) {
            values.removeAll { avg -> avg.timestampInMillis < oldestAllowed }
        }
    }


    /**
     * Returns the first entry which is at most `ageInMillis` older than `now`, moved back to the
     * earliest preceding entry with the same distance.
     *
     * @param ageInMillis Use values newer than this to calculate the speed.
     * @param now         Current time.
     * @return The entry or null if there is no value within `ageInMillis`.
     */
    private fun getOldEntry(ageInMillis: Long, now: Long = System.currentTimeMillis()): AverageSpeedEntry? {
        val oldestAllowed = now - ageInMillis

        // find the first entry which is at most 'ageInMillis' old
        var index = values.indexOfFirst { it.timestampInMillis >= oldestAllowed }
        if (index < 0) {
            return null
        }

        val distanceSum = values[index].distanceInMeters
        var entry: AverageSpeedEntry? = null

        // get the entry with minimum distance but same time
        while (index >= 0 && distanceSum == values[index].distanceInMeters) {
            entry = values[index--]
        }

        return entry
    }


    /**
     * Returns the average speed using only the values of the last `durationInMillis`.
     *
     * @param durationInMillis Use entries newer than that for calculation.
     * @return Null if there are not enough values otherwise the average speed in meters per second.
     */
    @Synchronized
    fun getAverageSpeed(durationInMillis: Long): Float? {
        if (values.isEmpty()) {
            return null
        }

        val lastEntry = values.last()

        val oldEntry = getOldEntry(durationInMillis, lastEntry.timestampInMillis)

        // calculate distance and time between the old (most left) and the latest entry (most right)
        if (oldEntry != null) {
            // Time is at least the window, so few recent samples don't inflate the speed. 50 m
            // gained over 5 s in a 60 s window gives 0.83 m/s.
            val time = max(lastEntry.timestampInMillis - oldEntry.timestampInMillis, durationInMillis)
            val distance = lastEntry.distanceInMeters - oldEntry.distanceInMeters

            // Zero or negative distance yields null, not 0. For example, 500 m in 60000 ms gives
            // 8.33 m/s.
            if (distance > 0 && time > 0) {
                // 1000 ms/s
                return (distance * 1000.0 / time).toFloat()
            }
        }
        return null
    }

    /**
     * Reset all entries
     */
    @Synchronized
    fun reset() {
        values.clear()
    }

    private data class AverageSpeedEntry(val timestampInMillis: Long, val distanceInMeters: Int)

    companion object {
        private const val DEFAULT_MAX_AGE_IN_MILLIS = 11 * 60 * 1000L // values which are 11 minutes old will be removed
    }
}
