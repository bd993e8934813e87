/*
 * Holds one lazily created, lock-guarded repository whose LiveData carries track-import status to
 * any caller of get().
 */
package de.velneto.triptracker.repository

import androidx.lifecycle.MutableLiveData

class TracksImporterRepository {
    companion object {
        private var instance: TracksImporterRepository? = null

        @Synchronized
        fun get(): TracksImporterRepository {
            if (instance == null) instance = TracksImporterRepository()
            return instance!!
        }
    }

    /**
     * Has no initial value, so it reads null until a status is set.
     */
    val importerStatus = MutableLiveData<TracksImporterStatus>()

    /**
     * The defaults mean no import: zero tracks, flags false, progress -1, no filename.
     */
    data class TracksImporterStatus(
        val numImportedTracks: Int = 0,
        val importProgress: Int = -1,
        val importInProgress: Boolean = false,
        val importSucceeded: Boolean = false,
        val importFailed: Boolean = false,
        val importFilename: String? = null
    )
}
