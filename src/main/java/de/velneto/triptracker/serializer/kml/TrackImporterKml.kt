/*
 * Reads a KML document with an XML pull parser and builds one imported Track from it. Each start
 * tag pushes its element name onto statusStack and each end tag pops it, so handleEndTag can tell
 * where it is by looking at the parent or the depth. Text is collected into currentText until the
 * next end tag clears it. LineString opens a new segment and its coordinates become track points,
 * while each Point becomes a waypoint whose name comes from an earlier Placemark name. After
 * parsing, empty segments are dropped and the bounds are filled in before the track is analyzed.
 */
package de.velneto.triptracker.serializer.kml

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
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Stack
import java.util.logging.Logger
import java.util.regex.Pattern
import org.xmlpull.v1.XmlPullParser

class TrackImporterKml : TrackImporter() {

    companion object {
        private val LOGGER = Logger.getLogger("TrackImporterKml")
        private val DATE_FORMATS = arrayOf<DateFormat>(
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ"),
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ"),
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        )
    }

    /**
     * Holds the names of the open elements, outermost first; the top is the element that is
     * closing.
     */
    private val statusStack: Stack<String> = Stack();
    private val tracks = mutableListOf<Track>();
    /**
     * Text from every non-whitespace chunk since the last end tag, each chunk followed by a
     * newline.
     */
    private var currentText: String = "";
    private var currentPlacemarkName: String = "";

    /**
     * The waypoint for the open Point element; it is added to the track when that Point closes.
     */
    private var currentTrackWaypoint: TrackWaypoint? = null

    private fun getTrack(): Track? {
        return tracks.lastOrNull()
    }

    private fun getTrackSegment(): TrackSegment? {
        return getTrack()?.trackSegments?.lastOrNull()
    }

    private fun getTrackPoint(): TrackPoint? {
        return getTrackSegment()?.trackPoints?.lastOrNull()
    }

    @Throws(IOException::class)
    override fun import(input: InputStream): Track? {
        val parser = Xml.newPullParser()
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(input, null)

        val newTrack = Track(0L, activityType = ActivityType.IMPORTED)
        // The helper getters read the last entry of tracks, so this track receives every segment,
        // point, name and waypoint.
        tracks.add(newTrack)

        var eventType: Int
        while (parser.next().also { eventType = it } != XmlPullParser.END_DOCUMENT) {

            if (eventType == XmlPullParser.START_TAG) {
                handleStartTag(parser);

            } else if (eventType == XmlPullParser.END_TAG) {
                handleEndTag(parser);

            } else if (eventType == XmlPullParser.TEXT) {
                if (!parser.isWhitespace) {
                    handleText(parser)
                }
            }
        }

        // Segments with no points are removed, then bounds grow from points to segments, and from
        // segments and waypoints to the track.
        tracks.forEach { track ->
            track.trackSegments = track.trackSegments
                .filter{ segment -> segment.trackPoints.isNotEmpty() }
                .toMutableList()
            track.trackSegments.forEach { trackSegment ->
                trackSegment.trackPoints.forEach {
                        trackPoint -> trackSegment.extendMinMaxValues(trackPoint)
                }
                track.extendMinMaxValues(trackSegment)
            }
            track.trackWaypoints.forEach {
                waypoint -> track.extendMinMaxValues(waypoint)
            }
        }

        TrackUtil.analyzeTrackPoints(newTrack);

        return newTrack;
    }

    private fun handleStartTag(parser: XmlPullParser) {
        if ("LineString" == parser.name) {
            getTrack()?.trackSegments?.add(TrackSegment());
        } else if ("Point" == parser.name) {
            val newWaypoint = TrackWaypoint();
            //TODO unify parsing of name attribute
            if (currentPlacemarkName.isNotEmpty()) {
                newWaypoint.name = currentPlacemarkName
            }
            currentTrackWaypoint = newWaypoint;
        }
        statusStack.push(parser.name);
    }

    private fun handleEndTag(parser: XmlPullParser) {
        if ("coordinates" == parser.name) {
            // "coordinates" is still on top of the stack, so index size-2 is its parent; for
            // example, [kml, Document, Placemark, Point, coordinates] gives Point.
            if (statusStack.size > 2 && "Point" == statusStack[statusStack.size - 2]) {
                // A Point uses only the first coordinate tuple.
                val trackPoint = parseCoordinates(currentText).firstOrNull()
                if (trackPoint != null) {
                    currentTrackWaypoint?.latitudeInMicroDegrees = trackPoint.latitudeInMicroDegrees
                    currentTrackWaypoint?.longitudeInMicroDegrees = trackPoint.longitudeInMicroDegrees
                }
            } else if (statusStack.size > 2 && "LineString" == statusStack[statusStack.size - 2]) {
                getTrackSegment()?.trackPoints?.addAll(parseCoordinates(currentText))
            }
        } else if ("name" == parser.name) {
            // Only a name directly under Document has stack size 3, [kml, Document, name], and
            // that name becomes the track name.
            if (statusStack.contains("Document") && statusStack.size == 3 && !currentText.isEmpty()) {
                getTrack()?.name = currentText.trim();
            }

            // A name directly inside a Placemark is kept so a Point that starts later in the same
            // Placemark can use it.
            if (statusStack.size > 2 && "Placemark" == statusStack[statusStack.size - 2]) {
                currentPlacemarkName = currentText;
            } else if (!statusStack.contains("Placemark")) {
                currentPlacemarkName = ""
            }
        } else if ("Placemark" == parser.name) {
            currentPlacemarkName = ""
        } else if ("Point" == parser.name) {
            val currentTrack = getTrack()
            if (currentTrack != null && currentTrackWaypoint != null) {
                currentTrack.trackWaypoints.add(currentTrackWaypoint!!)
            }
            currentTrackWaypoint = null;
        }
        currentText = ""
        // The guard keeps an end tag without a matching start from throwing on an empty stack.
        if (!statusStack.isEmpty()) statusStack.pop();
    }

    private fun handleText(parser: XmlPullParser) {
        // The added newline keeps separate text chunks apart for the whitespace split in
        // parseCoordinates.
        currentText += parser.text.trim() + "\n"
    }

    // KML coordinates are whitespace separated "lon,lat[,alt]" tuples
    private fun parseCoordinates(str: String): MutableList<TrackPoint> {
        val ret = mutableListOf<TrackPoint>();
        str.split(Pattern.compile("\\s+")).forEach { potentialCoordinates ->
            val potentialCoordinateTrim = potentialCoordinates.trim();
            if (potentialCoordinateTrim.isNotEmpty()) {
                val singleCoordinateParts = potentialCoordinateTrim.split(",");
                // For example, "13.4,52.5,34" gives longitude 13400000 and latitude 52500000
                // micro-degrees, and the altitude is ignored; toInt drops the fraction.
                val lon = singleCoordinateParts[0].toDoubleOrNull()
                val lat = singleCoordinateParts.getOrNull(1)?.toDoubleOrNull()
                // A tuple that lacks a second part, or that has a part that is not a number, is
                // skipped.
                if(lat != null && lon != null) {
                    ret.add(
                        TrackPoint(
                            latitudeInMicroDegrees = (lat * 1e6).toInt(),
                            longitudeInMicroDegrees = (lon * 1e6).toInt()
                        )
                    )
                }
            }
        }
        return ret;
    }
}
