/*
 * The main map screen: it hosts a child map fragment and keeps it in step with MapViewModel, so
 * map type, content, centering and saved position flow from the model into the map, while map
 * moves and setup needs flow back. Tracks arrive along three paths: a launch intent consumed in
 * onResume, a file picked through TracksImporterUtil and returned in onActivityResult, and a
 * recorded track chosen in MapTrackSelectionViewModel and loaded from the database. Every path
 * ends in showTrack, which adds the track to the model's content builder and posts the result.
 * onCreateView must run first because it assigns the lateinit models, and onDestroyView writes the
 * map status back and saves it. In landscape, a second binding is put into the activity toolbar
 * and taken out again when the view is destroyed.
 */
package de.velneto.triptracker.ui.main.map

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import de.velneto.triptracker.R
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.databinding.FragmentMapBinding
import de.velneto.triptracker.databinding.FragmentMapToolbarContentBinding
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.repository.MapsForgeMapRepository
import de.velneto.triptracker.service.importer.TracksImporterUtil
import de.velneto.triptracker.ui.common.BaseFragment
import de.velneto.triptracker.ui.common.TapTargetSettings
import de.velneto.triptracker.ui.main.MainActivity
import de.velneto.triptracker.ui.map.MapContent
import de.velneto.triptracker.ui.map.MapType
import de.velneto.triptracker.ui.map.MapTypeSelectionFragment
import de.velneto.triptracker.ui.map.mapsforge.MapsForgeDownloadUtil
import de.velneto.triptracker.util.DialogUtil
import de.velneto.triptracker.util.Formatter
import de.velneto.triptracker.util.TrackAnalyzer
import java.util.logging.Logger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt

