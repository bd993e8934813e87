/*
 * Renders a track summary layout to a bitmap and compresses it to PNG or JPEG. The layout is
 * inflated on the main thread, bound to the track, a TrackAnalyzer and a formatter, then measured,
 * laid out and drawn on the calling thread. The map is rendered offscreen at the size the map
 * container was measured to. Its image is then placed into the view, and the whole view is redrawn
 * onto the same canvas before the bitmap is written to the output stream.
 */
package de.velneto.triptracker.serializer.image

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
import de.velneto.triptracker.R
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.databinding.TrackExportImageBinding
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.repository.SettingsRepository
import de.velneto.triptracker.serializer.TrackExporter
import de.velneto.triptracker.serializer.TrackSerializerType
import de.velneto.triptracker.ui.map.MapContent
import de.velneto.triptracker.ui.map.MapType
import de.velneto.triptracker.ui.map.offscreen.OffscreenMap
import de.velneto.triptracker.util.ChartUtil
import de.velneto.triptracker.util.Formatter
import de.velneto.triptracker.util.TrackAnalyzer
import de.velneto.triptracker.util.waitFor
import java.io.IOException
import java.io.OutputStream

class TrackExporterImage(
    private val imageType: TrackSerializerType,
    private val context: Context = TripTrackerApplication.getInstance()
) : TrackExporter() {

    /**
     * Map style used by the two-argument export; callers can set it before exporting.
     */
    var mapType: MapType = MapType.GOOGLE_ROADMAP

    @Throws(IOException::class)
    override fun export(track: Track, output: OutputStream) {
        export(track, output, mapType)
    }

    @Throws(IOException::class)
    fun export(track: Track, output: OutputStream, mapType: MapType) {
        // Prepare context for density
        val config = Configuration(context.resources.configuration)
        // Forcing 160 dpi makes one dp equal one pixel, so the image has the same pixel size on
        // every device.
        config.densityDpi = DisplayMetrics.DENSITY_DEFAULT
        val densityContext = context.createConfigurationContext(config)
        val themedContext: Context = ContextThemeWrapper(densityContext, R.style.AppTheme)
        // create analyzer for this track
        val trackAnalyzer = TrackAnalyzer(themedContext, Formatter.get())
        trackAnalyzer.analyze(track)
        var inflatedBinding: TrackExportImageBinding? = null
        // we need to run this on the main thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Inflation is posted to the main thread, so the binding is set asynchronously while
            // this thread waits for it below.
            Handler(Looper.getMainLooper()).post {
                inflatedBinding = TrackExportImageBinding.inflate(
                    LayoutInflater.from(
                        themedContext
                    )
                )
            }
        } else {
            inflatedBinding = TrackExportImageBinding.inflate(LayoutInflater.from(themedContext))
        }
        waitFor { inflatedBinding != null }
        // If the binding is still null after waiting, the export returns without writing anything
        // to the output.
        if (inflatedBinding == null) return
        val binding = inflatedBinding ?: return
        val formatter = Formatter.get()
        binding.formatter = formatter
        binding.track = track
        binding.trackAnalyzer = trackAnalyzer

        // configure legend and chart
        ChartUtil.configureChart(themedContext, binding.chart, formatter)
        ChartUtil.setTrack(binding.chart, trackAnalyzer.altitudeSpeedLineData)

        // force binding, measure, layout and draw
        binding.executePendingBindings()
        // UNSPECIFIED in both directions lets the layout take its natural size, which then becomes
        // the bitmap size.
        binding.root.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val width = binding.root.measuredWidth
        val height = binding.root.measuredHeight
        binding.root.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // This first draw renders everything except the map, which does not exist yet.
        binding.root.draw(canvas)

        // create map image and add it to the view
        val trackForMap = trackAnalyzer.filteredTrackForMap ?: (trackAnalyzer.filteredTrack
            ?: track)
        // Uses the container's measured size from the earlier measure pass, so the map fills its
        // slot pixel for pixel.
        val mapImage: Bitmap =
            createMap(
                themedContext, mapType, trackForMap, binding.mapContainer.measuredWidth,
                binding.mapContainer.measuredHeight
            )
        binding.mapContainer.setImageBitmap(mapImage)

        // draw bitmap with the new map
        binding.root.draw(canvas)
        // Only PNG gets lossless output, where the quality value 90 is ignored; every other type
        // is written as JPEG at quality 90.
        when (imageType) {
            TrackSerializerType.PNG -> bitmap.compress(Bitmap.CompressFormat.PNG, 90, output)
            else -> bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output)
        }
    }

    @Throws(IOException::class)
    private fun createMap(
        context: Context,
        mapType: MapType,
        track: Track,
        width: Int,
        height: Int
    ): Bitmap {
        val settings = SettingsRepository.get()
        // Takes the line color for the track from the user's share settings.
        val trackColor = settings.shareMapTrackColor
        val mapContent = MapContent.Builder(context).addTrack(track, trackColor).build()
        // Density 1 keeps the map at exactly width by height pixels, matching the default-density
        // layout.
        return OffscreenMap(context).setWidth(width).setHeight(height).setDensity(1)
            .setMapType(mapType).setContent(mapContent).build()
    }
}
