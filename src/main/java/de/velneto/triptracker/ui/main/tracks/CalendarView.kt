/*
 * Draws a month calendar as a grid of day cells built from plain views, with optional text
 * overlays on chosen days and a callback when a day is tapped. Styling is read once from XML
 * attributes in initLayout. Every change of date or overlays discards all child views and rebuilds
 * the grid in setDate. Overlays are keyed by the millisecond time of a day at noon, so
 * setDayOverlays and getOverlayForDay must normalize dates the same way. The listener may be set
 * at any time, because each cell's click handler reads it only when tapped.
 */
package de.velneto.triptracker.ui.main.tracks

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import de.velneto.triptracker.R
import de.velneto.triptracker.extension.copy
import de.velneto.triptracker.extension.noon
import de.velneto.triptracker.util.StyleUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CalendarView @JvmOverloads constructor(context: Context, private val attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {
    companion object {
        /**
         * Short day-name pattern in the default locale, used for the header row.
         */
        val DAY_OF_WEEK_FORMAT = SimpleDateFormat("E", Locale.getDefault())
    }

    /**
     * Noon copy of the shown date, kept apart from the working Calendar that setDate moves cell by
     * cell.
     */
    private var date: Calendar? = null
    private var focusedMonthDateColor: Int = 0
    private var unfocusedMonthDateColor: Int = 0
    private var selectedWeekBackgroundColor: Int = 0
    private var weekSeparatorLineColor: Int = 0
    private var weekDayBackgroundColor: Drawable? = null
    private var weekDayTextColor: Int = 0
    private var weekDayTextSize: Float = 20F
    private var weekDayTypeFace: Typeface? = null
    private var showWeekDays: Boolean = false
    private var onDayClickListener: OnDayClickListener? = null
    /**
     * Overlay text per day, keyed by epoch millis of that day at noon; setDayOverlays replaces the
     * whole map.
     */
    private val dayOverlays = mutableMapOf<Long, String>()
    private var overlayColor: Int = 0

    init {
        initLayout()
    }

    private fun initLayout() {
        val attrs = attrs
        if (attrs != null) {
            // The indices passed to getColor and getResourceId are positions within the
            // R.styleable.CalendarView attribute set. Without attrs the colors stay 0 and the
            // typeface null, but the grid is still built.
            val array = context.theme.obtainStyledAttributes(attrs, R.styleable.CalendarView, 0, 0)
            val defaultColor: Int = 0xFF000000L.toInt()
            focusedMonthDateColor = array.getColor(0, defaultColor)
            unfocusedMonthDateColor = array.getColor(2, 0x30000000)
            selectedWeekBackgroundColor = array.getColor(1, defaultColor)
            weekSeparatorLineColor = array.getColor(4, 0x30000000)

            val weekDayTextAppearanceResId = array.getResourceId(3, 0)
            // The week-day text appearance is a style resource; its text color, background and
            // size are read by position in the requested array.
            val weekDayTextAppearance = context.obtainStyledAttributes(weekDayTextAppearanceResId,
                    intArrayOf(android.R.attr.textColor, android.R.attr.background, android.R.attr.textSize))
            weekDayTextColor = weekDayTextAppearance.getColor(0, 0xFFFF0000.toInt())
            weekDayBackgroundColor = weekDayTextAppearance.getDrawable(1)
            // The default is 16 dp converted to pixels, e.g. 32 px at density 2. It is stored in
            // pixels and later applied with COMPLEX_UNIT_PX.
            weekDayTextSize = weekDayTextAppearance.getDimensionPixelSize(2, (16 * resources.displayMetrics.density).toInt()).toFloat()

            weekDayTypeFace = StyleUtil.getTypeface(context, weekDayTextAppearanceResId)
            overlayColor = StyleUtil.getColor(context, R.attr.colorAccent)
            // Both typed arrays are recycled once every value has been read from them.
            array.recycle()
            weekDayTextAppearance.recycle()
        }
        // Builds the first grid for the current month.
        setDate(Calendar.getInstance())
    }

    private fun getOverlayForDay(day: Calendar): String? {
        // In the layout editor preview, days 4, 8, 12 and so on show fixed sample text instead of
        // real overlays.
        if (isInEditMode && day.get(Calendar.DAY_OF_MONTH) % 4 == 0) {
            return "50.3 km"
        } else {
            // The lookup matches only because the cell Calendar is also normalized with noon() and
            // only ever moved by whole days, so its time of day is kept.
            return dayOverlays[day.time.time]
        }
    }

    fun setDayOverlays(date: Calendar?, dayOverlays: Map<Calendar, String>) {
        // Old overlays are dropped. Each key is normalized to noon so it matches the cells built
        // by setDate. A null date shows the current month.
        this.dayOverlays.clear()
        for (entry in dayOverlays.entries) {
            this.dayOverlays[entry.key.noon().time.time] = entry.value
        }
        setDate(date)
    }

    private fun setDate(date: Calendar?) {
        // Works on a noon copy, so the caller's Calendar is never changed; null falls back to now.
        val date = (date?.copy() ?: Calendar.getInstance()).noon()
        this.date = date.copy()
        // Every call rebuilds the whole view tree from scratch.
        removeAllViews()

        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        addView(layout, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

        val table = TableLayout(context)
        layout.addView(table, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1F))

        // From here date is a cursor: it moves to the 1st, then back to the grid's first cell,
        // then forward one day per cell.
        date.set(Calendar.DAY_OF_MONTH, 1)
        val month = date.get(Calendar.MONTH)
        val dayOfWeek = date.get(Calendar.DAY_OF_WEEK)
        val lastDay = date.getActualMaximum(Calendar.DAY_OF_MONTH)
        // step back to the first day of the week containing the 1st of the month
        val offset = -(dayOfWeek + 7 - date.firstDayOfWeek) % 7
        date.add(Calendar.DAY_OF_YEAR, offset)
        // Rows needed for the leading days plus the month, rounded up. With offset -3 and 31 days,
        // 34 / 7 = 4 remainder 6, so 5 rows.
        val rows = (lastDay + Math.abs(offset)) / 7 + if ((lastDay + Math.abs(offset)) % 7 != 0) 1 else 0

        val rowLayoutParams = TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 0, 1F)
        val cellLayoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1F)
        val weekDayTypeFace = weekDayTypeFace

        // Each header label is formatted from the grid's first date plus i, so the names line up
        // with the columns whatever the locale's first weekday.
        if (showWeekDays) {
            val row = TableRow(getContext())
            table.addView(row, rowLayoutParams)

            for (i in 0..6) {
                val cell = TextView(context)
                cell.setTypeface(weekDayTypeFace)
                cell.setText(DAY_OF_WEEK_FORMAT.format(date.copy().apply { add(Calendar.DAY_OF_YEAR, i) }.time))
                cell.setGravity(Gravity.CENTER)
                cell.setBackground(weekDayBackgroundColor)
                cell.setTextColor(weekDayTextColor)
                cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, weekDayTextSize)

                row.addView(cell, cellLayoutParams)
                // Separators go only between the seven labels.
                if (i < 6) {
                    val separator = View(getContext())
                    separator.setBackground(weekDayBackgroundColor)
                    row.addView(separator, TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT))
                }
            }
        }

        // Each week is preceded by a 1 px high row whose background is the separator color, which
        // draws the horizontal line.
        for (i in 0 until rows) {
            if (i >= 0) {
                // This shadows the outer rowLayoutParams only inside this block; the week rows
                // below still use the weighted outer one.
                val rowLayoutParams = TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 1)
                val row = TableRow(context)
                row.setBackgroundColor(weekSeparatorLineColor)
                table.addView(row, rowLayoutParams)

                for (j in 0..0) {
                    val weekSeparator = View(context)
                    weekSeparator.setBackgroundColor(Color.TRANSPARENT)
                    row.addView(weekSeparator, TableRow.LayoutParams(
                            TableRow.LayoutParams.MATCH_PARENT, 1))
                }
            }

            val row = TableRow(context)
            table.addView(row, rowLayoutParams)

            for (j in 0..6) {
                // 1 px vertical separators go between day cells, so each week row holds 13
                // children.
                if (j > 0) {
                    val separator = View(context)
                    separator.setBackgroundColor(weekSeparatorLineColor)
                    row.addView(separator, TableRow.LayoutParams(1,
                            TableRow.LayoutParams.MATCH_PARENT))
                }

                val cellLayout = RelativeLayout(context)

                val cellText = TextView(context)
                cellText.setTypeface(weekDayTypeFace)
                // Locale.US keeps two ASCII digits, e.g. 07, whatever the device locale.
                cellText.text = String.format(Locale.US, "%02d", date.get(Calendar.DAY_OF_MONTH))
                cellText.setGravity(Gravity.CENTER)

                // Days from the previous or next month that pad the first and last weeks are
                // dimmed, overlay included.
                if (date.get(Calendar.MONTH) != month) {
                    cellLayout.alpha = 0.2F
                }

                cellText.setTextColor(focusedMonthDateColor)

                val overlayText = getOverlayForDay(date)
                // A day with an overlay fades its number to 0.1 and stacks the overlay text over
                // it in the accent color, with a clickable background.
                if (overlayText != null) {
                    cellText.alpha = 0.1F
                    val cellOverlay = TextView(context)
                    cellOverlay.setTypeface(weekDayTypeFace)
                    cellOverlay.text = overlayText
                    cellOverlay.setGravity(Gravity.CENTER)
                    cellOverlay.setTextColor(overlayColor)

                    val cellOverlayParams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                    cellLayout.addView(cellText)
                    cellLayout.addView(cellOverlay, cellOverlayParams)
                    cellLayout.setBackgroundResource(R.drawable.bg_elements)
                    cellLayout.isClickable = true
                    cellLayout.isFocusable = true
                } else {
                    cellLayout.addView(cellText, RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
                }

                // A clone is needed because date keeps advancing; sharing it would give every
                // listener the day after the grid's last cell.
                val cellDate = date.clone() as Calendar
                cellLayout.setOnClickListener { v -> onDayClickListener?.onDayClicked(v, cellDate) }
                row.addView(cellLayout, cellLayoutParams)
                date.add(Calendar.DAY_OF_YEAR, 1)
            }
        }
    }

    /**
     * Replaces any earlier listener; cells read it only when clicked, so no rebuild is needed.
     */
    fun setOnDayClickListener(onDayClickListener: OnDayClickListener) {
        this.onDayClickListener = onDayClickListener
    }

    interface OnDayClickListener {
        fun onDayClicked(view: View, day: Calendar)
    }
}
