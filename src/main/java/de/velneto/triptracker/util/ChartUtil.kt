/*
 * Sets up MPAndroidChart line charts that plot altitude on the left axis and speed on the right
 * axis against distance on the x axis. Callers style the chart with configureChart and each data
 * set with the configure...LineDataSet methods, then pass the combined LineData to setTrack.
 * setTrack either clears the chart or installs the data, recomputes both axis ranges and redraws.
 * Axis bounds are taken from the data by position: data set 0 is read as altitude and data set 1
 * as speed, so callers must keep that order. The object holds no state of its own beyond fixed
 * padding constants; everything is written into the chart passed in.
 */
package de.velneto.triptracker.util

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler
import de.velneto.triptracker.R
import de.velneto.triptracker.TripTrackerApplication
import java.util.logging.Logger
import kotlin.math.max

object ChartUtil {
    private val LOGGER: Logger = Logger.getLogger(ChartUtil::class.java.simpleName)

    fun setMinMaxValues(
        chart: LineChart, maxSpeedInMetersPerSecond: Float?,
        minAltitudeInMeters: Int?, maxAltitudeInMeters: Int?
    ) {
        // The speed axis always starts at zero. Its top is 1.2 times the top speed but never below
        // 5. For example, a top speed of 10 gives 12, while 3 gives 3.6, which is raised to 5.
        chart.axisRight.axisMinimum = 0f
        chart.axisRight.axisMaximum = max(5.0, (SPEED_AXIS_MAX_FACTOR * (maxSpeedInMetersPerSecond ?: 0f)).toDouble())
            .toFloat() // add extra space to top for speed graph
        // Null bounds fall back to 0, so with no altitude data the left axis spans -50 to 150.
        val minAltitude = minAltitudeInMeters ?: 0
        val maxAltitude = maxAltitudeInMeters ?: 0
        // For example, altitudes from 200 to 400 give a left axis from 150 to 550.
        chart.axisLeft.axisMinimum = minAltitude - ALTITUDE_AXIS_BOTTOM_SPACE_IN_METERS // add extra padding to bottom
        chart.axisLeft.axisMaximum = maxAltitude + ALTITUDE_AXIS_TOP_SPACE_IN_METERS // add extra padding to top
    }

    /**
     * Reads altitude bounds from set 0 and top speed from set 1. With fewer than two sets, the
     * axes keep their earlier ranges. Altitudes are truncated by toInt, so a minimum of 123.9
     * becomes 123 before the padding is applied.
     */
    fun setMinMaxValues(chart: LineChart, lineData: LineData) {
        if (lineData.dataSetCount >= 2) {
            val minAltitude = lineData.getDataSets()[0].getYMin()
            val maxAltitude = lineData.getDataSets()[0].getYMax()
            val maxSpeed = lineData.getDataSets()[1].getYMax()
            ChartUtil.setMinMaxValues(
                chart,
                maxSpeed,
                minAltitude.toInt(),
                maxAltitude.toInt()
            )
        }
    }

    /**
     * Installs the data and recomputes both axis ranges but does not redraw; setTrack calls
     * invalidate afterwards.
     */
    fun setAltitudeSpeedLineData(chart: LineChart, lineData: LineData) {
        chart.data = lineData
        ChartUtil.setMinMaxValues(chart, lineData)
    }

