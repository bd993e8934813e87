package de.velneto.triptracker.charts

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.SystemClock
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View.MeasureSpec
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import de.velneto.triptracker.R
import de.velneto.triptracker.serializer.TrackImporter
import de.velneto.triptracker.serializer.TrackSerializerType
import de.velneto.triptracker.start.FreshApp
import de.velneto.triptracker.util.ChartUtil
import de.velneto.triptracker.util.Formatter
import de.velneto.triptracker.util.StyleUtil
import de.velneto.triptracker.util.TrackAnalyzer
import kotlin.math.abs
import kotlin.math.roundToInt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** The track charts as the track screens and exports build them: GPX import, TrackAnalyzer, ChartUtil. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LineChartTest {
    @get:Rule val freshApp = FreshApp()

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val altitudeColor = ContextCompat.getColor(context, R.color.track_chart_altitude)
    private val speedColor = ContextCompat.getColor(context, R.color.track_chart_speed)

    /** 40 points eastwards, 10 s apart; altitude rises from 100 m to 200 m and falls back. */
    private fun analyze(withEle: Boolean = true, withTime: Boolean = true): TrackAnalyzer {
        val points = (0 until 40).joinToString("") { i ->
            "<trkpt lat=\"52.5\" lon=\"${13.4 + i * 0.001}\">" +
                    (if (withEle) "<ele>${200 - abs(20 - i) * 5}</ele>" else "") +
                    (if (withTime) "<time>2020-05-01T10:%02d:%02dZ</time>".format(i / 6, i % 6 * 10) else "") + "</trkpt>"
        }
        val gpx = "<gpx version=\"1.1\"><trk><trkseg>$points</trkseg></trk></gpx>"
        val track = TrackImporter.newInstance(context, TrackSerializerType.GPX).import(gpx.byteInputStream())!!
        return TrackAnalyzer(context, Formatter.get(context)).apply { analyze(track) }
    }

    private fun chartOf(analyzer: TrackAnalyzer) = LineChart(context).apply {
        ChartUtil.configureChart(context, this, Formatter.get())
        ChartUtil.setTrack(this, analyzer.altitudeSpeedLineData)
        measure(MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY))
        layout(0, 0, 600, 300)
    }

    private fun draw(chart: LineChart) = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.WHITE)
        chart.draw(Canvas(this))
    }

    /** A pixel of color laid over white at some coverage (so the line, its antialiased edge or its fill). */
    private fun tinted(color: Int, pixel: Int): Boolean {
        val a = listOf(Color::red, Color::green, Color::blue).map { (255f - it(pixel)) / (255 - it(color)) }
        return a.min() > 0.2f && a.max() - a.min() < 0.2f
    }

    /** Where the chart's axes put an entry of set, in pixels. */
    private fun pixelOf(chart: LineChart, set: ILineDataSet, e: Entry): Pair<Float, Float> {
        val c = chart.viewPortHandler.contentRect
        val axis = if (set.axisDependency == YAxis.AxisDependency.RIGHT) chart.axisRight else chart.axisLeft
        return c.left + (e.x - chart.xAxis.axisMinimum) / (chart.xAxis.axisMaximum - chart.xAxis.axisMinimum) * c.width() to
                c.bottom - (e.y - axis.axisMinimum) / (axis.axisMaximum - axis.axisMinimum) * c.height()
    }

    /** The topmost pixel of color in the columns next to x is at y: the line is there and nothing of it above. */
    private fun lineAt(chart: LineChart, bitmap: Bitmap, color: Int, x: Float, y: Float): Boolean {
        val c = chart.viewPortHandler.contentRect
        return (-1..1).any { dx ->
            val column = (x.roundToInt() + dx).coerceIn(c.left.toInt() + 2, c.right.toInt() - 2)
            val top = (c.top.toInt() until c.bottom.toInt()).firstOrNull { tinted(color, bitmap.getPixel(column, it)) }
            top != null && abs(top - y) <= 2.5f
        }
    }

    @Test
    fun chartOfARealTrackDrawsItsLinesWhereTheEntriesAre() {
        val analyzer = analyze()
        val chart = chartOf(analyzer)
        val altitude = analyzer.altitudeLineDataSet!!
        // ChartUtil's altitude axis: 50 m below the lowest and 150 m above the highest profile point
        assertEquals(altitude.yMin.toInt() - 50f, chart.axisLeft.axisMinimum, 0f)
        assertEquals(altitude.yMax.toInt() + 150f, chart.axisLeft.axisMaximum, 0f)
        val bitmap = draw(chart)
        assertTrue(altitude.entryCount > 100)
        for (set in listOf(altitude, analyzer.speedLineDataSet!!)) {
            val color = if (set === altitude) altitudeColor else speedColor
            for (i in 0 until set.entryCount) {
                val (x, y) = pixelOf(chart, set, set.getEntryForIndex(i)!!)
                assertTrue("entry $i of ${set.label} at $x,$y", lineAt(chart, bitmap, color, x, y))
            }
        }
    }

    @Test
    fun tapOnTheLineSelectsThatEntry() {
        val analyzer = analyze()
        val chart = chartOf(analyzer)
        draw(chart) // as on screen, drawn before it is tapped
        val selected = mutableListOf<Entry?>()
        chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) { selected += e }
            override fun onNothingSelected() { selected += null }
        })
        val entry = analyzer.altitudeLineDataSet!!.getEntryForIndex(60)!!
        val (x, y) = pixelOf(chart, analyzer.altitudeLineDataSet!!, entry)
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, action, x + 1, y - 1, 0))
        }
        assertEquals(1, selected.size)
        assertSame(entry, selected[0])
    }

    @Test
    fun emptyDataSetsDrawWithoutFailing() {
        // No times: no speeds, so the speed set is empty; the altitude line is drawn alone.
        val noSpeed = analyze(withTime = false)
        assertEquals(0, noSpeed.speedLineDataSet!!.entryCount)
        val chart = chartOf(noSpeed)
        var bitmap = draw(chart)
        val altitude = noSpeed.altitudeLineDataSet!!
        val (x, y) = pixelOf(chart, altitude, altitude.getEntryForIndex(altitude.entryCount / 2)!!)
        assertTrue(lineAt(chart, bitmap, altitudeColor, x, y))
        val c = chart.viewPortHandler.contentRect
        assertTrue((c.top.toInt() until c.bottom.toInt()).none { row ->
            (c.left.toInt() until c.right.toInt()).any { tinted(speedColor, bitmap.getPixel(it, row)) }
        })

        // No elevations either: the chart is cleared and shows its no-data text instead.
        val empty = chartOf(analyze(withEle = false, withTime = false))
        assertNull(empty.data)
        bitmap = draw(empty)
        val accent = StyleUtil.getColor(context, R.attr.colorAccent)
        assertTrue((0 until 300).any { row -> (0 until 600).any { bitmap.getPixel(it, row) == accent } })
    }
}
