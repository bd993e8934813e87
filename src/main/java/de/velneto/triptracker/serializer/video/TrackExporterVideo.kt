/*
 * Turns a track into a video file of an animated map and altitude profile. export inflates a
 * data-bound layout at baseline density, strips the chart down to a bare altitude line and renders
 * one base map for the track's bounds. It then writes frames: 30 fading the header and footer out
 * over the full track, one per added point while the track is redrawn segment by segment, and 30
 * fading them back in. renderBitmap builds each frame by overlaying the polylines drawn so far on
 * the base map, trimming the chart to match, drawing the root view into a bitmap and passing it to
 * BitmapVideoEncoder.
 */
package de.velneto.triptracker.serializer.video

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.view.ContextThemeWrapper

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler

import de.velneto.triptracker.R
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.databinding.TrackExportVideoBinding
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.repository.SettingsRepository
import de.velneto.triptracker.serializer.TrackExporter
import de.velneto.triptracker.serializer.TrackSerializerType
import de.velneto.triptracker.ui.map.MapContent
import de.velneto.triptracker.ui.map.MapType
import de.velneto.triptracker.ui.map.MapViewLatLng
import de.velneto.triptracker.ui.map.MapViewPolyline
import de.velneto.triptracker.ui.map.offscreen.OffscreenMap
import de.velneto.triptracker.util.ChartUtil
import de.velneto.triptracker.util.Formatter
import de.velneto.triptracker.util.TrackAnalyzer
import de.velneto.triptracker.util.waitFor

import java.io.File
import java.io.IOException
import java.io.OutputStream

