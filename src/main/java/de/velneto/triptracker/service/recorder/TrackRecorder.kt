/*
 * Records a location track into the database. startRecording inserts a new Track and hands it to
 * continueRecording, which opens a fresh TrackSegment, resets the analyzer and subscribes to the
 * location provider. Each location then goes through recordTrackPoint, which updates the segment
 * and track statistics and buffers a TrackPoint in memory. The buffer is written by
 * writeCacheToDatabase, together with the updated segment and track, once it reaches
 * TrackPoints.MAX_TRACK_POINT_ELEMENTS or when recording stops. State changes run through
 * handlerThread.postOrRun, and status listeners are told about start, stop and each recorded
 * point.
 */
package de.velneto.triptracker.service.recorder

import android.content.Context
import de.velneto.triptracker.db.TripTrackerDatabase
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.db.model.TrackPoint
import de.velneto.triptracker.db.model.TrackPoints
import de.velneto.triptracker.db.model.TrackSegment
import de.velneto.triptracker.service.location.Location
import de.velneto.triptracker.service.location.LocationProvider
import de.velneto.triptracker.util.HandlerThread
import de.velneto.triptracker.util.LocationAnalyzer
import java.util.concurrent.CopyOnWriteArraySet
import java.util.logging.Logger

class TrackRecorder(
    internal val context: Context,
    internal val tripTrackerDatabase: TripTrackerDatabase,
    internal val locationProvider: LocationProvider
) {
    companion object {
        internal val LOGGER = Logger.getLogger(TrackRecorder::class.java.simpleName)
    }

    interface TrackRecorderStatusListener {
        fun onTrackRecordingStarted(track: Track)
        fun onTrackRecordingStopped(track: Track)

        fun onTrackPointRecorded(track: Track, trackSegment: TrackSegment, trackPoint: TrackPoint)
    }

    /**
     * The track being recorded; isRecording is derived from it, so a non-null value means
     * recording is active.
     */
    var track: Track? = null
    /**
     * Copy of the track's totals taken when the current segment began; track totals are rebuilt as
     * this snapshot plus the segment's own values.
     */
    internal var trackAtSegmentStart: Track? = null

    internal var trackSegment: TrackSegment? = null
    /**
     * Points not yet written to the database; guarded by synchronized blocks and cleared only
     * after a successful write.
     */
    internal var trackPoints = mutableListOf<TrackPoint>()

    val isRecording: Boolean
        get() = track != null

    internal var locationAnalyzer: LocationAnalyzer = LocationAnalyzer()
    /**
     * A copy-on-write set lets listeners be added or removed while a notification loop iterates,
     * and the same listener is never registered twice.
     */
    internal var trackRecorderStatusListeners: MutableSet<TrackRecorderStatusListener> = CopyOnWriteArraySet()

    private val handlerThread = HandlerThread(TrackRecorder::class.java.simpleName).apply {
        start()
    }

    internal val locationListener = object : LocationProvider.LocationListener {
        override fun onLocationProviderStatusChanged(status: LocationProvider.LocationProviderStatus) {
        }

        override fun onLocationChanged(location: Location) {
            recordTrackPoint(location)
        }
    }

    fun addListener(listener: TrackRecorderStatusListener) {
        trackRecorderStatusListeners.add(listener)
    }

    fun removeListener(listener: TrackRecorderStatusListener) {
        trackRecorderStatusListeners.remove(listener)
    }

    /**
     * Any running recording is stopped first. The new Track uses the timestamp for both of its
     * first two constructor arguments.
     */
    fun startRecording(
        completion: ((Track?) -> Unit)? = null,
        timestamp: TimestampInMillis = System.currentTimeMillis()
    ) {
        handlerThread.postOrRun {
            if (track != null) {
                stopRecording()
            }
            LOGGER.info("startRecording, id=${timestamp}")
            val newTrack = Track(timestamp, timestamp)
            tripTrackerDatabase.runInTransactionWithRetry {
                tripTrackerDatabase.trackDao().insert(newTrack)
            }
            continueRecording(newTrack, completion, timestamp)
        }
    }

    /**
     * Also used to resume an existing track: it always opens a new segment instead of appending to
     * an old one.
     */
    fun continueRecording(
        track: Track,
        completion: ((Track?) -> Unit)? = null,
        timestamp: TimestampInMillis = System.currentTimeMillis()
    ) {
        handlerThread.postOrRun {
            LOGGER.info("continueRecording, track=${track.id}")
            this.track = track
            val newSegment = TrackSegment().apply {
                created = timestamp
                trackId = track.id
                lengthInMeters = 0
            }
            tripTrackerDatabase.runInTransactionWithRetry {
                tripTrackerDatabase.trackSegmentDao().insert(newSegment)
            }

            trackSegment = newSegment
            // The snapshot must be taken before any point is recorded. recordTrackPoint overwrites
            // the track totals, so adding segment values to the live track would count them twice.
            trackAtSegmentStart = track.copy()
            // A fresh analyzer makes the segment's length and times start from zero.
            locationAnalyzer = LocationAnalyzer()
            locationProvider.addListener(context, locationListener)
            trackRecorderStatusListeners.forEach {
                it.onTrackRecordingStarted(track)
            }
            completion?.invoke(track)
        }
    }

    fun stopRecording(completion: ((Track?) -> Unit)? = null) {
        handlerThread.postOrRun {
            LOGGER.info("stopRecording")
            locationProvider.removeListener(context, locationListener)
            // Flushing must happen while track and trackSegment are still set, because
            // writeCacheToDatabase returns early without them.
            writeCacheToDatabase()
            val currentTrack = track
            val currentTrackSegment = trackSegment
            if (currentTrack != null && currentTrackSegment != null) {
                track = null
                trackSegment = null
                trackRecorderStatusListeners.forEach {
                    it.onTrackRecordingStopped(currentTrack)
                }
                completion?.invoke(currentTrack)
            } else {
                completion?.invoke(null)
            }
        }
    }

    fun deleteTrack(
        track: Track,
        completion: ((Track?) -> Unit)? = null,
        timestamp: TimestampInMillis = System.currentTimeMillis()
    ) {
        handlerThread.postOrRun {
            // Stops recording only when the deleted track is the one being recorded; with no
            // active track, the id is compared against -1.
            if (track.id == this.track?.id ?: -1) {
                stopRecording()
            }
            val trackToDelete = tripTrackerDatabase.trackDao().getTrack(track.id).first()
            // A track with a nonzero synchronizedTime is only marked deleted and re-stamped as
            // modified. Otherwise the row is removed outright.
            if (trackToDelete.synchronizedTime != 0L) {
                tripTrackerDatabase.runInTransactionWithRetry {
                    trackToDelete.deleted = true
                    trackToDelete.modified = timestamp
                    tripTrackerDatabase.trackDao().update(trackToDelete)
                }
            } else {
                tripTrackerDatabase.runInTransactionWithRetry {
                    tripTrackerDatabase.trackDao().delete(trackToDelete)
                }
            }
            completion?.invoke(trackToDelete)
        }
    }

    internal fun recordTrackPoint(location: Location) {
        handlerThread.postOrRun {
            // The location is given to the analyzer even when no track is active, and the result
            // tells whether it counted toward the statistics.
            val addedLocation = locationAnalyzer.pushLocation(location)
            val currentTrack = track ?: return@postOrRun
            val currentTrackAtSegmentStart = trackAtSegmentStart ?: return@postOrRun
            val currentTrackSegment = trackSegment ?: return@postOrRun
            val newTrackPoint = TrackPoint().apply {
                trackSegmentId = currentTrackSegment.id
                setLocation(location)
                // The offset is the analyzer's running length at the moment of this point,
                // truncated to whole meters.
                offsetOnTrackSegmentInMeters = locationAnalyzer.lengthInMeters.toInt()
            }
            // Statistics change only for accepted locations, but the point itself is still
            // buffered below.
            if (addedLocation) {
                currentTrackSegment.apply {
                    drivingTimeInMillis = locationAnalyzer.drivingTimeInMillis
                    totalTimeInMillis = locationAnalyzer.totalTimeInMillis
                    lengthInMeters = locationAnalyzer.lengthInMeters.toInt()
                }
                currentTrackSegment.extendMinMaxValues(newTrackPoint)

                currentTrack.apply {
                    // Example: the track had 1000 m when the segment began and the segment now
                    // covers 250 m, so the track shows 1250 m.
                    lengthInMeters = currentTrackAtSegmentStart.lengthInMeters + currentTrackSegment.lengthInMeters
                    drivingTimeInMillis =
                        currentTrackAtSegmentStart.drivingTimeInMillis + currentTrackSegment.drivingTimeInMillis
                    totalTimeInMillis =
                        currentTrackAtSegmentStart.totalTimeInMillis + currentTrackSegment.totalTimeInMillis

                    modified = location.timestampInMillis
                }
                currentTrack.extendMinMaxValues(currentTrackSegment)
            }

            synchronized(trackPoints) {
                trackPoints.add(newTrackPoint)
            }
            // flush the cached points to the database in batches
            if (trackPoints.size >= TrackPoints.MAX_TRACK_POINT_ELEMENTS) {
                writeCacheToDatabase()
            }
            trackRecorderStatusListeners.forEach {
                it.onTrackPointRecorded(currentTrack, currentTrackSegment, newTrackPoint)
            }
        }
    }

    private fun writeCacheToDatabase() {
        // The track and segment are captured here, so the posted block still writes to them even
        // if the fields are cleared afterwards.
        val currentTrack = track ?: return
        val currentTrackSegment = trackSegment ?: return
        if (trackPoints.isNotEmpty()) {
            handlerThread.postOrRun {
                synchronized(trackPoints) {
                    // The batch is keyed by the timestamp of its first point and by the segment
                    // id.
                    val trackPointCache = TrackPoints(
                        0,
                        trackPoints.first().timestampInMillis,
                        currentTrackSegment.id
                    )
                    trackPointCache.setTrackPoints(trackPoints)
                    // The write reports success as a Boolean, and the retry count is passed to the
                    // block for logging. Points, segment and track are stored in one transaction.
                    if (tripTrackerDatabase.runInTransactionWithRetry {
                            LOGGER.info("writeCacheToDatabase: retry=$it, track=${currentTrack.id}, ${trackPoints.size} points")
                            tripTrackerDatabase.trackPointsDao().insert(trackPointCache)
                            tripTrackerDatabase.trackSegmentDao().update(currentTrackSegment)
                            tripTrackerDatabase.trackDao().update(currentTrack)
                        }
                    ) {
                        LOGGER.info("writeCacheToDatabase: success")
                        // On failure the points stay buffered, so the next flush writes them again
                        // together with any newer points.
                        trackPoints.clear()
                    } else {
                        LOGGER.info("writeCacheToDatabase: failed after retries")
                    }
                }
            }
        }
    }
}
