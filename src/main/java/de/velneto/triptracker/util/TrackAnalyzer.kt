/*
 * Loads a track, fills in its bounding values when they are missing, and derives from it the data
 * that callers read afterwards from public properties. These are a filtered track, a further
 * filtered copy for the map, a profile track with a fixed point count, altitude gain and loss, and
 * chart data for altitude and speed. The map copy, profile, gain and loss are all computed from
 * the filtered track, and the charts from the profile track. Chart x values are distances in
 * metres along the whole track.
 */
package de.velneto.triptracker.util

import android.content.Context

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight

import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.db.TripTrackerDatabase
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.db.model.TrackPoint
import de.velneto.triptracker.db.model.TrackSegment

import java.util.logging.Logger

class TrackAnalyzer(private val context: Context, @Suppress("unused") private val formatter: Formatter) {

    companion object {
        private val LOGGER = Logger.getLogger(TrackAnalyzer::class.java.simpleName)
        private const val NUMBER_OF_PROFILE_TRACK_POINTS = 150
    }

    /**
     * Results of the last analyze call. They stay null, or 0 for the altitude values, until an
     * analysis completes.
     */
    var track: Track? = null
    var filteredTrack: Track? = null
    var filteredTrackForMap: Track? = null
    var speedAltitudeProfileTrack: Track? = null
    var altitudeGainInMeters: Int? = 0
    var altitudeLossInMeters: Int? = 0
    var altitudeSpeedLineData: LineData? = null
    var altitudeLineDataSet: LineDataSet? = null
    var speedLineDataSet: LineDataSet? = null

    /**
     * Returns without changing any property when no track with this id can be loaded.
     */
    fun analyze(trackId: Long) {

        // Load complete track
        val track = TripTrackerApplication.instance.tripTrackerDatabase.loadTrack(trackId) ?: return

        analyze(track)
    }

    /**
     * A track passed in without points is reloaded by id. If that load returns null, track becomes
     * null while the other properties keep their earlier values.
     */
    fun analyze(track: Track) {

        // Make sure that we have a track with all track points loaded
        val loadedTrack = if (
            track.trackSegments.flatMap { it.trackPoints }.isEmpty()) {
            TripTrackerApplication.instance.tripTrackerDatabase.loadTrack(track.id)
        }else {
            track
        }
        this.track = loadedTrack

        if (loadedTrack != null) {

            // Bounds are computed only when minLatitude is missing, and they are written into the
            // track object itself. An empty list gives null, and points without altitude or speed
            // are left out.
            if (loadedTrack.minLatitudeInMicroDegrees == null) {
                val allTrackPoints = loadedTrack.trackSegments.flatMap { it.trackPoints }
                loadedTrack.minLatitudeInMicroDegrees = allTrackPoints.map { it.latitudeInMicroDegrees }.minOrNull()
                loadedTrack.maxLatitudeInMicroDegrees = allTrackPoints.map { it.latitudeInMicroDegrees }.maxOrNull()
                loadedTrack.minLongitudeInMicroDegrees = allTrackPoints.map { it.longitudeInMicroDegrees }.minOrNull()
                loadedTrack.maxLongitudeInMicroDegrees = allTrackPoints.map { it.longitudeInMicroDegrees }.maxOrNull()
                loadedTrack.minAltitudeInMeters = allTrackPoints.mapNotNull { it.altitudeInMeters }.minOrNull()
                loadedTrack.maxAltitudeInMeters = allTrackPoints.mapNotNull { it.altitudeInMeters }.maxOrNull()
                loadedTrack.maxSpeedInMetersPerSecond = allTrackPoints.mapNotNull { it.speedInMetersPerSecond }.maxOrNull()
            }

            // Filter track
            val filteredTrack = SpeedAltitudeProfileGenerator.filterTrackPoints(loadedTrack)
            this.filteredTrack = filteredTrack

            // Filter for latitude and longitude
            val filteredTrackForMap = SpeedAltitudeProfileGenerator.filterTrackPointsForMap(filteredTrack)
            this.filteredTrackForMap = filteredTrackForMap

            // Track with reduced number of track points for speed/altitude profile
            val speedAltitudeProfileTrack = SpeedAltitudeProfileGenerator.generateFixedNumberOfTrackPoints(filteredTrack, NUMBER_OF_PROFILE_TRACK_POINTS)
            this.speedAltitudeProfileTrack = speedAltitudeProfileTrack

            // Calculate altitude gain and loss
            val (altitudeGainInMeters, altitudeLossInMeters) = SpeedAltitudeProfileGenerator.calculateAltitudeGainAndLoss(filteredTrack)
            this.altitudeGainInMeters = altitudeGainInMeters
            this.altitudeLossInMeters = altitudeLossInMeters

            val lineData = generateChartLineData(speedAltitudeProfileTrack)

            // Save references to generated LineData and LineDataSets
            this.altitudeSpeedLineData = lineData
            // LineData was built from the altitude set and then the speed set, so indices 0 and 1
            // map to them in that order.
            this.altitudeLineDataSet = lineData?.dataSets?.get(0) as LineDataSet?
            this.speedLineDataSet = lineData?.dataSets?.get(1) as LineDataSet?
        }
    }

