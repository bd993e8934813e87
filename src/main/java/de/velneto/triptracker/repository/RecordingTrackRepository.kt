/*
 * Exposes a TrackRecorder's state as LiveData: the track being recorded and whether recording is
 * active. One shared instance is kept per recorder. start() copies both values from the recorder
 * and then registers a listener whose callbacks post later changes; stop() unregisters that
 * listener.
 */
package de.velneto.triptracker.repository

import androidx.lifecycle.MutableLiveData
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.db.model.TrackPoint
import de.velneto.triptracker.db.model.TrackSegment
import de.velneto.triptracker.service.recorder.TrackRecorder

class RecordingTrackRepository(
    private val trackRecorder: TrackRecorder
) {
    companion object {
        private var instance: RecordingTrackRepository? = null

        @Synchronized
        fun get(trackRecorder: TrackRecorder): RecordingTrackRepository {
            // Replaces the shared instance when a recorder that is not equal to the stored one is
            // passed, so the returned repository always wraps the given recorder.
            if (instance == null || instance!!.trackRecorder != trackRecorder)
                instance = RecordingTrackRepository(trackRecorder)
            return instance!!
        }
    }

    val track = MutableLiveData<Track?>()
    val trackRecordingActive = MutableLiveData<Boolean>()

    private val trackRecorderStatusListener = object : TrackRecorder.TrackRecorderStatusListener {
        override fun onTrackRecordingStarted(track: Track) {
            // postValue can be called from any thread, and the value reaches observers on the main
            // thread.
            this@RecordingTrackRepository.track.postValue(track)
            this@RecordingTrackRepository.trackRecordingActive.postValue(true)
        }

        override fun onTrackRecordingStopped(track: Track) {
            // When recording stops, the track is cleared to null rather than left at the finished
            // track.
            this@RecordingTrackRepository.track.postValue(null)
            this@RecordingTrackRepository.trackRecordingActive.postValue(false)
        }

        override fun onTrackPointRecorded(
            track: Track,
            trackSegment: TrackSegment,
            trackPoint: TrackPoint
        ) {
            this@RecordingTrackRepository.track.postValue(track)
        }
    }

    init {
        trackRecordingActive.value = trackRecorder.isRecording
    }

    /**
     * Uses setValue, which LiveData requires on the main thread, and reads the current state
     * before adding the listener.
     */
    fun start() {
        trackRecordingActive.value = trackRecorder.isRecording
        track.value = trackRecorder.track
        trackRecorder.addListener(trackRecorderStatusListener)
    }

    fun stop() {
        trackRecorder.removeListener(trackRecorderStatusListener)
    }
}
