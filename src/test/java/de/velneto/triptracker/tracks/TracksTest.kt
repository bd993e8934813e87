package de.velneto.triptracker.tracks

import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.chip.Chip
import de.velneto.triptracker.R
import de.velneto.triptracker.db.model.ActivityType
import de.velneto.triptracker.start.FreshApp
import de.velneto.triptracker.tracks.TracksScreen.Companion.day
import de.velneto.triptracker.ui.main.tracks.TracksSearchDialogFragment
import de.velneto.triptracker.util.Formatter
import java.text.SimpleDateFormat
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** Tracks tab: list, calendar, search and the empty state. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class TracksTest {
    @get:Rule val freshApp = FreshApp()

    private val s = TracksScreen()

    private fun threeTracks() {
        s.import("Morning ride", day(0, 10, 8), 5, "work", "bike")
        s.import("Evening walk", day(0, 10, 18), 3, "work")
        s.import("Lake tour", day(1, 20, 9), 4)
    }

    private fun footer() = s.view<TextView>(R.id.footer_number_of_tracks).text.toString()

    private fun km(meters: Int) = Formatter.get(s.app).formattedDistance(meters, true)

    @Test
    fun listShowsRowsAndFooter() {
        threeTracks()
        s.launch()
        assertEquals(listOf("Evening walk", "Lake tour", "Morning ride"), s.rowNames().sorted())
        assertEquals(3, s.list.childCount)
        assertEquals("3 tracks", footer())
        assertEquals(km(s.storedTracks().sumOf { it.lengthInMeters }), s.view<TextView>(R.id.footer_distance).text.toString())
        // Each row shows its own tags (loaded off the main thread).
        val row = s.list.findViewHolderForAdapterPosition(s.rowNames().indexOf("Morning ride"))!!.itemView
        s.waitUntil { s.view<ViewGroup>(R.id.chips, row).childCount == 2 }
        assertEquals(View.GONE, s.view<View>(R.id.empty).visibility)
    }

    @Test
    fun emptyDatabaseShowsEmptyState() {
        s.launch()
        assertEquals(View.VISIBLE, s.view<View>(R.id.empty).visibility)
        assertEquals(View.VISIBLE, s.view<View>(R.id.tracks_start_recording).visibility)
        assertEquals(View.GONE, s.view<View>(R.id.footer).visibility)
        assertEquals(View.GONE, s.view<View>(R.id.viewpager).visibility)
    }

    /** Overlay texts of the days of the shown month, by day number. */
    private fun overlays(): Map<String, String> = cells().filter { it.childCount == 2 }
        .associate { (it.getChildAt(0) as TextView).text.toString() to (it.getChildAt(1) as TextView).text.toString() }

    private fun cells(): List<RelativeLayout> {
        val found = mutableListOf<RelativeLayout>()
        fun walk(v: View) {
            if (v is RelativeLayout && v.alpha == 1f) found += v
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(s.calendarFragment.binding!!.calendar)
        return found
    }

    private fun calendarButton(index: Int) {
        s.calendarFragment.binding!!.buttons.getChildAt(index).performClick()
        s.settle()
    }

    private fun monthTitle(monthsBack: Int) = SimpleDateFormat("MMMM yyyy").format(day(monthsBack, 1, 12).time)

    @Test
    fun calendarShowsTracksOnTheirDaysAndMovesBetweenMonths() {
        threeTracks()
        s.launch()
        s.tracksFragment.binding!!.viewpager.currentItem = 1
        s.settle()
        val tracks = s.storedTracks().associateBy { it.name }
        val date = s.calendarFragment.binding!!.date
        assertEquals(monthTitle(0), date.text.toString())
        assertEquals(mapOf("10" to km(tracks["Morning ride"]!!.lengthInMeters + tracks["Evening walk"]!!.lengthInMeters)), overlays())
        assertEquals("2 tracks", footer())

        // A day with two tracks offers both.
        cells().single { it.childCount == 2 }.performClick()
        s.settle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(2, dialog.listView.adapter.count)
        dialog.dismiss()

        calendarButton(1) // previous month
        assertEquals(monthTitle(1), date.text.toString())
        assertEquals(mapOf("20" to km(tracks["Lake tour"]!!.lengthInMeters)), overlays())
        assertEquals("1 track", footer())
        calendarButton(0) // previous year
        assertEquals(monthTitle(13), date.text.toString())
        assertEquals(emptyMap<String, String>(), overlays())
        assertEquals("0 tracks", footer())
        calendarButton(4) // next year
        calendarButton(3) // next month
        assertEquals(monthTitle(0), date.text.toString())
        assertEquals(setOf("10"), overlays().keys)

        // A day with one track opens it.
        s.calendarFragment.binding!!.buttons.getChildAt(1).performClick()
        s.settle()
        cells().single { it.childCount == 2 }.performClick()
        s.settle()
        assertEquals(R.id.trackDetailsFragment, s.destination)
    }

    private fun search(name: String?, vararg chips: String) {
        s.menu(R.id.tracks_search)
        val dialog = s.child<TracksSearchDialogFragment>(s.tracksFragment)
        val root = dialog.requireView()
        if (name != null) s.view<EditText>(R.id.track_name, root).setText(name)
        val group = s.view<ViewGroup>(R.id.track_tags, root)
        chips.forEach { text ->
            (0 until group.childCount).map { group.getChildAt(it) as Chip }.single { it.text == text }.isChecked = true
        }
        (0 until (root as ViewGroup).childCount).map { root.getChildAt(it) }.filterIsInstance<Button>().single().performClick()
        s.settle()
    }

    @Test
    fun searchByNameAndTagsThenClearTheFilter() {
        threeTracks()
        s.launch()
        search("lake")
        assertEquals(listOf("Lake tour"), s.rowNames())
        assertEquals("1 track", footer())
        assertEquals(View.VISIBLE, s.view<View>(R.id.footer_clear_filter).visibility)

        search("", "work")
        assertEquals(listOf("Evening walk", "Morning ride"), s.rowNames().sorted())

        s.view<View>(R.id.footer_clear_filter).performClick()
        s.settle()
        assertEquals(3, s.rowNames().size)
        assertEquals("3 tracks", footer())

        search("nothing like this")
        assertEquals(View.VISIBLE, s.view<View>(R.id.empty_filter).visibility)
    }

    @Test
    fun tagsAndActivityTypesCombineAndEachTrackComesOnce() {
        threeTracks()
        val walk = s.storedTracks().single { it.name == "Evening walk" }
        s.offMain { s.db.trackDao().update(walk.apply { activityType = ActivityType.HIKING }) }
        s.launch()
        search(null, "work", "bike")
        assertEquals(listOf("Evening walk", "Morning ride"), s.rowNames().sorted())
        assertEquals(km(s.storedTracks().filter { it.name != "Lake tour" }.sumOf { it.lengthInMeters }),
            s.view<TextView>(R.id.footer_distance).text.toString())

        search(null, s.app.getString(R.string.activity_type_HIKING))
        assertEquals(listOf("Evening walk"), s.rowNames())
        assertTrue(s.tracksFragment.model!!.isSearchFilterActive.value!!)
    }
}
