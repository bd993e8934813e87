/*
 * Collects the live trip readings and track recording state for the home screen into one
 * activity-scoped view model. Most values pass straight through from LiveTripInfoRepository, built
 * from the application's location provider. The current track and its active flag come from
 * RecordingTrackRepository, built from the application's track recorder.
 */
package de.velneto.triptracker.ui.main.home

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModelProviders
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.repository.LiveTripInfoRepository
import de.velneto.triptracker.repository.RecordingTrackRepository
import de.velneto.triptracker.service.location.LocationProvider

class HomeViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        /**
         * Scoping to the activity means every fragment of that activity that calls this gets the
         * same instance and the same LiveData objects.
         */
        fun getModel(activity: FragmentActivity): HomeViewModel {
            return ViewModelProviders.of(activity).get(HomeViewModel::class.java)
        }
    }

    /**
     * Declared before liveTripInfoRepository because property initializers run top to bottom;
     * moved below it, the repository lookup would read this field before it is set.
     */
    private val locationProvider = getApplication<TripTrackerApplication>().locationProvider
    private val trackRecorder = getApplication<TripTrackerApplication>().trackRecorder
    private val liveTripInfoRepository = LiveTripInfoRepository.get(locationProvider)

    val locationProviderStatus = liveTripInfoRepository.locationProviderStatus
    val location = liveTripInfoRepository.location
    val speedInMetersPerSecond = liveTripInfoRepository.speedInMetersPerSecond
    val altitudeInMeters = liveTripInfoRepository.altitudeInMeters
    val headingInDegrees = liveTripInfoRepository.headingInDegrees
    val trip1DistanceInMeters = liveTripInfoRepository.trip1DistanceInMeters
    val totalDistanceInMeters = liveTripInfoRepository.totalDistanceInMeters
    val drivingTimeInMillis = LiveTripInfoRepository.get(locationProvider).drivingTimeInMillis
    val totalTimeInMillis = LiveTripInfoRepository.get(locationProvider).totalTimeInMillis
    val recordingTrack: MutableLiveData<Track?> =
        RecordingTrackRepository.get(trackRecorder).track
    val recordingTrackActive: MutableLiveData<Boolean> =
        RecordingTrackRepository.get(trackRecorder).trackRecordingActive

    val altitudeSpeedData = liveTripInfoRepository.altitudeSpeedData

    /**
     * True for every status except ERROR_MISSING_PERMISSIONS, including a null status; the mapping
     * runs only while the result has an active observer.
     */
    val locationPermissionsGranted: LiveData<Boolean> =
        Transformations.map(locationProviderStatus) { locationProviderStatus ->
            !(locationProviderStatus == LocationProvider.LocationProviderStatus.ERROR_MISSING_PERMISSIONS)
        }
}
