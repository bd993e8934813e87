/*
 * Holds the state for one track's details screen. The stored track and its tags are observed from
 * the database by id. The recording state comes from RecordingTrackRepository and the map type
 * from the settings. The chart, map and loading fields start empty or with defaults and are filled
 * by callers. getModel goes through the nested factory because the model needs the track id at
 * construction.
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

import com.github.mikephil.charting.data.LineData

import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.db.model.Tag
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.repository.RecordingTrackRepository
import de.velneto.triptracker.repository.SettingsRepository
import de.velneto.triptracker.ui.map.MapContent
import de.velneto.triptracker.ui.map.MapType
import de.velneto.triptracker.util.TrackPaceUtil

class TrackDetailsViewModel(application: Application, trackId: Long) : AndroidViewModel(application) {

    private val trackRecorder = (getApplication<Application>() as TripTrackerApplication).trackRecorder
    private val tripTrackerDatabase = (getApplication<Application>() as TripTrackerApplication).tripTrackerDatabase
    private val settingsRepository = SettingsRepository.get()

    /**
     * Both queries are bound to the id passed in, so the id cannot change for the lifetime of this
     * instance.
     */
    val track: LiveData<Track> = tripTrackerDatabase.trackDao().observeTrack(trackId)
    val trackTags: LiveData<List<Tag>> = tripTrackerDatabase.tagDao().observeAll(trackId)

    val recordingTrack: MutableLiveData<Track?> = RecordingTrackRepository.get(trackRecorder).track
    val recordingTrackActive: MutableLiveData<Boolean> = RecordingTrackRepository.get(trackRecorder).trackRecordingActive
    var selectedTrackOffsetOnChart: Int? = null

    //Chart data to show
    val altitudeGainInMeters = MutableLiveData<Int>()
    val altitudeSpeedLineData = MutableLiveData<LineData>()
    val pace = MutableLiveData<List<TrackPaceUtil.TrackSegmentPace>?>()

    //Map data to show
    val mapType: MutableLiveData<MapType> = settingsRepository.mapType
    val mapContent = MutableLiveData<MapContent>()

    // whether the total time is shown
    val showTotalTime = MutableLiveData(false)

    fun toggleShowTotalTime() {
        // The `!!` relies on showTotalTime starting as false, so its value is never null.
        // postValue delivers the new value later on the main thread.
        showTotalTime.postValue(!showTotalTime.value!!)
    }

    val loading = MutableLiveData(true)

    companion object {
        fun getModel(fragment: Fragment, trackId: Long): TrackDetailsViewModel {
            val application = fragment.requireContext().applicationContext as Application
            // The provider reuses an existing instance scoped to this fragment. The factory, and
            // with it trackId, is used only when no instance exists yet.
            return ViewModelProviders.of(fragment, TrackDetailsViewModelFactory(application, trackId)).get(TrackDetailsViewModel::class.java)
        }
    }

    class TrackDetailsViewModelFactory(private val application: Application, private val trackId: Long) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is not checked. A TrackDetailsViewModel is always returned, and the cast
            // holds when that class is requested, as in getModel.
            return TrackDetailsViewModel(application, trackId) as T
        }

    }

}
