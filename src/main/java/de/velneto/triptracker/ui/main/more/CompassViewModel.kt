/*
 * Holds the compass screen's data for one activity. The location and heading LiveData come from
 * LiveTripInfoRepository, which is built from the application's location provider. The
 * magnetic-compass flag comes from SettingsRepository. CompassFragment obtains the model through
 * getModel and binds these fields to its layout.
 */
package de.velneto.triptracker.ui.main.more

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.repository.LiveTripInfoRepository
import de.velneto.triptracker.repository.SettingsRepository
import de.velneto.triptracker.service.location.Location
import de.velneto.triptracker.service.location.LocationProvider

class CompassViewModel(application: Application) : AndroidViewModel(application) {


    private val liveTripInfoRepository: LiveTripInfoRepository
    private val locationProvider: LocationProvider

    /**
     * These fields hold the repository's own LiveData objects, so any writes to them reach every
     * other observer of the repository.
     */
    val location: MutableLiveData<Location?>
    val useMagneticCompass: MutableLiveData<Boolean>
    val headingInDegrees: MutableLiveData<Int?>

    init {
        val app = getApplication<TripTrackerApplication>()
        locationProvider = app.locationProvider
        liveTripInfoRepository = LiveTripInfoRepository.get(locationProvider)
        location = liveTripInfoRepository.location
        useMagneticCompass = SettingsRepository.get().useMagneticCompass
        headingInDegrees = liveTripInfoRepository.headingInDegrees
    }

    companion object {
        /**
         * Scoped to the activity, so every fragment of that activity gets the same instance.
         */
        fun getModel(activity: FragmentActivity): CompassViewModel {
            return ViewModelProviders.of(activity).get(CompassViewModel::class.java)
        }
    }
}