class TrackExporterVideo(
    private val videoType: TrackSerializerType,
    private val context: Context = TripTrackerApplication.getInstance(),
) : TrackExporter() {

    /**
     * Map style of the base map, which export renders once and reuses for every frame.
     */
    var mapType: MapType = MapType.GOOGLE_ROADMAP

    var formatter: Formatter = Formatter.get()

    override fun export(track: Track, output: OutputStream) {
        // Videos can only be written to a file
        throw IOException("Export to output stream not supported")
    }

    @Throws(IOException::class)
    override fun export(track: Track, file: File) {
        // Copies the configuration and sets it to DENSITY_DEFAULT (160 dpi), so dp sizes in the
        // layout equal pixels, e.g. a 300dp view gives 300 px, whatever the device density.
        val configuration = Configuration(context.resources.configuration)
        configuration.densityDpi = DisplayMetrics.DENSITY_DEFAULT
        val appearanceContext: Context = context.createConfigurationContext(configuration)

        // Wraps the context in AppTheme so the inflated views and the chart get the app's styles.
        val appearanceContextWrapper = ContextThemeWrapper(appearanceContext, R.style.AppTheme)

        val trackAnalyzer = TrackAnalyzer(appearanceContextWrapper, Formatter.get())
        trackAnalyzer.analyze(track)

        var binding: TrackExportVideoBinding? = null

        // The binding has to be inflated on the main thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // If this thread is not the main thread, the inflation is posted there and waitFor
            // checks for the binding. Calling it on the main thread inflates directly, because a
            // posted task could not run while that thread waits.
            Handler(Looper.getMainLooper()).post {
                binding = TrackExportVideoBinding.inflate(LayoutInflater.from(appearanceContextWrapper))
            }
        } else {
            binding = TrackExportVideoBinding.inflate(LayoutInflater.from(appearanceContextWrapper))
        }

        waitFor { binding != null }
        // If the binding is still null after waitFor returns, the export returns without writing
        // anything.
        if (binding == null) {
            return
        }
        val b = binding!!

        // Removes the speed data set, so the profile shows only altitude.
        trackAnalyzer.altitudeSpeedLineData?.removeDataSet(trackAnalyzer.speedLineDataSet)

        (trackAnalyzer.altitudeSpeedLineData?.dataSets?.firstOrNull() as? LineDataSet)?.let {
            it.mode = LineDataSet.Mode.LINEAR
            it.valueFormatter = object : IValueFormatter {
                override fun getFormattedValue(
                    value: Float,
                    entry: Entry?,
                    dataSetIndex: Int,
                    viewPortHandler: ViewPortHandler?,
                ): String {
                    return ""
                }
            }
        }

        // Sets the binding's variables. executePendingBindings then pushes them into the views
        // before measuring, so bound texts affect the measured size.
        b.apply {
            formatter = Formatter.get()
            this.track = track
            this.trackAnalyzer = trackAnalyzer

            // Applies the shared chart setup, then turns off axes, grid, legend and offsets, so
            // the chart is only the profile line.
            ChartUtil.configureChart(appearanceContextWrapper, b.chart, formatter!!)
            b.chart.apply {
                xAxis.setDrawLabels(false)
                xAxis.setDrawGridLines(false)
                xAxis.setDrawAxisLine(false)
                xAxis.setDrawLimitLinesBehindData(false)
                xAxis.position = XAxis.XAxisPosition.BOTTOM_INSIDE
                axisLeft.setDrawGridLines(false)
                axisLeft.setDrawLabels(false)
                axisLeft.setDrawZeroLine(false)
                axisLeft.setDrawTopYLabelEntry(false)
                axisLeft.setDrawAxisLine(false)
                axisRight.isEnabled = false
                setDrawBorders(false)
                setDrawGridBackground(false)
                setDrawMarkers(false)
                minOffset = 0f
                legend.isEnabled = false
            }

            executePendingBindings()

            // Measures with UNSPECIFIED, letting the root take its natural size. That size becomes
            // the video frame size, and the map container's measured size becomes the map bitmap
            // size.
            root.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            )
            root.layout(0, 0, root.measuredWidth, root.measuredHeight)

            // Prefers the profile track the chart was built from, so counts of drawn points can be
            // matched to chart entries in renderBitmap.
            val printTrack: Track = trackAnalyzer.speedAltitudeProfileTrack ?: trackAnalyzer.filteredTrack ?: track
            val color = SettingsRepository.get().shareMapTrackColor
            // The complete content holds every segment. Only its bounds are used for all maps, so
            // the viewport stays fixed while the line grows.
            val completeContentBuilder = MapContent.Builder(appearanceContextWrapper)
            printTrack.trackSegments.forEach { trackSegment ->
                val trackPoints = trackSegment.trackPoints.map { trackPoint -> MapViewLatLng(trackPoint) }
                val polyline = MapViewPolyline(track, points = trackPoints)
                completeContentBuilder.addPolyline(polyline, color)
            }
            val completeContent = completeContentBuilder.build()

            val baseMapContent = MapContent.Builder(appearanceContextWrapper)
                .setBounds(completeContent.bounds).build()

            val map =
                createMap(
                    appearanceContextWrapper,
                    mapType,
                    mapContainer.measuredWidth,
                    mapContainer.measuredHeight,
                    baseMapContent,
                )

            // Releases the base map and closes the encoder in finally, even if a frame fails.
            val encoder = BitmapVideoEncoder(root.measuredWidth, root.measuredHeight, file)
            try {
                fadeOut(encoder, b, completeContent, map, trackAnalyzer)

                // images

                val polyLines = mutableListOf<MapViewPolyline>()
                printTrack.trackSegments.forEach { trackSegment ->
                    val trackPoints = trackSegment.trackPoints.map { trackPoint -> MapViewLatLng(trackPoint) }
                    // For a segment with 4 points, frames are rendered with 2, 3 and 4 points,
                    // three frames in all. A segment with fewer than 2 points adds no frame but is
                    // still kept in polyLines.
                    if (trackPoints.size >= 2) {
                        val polyLinePoints = mutableListOf<MapViewLatLng>()
                        for (point in trackPoints) {
                            polyLinePoints.add(point)
                            if (polyLinePoints.size < 2) {
                                continue
                            }
                            val polyline = MapViewPolyline(printTrack, points = polyLinePoints)
                            renderBitmap(encoder, b, completeContent, map, polyLines + polyline, trackAnalyzer)
                        }
                    }
                    polyLines.add(MapViewPolyline(printTrack, points = trackPoints))
                }

                fadeIn(encoder, b, completeContent, map, trackAnalyzer)

            } finally {
                map.recycle()
                encoder.close()
            }
        }
    }

    @Throws(IOException::class)
    private fun fadeOut(
        encoder: BitmapVideoEncoder,
        binding: TrackExportVideoBinding,
        completeContent: MapContent,
        mapBitmap: Bitmap,
        trackAnalyzer: TrackAnalyzer,
    ) {
        // Alpha runs from 29/30 down to 0 across 30 frames, each showing the full track.
        for (i in 1..30) {
            binding.header.alpha = 1f - i.toFloat() / 30
            binding.footer.alpha = binding.header.alpha
            binding.executePendingBindings()
            renderBitmap(encoder, binding, completeContent, mapBitmap, completeContent.polylines, trackAnalyzer)
        }
    }

    @Throws(IOException::class)
    private fun fadeIn(
        encoder: BitmapVideoEncoder,
        binding: TrackExportVideoBinding,
        completeContent: MapContent,
        mapBitmap: Bitmap,
        trackAnalyzer: TrackAnalyzer,
    ) {
        // Alpha runs from 1/30 up to 1, restoring header and footer over the finished track.
        for (i in 1..30) {
            binding.header.alpha = i.toFloat() / 30
            binding.footer.alpha = binding.header.alpha
            binding.executePendingBindings()
            renderBitmap(encoder, binding, completeContent, mapBitmap, completeContent.polylines, trackAnalyzer)
        }
    }

    @Throws(IOException::class)
    private fun renderBitmap(
        encoder: BitmapVideoEncoder,
        binding: TrackExportVideoBinding,
        completeContent: MapContent,
        mapBitmap: Bitmap,
        polylines: List<MapViewPolyline>,
        trackAnalyzer: TrackAnalyzer,
    ) {
        // Builds this frame's map by drawing the given polylines over the base map and shows it in
        // the map container.
        val partialMap = createMap(context, binding.mapContainer.measuredWidth, binding.mapContainer.measuredHeight, completeContent, mapBitmap, polylines)
        binding.mapContainer.setImageBitmap(partialMap)

        // The drawn points are the first points of the profile track the chart was made from, but
        // only those with an altitude have a chart entry.
        val pointsNum = polylines.map { it.points.size }.sum()

        (trackAnalyzer.altitudeSpeedLineData?.dataSets?.firstOrNull() as? LineDataSet)?.let {
            // Counts the points with an altitude among the first pointsNum points of the profile
            // track. For example, 5 drawn points of which 2 lack altitude give 3 entries, so the
            // chart shows its first 3 values. Without a profile track, pointsNum is used directly.
            val entriesNum = trackAnalyzer.speedAltitudeProfileTrack?.trackSegments?.flatMap { segment -> segment.trackPoints }
                ?.take(pointsNum)?.count { trackPoint -> trackPoint.altitudeInMeters != null } ?: pointsNum
            val altitudeLineDataSet = LineDataSet(it.values.subList(0, entriesNum), "")
            ChartUtil.configureAltitudeLineDataSet(context, altitudeLineDataSet)
            altitudeLineDataSet.mode = LineDataSet.Mode.LINEAR
            altitudeLineDataSet.valueFormatter = object : IValueFormatter {
                override fun getFormattedValue(
                    value: Float,
                    entry: Entry?,
                    dataSetIndex: Int,
                    viewPortHandler: ViewPortHandler?,
                ): String {
                    return ""
                }
            }
            ChartUtil.setTrack(binding.chart, LineData(altitudeLineDataSet))
            trackAnalyzer.speedAltitudeProfileTrack?.let { track ->
                ChartUtil.setMinMaxValues(
                    binding.chart,
                    track.maxSpeedInMetersPerSecond,
                    track.minAltitudeInMeters,
                    track.maxAltitudeInMeters,
                )
                // Fixes the visible x range to the whole track length in every frame, so the
                // partial profile keeps the same scale instead of stretching to fill the chart.
                binding.chart?.setVisibleXRange(track.lengthInMeters.toFloat(), track.lengthInMeters.toFloat())
            }
        }

        // Draws the whole laid-out root, map and chart included, into an ARGB_8888 bitmap of the
        // measured size and hands it to the encoder. Both this bitmap and the frame's map are
        // recycled after each frame.
        val encodedBitmap = Bitmap.createBitmap(binding.root.measuredWidth, binding.root.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(encodedBitmap)
        binding.root.draw(canvas)
        encoder.encode(encodedBitmap)

        encodedBitmap.recycle()
        partialMap.recycle()
    }

    /**
     * Renders the base map at density 2 with the chosen map type and only bounds as content, so it
     * shows no track line.
     */
    @Throws(IOException::class)
    private fun createMap(context: Context, mapType: MapType, width: Int, height: Int, content: MapContent): Bitmap {
        return OffscreenMap(context)
            .setWidth(width)
            .setHeight(height)
            .setDensity(2)
            .setMapType(mapType)
            .setContent(content)
            .build()
    }

    /**
     * Builds the polyline overlay with the share color and the complete content's bounds, so it
     * lines up with the base map. It passes the base bitmap to build with MapType.NO_MAP.
     */
    @Throws(IOException::class)
    private fun createMap(context: Context, width: Int, height: Int, completeContent: MapContent, map: Bitmap, polylines: List<MapViewPolyline>): Bitmap {
        val color = SettingsRepository.get().shareMapTrackColor
        val content = MapContent.Builder(context)
            .addPolylines(polylines, color)
            .setBounds(completeContent.bounds)
            .build()
        return OffscreenMap(context)
            .setWidth(width)
            .setHeight(height)
            .setDensity(2)
            .setMapType(MapType.NO_MAP)
            .setContent(content)
            .build(map)
    }
}
