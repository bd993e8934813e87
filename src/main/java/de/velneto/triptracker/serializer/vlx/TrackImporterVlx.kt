/*
 * Decodes a stream of fixed 24-byte big-endian records into track points. It skips any record
 * whose date and time do not parse, whose timestamp is not positive, or whose position is exactly
 * 0,0. The remaining points are sorted by timestamp, put into one segment of a new track, and
 * analyzed with TrackUtil.analyzeTrackPoints. An input with no usable record yields null rather
 * than an empty track.
 */
package de.velneto.triptracker.serializer.vlx

import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.db.model.TrackPoint
import de.velneto.triptracker.db.model.TrackSegment
import de.velneto.triptracker.serializer.TrackImporter
import de.velneto.triptracker.util.TrackUtil

import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream
import java.text.ParseException
import java.text.SimpleDateFormat

/**
 * Imports tracks from the binary VLX format, which consists of 24-byte records.
 */
class TrackImporterVlx : TrackImporter() {

    @Throws(IOException::class)
    override fun import(input: InputStream): Track? {
        val dataInputStream = DataInputStream(input)
        val trackPoints = mutableListOf<TrackPoint>()
        val buffer = ByteArray(24)
        while (dataInputStream.available() > 0) {
            dataInputStream.readFully(buffer)
            val isGps = buffer[0] > 0
            // Bytes 1-2 form a signed 16-bit altitude: the high byte keeps its sign through
            // toInt() and the low byte is masked to 0..255, so 0xFF 0x38 gives -200.
            val altitude = buffer[1].toInt() shl 8 or (buffer[2].toInt() and 0xFF)
            // Speed is a signed 16-bit value divided by 3.6 to turn km/h into meters per second,
            // so 36 becomes 10 m/s.
            val speed = (buffer[3].toInt() shl 8 or (buffer[4].toInt() and 0xFF)).toShort() / 3.6f
            val direction = buffer[5].toInt() shl 8 or (buffer[6].toInt() and 0xFF)
            @Suppress("unused")
            val sat = buffer[7].toInt()
            // Latitude and longitude are 32-bit big-endian integers; dividing by 600000 gives the
            // degree value that is later scaled by 1e6 into microdegrees.
            val latitude = (buffer[8].toInt() and 0xFF shl 24 or (buffer[9].toInt() and 0xFF shl 16) or (buffer[10].toInt() and 0xFF shl 8) or (buffer[11].toInt() and 0xFF)).toDouble() / 600000
            val longitude = (buffer[12].toInt() and 0xFF shl 24 or (buffer[13].toInt() and 0xFF shl 16) or (buffer[14].toInt() and 0xFF shl 8) or (buffer[15].toInt() and 0xFF)).toDouble() / 600000
            val date = buffer[16].toInt() and 0xFF shl 24 or (buffer[17].toInt() and 0xFF shl 16) or (buffer[18].toInt() and 0xFF shl 8) or (buffer[19].toInt() and 0xFF)
            val time = buffer[20].toInt() and 0xFF shl 24 or (buffer[21].toInt() and 0xFF shl 16) or (buffer[22].toInt() and 0xFF shl 8) or (buffer[23].toInt() and 0xFF)
            // Date and time are decimal integers that have lost their leading zeros, so each is
            // left-padded to six digits. For example, 50321 and 93005 become "050321" and
            // "093005", which the yyMMddHHmmss pattern reads as 21 March, 09:30:05, in the default
            // time zone.
            var dateTimeStr: String = date.toString()
            while (dateTimeStr.length < 6) {
                dateTimeStr = "0$dateTimeStr"
            }
            var timeStr: String = time.toString()
            while (timeStr.length < 6) {
                timeStr = "0$timeStr"
            }
            try {
                val timestamp = DATETIME.parse("$dateTimeStr$timeStr").time
                if (timestamp > 0 && (latitude != 0.0 || longitude != 0.0)) {
                    // Any positive first byte gives HORIZONTAL_ACCURACY_GOOD; zero or negative
                    // gives HORIZONTAL_ACCURACY_BAD.
                    val accuracyInMeters = if (isGps) TrackImporter.HORIZONTAL_ACCURACY_GOOD else TrackImporter.HORIZONTAL_ACCURACY_BAD
                    trackPoints.add(
                        TrackPoint(
                            timestampInMillis = timestamp,
                            latitudeInMicroDegrees = (latitude * 1e6).toInt(),
                            longitudeInMicroDegrees = (longitude * 1e6).toInt(),
                            headingInDegrees = direction,
                            altitudeInMeters = altitude,
                            speedInMetersPerSecond = speed,
                            horizontalAccuracyInMeters = accuracyInMeters
                        )
                    )
                }
            } catch (ignored: ParseException) {
                // contains wrong time format, so just skip this point
            }
        }
        if (trackPoints.isNotEmpty()) {
            // Until here the points are in file order. The comparator only maps compareTo to -1, 0
            // or 1, so the result is plain timestamp order, and the stable sort keeps equal
            // timestamps in read order.
            trackPoints.sortWith { a, b ->
                val i = a.timestampInMillis.compareTo(b.timestampInMillis)
                if (i < 0) -1 else if (i == 0) 0 else 1
            }

            val track = Track(0L)
            val trackSegment = TrackSegment()
            track.trackSegments.add(trackSegment)
            trackSegment.trackPoints.addAll(trackPoints)
            TrackUtil.analyzeTrackPoints(track)
            // After sorting, index 0 holds the earliest timestamp, which becomes the creation
            // time.
            track.created = trackPoints[0].timestampInMillis
            return track
        }
        return null
    }

    companion object {

        /**
         * Parses the twelve-digit concatenation of the padded date and time.
         */
        private val DATETIME = SimpleDateFormat("yyMMddHHmmss")
    }
}
