package de.velneto.triptracker.tracks

import android.view.View
import android.widget.TextView
import de.velneto.triptracker.R
import de.velneto.triptracker.tracks.TracksScreen.Companion.day
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TracksTest {
    private val s = TracksScreen()

    private fun threeTracks() {
        s.import("Morning ride", day(0, 10, 8), 5, "work", "bike")
        s.import("Evening walk", day(0, 10, 18), 3, "work")
        s.import("Lake tour", day(1, 20, 9), 4)
    }

    @Test
    fun listShowsRowsAndFooter() {
        threeTracks()
        s.launch()
        assertEquals(listOf("Morning ride", "Evening walk", "Lake tour").sorted(), s.rowNames().sorted())
        assertEquals(3, s.list.childCount)
        val total = s.storedTracks().sumOf { it.lengthInMeters }
        assertEquals("3 tracks", s.view<TextView>(R.id.footer_number_of_tracks).text.toString())
        assertEquals(String.format("%.1f km", total / 1000.0), s.view<TextView>(R.id.footer_distance).text.toString())
    }

    @Test
    fun emptyDatabaseShowsEmptyState() {
        s.launch()
        assertEquals(View.VISIBLE, s.view<View>(R.id.empty).visibility)
        assertEquals(View.VISIBLE, s.view<View>(R.id.tracks_start_recording).visibility)
        assertEquals(View.GONE, s.view<View>(R.id.footer).visibility)
    }
}
