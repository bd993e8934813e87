/*
 * Holds the track search screen's state: the typed track name and the list of tags read from the
 * database. getModel obtains it through a factory that passes the Application into the
 * constructor, scoped to the given fragment.
 */
package de.velneto.triptracker.ui.main.tracks

import android.app.Application

import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.db.model.Tag

class TrackSearchViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        /**
         * Each fragment gets its own instance, kept across configuration changes of that fragment.
         */
        fun getModel(fragment: Fragment): TrackSearchViewModel =
            ViewModelProviders.of(
                fragment, TrackSearchViewModelFactory(
                    fragment.requireContext().applicationContext as Application
                )
            ).get(TrackSearchViewModel::class.java)
    }

    class TrackSearchViewModelFactory(private val application: Application) :
        ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Ignores modelClass and always builds this model; the cast is unchecked.
            return TrackSearchViewModel(application) as T
        }
    }

    private val tripTrackerDatabase = (getApplication() as TripTrackerApplication).tripTrackerDatabase

    /**
     * Holds no value until something sets it.
     */
    val trackName = MutableLiveData<String>()

    /**
     * Created once with the model, so all observers share one tags source.
     */
    val availableTags: LiveData<List<Tag>> = tripTrackerDatabase.tagDao().observeAll()
}
