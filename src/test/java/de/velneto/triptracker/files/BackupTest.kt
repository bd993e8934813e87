/*
 * Drives backup, restore and old-database conversion end to end through the app's services and the
 * status holders of their repositories. The first test creates ZIP and CSV backups from the More
 * tab, clears the database and restores the ZIP. The restore tests write ZIP files by hand and
 * check the counts, flags and notifications that result. The last test fills the old database
 * format and runs the converter. Each service is started first and then run with
 * runStartedService, which it must be before its status is read.
 */
package de.velneto.triptracker.files

import android.app.Notification
import android.app.NotificationManager
import android.content.ContentValues
import android.content.Context
import de.velneto.triptracker.R
import de.velneto.triptracker.db.model.ActivityType
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.repository.TracksConverterRepository
import de.velneto.triptracker.repository.TracksExporterRepository
import de.velneto.triptracker.repository.TracksImporterRepository
import de.velneto.triptracker.serializer.wadl2.TrackExporterWadl2
import de.velneto.triptracker.service.converter.TracksConverterService
import de.velneto.triptracker.service.converter.TracksConverterUtil
import de.velneto.triptracker.service.converter.db.TrackDatabaseHelper
import de.velneto.triptracker.service.exporter.TracksExporterService
import de.velneto.triptracker.service.importer.TracksImporterService
import de.velneto.triptracker.start.FreshApp
import de.velneto.triptracker.start.offMain
import de.velneto.triptracker.start.waitUntil
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackupTest {
    @get:Rule val freshApp = FreshApp()

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Getters, so every read fetches the repository's current status holder instead of one kept
     * from construction.
     */
    private val importer get() = TracksImporterRepository.get().importerStatus
    private val exporter get() = TracksExporterRepository.get().exporterStatus

    /**
     * Collects the text of every notification posted so far, so checks look for a message among
     * all of them.
     */
    private fun notificationTexts() = shadowOf(context.getSystemService(NotificationManager::class.java))
        .allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() }

    @Test
    fun backsUpAsZipAndCsvAndRestoresZipFromMoreTab() {
        // Three tracks an hour apart, with 3, 4 and 5 points, which the restore later compares.
        storeTracks(recordedTrack(T0, 3), recordedTrack(T0 + 3_600_000, 4), recordedTrack(T0 + 7_200_000, 5))
        val (activity, more) = openTab(R.id.moreFragment)

        val zip = File(context.filesDir, "backup.zip")
        val csv = File(context.filesDir, "backup.csv")
        for (file in listOf(zip, csv)) {
            // Resets the status before each run, so the success flag and count come from that run
            // alone.
            exporter.value = TracksExporterRepository.TracksExporterStatus()
            clickMorePreference(more, R.string.more_create_backup_key)
            // The two runs differ only in the picked file, and the results differ in format: the
            // ZIP holds .wadl2 entries and the CSV holds rows.
            pickDocument(activity, file)
            val service = runStartedService(TracksExporterService::class.java)
            // The export completes asynchronously, so the test waits on the success flag.
            waitUntil { exporter.value!!.exportSucceeded }
            assertEquals(3, exporter.value!!.numExportedTracks)
            service.destroyWhenStopped()
        }
        // One entry per track, named by its start timestamp with the .wadl2 extension.
        assertEquals(listOf("$T0.wadl2", "${T0 + 3_600_000}.wadl2", "${T0 + 7_200_000}.wadl2"),
            ZipFile(zip).use { file -> file.entries().toList().map { it.name }.sorted() })
        val rows = csv.readLines()
        // A header line, then one row per track.
        assertEquals(listOf("length_in_meters,driving_time,total_time,type"), rows.take(1))
        assertEquals(3, rows.drop(1).size)

        // Restored as on a new device.
        offMain { db.clearAllTables() }
        clickMorePreference(more, R.string.more_restore_backup_key)
        pickDocument(activity, zip)
        runStartedService(TracksImporterService::class.java).destroyWhenStopped()

        assertEquals(3, importer.value!!.numImportedTracks)
        // Each restored track keeps its point count.
        assertEquals(listOf(3, 4, 5), storedTracks().map { it.points().size })
        assertTrue(notificationTexts().contains(context.resources.getQuantityString(R.plurals.tracks_import_success_with_count, 3, 3)))
    }

    /**
     * Writes a ZIP into filesDir from name and content pairs; putNextEntry closes the previous
     * entry, and use closes the archive.
     */
    private fun zip(name: String, vararg entries: Pair<String, ByteArray>) = File(context.filesDir, name).apply {
        ZipOutputStream(outputStream()).use { zip -> entries.forEach { zip.putNextEntry(ZipEntry(it.first)); zip.write(it.second) } }
    }

    private fun restore(file: File): TracksImporterRepository.TracksImporterStatus {
        // A fresh status, so flags from earlier restores do not leak into this one.
        importer.value = TracksImporterRepository.TracksImporterStatus()
        TracksImporterService.startService(context, android.net.Uri.fromFile(file))
        runStartedService(TracksImporterService::class.java).destroyWhenStopped()
        return importer.value!!
    }

    /**
     * Serializes a track in the format the ZIP backup entries use.
     */
    private fun wadl2(track: Track) = ByteArrayOutputStream().also { TrackExporterWadl2().export(track, it) }.toByteArray()

    @Test
    fun restoreCountsOnlyTheTracksItStores() {
        // The text entry is not a track and is not counted, so only the .wadl2 entry counts.
        val status = restore(zip("mixed.zip", "notes.txt" to "not a track".toByteArray(), "1.wadl2" to wadl2(recordedTrack(T0, 3))))
        assertEquals(1, status.numImportedTracks)
    }

    @Test
    fun malformedOrMissingBackupEndsInErrorStatusAndNotification() {
        // The .wadl2 entry has a track file name but holds no track.
        val broken = zip("broken.zip", "notes.txt" to "not a track".toByteArray(), "1.wadl2" to "WADL2 but no track".toByteArray())
        // Both a malformed archive and a file that does not exist must end in the failed state.
        for (file in listOf(broken, File(context.filesDir, "missing.zip"))) {
            val status = restore(file)
            assertTrue(status.importFailed && !status.importSucceeded)
            assertTrue(notificationTexts().contains(context.getString(R.string.tracks_import_failed)))
        }
        // Neither failed restore leaves a track behind.
        assertTrue(offMain { db.trackDao().getAllTracks() }.isEmpty())
    }

    @Test
    fun convertsOldTracksDatabase() {
        // Fills the old database: one Track row and TrackData rows for START, a DATA row of five
        // points one millisecond later, and STOP 60 s later.
        TrackDatabaseHelper(context).writableDatabase.use { old ->
            old.insert("Track", null, ContentValues().apply {
                put("_id", T0); put("name", "Old trip"); put("created", T0); put("type", "CAR")
                put("deleted", 0); put("client_modified", T0 + 1000)
            })
            for ((offset, type, data) in listOf(Triple(0, "START", null), Triple(1, "DATA", wadlPoints(5)), Triple(60_000, "STOP", null))) {
                old.insert("TrackData", null, ContentValues().apply {
                    put("track_id", T0); put("timestamp", T0 + offset); put("type", type); put("data", data)
                })
            }
        }
        // Stored old data marks conversion as required; after converting, the flag is false.
        assertTrue(TracksConverterUtil.isConversionRequired(context))

        TracksConverterService.startService(context)
        runStartedService(TracksConverterService::class.java).destroyWhenStopped()
        val status = TracksConverterRepository.get().converterStatus.value!!
        assertTrue(status.convertSucceeded)
        assertEquals(1, status.numConvertedTracks)

        val track = storedTracks().single()
        assertEquals("Old trip", track.name)
        assertEquals(ActivityType.CAR, track.activityType)
        // The old client_modified value becomes the track's modified time.
        assertEquals(T0 + 1000, track.modified)
        assertTrack(track, 5, 4)
        assertFalse(TracksConverterUtil.isConversionRequired(context))
    }
}
