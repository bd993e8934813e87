/*
 * Holds the track chosen for the map in an activity-scoped view model, so every fragment of that
 * activity fetching it through getModel shares one selectedTrack, which starts unset and accepts
 * null.
 */
package de.velneto.triptracker.ui.main.map

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import de.velneto.triptracker.db.model.Track

class MapTrackSelectionViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        fun getModel(activity: FragmentActivity): MapTrackSelectionViewModel {
            return ViewModelProviders.of(activity).get(MapTrackSelectionViewModel::class.java)
        }
    }

    val selectedTrack: MutableLiveData<Track?> = MutableLiveData()
}
