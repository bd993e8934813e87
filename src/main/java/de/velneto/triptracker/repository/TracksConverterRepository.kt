/*
 * Holds one lazily created, lock-guarded repository whose LiveData carries track-conversion status
 * to any caller of get().
 */
package de.velneto.triptracker.repository

import androidx.lifecycle.MutableLiveData

class TracksConverterRepository {
    companion object {
        private var instance: TracksConverterRepository? = null

        @Synchronized
        fun get(): TracksConverterRepository {
            if (instance == null)
                instance = TracksConverterRepository()
            return instance!!
        }
    }

    /**
     * Has no initial value, so it reads null until a status is set.
     */
    val converterStatus = MutableLiveData<TracksConverterStatus>()

    /**
     * The defaults mean no conversion: zero tracks, every flag false and progress -1.
     */
    data class TracksConverterStatus(
        val numConvertedTracks: Int = 0,
        val convertProgress: Int = -1,
        val convertInProgress: Boolean = false,
        val convertSucceeded: Boolean = false,
        val convertFailed: Boolean = false,
    )
}