class MapFragment : BaseFragment<FragmentMapBinding>() {
    /**
     * Assigned in onCreateView, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var model: MapViewModel
    private lateinit var mapTrackSelectionViewModel: MapTrackSelectionViewModel

    /**
     * Looked up by id in onCreateView and null if that child is not of this type, so every call
     * goes through ?. and then does nothing.
     */
    private var mapFragment: de.velneto.triptracker.ui.map.MapFragment? = null
    /**
     * Last insets delivered to buttonOverlays, kept for devices below API 23 where
     * onFullScreenModeChanged cannot read rootWindowInsets.
     */
    private var windowInsets: WindowInsets? = null
    /**
     * Set only in landscape when the activity has a toolbar, so onDestroyView can remove exactly
     * the view it added.
     */
    private var toolbarBinding: FragmentMapToolbarContentBinding? = null
    private val tripTrackerDatabase = TripTrackerApplication.instance.tripTrackerDatabase
    /**
     * Copy of the installed offline maps, compared with each repository emission so the tile cache
     * is cleared only when the list really changes.
     */
    private var installedMaps: List<MapsForgeMapRepository.MapsForgeMap> = emptyList()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
                             ): View? {
        LOGGER.fine("onCreateView, savedInstanceState=" + savedInstanceState)

        val model = MapViewModel.getModel(requireActivity())
        // LiveData dispatches only once the view lifecycle is started, so these callbacks run
        // after mapFragment is assigned further down.
        model.mapType.observe(viewLifecycleOwner, Observer { mapType -> setMapType(mapType) })
        model.mapContent.observe(viewLifecycleOwner, Observer { content ->
            mapFragment?.setMapContent(content)
        })
        this.model = model

        val mapTrackSelectionViewModel = MapTrackSelectionViewModel.getModel(requireActivity())
        // loadTrack(Track?) sets this value back to null once it takes the track, so a recreated
        // view receiving the last value does not load the same track again.
        mapTrackSelectionViewModel.selectedTrack.observe(viewLifecycleOwner, Observer { track -> loadTrack(track) })
        this.mapTrackSelectionViewModel = mapTrackSelectionViewModel

        val binding = FragmentMapBinding.inflate(inflater, container, false)
        binding.fragment = this
        binding.model = model
        binding.formatter = Formatter.get()
        this.binding = binding

        mapFragment = childFragmentManager.findFragmentById(R.id.map) as? de.velneto.triptracker.ui.map.MapFragment
        mapFragment?.setOnMapMovedListener(onMapMovedListener)
        mapFragment?.setOnMapSetupRequiredListener(onMapSetupRequiredListener)
        mapFragment?.setShowCurrentLocation(true)
        // Comparing with Boolean.TRUE counts a null value as false.
        mapFragment?.setCenterOnCurrentLocation(java.lang.Boolean.TRUE == model.centerOnCurrentLocation.value)
        // Restores content and the map status that onDestroyView stored in the model, so the map
        // reopens where it was left.
        mapFragment?.setMapContent(model.mapContent.value)
        mapFragment?.mapStatus = model.mapStatus.value

        // Each new view starts outside full screen mode.
        model.fullScreen.value = false

        // Falls back to portrait when the host is not a MainActivity.
        val landscape: Boolean = (activity as? MainActivity)?.isLandscape ?: false
        model.landscape.value = landscape
        val mapType = model.mapType.value
        // Applies the stored type at once, so the child map and options menu have it before the
        // observer first fires.
        if (mapType != null) {
            setMapType(mapType)
        }

        setHasOptionsMenu(true)

        if (model.landscape.value == true) {
            (activity as? MainActivity)?.toolbar?.let { toolbar ->
                val toolbarBinding = FragmentMapToolbarContentBinding.inflate(inflater, container, false)
                // Without a lifecycle owner, the LiveData expressions in the toolbar layout would
                // not update.
                toolbarBinding.lifecycleOwner = viewLifecycleOwner
                toolbarBinding.fragment = this
                toolbarBinding.model = model
                toolbarBinding.formatter = Formatter.get()
                toolbar.addView(toolbarBinding.root)
                this.toolbarBinding = toolbarBinding
            }
        }

        // Caches the insets for onFullScreenModeChanged and still hands them to the view's default
        // handling, so padding is applied as usual.
        this.binding?.buttonOverlays?.setOnApplyWindowInsetsListener(
                View.OnApplyWindowInsetsListener { view, insets ->
                    windowInsets = insets
                    return@OnApplyWindowInsetsListener view.onApplyWindowInsets(insets)
                })

        (activity as? MainActivity)?.isFullScreenMode?.observe(
                viewLifecycleOwner, Observer { fullScreenMode ->
            onFullScreenModeChanged(fullScreenMode)
        })

        val mapsRepo = MapsForgeMapRepository.get()
        // Seeds the copy with the current list, so the observer's first delivery of an equal list
        // does not clear the cache.
        if (mapsRepo.installedMapsChanged.value != null) {
            installedMaps = ArrayList(mapsRepo.installedMapsChanged.value!!)
        }
        mapsRepo.installedMapsChanged.observe(
                viewLifecycleOwner, Observer { maps ->
            maps?.let {
                // List equality compares contents, so a new list holding the same maps is ignored.
                if (it != installedMaps) {
                    installedMaps = ArrayList(it)
                    LOGGER.fine("installedMapsChanged: " + installedMaps)
                    val mapType = mapFragment?.getMapType()
                    // The cache is cleared only when the map currently shown is an offline type.
                    if (mapType != null && mapType.isOfflineMap()) {
                        mapFragment?.clearCache()
                    }
                }
            }
        })
        // Any maps this installs come back through the observer above.
        mapsRepo.installDownloadedMaps()

        return this.binding?.root
    }

    override fun onResume() {
        super.onResume()

        val launchIntent = TripTrackerApplication.instance.launchIntent
        if (launchIntent != null) {
            // Cleared before it is handled, so a later resume does not import the same intent a
            // second time.
            TripTrackerApplication.instance.launchIntent = null
            // A map link (mf-v3-map://…zip) downloads an offline map; anything else is a track file.
            if (MapsForgeDownloadUtil.isDownloadIntent(launchIntent)) {
                MapsForgeDownloadUtil.downloadMap(launchIntent)
            } else {
                loadTrack(launchIntent)
            }
        }
        // While following the user, re-applies the model's last known location when the screen
        // comes back.
        if (mapFragment?.getCenterOnCurrentLocation() == true) {
            val location = model.location.value
            if (location != null) {
                mapFragment?.setCurrentLocation(location)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Copies the map status back before the child view is gone, to pair with the restore in
        // onCreateView.
        model.mapStatus.value = mapFragment?.mapStatus
        model.saveStatus()
        LOGGER.fine("onDestroyView, mapStatus=" + model.mapStatus.value)

        // Without this removal, the next landscape view would add a second toolbar content view.
        toolbarBinding?.let { binding ->
            (activity as? MainActivity)?.toolbar?.let { toolbar ->
                toolbar.removeView(binding.root)
            }
        }
    }

    /**
     * Invalidating the menu makes onPrepareOptionsMenu recompute the clear-cache and download
     * items for the new type.
     */
    fun setMapType(mapType: MapType) {
        mapFragment?.setMapType(mapType)
        activity?.invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.map, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        val mapType = mapFragment?.getMapType()

        // Both items are driven by the model's map type, and a null type hides both.
        menu.findItem(R.id.map_clear_cache)?.let { menuItem ->
            menuItem.isVisible = model.mapType.value?.hasCache() ?: false
        }
        menu.findItem(R.id.map_download)?.let { menuItem ->
            menuItem.isVisible = model.mapType.value?.isOfflineMap() ?: false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        LOGGER.fine("onSaveInstanceState")
        super.onSaveInstanceState(outState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.map_show_recorded_track -> {
                findNavController().navigate(MapFragmentDirections.selectTrackForMap())
                true
            }
            R.id.map_show_external_track -> {
                // The picked file comes back through onActivityResult.
                TracksImporterUtil.selectFile(this)
                true
            }
            R.id.map_clear_cache -> {
                mapFragment?.clearCache()
                true
            }
            R.id.map_style -> {
                onSelectMapStyleClicked()
                true
            }
            R.id.map_download -> {
                onDownloadMapsClicked()
                true
            }
            R.id.map_show_clear -> {
                clearMap()
                true
            }
            else -> super.onOptionsItemSelected(item)

        }
    }

    fun onSelectMapStyleClicked() {
        MapTypeSelectionFragment().show(childFragmentManager, "MapStyleSelectionFragment")
    }

    fun onDownloadMapsClicked() {
        view?.findNavController()
                ?.navigate(MapFragmentDirections.showMapsforgeOfflineMaps())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results that TracksImporterUtil does not recognise go to the default handling.
        if (TracksImporterUtil.canHandleActivityResult(requestCode, resultCode, data)) {
            loadTrack(data?.data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Uses intent.data first, otherwise the first non-null URI among the clip items; for clip
     * items [null, B] the result is B, and with no URI at all loadTrack(Uri?) does nothing.
     */
    private fun loadTrack(intent: Intent) {
        var uri: Uri? = null
        if (intent.data != null) {
            uri = intent.data
        } else {
            val clipData = intent.clipData
            if (clipData != null) {
                val count = clipData.itemCount
                for (i in 0 until count) {
                    val item = clipData.getItemAt(i)
                    uri = item.uri
                    if (uri != null) {
                        break
                    }
                }
            }
        }

        loadTrack(uri)
    }

    private fun loadTrack(uri: Uri?) {
        val context = context
        if (context != null) {
            if (uri != null) {
                // The dialog is dismissed in the callback whether or not loading succeeded.
                val progressDialog = DialogUtil.showProgressDialog(context, R.string.map_track_loading_title, 0)
                TracksImporterUtil.loadTrack(context, uri) { track, _ ->
                    progressDialog.dismiss()
                    if (track == null) {
                        DialogUtil.showOkDialog(
                                context,
                                R.string.map_track_loading_failed_title,
                                R.string.map_track_loading_failed_message
                        )
                    } else {
                        // showTrack runs in a background coroutine and only uses postValue, which
                        // may be called off the main thread.
                        GlobalScope.launch { showTrack(track) }
                    }
                }
            }
        }
    }

    private fun loadTrack(track: Track?) {
        val context = context
        if (context != null) {
            if (track != null) {
                // Resetting the selection first keeps an observer re-delivery from loading the
                // track twice.
                mapTrackSelectionViewModel.selectedTrack.setValue(null)

                // load track from db:
                val progressDialog = DialogUtil.showProgressDialog(context, R.string.map_track_loading_title, 0)
                GlobalScope.launch {
                    // The database load runs inside the GlobalScope coroutine, off the main
                    // thread.
                    var mapTrack = tripTrackerDatabase.loadTrack(track.id, true)
                    if (mapTrack != null) {
                        // filter track:
                        val trackAnalyzer = TrackAnalyzer(context, Formatter.get())
                        trackAnalyzer.analyze(mapTrack)
                        // Prefers the map-specific filtered track, then the general filtered
                        // track, and keeps the raw track if the analyzer produced neither.
                        var filteredTrackForMap = trackAnalyzer.filteredTrackForMap
                        if (filteredTrackForMap == null) {
                            filteredTrackForMap = trackAnalyzer.filteredTrack
                        }
                        if (filteredTrackForMap != null) {
                            mapTrack = filteredTrackForMap
                        }
                        showTrack(mapTrack)
                    }
                    // Views may only be touched on the main thread, so the dismiss is posted to
                    // the main looper; it runs whether or not a track was found.
                    Handler(Looper.getMainLooper()).post { progressDialog.dismiss() }
                }
            }
        }
    }

    private fun clearMap() {
        // setValue is used here, so this must run on the main thread; the builder is emptied
        // before it builds.
        model.mapContent.setValue(model.mapContentBuilder.clear().build())
    }

    /**
     * The builder lives in the model and, in this class, is reset only by clearMap.
     */
    fun showTrack(track: Track) {
        val mapDisplayContent: MapContent? = model.mapContentBuilder.addTrack(track).build()
        // Centering is turned off so the map is not pulled away from the newly shown track.
        mapFragment?.setCenterOnCurrentLocation(false)
        model.centerOnCurrentLocation.postValue(false)
        model.mapContent.postValue(mapDisplayContent)
    }

    fun onSpeedClicked() {
        (activity as? MainActivity)?.setFullScreenMode(false)
        findNavController().navigate(MapFragmentDirections.showSpeedAltitudeProfile())
    }

    fun onZoomInClicked() {
        mapFragment?.zoomIn()
    }

    fun onZoomOutClicked() {
        mapFragment?.zoomOut()
    }

    fun onFullScreenClicked() {
        // A null value counts as not full screen, so the first tap turns full screen on.
        val fullScreen = model.fullScreen.value != true
        model.fullScreen.postValue(fullScreen)
        (activity as? MainActivity)?.setFullScreenMode(fullScreen)
    }

    /**
     * When full screen ends, the overlay gets insets with the system window part set to zero; the
     * work is posted to the main looper, so it runs after this callback returns.
     */
    private fun onFullScreenModeChanged(fullScreenMode: Boolean) {
        if (!fullScreenMode) {
            activity?.let { activity ->
                Handler(Looper.getMainLooper()).post {
                    // rootWindowInsets needs API 23; older devices reuse the cached insets, and
                    // nothing is sent if none have arrived yet.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val insets = activity.window.decorView.rootWindowInsets
                        val newInsets = insets.replaceSystemWindowInsets(0, 0, 0, 0)
                        binding?.buttonOverlays?.dispatchApplyWindowInsets(newInsets)
                    } else {
                        windowInsets?.let { windowInsets ->
                            val insets = windowInsets.replaceSystemWindowInsets(0, 0, 0, 0)
                            binding?.buttonOverlays?.dispatchApplyWindowInsets(insets)
                        }
                    }
                }
            }
        }
    }

    fun onCenterCurrentLocationClicked() {
        mapFragment?.setCenterOnCurrentLocation(true)
        // Writes only when the value is not already true, which avoids a redundant observer
        // notification.
        if (java.lang.Boolean.TRUE != model.centerOnCurrentLocation.value) {
            model.centerOnCurrentLocation.value = true
        }
        val location = model.location.value
        if (location != null) {
            mapFragment?.setCurrentLocation(location, true)
        }
    }

    /**
     * A user pan stops location following, and the model is posted false unless it is already
     * false, with null counting as not false.
     */
    private val onMapMovedListener = object : de.velneto.triptracker.ui.map.MapView.OnMapMovedListener {
        override fun onMapMoved() {
            mapFragment?.setCenterOnCurrentLocation(false)
            if (model.centerOnCurrentLocation.value != false) {
                model.centerOnCurrentLocation.postValue(false)
            }
        }
    }

    /**
     * Passes the map's setup-required state to the model using postValue, which works from any
     * thread.
     */
    private val onMapSetupRequiredListener = object : de.velneto.triptracker.ui.map.MapView.OnMapSetupRequiredListener {
        override fun onMapSetupRequired(setupRequired: Boolean) {
            model.mapSetupRequired.postValue(setupRequired)
        }
    }

    /**
     * Prompts are shown once per stored setting: the flag is set before they are added. The method
     * returns false when there is no activity or the prompts were already shown, and otherwise
     * returns the base result.
     */
    override fun initTapTargets(): Boolean {
        val activity = activity
        if (activity != null) {

            if (TapTargetSettings.getInstance(activity).isTapTargetMapDisplayed()) {
                return false
            }
            TapTargetSettings.getInstance(activity).setTapTargetMapDisplayed(true)

            addTapTargetPrompt(
                    MaterialTapTargetPrompt.Builder(activity)
                            .setTarget(R.id.map_style)
                            .setIcon(R.drawable.ic_brush_secondary_24dp)
                            .setPrimaryText(R.string.tap_map_style_primary_text)
                            .setSecondaryText(R.string.tap_map_style_secondary_text)
            )

            addTapTargetPrompt(
                    MaterialTapTargetPrompt.Builder(activity)
                            .setTarget(R.id.map_show_track)
                            .setIcon(R.drawable.ic_add_circle_outline_secondary_24dp)
                            .setPrimaryText(R.string.tap_map_show_track_primary_text)
                            .setSecondaryText(R.string.tap_map_show_track_secondary_text)
            )

            return super.initTapTargets()
        }
        return false
    }

    companion object {
        /**
         * Logs only at FINE level in this class.
         */
        private val LOGGER = Logger.getLogger("MapFragment(main)")
    }
}
