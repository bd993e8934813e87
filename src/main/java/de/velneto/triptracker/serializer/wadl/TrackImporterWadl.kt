/*
 * Reads a binary track file made of one of two eight-byte signatures followed by length-prefixed
 * blocks. The first block holds JSON track metadata and each later block holds a run of track
 * events. The metadata becomes a Track through Gson and createTrack. handleTrackEvents then walks
 * the events in timestamp order, opening and closing segments and decoding packed point records
 * from DATA events with parseTrackPoints. Finally each segment's points are sorted and measured
 * with LocationAnalyzer, and the segment lengths and times are summed into the track.
 */
package de.velneto.triptracker.serializer.wadl

import android.content.Context

import com.google.gson.Gson

import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.db.model.TrackPoint
import de.velneto.triptracker.db.model.TrackSegment
import de.velneto.triptracker.serializer.TrackImporter
import de.velneto.triptracker.service.location.Location
import de.velneto.triptracker.util.LocationAnalyzer

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.Arrays

/**
 * Imports tracks from the binary WADL format (also accepted with the VELOX magic bytes).
 */
class TrackImporterWadl(private val context: Context? = null) : TrackImporter() {

    @Throws(IOException::class)
    override fun import(input: InputStream): Track {
        val dataInputStream = DataInputStream(input)

        val buffer = ByteArray(MAGIC_BYTES.size)
        dataInputStream.readFully(buffer)
        // The buffer is sized from MAGIC_BYTES, so both accepted signatures must have the same
        // length; any other leading bytes stop the import.
        if (!Arrays.equals(buffer, MAGIC_BYTES) && !Arrays.equals(buffer, MAGIC_VELOX)) {
            throw IOException("magic bytes not found")
        }

        // read JSON data with track metadata from WadlTrack object
        val trackMetadataJson = parseHeader(readBlock(dataInputStream))
        val trackEvents = mutableListOf<WadlTrackEvent>()
        // All events are collected before they are applied, because handleTrackEvents orders them
        // by timestamp, not by block.
        while (dataInputStream.available() > 0) {
            val eventBlock = readBlock(dataInputStream)
            trackEvents.addAll(parseTrackEvents(eventBlock))
        }

        val track = createTrack(Gson().fromJson(trackMetadataJson, WadlTrack::class.java))
        handleTrackEvents(track, trackEvents)
        return track
    }

    @Throws(IOException::class)
    private fun readBlock(dataInputStream: DataInputStream): ByteArray {
        // Each block starts with a 4-byte big-endian length; a length of 0 yields an empty array
        // because the loop never runs.
        val length = dataInputStream.readInt()
        if (length < 0) {
            throw IOException("invalid block length: $length")
        }
        // Buffers are capped at 8192 bytes, so a large declared length is not allocated up front.
        // read may return fewer bytes than asked, so the loop runs until the declared length is
        // consumed; end of stream before that throws EOFException.
        val output = ByteArrayOutputStream(minOf(length, 8192))
        val chunk = ByteArray(minOf(length, 8192))
        var remaining = length
        while (remaining > 0) {
            val count = dataInputStream.read(chunk, 0, minOf(remaining, chunk.size))
            if (count < 0) {
                throw EOFException()
            }
            output.write(chunk, 0, count)
            remaining -= count
        }
        return output.toByteArray()
    }

    @Throws(IOException::class)
    private fun parseHeader(data: ByteArray): String {
        val dataInputStream = DataInputStream(ByteArrayInputStream(data))
        // The header block holds a readUTF string, a 2-byte length followed by modified UTF-8,
        // which limits the JSON to 65535 encoded bytes.
        val json = dataInputStream.readUTF()
        dataInputStream.close()
        return json
    }

