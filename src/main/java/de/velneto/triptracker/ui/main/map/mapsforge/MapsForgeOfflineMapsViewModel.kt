/*
 * Exposes the repository's allMaps LiveData to the offline maps fragment, passing it through
 * without transforming it.
 */
package de.velneto.triptracker.ui.main.map.mapsforge

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModelProviders
import de.velneto.triptracker.repository.MapsForgeMapRepository

class MapsForgeOfflineMapsViewModel(application: Application) : AndroidViewModel(application) {

    val mapRepository: MapsForgeMapRepository = MapsForgeMapRepository.get()
    val allMaps: MediatorLiveData<List<MapsForgeMapRepository.MapsForgeMap>>

    init {
        allMaps = mapRepository.allMaps
    }

    companion object {
        /**
         * Scoped to the activity, so every fragment of that activity gets the same instance, and
         * it survives configuration changes.
         */
        fun getModel(activity: FragmentActivity): MapsForgeOfflineMapsViewModel {
            return ViewModelProviders.of(activity).get(MapsForgeOfflineMapsViewModel::class.java)
        }
    }
}
