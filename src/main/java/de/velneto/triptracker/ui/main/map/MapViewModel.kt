/*
 * Holds the map screen's state: live position readings from LiveTripInfoRepository, map settings
 * from SettingsRepository, and UI flags for centering, full screen, landscape and setup. The map
 * status, as Gson JSON, and the centering flag persist in a private SharedPreferences file.
 * Construction loads both and saveStatus writes the current values back; the static saveMapStatus
 * overloads write the same keys without a view model.
 */
package de.velneto.triptracker.ui.main.map

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.repository.LiveTripInfoRepository
import de.velneto.triptracker.repository.SettingsRepository
import de.velneto.triptracker.ui.map.MapContent
import de.velneto.triptracker.ui.map.MapStatus

class MapViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val PREFS = "MapViewModel"
        private const val PREFS_STATUS = "status"
        private const val PREFS_CENTER_ON_CURRENT_LOCATION = "center_on_current_location"

        /**
         * Opens the same private preferences file the view model reads, so a status saved here is
         * what the next new MapViewModel loads.
         */
        fun saveMapStatus(
            context: Context,
            status: MapStatus,
            centerOnCurrentLocation: Boolean
        ) {
            val preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            saveMapStatus(preferences, status, centerOnCurrentLocation)
        }

        fun saveMapStatus(
            prefs: SharedPreferences,
            status: MapStatus?,
            centerOnCurrentLocation: Boolean
        ) {
            val editor = prefs.edit()
            // A null status removes the key instead of storing JSON null, so loadStatus later
            // finds no entry and yields null.
            if (status == null) {
                editor.remove(PREFS_STATUS)
            } else {
                editor.putString(PREFS_STATUS, Gson().toJson(status))
            }
            editor.putBoolean(PREFS_CENTER_ON_CURRENT_LOCATION, centerOnCurrentLocation)
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a load right after sees the new values.
            editor.apply()
        }

        fun getModel(activity: FragmentActivity): MapViewModel {
            return ViewModelProviders.of(activity).get(MapViewModel::class.java)
        }
    }

    private val locationProvider = getApplication<TripTrackerApplication>().locationProvider
    private val liveTripInfoRepository = LiveTripInfoRepository.get(locationProvider)
    private val settingsRepository = SettingsRepository.get()

    val locationProviderStatus = liveTripInfoRepository.locationProviderStatus
    val location = liveTripInfoRepository.location
    val speedInMetersPerSecond = liveTripInfoRepository.speedInMetersPerSecond
    val headingInDegrees = liveTripInfoRepository.headingInDegrees
    val trip1DistanceInMeters = liveTripInfoRepository.trip1DistanceInMeters

    val centerOnCurrentLocation = MutableLiveData(true)
    val fullScreen = MutableLiveData(false)
    val landscape = MutableLiveData(false)

    val mapType = settingsRepository.mapType
    val mapStatus = MutableLiveData<MapStatus?>()
    val mapContent = MutableLiveData<MapContent?>()
    val mapUseLargeControls = settingsRepository.mapUseLargeControls

    val mapContentBuilder = MapContent.Builder(application)
    val mapSetupRequired = MutableLiveData(false)

    /**
     * Declared before the init block because initializers and init blocks run in source order;
     * loadStatus would otherwise find prefs unset.
     */
    private val prefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    init {
        loadStatus()
    }

    private fun loadStatus() {
        val json = prefs.getString(PREFS_STATUS, null)
        val mapStatus = if (json != null) {
            Gson().fromJson(json, MapStatus::class.java)
        } else {
            null
        }
        // Defaults to true when nothing was saved, matching the initial value of
        // centerOnCurrentLocation.
        val centerOnCurrentLocation = prefs.getBoolean(PREFS_CENTER_ON_CURRENT_LOCATION, true)
        // LiveData.setValue is only allowed on the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.mapStatus.value = mapStatus
            this.centerOnCurrentLocation.value = centerOnCurrentLocation
        } else {
            // postValue delivers later on the main thread, so until then readers see the earlier
            // values: no status and centering on.
            this.mapStatus.postValue(mapStatus)
            this.centerOnCurrentLocation.postValue(centerOnCurrentLocation)
        }
    }

    fun saveStatus() {
        // An unset or null centering flag is saved as false.
        saveMapStatus(prefs, mapStatus.value, centerOnCurrentLocation.value == true)
    }
}