    fun createTrack(wadlTrack: WadlTrack): Track {
        // set track attributes
        val track = Track(
            0L,
            modified = wadlTrack.clientModifiedTime,
            created = wadlTrack.created,
            deleted = wadlTrack.isDeleted,
            name = wadlTrack.name,
        ).apply {
            // Only a server hash that parses as a Long is stored as synchronizedTime; a null or
            // non-numeric hash leaves the value Track starts with.
            val hash = wadlTrack.serverHash?.toLongOrNull()
            hash?.let { synchronizedTime = hash }
        }
        // fall back to the server modified time if no numeric hash is available
        if (track.synchronizedTime == 0L) {
            // A synchronizedTime of 0, including one from a hash of "0", is replaced by
            // serverModifiedTime.
            track.synchronizedTime = wadlTrack.serverModifiedTime
        }
        track.activityType = WadlTrackTypeConversion.getActivityType(wadlTrack.type)
        return track
    }

    fun handleTrackEvents(track: Track, trackEvents: List<WadlTrackEvent>) {
        // DATA points go into currentSegment; null means no segment is open, so the next DATA
        // event opens one at its own timestamp.
        var currentSegment: TrackSegment? = null
        // sortedBy is stable and returns a new list, so equal timestamps keep file order and the
        // caller's list is untouched; events with a null type are skipped. For example, START,
        // DATA, STOP, DATA gives two segments, the second opened by the last DATA event.
        trackEvents.sortedBy { it.timestamp }.forEach { trackEvent ->
            when(trackEvent.type ?: return@forEach) {
                WadlTrackEvent.Type.DATA -> {
                    if (currentSegment == null) {
                        // start segment if none found
                        val segment = TrackSegment()
                        segment.created = trackEvent.timestamp
                        track.trackSegments.add(segment)
                        currentSegment = segment
                    }
                    currentSegment?.trackPoints?.addAll(parseTrackPoints(trackEvent))
                }
                // START and CONTINUE act the same: each opens a fresh segment even when one is
                // already open, and later DATA points go there.
                WadlTrackEvent.Type.START -> {
                    val segment = TrackSegment()
                    segment.created = trackEvent.timestamp
                    track.trackSegments.add(segment)
                    currentSegment = segment
                }
                // STOP only closes the segment, which stays in the track even if it received no
                // points.
                WadlTrackEvent.Type.STOP -> currentSegment = null
                WadlTrackEvent.Type.CONTINUE ->{
                    val segment = TrackSegment()
                    segment.created = trackEvent.timestamp
                    track.trackSegments.add(segment)
                    currentSegment = segment
                }
                // Markers add no points and leave the open segment as it is.
                WadlTrackEvent.Type.MARKER -> {}
            }
        }

        // postprocessing
        track.trackSegments.forEach { segment ->
            // sort trackpoints
            segment.trackPoints.sortWith { a, b ->
                val i = a.timestampInMillis.compareTo(b.timestampInMillis)
                if (i < 0) -1 else if (i == 0) 0 else 1
            }
            // analyze segment
            val locationAnalyzer = LocationAnalyzer()
            // A new LocationAnalyzer per segment keeps distance and time from running across
            // segment gaps. Each point's offset is the cumulative length after it is pushed, and
            // min/max values grow only from points for which pushLocation returns true.
            segment.trackPoints.forEach { point ->
                val doExtendMinMax = locationAnalyzer.pushLocation(point.location)
                point.offsetOnTrackSegmentInMeters = locationAnalyzer.lengthInMeters.toInt()
                if (doExtendMinMax) {
                    segment.extendMinMaxValues(point)
                }
            }
            segment.lengthInMeters = locationAnalyzer.lengthInMeters.toInt()
            segment.drivingTimeInMillis = locationAnalyzer.drivingTimeInMillis
            segment.totalTimeInMillis = locationAnalyzer.totalTimeInMillis
            // Totals are added onto what the track already holds, so calling this twice on one
            // track counts both runs.
            track.lengthInMeters = track.lengthInMeters + segment.lengthInMeters
            track.drivingTimeInMillis = track.drivingTimeInMillis + segment.drivingTimeInMillis
            track.totalTimeInMillis = track.totalTimeInMillis + segment.totalTimeInMillis
            track.extendMinMaxValues(segment)
        }
    }

