/*
 * Writes a Track as a GPX 1.1 XML document to an output stream. The public export creates an
 * Android XML serializer and passes it to the overload. The overload sets UTF-8 output, opens the
 * gpx root and hands the serializer down through generateTrack, generateTrackSegment and
 * generateTrackPoints, each nesting its elements inside its parent's tag block. Metadata holds the
 * track name and an author taken from string resources, and each segment becomes a trkseg of trkpt
 * entries.
 */
package de.velneto.triptracker.serializer.gpx

import android.content.Context
import android.util.Xml
import de.velneto.triptracker.R
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.db.model.TrackPoint
import de.velneto.triptracker.db.model.TrackSegment
import de.velneto.triptracker.extension.tag
import de.velneto.triptracker.serializer.TrackExporter
import de.velneto.triptracker.util.DateUtil
import java.io.OutputStream
import org.xmlpull.v1.XmlSerializer

class TrackExporterGpx(
        val context: Context = TripTrackerApplication.getInstance()
        ) : TrackExporter() {

    override fun export(track: Track, output: OutputStream) {
        val serializer = Xml.newSerializer()
        // This overload lets a caller supply its own XmlSerializer, while the default path uses a
        // fresh one from Xml.newSerializer.
        export(track, output, serializer)
    }

    fun export(track: Track, output: OutputStream, serializer: XmlSerializer) {
        serializer.setOutput(output, "UTF-8");

        serializer.startDocument(null, true)
        serializer.tag("gpx") {
            attribute(null, "xmlns", "http://www.topografix.com/GPX/1/1")
            attribute(null, "version", "1.1")
            attribute(null, "creator", context.getString(R.string.track_share_link))
            generateTrack(this, track)
        }
        serializer.endDocument()
        // Flushing pushes the buffered XML into the stream; the stream itself is left open for the
        // caller to close.
        serializer.flush()
    }

    private fun generateTrack(serializer: XmlSerializer, track: Track) {
        serializer.tag("metadata") {
            track.name?.let {
                tag("name", it)
            }
            tag("author") {
                val author = context.getString(R.string.track_share_author)
                tag("name", author)

                tag("link") {
                    attribute(null, "href", context.getString(R.string.track_share_link))
                    tag("text", context.getString(R.string.track_share_link))
                }
            }
        }
        serializer.tag("trk") {
            track.name?.let {
                tag("name", it)
            }

            track.trackSegments.forEach { generateTrackSegment(serializer, it) }
        }
    }

    private fun generateTrackSegment(serializer: XmlSerializer, segment: TrackSegment) {
        serializer.tag("trkseg") {
            generateTrackPoints(this, segment.trackPoints)
        }
    }

    private fun generateTrackPoints(serializer: XmlSerializer, trackPoints: List<TrackPoint>) {
        trackPoints.forEach { trackPoint ->
            serializer.tag("trkpt") {
                // Dividing by a Double keeps the fraction, so 52520008 micro-degrees becomes
                // 52.520008, where integer division would give 52.
                attribute(null, "lat", "${trackPoint.latitudeInMicroDegrees/1_000_000.toDouble()}")
                attribute(null, "lon", "${trackPoint.longitudeInMicroDegrees/1_000_000.toDouble()}")

                val ele = trackPoint.altitudeInMeters
                // Elevation is optional: a null altitude leaves out the ele element, while time is
                // written for every point.
                if(ele != null) {
                    tag("ele", ele.toString())
                }
                tag("time", DateUtil.isoString(trackPoint.timestampInMillis))
            }
        }
    }
}
