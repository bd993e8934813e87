/*
 * Makes the live trip values from LiveTripInfoRepository available to screens. Each public field
 * holds the repository's own MutableLiveData object, not a copy. Observers therefore get the
 * repository's updates directly, and a value set through a field here changes the repository's
 * data.
 */
package de.velneto.triptracker.ui.main.more

import android.app.Application

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders

import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.repository.LiveTripInfoRepository
import de.velneto.triptracker.service.location.Location
import de.velneto.triptracker.service.location.LocationProvider

class SpeedAltitudeProfileViewModel(
        application: Application) :
        AndroidViewModel(application) {

    companion object {
        /**
         * Scoped to the activity, so every fragment of the same activity gets one shared instance,
         * which also survives configuration changes.
         */
        fun getModel(activity: FragmentActivity): SpeedAltitudeProfileViewModel {
            return ViewModelProviders.of(activity).get(SpeedAltitudeProfileViewModel::class.java)
        }
    }

    /**
     * The application object must be a TripTrackerApplication, or this cast throws while the model
     * is being created.
     */
    private val locationProvider: LocationProvider = (getApplication() as TripTrackerApplication).locationProvider
    val liveTripInfoRepository = LiveTripInfoRepository.get(locationProvider)

    /**
     * These are plain references taken once at construction, so they always point at the same
     * LiveData objects as the repository.
     */
    val location: MutableLiveData<Location?> = liveTripInfoRepository.location
    val speedInMetersPerSecond: MutableLiveData<Float> = liveTripInfoRepository.speedInMetersPerSecond
    val maxSpeedInMetersPerSecond: MutableLiveData<Float> = liveTripInfoRepository.maxSpeedInMetersPerSecond
    val altitudeInMeters: MutableLiveData<Int> = liveTripInfoRepository.altitudeInMeters
    val altitudeSpeedData: MutableLiveData<LiveTripInfoRepository.AltitudeSpeedData> = liveTripInfoRepository.altitudeSpeedData
    val averageSpeed1Minute: MutableLiveData<Float?> = liveTripInfoRepository.averageSpeed1Minute
    val averageSpeed5Minutes: MutableLiveData<Float?> = liveTripInfoRepository.averageSpeed5Minutes
    val averageSpeed10Minutes: MutableLiveData<Float?> = liveTripInfoRepository.averageSpeed10Minutes

}
