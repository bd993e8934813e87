/*
 * Exposes two sets of observable track lists, counts and total lengths: one across all time under
 * the shared search filter, and one limited to the month around calendarDate. getModel fetches the
 * activity-scoped instance and binds it to that activity through setupObservations, because every
 * database observer is attached to the stored lifecycleOwner. Whenever the search filter changes,
 * applySearchFilter and applyCalendarFilter detach the old DAO sources, build new ones and forward
 * their emissions into the public MutableLiveData fields. Setting calendarDate recomputes the
 * month range and rebuilds only the calendar sources.
 */
package de.velneto.triptracker.ui.main.tracks

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.extension.beginningOfMonth
import de.velneto.triptracker.extension.copy
import de.velneto.triptracker.extension.setOrPostValue
import de.velneto.triptracker.repository.RecordingTrackRepository
import de.velneto.triptracker.repository.TracksSearchRepository
import de.velneto.triptracker.repository.TracksSearchRepository.TracksSearchFilter
import java.util.Calendar
import java.util.Date
import java.util.logging.Logger

@Suppress("MemberVisibilityCanBePrivate")
class TracksViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        /**
         * ViewModelProviders returns the same instance for the same activity, so each call rebinds
         * the existing model to the given activity instead of creating new state.
         */
        fun getModel(activity: FragmentActivity): TracksViewModel {
            val model = ViewModelProviders.of(
                activity, TracksViewModelFactory(activity.applicationContext as Application)
            ).get(TracksViewModel::class.java)
            model.setupObservations(activity)
            return model
        }

        private val LOGGER = Logger.getLogger(TracksViewModel::class.java.simpleName)
    }

    /**
     * The model needs the Application in its constructor, which NewInstanceFactory cannot supply;
     * create ignores modelClass and always builds a TracksViewModel, hence the unchecked cast.
     */
    class TracksViewModelFactory(private val application: Application) :
        ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return TracksViewModel(this.application) as T
        }
    }

    /**
     * The cast inside getApplication fails if the running Application is not a
     * TripTrackerApplication.
     */
    private val tripTrackerApplication = getApplication<TripTrackerApplication>()
    private val trackRecorder = tripTrackerApplication.trackRecorder

    val tracks = MutableLiveData<List<Track>>()
    val numTracks = MutableLiveData<Int>()
    val tracksLengthInMeters = MutableLiveData<Int>()

    val tracksCalendar = MutableLiveData<List<Track>>()
    val numTracksCalendar = MutableLiveData<Int>()
    val tracksLengthInMetersCalendar = MutableLiveData<Int>()

    val showCalendarSummary = MutableLiveData<Boolean>()

    val isSearchFilterActive = MutableLiveData<Boolean>()
    /**
     * Starts false, turns true when a new search is applied, and turns false again on the first
     * emission of the new track list.
     */
    val isLoading = MutableLiveData<Boolean>().also { it.value = false }
    val recordingTrack =
        RecordingTrackRepository.get(trackRecorder).track
    val recordingTrackActive =
        RecordingTrackRepository.get(trackRecorder).trackRecordingActive

    private var lifecycleOwner: LifecycleOwner? = null
    private val searchFilter = TracksSearchRepository.get().searchFilter
    /**
     * These whole-range sources are replaced by applySearchFilter and applyCalendarFilter in
     * setupObservations before any observer is attached to them.
     */
    private var searchTracks: LiveData<List<Track>> =
        tripTrackerApplication.tripTrackerDatabase.trackDao().observeTracks(0, Long.MAX_VALUE)
    private var searchTracksLengthInMeters: LiveData<Int> =
        tripTrackerApplication.tripTrackerDatabase.trackDao()
            .observeTracksLengthInMeters(0, Long.MAX_VALUE)
    private var searchTracksForCalendar =
        tripTrackerApplication.tripTrackerDatabase.trackDao().observeTracks(0, Long.MAX_VALUE)
    private var searchTracksLengthInMetersForCalendar =
        tripTrackerApplication.tripTrackerDatabase.trackDao()
            .observeTracksLengthInMeters(0, Long.MAX_VALUE)
    /**
     * Epoch-millisecond bounds of the calendar range; until calendarDate is set they span the
     * whole time range.
     */
    private var fromDate = Date(0).time
    private var toDate = Date(Long.MAX_VALUE).time

    // Every new date moves the calendar range to the month containing it
    val calendarDate = object : MutableLiveData<Calendar>() {
        // The value is stored first, then the calendar sources are rebuilt for the new month.
        override fun setValue(calendar: Calendar) {
            super.setValue(calendar)
            setMonth(calendar)
        }

        // setMonth runs at once with the given calendar, not when the posted value is later
        // delivered.
        override fun postValue(calendar: Calendar) {
            super.postValue(calendar)
            setMonth(calendar)
        }
    }

    /**
     * The range runs from beginningOfMonth of the calendar to one month after that; e.g. if
     * beginningOfMonth yields 1 March, toDate is 1 April, and both are passed as from/to to the
     * DAO.
     */
    private fun setMonth(calendar: Calendar) {
        val beginning = calendar.beginningOfMonth()
        val end = beginning.copy().apply { add(Calendar.MONTH, 1) }
        this.fromDate = beginning.time.time
        this.toDate = end.time.time
        applyCalendarFilter()
    }

    /**
     * Synchronized on the model together with applyCalendarFilter, so two swaps of the source
     * fields cannot interleave.
     */
    @Synchronized
    private fun applySearchFilter(searchFilter: TracksSearchFilter?) {
        isLoading.setOrPostValue(true)
        // The old sources must lose their observers before being reassigned, or they would keep
        // writing stale results into tracks and tracksLengthInMeters.
        lifecycleOwner?.run {
            searchTracks.removeObservers(this)
            searchTracksLengthInMeters.removeObservers(this)
        }
        if (searchFilter != null) {
            // The filter counts as active if any of name, tags or activity types is set; e.g. an
            // empty name and no tags but one activity type gives true.
            isSearchFilterActive.setOrPostValue(
                !(searchFilter.name.isEmpty() && searchFilter.tags.isEmpty() && searchFilter.activityTypes.isEmpty())
            )
            searchTracks = observeTracks(searchFilter, 0, Long.MAX_VALUE)
            searchTracksLengthInMeters = observeTracksLengthInMeters(searchFilter, searchTracks, 0, Long.MAX_VALUE)
        } else {
            isSearchFilterActive.setOrPostValue(false)
            // A null filter falls back to the DAO's unfiltered queries.
            searchTracks = tripTrackerApplication.tripTrackerDatabase.trackDao().observeTracks()
            searchTracksLengthInMeters =
                tripTrackerApplication.tripTrackerDatabase.trackDao().observeTracksLengthInMeters()
        }
        // When the new source holds no value yet, the count and length reset to 0 until its
        // observer fires.
        numTracks.setOrPostValue(searchTracks.value?.size ?: 0)
        tracksLengthInMeters.setOrPostValue(searchTracksLengthInMeters.value ?: 0)
        lifecycleOwner?.also { lifecycleOwner ->
            searchTracks.observe(lifecycleOwner, object : Observer<List<Track>> {
                override fun onChanged(tracks: List<Track>) {
                    // Observer callbacks arrive on the main thread, so plain value assignment is
                    // used here.
                    isLoading.value = false
                    this@TracksViewModel.tracks.value = tracks
                    this@TracksViewModel.numTracks.value = tracks.size
                }
            })
            searchTracksLengthInMeters.observe(lifecycleOwner, object : Observer<Int> {
                // The DAO's SUM gives null when no track matches.
                override fun onChanged(tracksLengthInMeters: Int?) {
                    this@TracksViewModel.tracksLengthInMeters.value = tracksLengthInMeters ?: 0
                }
            })
        }
    }

    /**
     * Reads the current filter from the repository rather than taking it as a parameter, because
     * it is also called from setMonth, where no filter is at hand.
     */
    @Synchronized
    private fun applyCalendarFilter() {
        lifecycleOwner?.run {
            searchTracksForCalendar.removeObservers(this)
            searchTracksLengthInMetersForCalendar.removeObservers(this)
        }
        this.searchFilter.value?.also { filter ->
            searchTracksForCalendar = observeTracks(filter, this.fromDate, this.toDate)
            searchTracksLengthInMetersForCalendar =
                observeTracksLengthInMeters(filter, searchTracksForCalendar, this.fromDate, this.toDate)
        } ?: run {
            searchTracksForCalendar =
                tripTrackerApplication.tripTrackerDatabase.trackDao().observeTracks(
                    this.fromDate,
                    this.toDate
                )
            searchTracksLengthInMetersForCalendar =
                tripTrackerApplication.tripTrackerDatabase.trackDao().observeTracksLengthInMeters(
                    this.fromDate,
                    this.toDate
                )
        }
        // As with the search counters, these reset to 0 while the new calendar source has no
        // value.
        numTracksCalendar.setOrPostValue(searchTracksForCalendar.value?.size ?: 0)
        tracksLengthInMetersCalendar.setOrPostValue(
            searchTracksLengthInMetersForCalendar.value ?: 0
        )
        lifecycleOwner?.also { lifecycleOwner ->
            searchTracksForCalendar.observe(lifecycleOwner, object : Observer<List<Track>> {
                override fun onChanged(tracks: List<Track>) {
                    this@TracksViewModel.tracksCalendar.value = tracks
                    this@TracksViewModel.numTracksCalendar.value = tracks.size
                }
            })
            searchTracksLengthInMetersForCalendar.observe(
                lifecycleOwner,
                object : Observer<Int> {
                    override fun onChanged(metersLength: Int?) {
                        // A null sum from the DAO is shown as 0.
                        this@TracksViewModel.tracksLengthInMetersCalendar.value = metersLength ?: 0
                    }
                })
        }
    }

    /**
     * Order matters: all observers on the previous owner are removed, the new owner is stored, the
     * filter is observed, and only then are both filters applied so the sources attach to the new
     * owner.
     */
    private fun setupObservations(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.also { newLifecycleOwner ->
            this.lifecycleOwner?.run {
                this@TracksViewModel.searchFilter.removeObservers(this)
                this@TracksViewModel.searchTracks.removeObservers(this)
                this@TracksViewModel.searchTracksLengthInMeters.removeObservers(this)
                this@TracksViewModel.searchTracksForCalendar.removeObservers(this)
                this@TracksViewModel.searchTracksLengthInMetersForCalendar.removeObservers(this)
            }
            this.lifecycleOwner = newLifecycleOwner

            this.searchFilter.observe(newLifecycleOwner, object : Observer<TracksSearchFilter> {
                override fun onChanged(searchFilter: TracksSearchFilter?) {
                    this@TracksViewModel.applySearchFilter(searchFilter)
                    this@TracksViewModel.applyCalendarFilter()
                }
            })
            // Applied directly so the sources are wired even without a filter emission; if
            // searchFilter already holds a value, the observer also receives it once the owner is
            // active, and both methods run again.
            applySearchFilter(this.searchFilter.value)
            applyCalendarFilter()
        }
    }

    /**
     * With tags chosen the DAO matches the tags and the chosen activity types are applied to its
     * result.
     */
    private fun observeTracks(filter: TracksSearchFilter, from: Long, to: Long): LiveData<List<Track>> {
        val trackDao = tripTrackerApplication.tripTrackerDatabase.trackDao()
        // Without tags, the DAO applies name and activity types in one query.
        if (filter.tags.isEmpty()) return trackDao.observeTracksForNameAndActivityTypes(filter.name, filter.activityTypes, from, to)
        // With tags, the DAO matches name and tags and the activity types are applied to its
        // result; e.g. tags {a} and types {X} keep only the tagged tracks of type X, while empty
        // types keep all tagged tracks.
        return Transformations.map(trackDao.observeTracksForNameAndTags(filter.name, filter.tags, from, to)) { tracks ->
            tracks.filter { filter.activityTypes.isEmpty() || it.activityType in filter.activityTypes }
        }
    }

    /**
     * With tags, the length is summed from the already filtered list so it matches the
     * activity-type filtering; that sum is 0 for an empty list, never null.
     */
    private fun observeTracksLengthInMeters(filter: TracksSearchFilter, tracks: LiveData<List<Track>>, from: Long, to: Long): LiveData<Int> =
        if (filter.tags.isEmpty()) tripTrackerApplication.tripTrackerDatabase.trackDao()
            .observeTracksLengthInMetersForNameAndActivityTypes(filter.name, filter.activityTypes, from, to)
        else Transformations.map(tracks) { it.sumOf { track -> track.lengthInMeters } }

    /**
     * Posts an empty filter to the shared repository; the filter observer then reapplies both
     * filters, and isSearchFilterActive becomes false.
     */
    fun clearSearchFilter() {
        TracksSearchRepository.get().searchFilter.postValue(
            TracksSearchFilter("", emptySet(), emptySet())
        )
    }
}
