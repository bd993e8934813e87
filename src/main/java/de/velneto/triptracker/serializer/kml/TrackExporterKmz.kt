/*
 * Packages a track as a KMZ zip archive. The track is analyzed with a themed context fixed at
 * default density, then written as KML into a memory buffer. An altitude/speed chart is built
 * through a callback handed to the KML writer; that callback renders the chart to PNG and writes a
 * matching ScreenOverlay element into the same serializer. The zip is written only after the KML
 * is complete: the chart entry first if one was produced, then doc.kml.
 */
package de.velneto.triptracker.serializer.kml

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Xml
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import de.velneto.triptracker.R
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.databinding.TrackExportKmzBinding
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.extension.tag
import de.velneto.triptracker.serializer.TrackExporter
import de.velneto.triptracker.util.ChartUtil
import de.velneto.triptracker.util.Formatter
import de.velneto.triptracker.util.TrackAnalyzer
import de.velneto.triptracker.util.waitFor
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.xmlpull.v1.XmlSerializer

class TrackExporterKmz(private val context: Context = TripTrackerApplication.instance) : TrackExporter() {

    companion object {
        private const val CHART_ENTRY = "chart.png"
    }

    @Throws(IOException::class)
    override fun export(track: Track, output: OutputStream) {
        val serializer: XmlSerializer = Xml.newSerializer()
        export(track, output, serializer)
    }

    @Throws(IOException::class)
    fun export(track: Track, output: OutputStream, serializer: XmlSerializer) {
        // Forcing the default density on a copied configuration makes dp equal pixels, so the
        // chart's pixel size is the same on every device.
        var configuration = Configuration(context.resources.configuration)
        configuration.densityDpi = DisplayMetrics.DENSITY_DEFAULT
        var themedContext: Context = context.createConfigurationContext(configuration)
        // The app theme is needed so the inflated chart layout can resolve its themed attributes.
        themedContext = ContextThemeWrapper(themedContext, R.style.AppTheme)
        val trackAnalyzer = TrackAnalyzer(themedContext, Formatter.get())
        trackAnalyzer.analyze(track)

        // The KML uses the most filtered track available, falling back to the raw track; the chart
        // callback below still gets the unfiltered track.
        val filteredTrackForMap = trackAnalyzer.filteredTrackForMap ?: trackAnalyzer.filteredTrack ?: track
        var chart: ByteArray? = null
        // KML is buffered in memory because the zip can only be written once the callback has
        // decided whether a chart entry exists.
        ByteArrayOutputStream().use {
            TrackExporterKml(themedContext).export(filteredTrackForMap, trackAnalyzer, it, serializer) { serializer: XmlSerializer -> chart = generateChart(themedContext, track, trackAnalyzer, serializer) }
            // Closing the ZipOutputStream through use also closes the caller's output stream.
            ZipOutputStream(output).use { zipOutput: ZipOutputStream ->
                chart?.let { chartBytes ->
                    zipOutput.putNextEntry(ZipEntry(CHART_ENTRY))
                    zipOutput.write(chartBytes)
                    zipOutput.closeEntry()
                }
                zipOutput.putNextEntry(ZipEntry("doc.kml"))
                zipOutput.write(it.toByteArray())
                zipOutput.closeEntry()
            }
        }
    }

    /**
     * Writes the ScreenOverlay into the serializer at its current position and returns the PNG
     * bytes, or null if no binding was created.
     */
    private fun generateChart(context: Context, track: Track, trackAnalyzer: TrackAnalyzer, serializer: XmlSerializer): ByteArray? {
        var binding: TrackExportKmzBinding? = null
        // The layout has to be inflated on the main thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // When called off the main thread, inflation is posted to the main looper and waitFor
            // below blocks until the binding has been assigned.
            Handler(Looper.getMainLooper()).post {
                binding = TrackExportKmzBinding.inflate(LayoutInflater.from(context))
            }
        } else {
            binding = TrackExportKmzBinding.inflate(LayoutInflater.from(context))
        }
        waitFor { binding != null }
        return binding?.let { binding ->
            val chart = binding.chart
            ChartUtil.configureChart(context, chart, Formatter.get())
            ChartUtil.setTrack(chart, trackAnalyzer.altitudeSpeedLineData)
            // UNSPECIFIED specs let the layout take its natural size; if the root measures
            // 320×200, the bitmap and the overlay size are both 320×200.
            binding.root.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            val measuredWidth: Int = binding.root.measuredWidth
            val measuredHeight: Int = binding.root.measuredHeight
            binding.root.layout(0, 0, measuredWidth, measuredHeight)
            val bmp = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmp)
            binding.root.draw(canvas)
            ByteArrayOutputStream().use { out ->
                bmp.compress(Bitmap.CompressFormat.PNG, 90, out)

                serializer.tag("ScreenOverlay") {
                    // KML colors are aabbggrr hex, so the leading byte sets the overlay's alpha.
                    serializer.tag("color", "D0FFFFFF")
                    serializer.tag("Icon") {
                        serializer.tag("href", CHART_ENTRY)
                    }
                    // Fraction units measure from the lower-left corner, so the image's lower-left
                    // corner is placed 5% in from the screen's left and bottom edges.
                    serializer.tag("overlayXY") {
                        attribute(null, "x", "0")
                        attribute(null, "y", "0")
                        attribute(null, "xUnits", "fraction")
                        attribute(null, "yUnits", "fraction")
                    }
                    serializer.tag("screenXY") {
                        attribute(null, "x", "0.05")
                        attribute(null, "y", "0.05")
                        attribute(null, "xUnits", "fraction")
                        attribute(null, "yUnits", "fraction")
                    }
                    // Giving the size in pixels equal to the measured size keeps the image from
                    // being scaled.
                    serializer.tag("size") {
                        attribute(null, "x", "$measuredWidth")
                        attribute(null, "y", "$measuredHeight")
                        attribute(null, "xUnits", "pixels")
                        attribute(null, "yUnits", "pixels")
                    }
                }
                // This value is the result of the use block and therefore becomes the chart bytes
                // that are zipped.
                out.toByteArray()
            }
        }
    }

}
