/*
 * Holds the current track search filter in a LiveData and writes every set or posted value into
 * private SharedPreferences, so the filter outlives the process. On construction it reads the
 * name, tag ids and activity type names back from indexed keys and posts a rebuilt filter if any
 * part is non-empty; that post also saves the same data again. The companion get() lazily creates
 * one shared instance under a lock.
 */
package de.velneto.triptracker.repository

import android.content.Context
import android.content.SharedPreferences

import androidx.lifecycle.MutableLiveData

import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.db.model.ActivityType
import de.velneto.triptracker.db.model.Tag

class TracksSearchRepository(context: Context = TripTrackerApplication.getInstance()) {
  companion object {
    private const val PREFS = "TracksSearchRepository"
    private const val PREFS_SEARCH_NAME = "searchName"
    private const val PREFS_SEARCH_TAGS = "searchTags"
    private const val PREFS_SEARCH_ACTIVITY_TYPES = "searchActivityTypes"

    private var instance: TracksSearchRepository? = null

    @Synchronized
    fun get(): TracksSearchRepository = instance ?: TracksSearchRepository()
        .also { instance = it }
  }

  data class TracksSearchFilter(
      val name: String,
      val tags: Set<Tag>,
      val activityTypes: Set<ActivityType>
  )

  private val preferences: SharedPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

  val searchFilter = object: MutableLiveData<TracksSearchFilter>() {
    override fun postValue(value: TracksSearchFilter?) {
      super.postValue(value)
      saveSearchFilter(value)
    }

    override fun setValue(value: TracksSearchFilter?) {
      super.setValue(value)
      saveSearchFilter(value)
    }
  }

  /**
   * Clears all keys first, so a shorter filter leaves no stale entries: after three tags and then
   * one, searchTags.1 and searchTags.2 are gone, and a null filter leaves the preferences empty.
   */
  private fun saveSearchFilter(filter: TracksSearchFilter?) {
    val preferenceEditor = preferences.edit()
    preferenceEditor.clear()

    filter?.also {
      preferenceEditor.putString(PREFS_SEARCH_NAME, filter.name)
      filter.tags.forEachIndexed { index, tag -> preferenceEditor.putLong("${PREFS_SEARCH_TAGS}.$index", tag.id) }
      filter.activityTypes.forEachIndexed { index, activityType ->
        preferenceEditor.putString("${PREFS_SEARCH_ACTIVITY_TYPES}.$index", activityType.name)
      }
    }

    preferenceEditor.apply()
  }

  init {
    val name = preferences.getString(PREFS_SEARCH_NAME, "") ?: ""
    val tags = mutableSetOf<Tag>()
    val activityTypes = mutableSetOf<ActivityType>()

    var index = 0
    // Reads searchTags.0, searchTags.1 and so on until the first missing index, so stored keys
    // must run unbroken from 0.
    while (preferences.contains("${PREFS_SEARCH_TAGS}.$index")) {
      val id = preferences.getLong("${PREFS_SEARCH_TAGS}.$index", -1)
      if (id != -1L) {
        tags.add(Tag(id))
      }
      index++
    }

    index = 0
    while (preferences.contains("${PREFS_SEARCH_ACTIVITY_TYPES}.$index")) {
      val activityType = ActivityType.valueOfOrNull(preferences.getString("${PREFS_SEARCH_ACTIVITY_TYPES}.$index", null))
      if (activityType != null) {
        activityTypes.add(activityType)
      }
      index++
    }

    // An empty stored filter is not posted, which leaves the value of searchFilter null.
    if (name.isNotEmpty() || tags.isNotEmpty() || activityTypes.isNotEmpty()) {
      searchFilter.postValue(TracksSearchFilter(name, tags, activityTypes))
    }
  }
}
