/*
 * Gathers the LiveData that the edit screen for one track observes: the stored track and its tags
 * looked up by trackId, all available tags, the current recording track and whether recording is
 * active, plus a mutable trackName holder. The database and recorder are taken from the
 * TripTrackerApplication instance, so any other application class makes these casts fail. getModel
 * builds the model through the nested factory, which passes trackId to the constructor. For a
 * fragment that already has this model, later calls return the existing instance and keep its
 * original trackId.
 */
package de.velneto.triptracker.ui.main.tracks

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.db.TripTrackerDatabase
import de.velneto.triptracker.db.model.Tag
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.repository.RecordingTrackRepository
import de.velneto.triptracker.service.recorder.TrackRecorder

class TrackEditViewModel(
    application: Application,
    trackId: Long
) : AndroidViewModel(application) {

    private val trackRecorder: TrackRecorder = (getApplication() as TripTrackerApplication).trackRecorder
    private val tripTrackerDatabase: TripTrackerDatabase =
        (getApplication() as TripTrackerApplication).tripTrackerDatabase

    val track = tripTrackerDatabase.trackDao().observeTrack(trackId)
    val trackTags = tripTrackerDatabase.tagDao().observeAll(trackId)
    val trackName = MutableLiveData<String>()

    val recordingTrack = RecordingTrackRepository.get(trackRecorder).track
    val recordingTrackActive = RecordingTrackRepository.get(trackRecorder).trackRecordingActive
    val availableTags = tripTrackerDatabase.tagDao().observeAll()

    companion object {
        fun getModel(fragment: Fragment, trackId: Long): TrackEditViewModel {
            val application = fragment.requireContext().applicationContext as Application
            return ViewModelProviders.of(fragment, TrackEditViewModelFactory(application, trackId))
                .get(TrackEditViewModel::class.java)
        }
    }

    class TrackEditViewModelFactory(
        private val application: Application,
        private val trackId: Long
    ) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast is unchecked, so a TrackEditViewModel is returned whatever modelClass is
            // requested.
            return TrackEditViewModel(application, trackId) as T
        }
    }
}
