package de.velneto.triptracker.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtil {

    /**
     * Formats the timestamp as an ISO 8601 date and time in UTC (xsd:dateTime), e.g.
     * "2020-05-17T08:30:00.000Z". A new format per call, since SimpleDateFormat is not thread safe.
     */
    fun isoString(timestampInMillis: Long): String {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(Date(timestampInMillis))
    }
}