    /**
     * Each event record is an 8-byte track id, an 8-byte timestamp, a 4-byte type ordinal and a
     * 4-byte payload length, all big-endian, followed by the payload.
     */
    @Throws(IOException::class)
    private fun parseTrackEvents(data: ByteArray): List<WadlTrackEvent> {
        val trackEvents = mutableListOf<WadlTrackEvent>()
        val dataInputStream = DataInputStream(ByteArrayInputStream(data))
        while (dataInputStream.available() > 0) {
            val trackEvent = WadlTrackEvent()
            trackEvent.trackId = dataInputStream.readLong()
            trackEvent.timestamp = dataInputStream.readLong()
            // The type is looked up by position in WadlTrackEvent.Type, so the stored ordinals
            // must match the enum's declaration order.
            trackEvent.type = WadlTrackEvent.Type.values()[dataInputStream.readInt()]
            val byteLength = dataInputStream.readInt()
            // A length of 0 or less leaves data unset; a length larger than the bytes left in the
            // block throws EOFException before any allocation.
            if (byteLength > 0) {
                if (byteLength > dataInputStream.available()) {
                    throw EOFException()
                }
                trackEvent.data = ByteArray(byteLength)
                dataInputStream.readFully(trackEvent.data)
            }
            trackEvents += trackEvent
        }
        dataInputStream.close()
        return trackEvents
    }

    private fun parseTrackPoints(wadlTrackEvent: WadlTrackEvent): List<TrackPoint> {
        val trackPoints = mutableListOf<TrackPoint>()
        // ByteBuffer reads big-endian by default. Each point record is 26 bytes: 8 timestamp, 1
        // fix flag, 1 unused, 2 accuracy, 4 latitude, 4 longitude, 2 altitude, 2 speed, 2 heading.
        val buffer = ByteBuffer.wrap(wadlTrackEvent.data)
        var previousFixTime = 0L
        while (buffer.hasRemaining()) {

            val trackPoint = TrackPoint()
            trackPoint.locationSource = Location.LocationSource.GPS
            trackPoint.timestampInMillis = buffer.long
            // check for fix
            val isFix = buffer.get() == 1.toByte()
            // unused byte
            buffer.get()
            // Accuracy and speed are stored in tenths. Accuracy uses integer division, so 57
            // becomes 5 m, while a speed of 123 becomes 12.3 m/s.
            trackPoint.horizontalAccuracyInMeters = buffer.short / 10
            trackPoint.latitudeInMicroDegrees = buffer.int
            trackPoint.longitudeInMicroDegrees = buffer.int
            trackPoint.altitudeInMeters = buffer.short.toInt()
            trackPoint.speedInMetersPerSecond = buffer.short / 10f
            trackPoint.headingInDegrees = buffer.short.toInt()

            trackPoint.altitudeInMeters?.let {
                // Short.MIN_VALUE (-32768) marks a missing altitude and becomes null.
                if (it.toShort() == Short.MIN_VALUE) {
                    trackPoint.altitudeInMeters = null
                }
            }

            // skip points older than the previous one
            if (trackPoint.timestampInMillis >= previousFixTime) {
                // previousFixTime starts at 0, so points with negative timestamps are dropped;
                // points at 0,0 are dropped below but still advance previousFixTime.
                previousFixTime = trackPoint.timestampInMillis
                if (!isFix) {
                    // without a fix, replace an accuracy of 0 with a coarse value
                    trackPoint.horizontalAccuracyInMeters?.let {
                        if (it == 0) {
                            trackPoint.horizontalAccuracyInMeters = TrackImporter.HORIZONTAL_ACCURACY_BAD
                        }
                    }
                }
                if (trackPoint.latitudeInMicroDegrees != 0 || trackPoint.longitudeInMicroDegrees != 0) {
                    trackPoints.add(trackPoint)
                }
            }
        }
        return trackPoints
    }

    companion object {

        val MAGIC_BYTES = byteArrayOf(0x57, 0x41, 0x44, 0x4c, 0x21, 0, 0, 0)
        val MAGIC_VELOX = byteArrayOf(0x56, 0x45, 0x4c, 0x4f, 0x58, 0, 0, 0)
    }
}