    /**
     * Builds one chart series for altitude and one for speed. Points lacking a value are skipped,
     * so the two series can hold different numbers of entries.
     */
    private fun generateChartLineData(speedAltitudeProfileTrack: Track): LineData {

        // Chart data containing altitude and speed
        val altitudeChartEntries: ArrayList<Entry> = ArrayList()
        val speedChartEntries: ArrayList<Entry> = java.util.ArrayList()
        val highlights = ArrayList<Highlight>()
        // Running sum of the lengths of all earlier segments, so x values continue across
        // segments. With a first segment of 1200 m, a point 300 m into the second segment gets x =
        // 1500.
        var offsetOnTrackInMeters = 0

        // Loop over all track segments
        for (trackSegment in speedAltitudeProfileTrack.trackSegments) {
            if (offsetOnTrackInMeters != 0) {
                // Place highlight on chart
                highlights.add(Highlight(offsetOnTrackInMeters.toFloat(), 0, 0))
            }

            // Altitude chart data
            val segmentAltitudeChartEntries: ArrayList<Entry> =
                trackSegment.trackPoints.mapNotNull { trackPoint ->
                    trackPoint.altitudeInMeters?.let {
                        Entry(
                            (trackPoint.offsetOnTrackSegmentInMeters.toFloat() + offsetOnTrackInMeters),
                            it.toFloat()
                        )
                    }
                }.toCollection(ArrayList())
            altitudeChartEntries.addAll(segmentAltitudeChartEntries)

            // Speed chart data
            val segmentSpeedChartEntries: List<Entry> =
                trackSegment.trackPoints.mapNotNull { trackPoint ->
                    trackPoint.speedInMetersPerSecond?.let {
                        Entry(
                            (trackPoint.offsetOnTrackSegmentInMeters.toFloat() + offsetOnTrackInMeters),
                            it
                        )
                    }
                }
            speedChartEntries.addAll(segmentSpeedChartEntries)

            offsetOnTrackInMeters += trackSegment.lengthInMeters
        }

        // Create the data set
        val altitudeLineDataSet = LineDataSetWithMaxEntries(altitudeChartEntries)
        val speedLineDataSet = LineDataSetWithMaxEntries(speedChartEntries)

        // Style the data set
        ChartUtil.configureAltitudeLineDataSet(context, altitudeLineDataSet)
        ChartUtil.configureSpeedLineDataSet(context, speedLineDataSet)

        // Generate data with the data set
        return LineData(altitudeLineDataSet, speedLineDataSet)

    }

    /**
     * LineDataSet whose visible size can be cut to maxEntryCount, where null means no limit. With
     * 150 entries and a limit of 100, getEntryCount returns 100 and getEntryForIndex(120) returns
     * null.
     */
    class LineDataSetWithMaxEntries(yVals: List<Entry>, label: String = "") : LineDataSet(yVals, label) {
        var maxEntryCount: Int? = null

        override fun getEntryCount(): Int {
            // Falls back to the real count when no limit is set, and never reports more than the
            // real count when the limit is larger.
            return kotlin.math.min(super.getEntryCount(), maxEntryCount ?: super.getEntryCount())
        }

        override fun getEntryForIndex(index: Int): Entry? {
            if (maxEntryCount != null && index >= maxEntryCount!!) {
                return null
            }
            return super.getEntryForIndex(index)
        }
    }

}
