/*
 * Writes a track as a KML document through an XmlSerializer. The single-argument export creates a
 * serializer, the middle overload runs a TrackAnalyzer and picks which version of the track to
 * write, and the last overload emits the document. That document holds two shared line styles,
 * then a Folder describing the track with its segments and optional point placemarks. The public
 * flags and the two colors read at construction decide what the writing methods emit, so the flags
 * must be set before export is called.
 */
package de.velneto.triptracker.serializer.kml

import android.content.Context
import android.util.Xml
import de.velneto.triptracker.R
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.db.model.TrackPoint
import de.velneto.triptracker.extension.tag
import de.velneto.triptracker.repository.SettingsRepository
import de.velneto.triptracker.serializer.TrackExporter
import de.velneto.triptracker.util.DouglasPeucker
import de.velneto.triptracker.util.Formatter
import de.velneto.triptracker.util.StyleUtil
import de.velneto.triptracker.util.TrackAnalyzer
import de.velneto.triptracker.util.TrackPaceUtil
import java.io.OutputStream
import org.xmlpull.v1.XmlSerializer

class TrackExporterKml(private val context: Context = TripTrackerApplication.getInstance()) :
    TrackExporter() {
    companion object {
        /**
         * Widths go into the KML LineStyle width elements. The style ids are referenced from
         * placemarks as "#track" and "#trackOutline".
         */
        private const val STYLE_TRACK_WIDTH = 2
        private const val STYLE_TRACK_OUTLINE_WIDTH = 8
        private const val STYLE_TRACK = "track"
        private const val STYLE_TRACK_OUTLINE = "trackOutline"
    }

    /**
     * Switches read on each export call; changing them between exports changes the next document
     * only.
     */
    var generateTrackPoints: Boolean = false
    var disableFilterTrackPoints: Boolean = false
    var colorizePacePerSegment: Boolean = false

    /**
     * Read once from the settings when the exporter is built, so later settings changes do not
     * reach an existing instance.
     */
    internal val trackColor: Int = SettingsRepository[context].shareMapTrackColor
    internal val trackOutlineColor: Int = StyleUtil.changedColorValue(trackColor)

    override fun export(track: Track, output: OutputStream) {
        val serializer = Xml.newSerializer()
        export(track, output, serializer)
    }

    /**
     * The analyzer runs on the unfiltered track either way, so the altitude gain in the
     * description comes from all points. When filtering is on, the map-filtered track is
     * preferred, then the filtered track, then the original if the analyzer produced neither.
     */
    fun export(track: Track, output: OutputStream, serializer: XmlSerializer) {
        val analyzer = TrackAnalyzer(context, Formatter[context])
        analyzer.analyze(track)

        if (disableFilterTrackPoints) {
            export(track, analyzer, output, serializer)
        } else {
            val filteredTrack = analyzer.filteredTrackForMap ?: analyzer.filteredTrack
            export(filteredTrack ?: track, analyzer, output, serializer)
        }
    }

    /**
     * The optional callback runs inside Document after the styles and the track Folder, letting a
     * caller add its own elements there.
     */
    fun export(
        track: Track, trackAnalyzer: TrackAnalyzer, output: OutputStream,
        serializer: XmlSerializer, addCustomDocumentElementsCallback: ((XmlSerializer) -> Unit)? = null
    ) {
        // The serializer writes UTF-8 into the stream and the declaration marks the document
        // standalone.
        serializer.setOutput(output, "UTF-8")
        serializer.startDocument(null, true)
        serializer.tag("kml") {
            attribute(null, "xmlns", "http://www.opengis.net/kml/2.2")
            attribute(null, "xmlns:gx", "http://www.google.com/kml/ext/2.2")

            tag("Document") {
                generateStyles(this)
                generateTrack(this, track, trackAnalyzer)
                addCustomDocumentElementsCallback?.invoke(this)
            }
        }
        serializer.endDocument()
        // The stream is flushed but not closed here; the caller keeps ownership of it.
        serializer.flush()
    }

    /**
     * Emits the two shared styles that placemarks without their own color reference by id.
     */
    private fun generateStyles(serializer: XmlSerializer) {
        serializer.tag("Style") {
            attribute(null, "id", STYLE_TRACK)
            tag("LineStyle") {
                tag ("color", toAgbr(trackColor))
                tag ("width", STYLE_TRACK_WIDTH.toString())
            }
        }

        serializer.tag("Style") {
            attribute(null, "id", STYLE_TRACK_OUTLINE)
            tag("LineStyle") {
                tag ("color", toAgbr(trackOutlineColor))
                tag ("width", STYLE_TRACK_OUTLINE_WIDTH.toString())
            }
        }
    }

    /**
     * Builds the folder name and a localized description from the created date, length, driving
     * time, average driving speed and analyzer altitude gain, then writes the lines and optional
     * points.
     */
    private fun generateTrack(serializer: XmlSerializer, track: Track, trackAnalyzer: TrackAnalyzer) {
        val formatter = Formatter[context]
        val created = formatter.formattedDate(track.created)
        val duration = formatter.formattedDuration(track.drivingTimeInMillis)
        val length = formatter.formattedDistance(track.lengthInMeters, true)
        val avgSpeed = formatter.formattedAverageSpeed(
                track.getAverageSpeedInMetersPerSecondForDrivingTime(), true)
        val altitude = formatter.formattedAltitude(trackAnalyzer.altitudeGainInMeters, true)

        // Both a null and an empty name fall back to the localized unnamed-track string.
        var name = track.name ?: ""
        if (name.isEmpty()) {
            name = context.getString(R.string.track_name_unnamed)
        }

        val description = context.getString(R.string.track_share_kml_details_created_length_duration_speed_altitude,
                created, length, duration, avgSpeed, altitude)

        serializer.tag("Folder") {
            tag("name", name)
            tag("description", description)

            // In pace mode, each segment gets its own inline style. All outline lines, using a
            // changed version of the pace color and the wide width, are written before all narrow
            // pace-colored lines, so each thin line follows its outline in document order.
            if (colorizePacePerSegment) {
                val trackPace = TrackPaceUtil(track, 1_000, false)
                val segmentPaces = trackPace.calculatePace() // TODO disable outline and see if something is favored
                for (segmentPace in segmentPaces) {
                    generateTrackSegment(
                        serializer,
                        segmentPace.trackSegment.trackPoints,
                        style = "",
                        color = StyleUtil.changedColorValue(segmentPace.color),
                        width = STYLE_TRACK_OUTLINE_WIDTH)
                }
                for (segmentPace in segmentPaces) {
                    generateTrackSegment(
                        serializer,
                        segmentPace.trackSegment.trackPoints,
                        style = "",
                        color = segmentPace.color,
                        width = STYLE_TRACK_WIDTH)
                }
            } else {
                // Each segment is simplified once, and the same lists are reused for both the
                // outline pass and the narrow pass.
                val filteredTrackPoints = track.trackSegments.map { DouglasPeucker.filterTrackPoints(it.trackPoints) }

                for (trackPoints in filteredTrackPoints) {
                    generateTrackSegment(serializer, trackPoints, STYLE_TRACK_OUTLINE)
                }
                for (trackPoints in filteredTrackPoints) {
                    generateTrackSegment(serializer, trackPoints, STYLE_TRACK)
                }
            }

            // Uses every point of every segment of the exported track, not the simplified lists,
            // so this folder can be much larger than the lines.
            if (generateTrackPoints) {
                // one placemark per track point, named by its speed
                serializer.tag("Folder") {
                    tag("name", "Track Points")
                    for (trackSegment in track.trackSegments) {
                        for (trackPoint in trackSegment.trackPoints) {
                            serializer.tag("Placemark") {
                                val formattedSpeed = formatter.formattedSpeed(trackPoint.speedInMetersPerSecond, false)
                                serializer.tag("name", formattedSpeed)
                                serializer.tag("Point") {
                                    serializer.tag("coordinates", getLonLatAlt(trackPoint))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * When a color is given, an inline Style with that color and width is written and the style
     * argument is ignored. Otherwise the placemark points at a shared style via styleUrl.
     */
    private fun generateTrackSegment(serializer: XmlSerializer,
                                     filteredTrackPoints: List<TrackPoint>,
                                     style: String = STYLE_TRACK,
                                     color: Int? = null,
                                     width: Int? = null) {
        serializer.tag("Placemark") {
            if (color != null) {
                // TODO reuse style values if generating multiple segments with the same values?
                serializer.tag("Style") {
                    tag("LineStyle") {
                        tag("color", toAgbr(color))
                        tag("width", width.toString())
                    }
                }
            } else {
                tag("styleUrl", "#$style")
            }
            tag("MultiGeometry") {
                generateLineString(this, filteredTrackPoints)
            }
        }
    }

    private fun generateLineString(serializer: XmlSerializer, trackPoints: List<TrackPoint>) {
        serializer.tag("LineString") {
            // Clamping ties each line to the terrain, so the altitude values in the coordinates do
            // not lift it.
            tag("altitudeMode", "clampToGround")
            generateCoordinates(this, trackPoints)
        }
    }

    private fun generateCoordinates(serializer: XmlSerializer, trackPoints: List<TrackPoint>) {
        // KML expects space-separated lon,lat,alt tuples, and a trailing space follows the last
        // one. An empty list yields an empty coordinates element.
        serializer.tag("coordinates") {
            for (trackPoint in trackPoints) {
                text(getLonLatAlt(trackPoint))
                text(" ")
            }
        }
    }

    private fun generatePointPlacemark(serializer: XmlSerializer, trackPoint: TrackPoint) {
        serializer.tag("Placemark") {
            serializer.tag("name", "off=${trackPoint.offsetOnTrackSegmentInMeters}" +
                    ", hacc=${trackPoint.horizontalAccuracyInMeters}" +
                    ", vacc=${trackPoint.verticalAccuracyInMeters}" +
                    ", altitude=${trackPoint.altitudeInMeters}")
            serializer.tag("Point") {
                serializer.tag("coordinates", getLonLatAlt(trackPoint))
            }
        }
    }

    /**
     * Returns the longitude, latitude and altitude values of a track point in the correct format.
     */
    internal fun getLonLatAlt(trackPoint: TrackPoint): String {
        // A missing altitude is written as 0, so every tuple has three values.
        val altitude = trackPoint.altitudeInMeters ?: 0

        // Microdegrees become degrees with longitude first, as KML requires; for example,
        // longitude 13405000 and latitude 52520000 with altitude 34 give "13.405,52.52,34".
        return "${trackPoint.longitudeInMicroDegrees / 1E6}," +
                "${trackPoint.latitudeInMicroDegrees / 1E6}," +
                "$altitude"
    }

    /**
     * KML colors are aabbggrr, so red and blue swap while alpha and green keep their bytes. For
     * example, 0xFF112233 (A=FF, R=11, G=22, B=33) becomes 0xFF332211.
     */
    internal fun toAgbr(color: Int): String {
        // convert ARGB to AGBR
        val agbr = ((color and 0xff) shl 16) or ((color shr 24 and 0xff) shl 24) or
                (color shr 8 and 0xff shl 8) or (color shr 16 and 0xff)

        // An Int with the alpha byte set is negative, but %X prints its two's-complement bits,
        // giving eight hex digits such as "FF332211".
        return "%08X".format(agbr)
    }
}
