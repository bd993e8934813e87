package de.velneto.triptracker.extension

import java.util.Calendar

/**
 * Utility method for creating a copy of a Calendar object.
 *
 * @return Copy of this Calendar.
 */
fun Calendar.copy(): Calendar {
    // Only the instant is copied. The clone uses the default time zone and locale, so its field
    // values can differ from this Calendar's.
    val clone = Calendar.getInstance()
    clone.time = time
    return clone
}

/**
 * Returns a copy of this Calendar with its time set to noon.
 */
fun Calendar.noon(): Calendar {
    val result = copy()
    result[Calendar.HOUR_OF_DAY] = 12
    result[Calendar.MINUTE] = 0
    result[Calendar.SECOND] = 0
    result[Calendar.MILLISECOND] = 0
    return result
}

/**
 * Returns a copy of this Calendar with its time set to the start of the first day of the month.
 */
fun Calendar.beginningOfMonth(): Calendar {
    // Going through noon first clears the minutes, seconds and milliseconds. Setting the hour to 0
    // afterwards gives midnight of day 1.
    val result = noon()
    result[Calendar.DATE] = 1
    result[Calendar.HOUR_OF_DAY] = 0
    return result
}
