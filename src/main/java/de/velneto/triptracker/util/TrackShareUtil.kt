package de.velneto.triptracker.util

import android.content.Context
import android.content.Intent
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import de.velneto.triptracker.R
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.db.TripTrackerDatabase
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.repository.SettingsRepository
import de.velneto.triptracker.serializer.TrackExporter
import de.velneto.triptracker.serializer.TrackSerializerType
import de.velneto.triptracker.serializer.image.TrackExporterImage
import de.velneto.triptracker.serializer.video.TrackExporterVideo
import de.velneto.triptracker.ui.map.MapType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.max

class TrackShareUtil(
    private val tripTrackerDatabase: TripTrackerDatabase = TripTrackerApplication.instance.tripTrackerDatabase
) {
    companion object {
        internal val LOGGER = Logger.getLogger(TrackShareUtil::class.java.simpleName)

        private val DATE = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        /**
         * Clear the share subdirectory in the cache directory.
         */
        fun clearShareDirectory(context: Context) {
            // Deletion runs on the IO dispatcher, and this returns before it finishes.
            GlobalScope.launch(Dispatchers.IO) {
                val shareDirectory = File(context.cacheDir, "share")
                if (shareDirectory.exists()) {
                    shareDirectory.deleteRecursively()
                }
            }
        }

        /**
         * Removes every character except letters of any script, digits, underscore, hyphen, dot
         * and space, turns whitespace into underscores and collapses underscore runs. "My Trip:
         * 1.gpx" becomes "My_Trip_1.gpx". The parent directory is kept.
         */
        private fun safeFilename(input: File, maxLength: Int = 127): File {
            val regex = "[^\\p{L}\\p{Alnum}_\\-. ]".toRegex()
            val regexSpace = "[\\s]".toRegex()
            // Collapses runs such as "a _ b" → "a___b" → "a_b".
            val regexUnderscore = "_+".toRegex()
            val sanitized = input.name.replace(regex, "")
                .replace(regexSpace, "_")
                .replace(regexUnderscore, "_")

            return if (maxLength > 0 && sanitized.length > maxLength) {
                // On truncation the name is cut at the first dot and the extension taken after the
                // last dot, so any middle segments are dropped. With maxLength 127 and extension
                // "gpx" the name keeps 123 characters and the result is 127 long.
                val dotPos = sanitized.indexOf('.')
                if (dotPos >= 0) {
                    val name = sanitized.substring(0, dotPos)
                    val ext = sanitized.substringAfterLast(".")
                    // max(0, …) keeps the end index non-negative when the extension alone is
                    // longer than maxLength.
                    val shortendName = name.substring(0, minOf(name.length, max(0, maxLength - ext.length - 1)))
                    File(input.parentFile, "$shortendName.$ext")
                } else {
                    // With no dot there is no extension to keep, so a plain cut is used.
                    File(input.parentFile, sanitized.substring(0, maxLength))
                }
            } else {
                File(input.parentFile, sanitized)
            }
        }
    }

    /**
     * Export a track into the application's cache directory
     *
     * @param context Context
     * @param trackId Track id to export
     * @param completion Completion block with (track, trackSerializerType, trackFile, exception)
     */
    private fun exportTrack(
        context: Context,
        trackId: Long,
        trackSerializerType: TrackSerializerType,
        mapType: MapType,
        completion: (Track?, TrackSerializerType, File?, Exception?) -> Unit
    ) {
        // Load track from database
        GlobalScope.launch {
            // This coroutine has no dispatcher, so it runs on Dispatchers.Default and the
            // completion is called off the main thread.
            val track = tripTrackerDatabase.loadTrack(trackId)
            if (track == null) {
                LOGGER.warning("Unable to load track with id $trackId")
                // A missing track is reported with no file and no exception, and the caller treats
                // that as a failure.
                completion(null, trackSerializerType, null, null)
                return@launch
            }

            // Create exporter
            val exporter = TrackExporter.newInstance(trackSerializerType)
            (exporter as? TrackExporterImage)?.let { it.mapType = mapType }
            (exporter as? TrackExporterVideo)?.let { it.mapType = mapType }

            // Create filename
            var filename = DATE.format(Date(track.created))
            // Only a null name gets the fallback; an empty name leaves just the date and an
            // underscore.
            filename = "${filename}_${track.name ?: context.getString(R.string.track_name_unnamed).lowercase(Locale.getDefault())}"
            filename += "." + TrackExporter.filenameExtensionForType(trackSerializerType)

            var fileOut = File(File(context.cacheDir, "share"), filename)
            // Sanitizing the whole assembled name covers characters coming from the date, the
            // track name and the extension alike.
            fileOut = safeFilename(fileOut)

            // Create output directory if necessary
            fileOut.parentFile?.mkdirs()

            // Export track
            try {
                exporter.export(track, fileOut)
                completion(track, trackSerializerType, fileOut, null)
            } catch (e: Exception) {
                completion(track, trackSerializerType, null, e)
            }
        }
    }

    /**
     * Present the system's share sheet with the given track file.
     *
     * @param activity Activity
     * @param track The track object
     * @param trackSerializerType The track serializer type used to export the track
     * @param trackFile File to share
     */
    internal fun shareTrack(
        activity: FragmentActivity,
        track: Track,
        trackSerializerType: TrackSerializerType,
        trackFile: File
    ) {
        // The authority must match a FileProvider that serves the cache "share" directory, or this
        // throws IllegalArgumentException.
        val trackUri = FileProvider.getUriForFile(
            activity,
            "de.velneto.speedo.android.fileprovider",
            trackFile
        )
        // An empty name is treated like a missing one and gets the generic subject.
        val msgSubject: String = track.name?.takeIf {
            it.isNotEmpty()
        }?.let {
            activity.getString(
                R.string.track_share_subject_with_name,
                it
            )
        } ?: activity.getString(R.string.track_share_subject)

        val mimeType = TrackExporter.mimeTypeForType(trackSerializerType)
        val intentBuilder = ShareCompat.IntentBuilder.from(activity)
            .setType(mimeType)
            .setStream(trackUri)
        // Setting the data URI as well as the stream, together with the read grant, lets the
        // receiving app open the content URI.
        intentBuilder.intent.setDataAndType(trackUri, mimeType)
        intentBuilder.intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        val shareIntent = intentBuilder.setSubject(msgSubject)
            .createChooserIntent()

        activity.startActivity(shareIntent)
    }

    /**
     * Export and share a given track. The share sheet will open as soon as its ready. Optionally a
     * map type can be supplied, otherwise the map type for sharing from the settings will be used.
     *
     * @param activity Activity
     * @param trackId Track to share
     * @param trackSerializerType The track serialzier type used
     * @param mapType Optional map type for image export. Defaults to the share map type from the
     * settings
     */
    fun exportAndShareTrack(
        activity: FragmentActivity,
        trackId: Long,
        trackSerializerType: TrackSerializerType,
        mapType: MapType = SettingsRepository.get().shareMapType
    ) {
        // Cancelling only suppresses the result; the export itself keeps running.
        var cancelled = false

        val dialog = DialogUtil.showProgressDialog(
            activity, activity.getString(R.string.track_share_title), "",
            { action ->
                when (action) {
                    DialogUtil.DialogAction.CANCEL -> {
                        cancelled = true
                    }
                    else -> {}
                }
            }
        )

        exportTrack(
            activity,
            trackId,
            trackSerializerType,
            mapType
        ) { track, _, trackFile, exception ->
            if (activity.lifecycle.currentState != Lifecycle.State.RESUMED || cancelled) {
                // activity is not in the foreground or sharing was cancelled
                activity.runOnUiThread {
                    if (activity.lifecycle.currentState != Lifecycle.State.DESTROYED) dialog.dismiss()
                }
                return@exportTrack
            }

            // The completion arrives on a background thread, while the dialog and the share sheet
            // need the UI thread.
            activity.runOnUiThread {
                dialog.dismiss()

                // A file is shared only when the track loaded and the export finished without an
                // exception.
                if (trackFile != null && track != null && exception == null) {
                    // go share track
                    shareTrack(activity, track, trackSerializerType, trackFile)
                } else {
                    LOGGER.log(Level.WARNING, "Track not exported", exception)
                    // abort and show failure message
                    DialogUtil.showOkDialog(
                        activity,
                        R.string.track_share_failed_title,
                        R.string.track_share_failed_message
                    )
                }
            }
        }
    }
}
