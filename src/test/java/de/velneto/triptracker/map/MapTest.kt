/*
 * Robolectric tests that drive the Map tab through a MapScreen helper. Each test opens the screen
 * for one MapType and acts on it by feeding location fixes, clicking menu items and buttons, or
 * storing and showing tracks. It then inspects the inner widget of the map view (Mapsforge, Google
 * or VTM) and the state held by MapViewModel. Native graphics mode lets the tests read real pixel
 * colours from the drawn map. Tiles, tracks and animations arrive asynchronously, so many steps
 * poll with waitUntil, and idle() drains the main looper before assertions. A top-level allViews
 * extension flattens a view tree so a test can search it.
 */
package de.velneto.triptracker.map

import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import de.velneto.stubs.tiles.LoopbackTileServer
import de.velneto.triptracker.R
import de.velneto.triptracker.map.MapScreen.Companion.LAT
import de.velneto.triptracker.map.MapScreen.Companion.LON
import de.velneto.triptracker.start.FreshApp
import de.velneto.triptracker.ui.main.map.MapViewModel
import de.velneto.triptracker.ui.map.MapType
import de.velneto.triptracker.ui.map.MapTypeRecyclerView
import de.velneto.triptracker.ui.map.google.GoogleMapView
import de.velneto.triptracker.ui.map.mapsforge.MapsForgeMapView
import de.velneto.triptracker.ui.map.offscreen.mapsforge.CurrentLocationOverlay
import de.velneto.triptracker.ui.map.vtm.VtmCurrentLocationLayer
import de.velneto.triptracker.ui.map.vtm.VtmMapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.mapsforge.map.layer.overlay.Polyline as MapsforgePolyline
import org.oscim.layers.tile.vector.VectorTileLayer
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The Map tab's jobs, from the launcher, on the test map around (LAT, LON). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MapTest {
    @get:Rule val freshApp = FreshApp()

    /**
     * Unwraps the library's MapView from the app's MapsForgeMapView by taking its first child. It
     * is only valid after opening a Mapsforge type; for any other type the cast throws
     * ClassCastException.
     */
    private fun MapScreen.mapsforge() = (mapView as MapsForgeMapView).getChildAt(0) as org.mapsforge.map.android.view.MapView

    @Test
    fun mapsforgeDrawsTheInstalledMapWithTheLocationAndFollowsLaterFixes() {
        val s = MapScreen(MapType.MAPSFORGE_ELEVATE).open()
        // The download-instructions panel must stay hidden when an offline type is opened with the
        // default arguments.
        assertEquals(View.GONE, s.view<View>(R.id.map_download_instructions_container).visibility)
        s.fix(47.865, 11.752)
        val inner = s.mapsforge()
        // single() fails on zero or several overlays, so this also checks that the location
        // overlay is added exactly once.
        val overlay = inner.layerManager.layers.filterIsInstance<CurrentLocationOverlay>().single()
        assertTrue(overlay.isVisible)
        assertEquals(47.865, overlay.latLong!!.latitude, 1e-5)
        // The overlay carries the fix, and the camera centre has moved onto it as well.
        assertEquals(11.752, inner.model.mapViewPosition.center.longitude, 1e-5)
        // Elevate's forest and road colours (assets/mapsforge/elevate4/Elevate.xml) from tiny.map,
        // and at the centre, the fix, the icon in the (blue) current-location colour.
        s.waitUntil { s.drawMap().run { hasColor(0xffb8d8a0.toInt()) && hasColor(0xffd06040.toInt()) } }
        // Reads the pixel at the centre of the drawn map, where the fix and so the location icon
        // lie.
        val icon = s.drawMap().run { getPixel(width / 2, height / 2) }
        // Compares the blue byte (bits 0-7) with the red byte (bits 16-23) of the ARGB pixel. For
        // example, red 0x20 and blue 0xC0 passes because 192 > 32 + 60. The hex string is the
        // failure message.
        assertTrue(Integer.toHexString(icon), (icon and 0xff) > (icon shr 16 and 0xff) + 60)

        // A later fix must move both the camera and the overlay; checking the other coordinate of
        // each covers the parts the first fix left unchecked.
        s.fix(47.87, 11.76)
        assertEquals(47.87, inner.model.mapViewPosition.center.latitude, 1e-5)
        assertEquals(11.76, overlay.latLong!!.longitude, 1e-5)
    }

    @Test
    fun withoutAMapFileAnOfflineTypeShowsTheSetupPanel() {
        // installMap = false leaves the offline type without a file, so both the model flag and
        // the panel must report that setup is needed.
        val s = MapScreen(MapType.MAPSFORGE_HIGH_CONTRAST, installMap = false).open()
        assertEquals(true, MapViewModel.getModel(s.main.get()).mapSetupRequired.value)
        assertEquals(View.VISIBLE, s.view<View>(R.id.map_download_instructions_container).visibility)
    }

    @Test
    fun choosingAnotherStyleInTheBottomSheetSwitchesTheViewAndKeepsTheCamera() {
        val s = MapScreen(MapType.MAPSFORGE_ELEMENTS).open()
        s.clickMenu(R.id.map_style)
        // The style menu adds the selection sheet as a child fragment of the map screen under this
        // tag.
        val sheet = s.screen.childFragmentManager.findFragmentByTag("MapStyleSelectionFragment")!!
        // The sheet's root is either the list itself or a layout holding it as R.id.recycler.
        val list = sheet.requireView().let { it as? MapTypeRecyclerView ?: it.findViewById(R.id.recycler) }
        // A RecyclerView binds no rows until it is measured and laid out, so without this pass
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        // The offline types follow the six online ones; the first row is Google's road map.
        assertEquals(9, list.adapter!!.itemCount)
        val row = (list as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        (row.findViewById<View>(R.id.image_view) ?: row).performClick()
        s.idle()

        // Choosing Google's road map replaces the Mapsforge view with a GoogleMapView.
        val google = s.mapView as GoogleMapView
        s.waitUntil { google.currentMapStatus != null }
        val status = google.currentMapStatus!!
        // The new view starts at the test position (LAT, LON) and zoom 14, carried over from the
        // Mapsforge view.
        assertEquals(LAT, status.center.latitude, 1e-4)
        assertEquals(LON, status.center.longitude, 1e-4)
        assertEquals(14f, status.zoom, 0.01f)
    }

    @Test
    fun aRecordedTrackIsDrawnAndFittedAndClearRemovesIt() {
        val s = MapScreen(MapType.MAPSFORGE_ELEVATE).open()
        // A stored track makes sure the picker list has a row to tap.
        s.storeTrack(1_000L)
        s.clickMenu(R.id.map_show_recorded_track)
        // The tracks list in its "pick a track for the map" form; tapping a row hands it back.
        val picker = s.main.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        assertEquals(R.id.tracksFragmentForMap, s.main.get().findNavController(R.id.nav_host_fragment).currentDestination?.id)
        // lateinit lets each round of the poll below assign the list, and the tap after it reuse
        // that list.
        lateinit var list: RecyclerView
        s.waitUntil {
            // Takes the first RecyclerView that has items; the elvis binds before the comparison,
            // so a missing adapter counts as zero items.
            list = picker.requireView().allViews().filterIsInstance<RecyclerView>().first { it.adapter?.itemCount ?: 0 > 0 }
            list.findViewHolderForAdapterPosition(0) != null
        }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        s.idle()

        val content = MapViewModel.getModel(s.main.get()).mapContent
        // Loading the picked track into the map content happens asynchronously, so this polls for
        // its polylines.
        s.waitUntil { content.value?.polylines?.isNotEmpty() == true }
        s.idle()
        val inner = s.mapsforge()
        val lines = inner.layerManager.layers.filterIsInstance<MapsforgePolyline>()
        assertEquals(2 * content.value!!.polylines.size, lines.size) // outline and line
        // The camera fits the track's bounds: its centre lies in them.
        val bounds = content.value!!.bounds!!
        val center = inner.model.mapViewPosition.center
        // Both coordinates of the camera centre must lie inside the track's bounds.
        assertTrue(center.latitude in bounds.southWest.latitude..bounds.northEast.latitude)
        assertTrue(center.longitude in bounds.southWest.longitude..bounds.northEast.longitude)

        s.clickMenu(R.id.map_show_clear)
        // Clearing removes every polyline layer without waiting for the looper.
        assertTrue(inner.layerManager.layers.filterIsInstance<MapsforgePolyline>().isEmpty())
    }

    @Test
    fun zoomButtonsChangeTheZoom() {
        val s = MapScreen(MapType.MAPSFORGE_ELEVATE).open()
        // The position object is captured once, and zoomLevel read later returns its current
        // value: from 14, one zoom-in gives 15 and two zoom-outs give 13.
        val position = s.mapsforge().model.mapViewPosition
        s.view<View>(R.id.zoom_in).performClick()
        s.idle()
        assertEquals(15, position.zoomLevel.toInt())
        s.view<View>(R.id.zoom_out).performClick()
        s.view<View>(R.id.zoom_out).performClick()
        s.idle()
        assertEquals(13, position.zoomLevel.toInt())
    }

    @Test
    fun fullScreenHidesTheBarsAndTheSecondTapBringsThemBack() {
        val s = MapScreen(MapType.MAPSFORGE_ELEVATE).open()
        // The toolbar and bottom bar belong to the activity's layout, so they are looked up there
        // and not in the map fragment.
        val bars = listOf(R.id.toolbar, R.id.bottom_navigation_view).map { s.main.get().findViewById<View>(it) }
        s.view<View>(R.id.fullscreen).performClick()
        s.idle()
        // Every bar is hidden after the first tap; the second tap must restore all of them.
        assertTrue(bars.all { it.visibility == View.GONE })
        s.view<View>(R.id.fullscreen).performClick()
        s.idle()
        assertTrue(bars.all { it.visibility == View.VISIBLE })
    }

    @Test
    fun googleTypeRunsGoogleMapViewThroughTheStandIn() {
        val s = MapScreen(MapType.GOOGLE_TERRAIN).open()
        val google = s.mapView as GoogleMapView
        // Waits until the Google map reports a status, so the track is only shown once the map is
        // ready.
        s.waitUntil { google.currentMapStatus != null }
        val track = s.storeTrack(2_000L)
        // Shows the track straight through the screen fragment, skipping the picker.
        s.screen.showTrack(track)
        s.waitUntil { MapViewModel.getModel(s.main.get()).mapContent.value != null }
        s.idle()

        val content = MapViewModel.getModel(s.main.get()).mapContent.value!!
        // Outline and line of each segment, kept and drawn by the map.
        assertTrue(content.polylines.all { (it.nativeMapObject as List<*>).filterIsInstance<Polyline>().size == 2 })
        // The track line colour must appear among the drawn pixels.
        assertTrue(s.drawMap().hasColor(ContextCompat.getColor(s.app, R.color.track_map_line)))
        // Exactly one marker is expected, titled "Hut".
        assertEquals("Hut", (content.markers.single().nativeMapObject as Marker).title)
        val target = google.currentMapStatus!!.center
        // Only the latitude of the camera target is checked against the track's bounds.
        assertTrue(target.latitude in content.bounds!!.southWest.latitude..content.bounds!!.northEast.latitude)
    }

    @Test
    fun vtmTypeRunsVtmMapViewThroughItsStandIn() {
        // vectorTileMaps = true makes the high-contrast type run on a VtmMapView.
        val s = MapScreen(MapType.VTM_HIGH_CONTRAST, vectorTileMaps = true).open()
        val vtm = s.mapView as VtmMapView
        val map = (vtm.getChildAt(0) as org.oscim.android.MapView).map()
        // A VectorTileLayer shows that a map source was loaded, and the setup flag confirms that
        // no setup panel is asked for.
        assertTrue(map.layers().any { it is VectorTileLayer })
        assertEquals(false, MapViewModel.getModel(s.main.get()).mapSetupRequired.value)

        // Records the scale before zooming. One zoom level doubles it, so a ratio above 1.99
        // accepts 2.0 with rounding, once the animator has stopped.
        val scale = map.mapPosition.scale
        s.view<View>(R.id.zoom_in).performClick()
        // VTM animates in real time, frame by frame, to twice the scale (one zoom level).
        s.waitUntil(step = 10) { !map.animator().isActive && map.mapPosition.scale / scale > 1.99 }

        s.fix(47.865, 11.752)
        // The location layer may be nested in a GroupLayer, so group children are flattened one
        // level before the search.
        val location = map.layers().flatMap { (it as? org.oscim.layers.GroupLayer)?.layers ?: listOf(it) }
            .filterIsInstance<VtmCurrentLocationLayer>().single()
        assertEquals(47.865, location.latitude, 1e-5)
        // The camera follows the fix by animation, so its latitude is polled until it is within
        // 1e-4.
        s.waitUntil { Math.abs(map.mapPosition.latitude - 47.865) < 1e-4 }
    }

    @Test
    fun onlineTilesComeFromTheLoopbackServerAndClearingTheCacheLoadsThemAnew() {
        // use closes the server when the block ends, even when an assertion throws.
        LoopbackTileServer.start().use { server ->
            val s = MapScreen(MapType.OSM).open()
            // Both conditions must hold: the server was asked for tiles, and its tile colour
            // reached the screen.
            s.waitUntil { server.requestCount() > 0 && s.drawMap().hasColor(LoopbackTileServer.TILE_COLOR) }
            Thread.sleep(500) // the last downloads of the screen
            s.idle()
            // The baseline count of downloads before the cache is cleared.
            val served = server.requestCount()

            // Without the cache the layer, built anew, downloads the tiles of the screen again
            // (Mapsforge draws its next frame once the screen has shown the last one).
            s.clickMenu(R.id.map_clear_cache)
            // At least four new requests must arrive: for example, 12 before needs 16. drawMap
            // runs in each round so frames keep being drawn.
            s.waitUntil { s.drawMap(); server.requestCount() >= served + 4 }
        }
    }
}

/** This view and all views below it. */
fun View.allViews(): List<View> =
    listOf(this) + ((this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allViews() } } ?: emptyList())
