/*
 * Holds one lazily created, lock-guarded repository whose LiveData carries track-export status to
 * any caller of get().
 */
package de.velneto.triptracker.repository

import androidx.lifecycle.MutableLiveData

class TracksExporterRepository {
    companion object {
        private var instance: TracksExporterRepository? = null

        @Synchronized
        fun get(): TracksExporterRepository {
            if (instance == null) instance = TracksExporterRepository()
            return instance!!
        }
    }

    /**
     * Has no initial value, so it reads null until a status is set.
     */
    val exporterStatus = MutableLiveData<TracksExporterStatus>()

    /**
     * The defaults mean no export: zero tracks, flags false, progress -1, no filename.
     */
    data class TracksExporterStatus(
        val numExportedTracks: Int = 0,
        val exportProgress: Int = -1,
        val exportInProgress: Boolean = false,
        val exportSucceeded: Boolean = false,
        val exportFailed: Boolean = false,
        val exportFilename: String? = null
    )
}
