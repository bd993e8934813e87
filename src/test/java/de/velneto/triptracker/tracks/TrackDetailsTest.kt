/*
 * Drives a track's details through the TracksScreen helper: two tracks are imported and the app
 * launched, then a row is opened and the overview, map and pace pages, the edit, delete, split,
 * recording and share menus, and the list's merge mode are checked. Results are read back from
 * storage rather than only from the screen. Most actions finish off the main thread, so each
 * assertion that depends on them is preceded by a waitUntil on the visible or stored state.
 */
package de.velneto.triptracker.tracks

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.chip.Chip
import de.velneto.triptracker.R
import de.velneto.triptracker.db.model.ActivityType
import de.velneto.triptracker.repository.SettingsRepository
import de.velneto.triptracker.start.FreshApp
import de.velneto.triptracker.tracks.TracksScreen.Companion.day
import de.velneto.triptracker.ui.main.tracks.TrackDetailsFragment
import de.velneto.triptracker.ui.main.tracks.TrackDetailsMapFragment
import de.velneto.triptracker.ui.main.tracks.TrackDetailsOverviewFragment
import de.velneto.triptracker.ui.main.tracks.TrackDetailsPaceFragment
import de.velneto.triptracker.ui.main.tracks.TrackEditFragment
import de.velneto.triptracker.ui.sync.drive.GoogleDriveSyncActivity
import de.velneto.triptracker.util.Formatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A track's details (overview, map, pace) and what its menus and the list's merge mode do. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class TrackDetailsTest {
    /**
     * Resets the app's statics before and after each test, so tracks, settings and singletons from
     * an earlier test cannot leak in.
     */
    @get:Rule val freshApp = FreshApp()

    /**
     * Built as a field, so before FreshApp's reset runs; per FreshApp's rule, anything this
     * constructor touches that reaches the app's singletons has to be a getter or lazy.
     */
    private val s = TracksScreen()

    /**
     * Opens a track by its row position in the list; a name that is not listed gives index -1.
     */
    private fun open(name: String): TrackDetailsFragment {
        s.clickRow(s.rowNames().indexOf(name))
        assertEquals(R.id.trackDetailsFragment, s.destination)
        val details = s.screen as TrackDetailsFragment
        // Waits for both loading to end and the pace to be computed, since callers read the
        // overview and the pace page straight away.
        s.waitUntil { details.model!!.loading.value == false && details.model!!.pace.value != null }
        return details
    }

    private fun overview(details: TrackDetailsFragment) = s.child<TrackDetailsOverviewFragment>(details).binding!!

    /**
     * The third import argument is the point count, as the merge (5 + 25 = 30) and split (25)
     * assertions show; only the first track gets the tags "work" and "bike".
     */
    private fun launchWithTracks() {
        s.import("Morning ride", day(0, 10, 8), 5, "work", "bike")
        s.import("Lake tour", day(1, 20, 9), 25)
        s.launch()
    }

    @Test
    fun detailsShowOverviewMapAndPaceComputedFromTheTrack() {
        launchWithTracks()
        val track = s.storedTracks().single { it.name == "Lake tour" }
        val details = open("Lake tour")
        val overview = overview(details)
        val formatter = Formatter.get(s.app)
        assertEquals("Lake tour", overview.trackName.value.text.toString())
        assertEquals(formatter.formattedDistance(track.lengthInMeters), overview.trackLength.value.text.toString())
        assertEquals(formatter.formattedDuration(track.drivingTimeInMillis), overview.trackDrivingTime.value.text.toString())
        assertEquals(formatter.formattedAltitude(120), overview.trackAltitudeGain.value.text.toString())
        assertEquals(2, overview.chart.data.dataSetCount)
        assertTrue(overview.chart.data.dataSets[0].entryCount > 1)
        // ChartUtil's altitude axis: 50 m below the lowest and 150 m above the highest point
        val altitude = overview.chart.data.dataSets[0]
        // The data minimum and maximum are truncated before the margins are added, e.g. yMin 612.8
        // and yMax 731.4 give an axis of 562 to 881.
        assertEquals(altitude.yMin.toInt() - 50f to altitude.yMax.toInt() + 150f,
            overview.chart.axisLeft.axisMinimum to overview.chart.axisLeft.axisMaximum)

        // Each pager page is selected and settled before its child fragment's binding is read.
        details.binding!!.viewpager.currentItem = 1
        s.settle()
        assertNotNull(s.child<TrackDetailsMapFragment>(details).binding)
        // The map page's content holds just the opened track.
        assertEquals(1, details.model!!.mapContent.value!!.tracks.size)

        details.binding!!.viewpager.currentItem = 2
        s.settle()
        val pace = s.child<TrackDetailsPaceFragment>(details).binding!!.recyclerView
        assertEquals(3, pace.adapter!!.itemCount) // 2.67 km in 1 km sections
        val first = pace.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("1 ${formatter.distanceUnit}", s.view<TextView>(R.id.pace_section, first).text.toString())
    }

    @Test
    fun changeTheActivityTypeFromTheOverview() {
        launchWithTracks()
        val overview = overview(open("Morning ride"))
        overview.chipActivityType.performClick()
        s.settle()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val hiking = s.app.getString(R.string.activity_type_HIKING)
        // single fails if the dialog lists no entry, or more than one entry, equal to the
        // localized hiking label.
        val index = (0 until list.adapter.count).single { list.adapter.getItem(it) == hiking }
        list.performItemClick(null, index, index.toLong())
        // The chip text is waited on before reading storage, so the stored activity type is
        // checked only after the change has reached the screen.
        s.waitUntil { overview.chipActivityType.text == hiking }
        assertEquals(ActivityType.HIKING, s.storedTracks().single { it.name == "Morning ride" }.activityType)
        // The track's tags follow the activity type chip.
        assertEquals(listOf("bike", "work"), (1 until overview.chips.childCount).map { (overview.chips.getChildAt(it) as Chip).text.toString() }.sorted())
    }

    /**
     * Morning ride starts with the tags "work" and "bike", so the edit screen is expected to show
     * exactly two tag chips.
     */
    @Test
    fun editNameTypeAndOneTagKeepsTheOtherTags() {
        launchWithTracks()
        open("Morning ride")
        s.menu(R.id.track_edit)
        val edit = s.screen as TrackEditFragment
        s.waitUntil { edit.binding!!.trackTags.childCount == 2 }
        // Chips are keyed by their text; two chips with the same text would keep only the last.
        val chips = edit.binding!!.trackTags.let { g -> (0 until g.childCount).map { g.getChildAt(it) as Chip }.associateBy { it.text.toString() } }
        assertTrue(chips["work"]!!.isChecked && chips["bike"]!!.isChecked)
        s.view<EditText>(R.id.track_name).setText("Commute")
        val types = ActivityType.activityTypesSortedForUi(s.app)
        s.view<Spinner>(R.id.track_activity_type).setSelection(types.indexOf(ActivityType.CAR))
        chips["bike"]!!.isChecked = false
        // The done action adds "errand" as a new tag; unchecking "bike" drops it, so the saved
        // tags sorted are errand and work.
        s.view<EditText>(R.id.track_tag).apply { setText("errand"); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        s.menu(R.id.track_save)
        s.waitUntil { s.destination == R.id.trackDetailsFragment }
        // The edited track's id is taken from the edit fragment's model, because the rename means
        // the name no longer identifies it.
        val track = s.storedTracks().single { it.id == edit.binding!!.model!!.track.value!!.id }
        assertEquals("Commute", track.name)
        assertEquals(ActivityType.CAR, track.activityType)
        assertEquals(listOf("errand", "work"), s.tagNames(track))
    }

    @Test
    fun deleteAsksAndRemovesTheTrack() {
        launchWithTracks()
        open("Lake tour")
        s.menu(R.id.track_delete)
        // Cancelling must leave both the screen and the stored track count unchanged.
        s.answerDialog(R.id.cancel)
        assertEquals(R.id.trackDetailsFragment, s.destination)
        assertEquals(2, s.storedTracks().size)
        s.menu(R.id.track_delete)
        s.answerDialog(R.id.ok)
        s.waitUntil { s.destination == R.id.tracksFragment }
        assertEquals(listOf("Morning ride"), s.storedTracks().map { it.name })
        // Storage is checked first; the list rows update later, so they are polled.
        s.waitUntil { s.rowNames() == listOf("Morning ride") }
    }

    /**
     * In merge mode the tabs are hidden and row clicks select tracks instead of opening them.
     */
    @Test
    fun mergeTwoTracksIntoOneWithBothTracksPoints() {
        launchWithTracks()
        s.menu(R.id.tracks_merge)
        assertEquals(View.GONE, s.view<View>(R.id.tabs).visibility)
        s.clickRow(0)
        s.clickRow(1)
        val toolbar = s.main.get().findViewById<androidx.appcompat.widget.Toolbar>(R.id.cancelOkToolbar)
        assertEquals(View.VISIBLE, toolbar.visibility)
        // Fires the cancel/ok toolbar's first item, which the test expects to perform the merge
        // and open the merged track.
        toolbar.menu.performIdentifierAction(toolbar.menu.getItem(0).itemId, 0)
        s.waitUntil { s.destination == R.id.trackDetailsFragment }
        val merged = s.storedTracks().single { it.id == (s.screen as TrackDetailsFragment).model!!.track.value!!.id }
        assertEquals(30, merged.trackSegments.sumOf { it.trackPoints.size })
    }

    @Test
    fun splitAtTheSelectedChartPointGivesTwoTracks() {
        // Stored before launchWithTracks, so the setting is in place when the screens are built.
        SettingsRepository.get().setEnableDebugging(true)
        launchWithTracks()
        val before = s.storedTracks().map { it.id }.toSet()
        val details = open("Lake tour")
        val chart = overview(details).chart
        s.settle()
        // A synthetic touch at the chart's centre with down time 0 and no meta state; DOWN then UP
        // acts as a tap that selects a chart point.
        fun touch(action: Int) = chart.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, chart.width / 2f, chart.height / 2f, 0))
        touch(MotionEvent.ACTION_DOWN); touch(MotionEvent.ACTION_UP)
        // Throws if the tap selected no point; the offset is compared with lengthInMeters below.
        val offset = details.model!!.selectedTrackOffsetOnChart!!
        s.menu(R.id.track_split)
        s.waitUntil { s.destination == R.id.tracksFragment }
        val parts = s.storedTracks().filter { it.id !in before }
        assertEquals(listOf("Lake tour (part 1)", "Lake tour (part 2)"), parts.mapNotNull { it.name }.sorted())
        assertEquals(25, parts.sumOf { p -> p.trackSegments.sumOf { it.trackPoints.size } })
        // Part 1 must be non-empty and no longer than the offset, e.g. an offset of 1300 allows a
        // length of 1 to 1300.
        assertTrue(parts.single { it.name!!.endsWith("1)") }.lengthInMeters in 1..offset)
    }

    @Test
    fun recordingStartsAndStopsFromTheTracksMenuAndContinuesATrack() {
        launchWithTracks()
        val recorder = s.app.trackRecorder
        s.menu(R.id.tracks_start_recording)
        // Both the recorder and the list's model must report recording before it is stopped, so
        // the stop acts on a running recording.
        s.waitUntil { recorder.isRecording && s.tracksFragment.model!!.recordingTrackActive.value == true }
        s.menu(R.id.tracks_stop_recording)
        s.waitUntil { !recorder.isRecording }
        val lake = s.storedTracks().single { it.name == "Lake tour" }
        open("Lake tour")
        s.menu(R.id.track_continue_recording)
        s.waitUntil { recorder.isRecording }
        // Continuing records into the existing Lake tour track rather than a new one.
        assertEquals(lake.id, (s.screen as TrackDetailsFragment).model!!.recordingTrack.value!!.id)
        s.menu(R.id.track_stop_recording)
        s.waitUntil { !recorder.isRecording }
        assertFalse((s.screen as TrackDetailsFragment).model!!.recordingTrackActive.value!!)
    }

    @Test
    fun shareAndTracksMenusLeadToTheirScreens() {
        launchWithTracks()
        // Each call takes the next started activity off Robolectric's queue, so every check reads
        // only the intent its own menu started.
        val started = { org.robolectric.Shadows.shadowOf(s.main.get()).nextStartedActivity }
        s.menu(R.id.tracks_import)
        assertEquals("*/*", started().type)
        s.menu(R.id.tracks_restore_backup)
        assertEquals("application/zip", started().type)
        s.menu(R.id.tracks_synchronize_with_google_drive)
        assertEquals(GoogleDriveSyncActivity::class.java.name, started().component!!.className)

        open("Lake tour")
        s.menu(R.id.track_share_gpx)
        var chooser: Intent? = null
        // The share intent is started asynchronously, so the queue is polled and the first intent
        // found is kept.
        s.waitUntil { started()?.also { chooser = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared stream is expected to be a file ending in .gpx.
        assertTrue(send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString().endsWith(".gpx"))
    }
}