    /**
     * Each axis label formatter captures the given formatter and converts raw axis floats through
     * it. Altitude and distance are truncated to Int before formatting.
     */
    fun configureChart(context: Context, chart: LineChart, formatter: Formatter) {
        // no data text
        chart.setNoDataText(context.getString(R.string.chart_no_data_available))
        chart.setNoDataTextTypeface(
            TripTrackerApplication
                .Companion
                .getInstance()
                .getDefaultTypeface()
        )
        chart.setNoDataTextColor(StyleUtil.getColor(context, R.attr.colorAccent))
        // chart background
        chart.setDrawGridBackground(false)
        chart.setGridBackgroundColor(Color.TRANSPARENT)
        val description = chart.description
        // An empty text leaves the chart without a description label.
        description.text = ""
        // left axis (altitude)
        val leftAxis = chart.axisLeft
        leftAxis.setDrawLabels(true)
        leftAxis.setTypeface(
            TripTrackerApplication
                .Companion
                .getInstance()
                .getDefaultTypeface()
        )
        leftAxis.textColor = ContextCompat.getColor(context, R.color.track_chart_altitude)
        leftAxis.setDrawGridLines(false)
        leftAxis.setDrawGridLinesBehindData(false)
        leftAxis.setDrawLimitLinesBehindData(false)
        leftAxis.valueFormatter = object: IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                return formatter.formattedAltitude(value.toInt())
            }
        }
        // right axis (speed)
        val rightAxis = chart.axisRight
        rightAxis.setDrawLabels(true)
        rightAxis.setTypeface(
            TripTrackerApplication
                .Companion
                .getInstance()
                .getDefaultTypeface()
        )
        rightAxis.textColor = ContextCompat.getColor(context, R.color.track_chart_speed)
        rightAxis.setDrawGridLines(false)
        rightAxis.setDrawGridLinesBehindData(false)
        rightAxis.setDrawLimitLinesBehindData(false)
        // Setting this here keeps the speed axis anchored at zero even before any data is set;
        // setMinMaxValues sets it again later.
        rightAxis.axisMinimum = 0f
        rightAxis.valueFormatter = object: IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                return formatter.formattedSpeed(value)
            }
        }
        // X axis (distance)
        val bottomAxis = chart.xAxis
        bottomAxis.setTypeface(
            TripTrackerApplication
                .Companion
                .getInstance()
                .getDefaultTypeface()
        )
        bottomAxis.textColor = StyleUtil.getColor(context, android.R.attr.textColorPrimary)
        bottomAxis.valueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                return formatter.formattedDistance(value.toInt(), true)
            }
        }
        val legend = chart.legend
        legend.setTypeface(
            TripTrackerApplication
                .Companion
                .getInstance()
                .getDefaultTypeface()
        )
        // The legend reuses the x-axis text colour, so this must run after that colour is assigned
        // above.
        legend.setTextColor(bottomAxis.textColor)
    }

    fun setTrack(chart: LineChart, lineData: LineData?) {
        // The chart is cleared when data is null, has no sets, or its first (altitude) set is
        // empty. In the last case it is cleared even if the speed set has entries. After clearing,
        // the no-data text configured above is shown.
        if (lineData == null || lineData.dataSets.isEmpty() || lineData.dataSets[0].entryCount == 0) {
            chart.clear()
        } else {
            ChartUtil.setAltitudeSpeedLineData(chart, lineData)
            chart.invalidate()
        }
    }

    /**
     * The speed set is bound to the right axis so it is scaled by the speed range. Its label
     * includes the speed unit from Formatter.
     */
    fun configureSpeedLineDataSet(context: Context, speedLineDataSet: LineDataSet) {
        val formatter: Formatter = Formatter
            .Companion
            .get(context)
        speedLineDataSet.label = context.getString(R.string.track_chart_speed, formatter.speedUnit)
        speedLineDataSet.axisDependency = YAxis.AxisDependency.RIGHT
        speedLineDataSet.setDrawCircles(false)
        speedLineDataSet.color = ContextCompat.getColor(context, R.color.track_chart_speed)
        // Value labels share the line colour so each reading matches its curve.
        speedLineDataSet.setValueTextColor(speedLineDataSet.color)
        speedLineDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
        speedLineDataSet.valueFormatter = object: IValueFormatter {
            override fun getFormattedValue(
                value: Float, entry: Entry?, dataSetIndex: Int,
                viewPortHandler: ViewPortHandler?
            ): String {
                return formatter.formattedSpeed(value)
            }
        }
    }

    /**
     * No axisDependency is set here, so the altitude set keeps the library default, the left axis.
     * The filled area under the curve uses a separate fill colour.
     */
    fun configureAltitudeLineDataSet(context: Context, altitudeLineDataSet: LineDataSet) {
        val formatter: Formatter = Formatter
            .Companion
            .get(context)
        altitudeLineDataSet.label = context.getString(R.string.track_chart_altitude, formatter.altitudeUnit)
        altitudeLineDataSet.setDrawCircles(false)
        altitudeLineDataSet.color = ContextCompat.getColor(context, R.color.track_chart_altitude)
        altitudeLineDataSet.setValueTextColor(altitudeLineDataSet.color)
        altitudeLineDataSet.fillColor = ContextCompat.getColor(context, R.color.track_chart_altitude_fill)
        altitudeLineDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
        altitudeLineDataSet.setDrawFilled(true)
        altitudeLineDataSet.valueFormatter = object: IValueFormatter {
            override fun getFormattedValue(
                value: Float, entry: Entry?, dataSetIndex: Int,
                viewPortHandler: ViewPortHandler?
            ): String {
                // Altitude values are truncated to whole numbers before formatting, matching the
                // left axis labels.
                return formatter.formattedAltitude(value.toInt())
            }
        }
    }

    /**
     * These padding constants are in metres. The speed factor leaves 20% headroom above the top
     * speed.
     */
    private val ALTITUDE_AXIS_BOTTOM_SPACE_IN_METERS = 50f
    private val ALTITUDE_AXIS_TOP_SPACE_IN_METERS = 150f
    private val SPEED_AXIS_MAX_FACTOR = 1.2f
}
