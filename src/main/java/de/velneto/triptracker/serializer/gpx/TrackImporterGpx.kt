package de.velneto.triptracker.serializer.gpx

import android.util.Xml
import de.velneto.triptracker.db.model.ActivityType
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.db.model.TrackPoint
import de.velneto.triptracker.db.model.TrackSegment
import de.velneto.triptracker.db.model.TrackWaypoint
import de.velneto.triptracker.serializer.TrackImporter
import de.velneto.triptracker.util.TrackUtil
import java.io.IOException
import java.io.InputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Stack
import java.util.TimeZone
import java.util.regex.Pattern
import kotlin.math.roundToInt
import org.xmlpull.v1.XmlPullParser

/**
 * Imports GPX 1.0 and 1.1 files: every trkseg of every trk becomes a segment of one track
 * (trkpt with ele and time), every wpt a waypoint.
 */
class TrackImporterGpx : TrackImporter() {

    companion object {
        /** Date and time to the second, optional fraction, optional zone (no zone means UTC). */
        private val TIME_PATTERN = Pattern.compile(
            "(\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2})(?:[.,](\\d+))?(Z|[+-]\\d{2}:?\\d{2})?"
        )

        /** Parses an xsd:dateTime as GPX writes it; null when the text is no such time. */
        private fun parseTime(text: String): Long? {
            val matcher = TIME_PATTERN.matcher(text.trim())
            if (!matcher.matches()) return null
            val fraction = (matcher.group(2) ?: "").padEnd(3, '0').substring(0, 3)
            val zone = matcher.group(3)?.takeIf { it != "Z" }?.replace(":", "") ?: "+0000"
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)
            format.timeZone = TimeZone.getTimeZone("UTC")
            return try {
                format.parse("${matcher.group(1)}.$fraction$zone")?.time
            } catch (e: ParseException) {
                null
            }
        }
    }

    /**
     * Holds the names of open elements, with the element being handled on top.
     */
    private val statusStack: Stack<String> = Stack()
    private var currentText: String = ""
    private var currentSegment: TrackSegment? = null
    private var currentTrackPoint: TrackPoint? = null
    private var currentTrackWaypoint: TrackWaypoint? = null

    @Throws(IOException::class)
    override fun import(input: InputStream): Track? {
        val parser = Xml.newPullParser()
        // With namespaces processed, parser.name is the local name for GPX 1.0 and 1.1 alike.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true)
        parser.setInput(input, null)

        val track = Track(0L, activityType = ActivityType.IMPORTED)

        var eventType: Int
        while (parser.next().also { eventType = it } != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                handleStartTag(parser, track)
            } else if (eventType == XmlPullParser.END_TAG) {
                handleEndTag(parser, track)
            } else if (eventType == XmlPullParser.TEXT) {
                currentText += parser.text
            }
        }

        // Segments without a point are dropped; a file with neither points nor waypoints gives null.
        track.trackSegments = track.trackSegments
            .filter { segment -> segment.trackPoints.isNotEmpty() }
            .toMutableList()
        if (track.trackSegments.isEmpty() && track.trackWaypoints.isEmpty()) {
            return null
        }
        track.trackWaypoints.forEach { waypoint -> track.extendMinMaxValues(waypoint) }

        // GPX points carry times but rarely speeds, so speeds are generated for the driving time.
        TrackUtil.analyzeTrackPoints(track, true)

        return track
    }

    private fun parseCoordinate(parser: XmlPullParser, name: String): Int? =
        parser.getAttributeValue(null, name)?.trim()?.toDoubleOrNull()?.let { (it * 1e6).roundToInt() }

    private fun handleStartTag(parser: XmlPullParser, track: Track) {
        when (parser.name) {
            "trkseg" -> {
                val segment = TrackSegment()
                track.trackSegments.add(segment)
                currentSegment = segment
            }
            "trkpt" -> {
                val lat = parseCoordinate(parser, "lat")
                val lon = parseCoordinate(parser, "lon")
                // A point outside a trkseg or without a readable position is skipped.
                if (currentSegment != null && lat != null && lon != null) {
                    currentTrackPoint = TrackPoint(latitudeInMicroDegrees = lat, longitudeInMicroDegrees = lon)
                }
            }
            "wpt" -> {
                val lat = parseCoordinate(parser, "lat")
                val lon = parseCoordinate(parser, "lon")
                if (lat != null && lon != null) {
                    currentTrackWaypoint = TrackWaypoint(latitudeInMicroDegrees = lat, longitudeInMicroDegrees = lon)
                }
            }
        }
        currentText = ""
        statusStack.push(parser.name)
    }

    private fun handleEndTag(parser: XmlPullParser, track: Track) {
        val text = currentText.trim()
        // The element that encloses the one ending here.
        val parent = if (statusStack.size > 1) statusStack[statusStack.size - 2] else ""
        when (parser.name) {
            "trkseg" -> currentSegment = null
            "trkpt" -> {
                currentTrackPoint?.let { point -> currentSegment?.trackPoints?.add(point) }
                currentTrackPoint = null
            }
            "wpt" -> {
                currentTrackWaypoint?.let { waypoint -> track.trackWaypoints.add(waypoint) }
                currentTrackWaypoint = null
            }
            "ele" -> if (parent == "trkpt") {
                currentTrackPoint?.altitudeInMeters = text.toDoubleOrNull()?.roundToInt()
            }
            "time" -> {
                val time = parseTime(text)
                if (time != null && parent == "trkpt") currentTrackPoint?.timestampInMillis = time
                if (time != null && parent == "wpt") currentTrackWaypoint?.timestampInMillis = time
            }
            "name" -> if (text.isNotEmpty()) {
                when (parent) {
                    // GPX 1.1 names the file in metadata, GPX 1.0 directly under gpx; the first trk
                    // name is taken when neither is given.
                    "metadata", "gpx" -> track.name = text
                    "trk" -> if (track.name == null) track.name = text
                    "wpt" -> currentTrackWaypoint?.name = text
                }
            }
        }
        currentText = ""
        if (!statusStack.isEmpty()) statusStack.pop()
    }
}
