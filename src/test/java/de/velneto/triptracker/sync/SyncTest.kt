/*
 * Tests two-way track sync with Dropbox and Google Drive against servers and folders on this
 * machine. setUp points both services at temporary folders through triptracker.* system properties
 * and stores two recorded tracks. A third track is put remotely through each service's own client.
 * Each test opens the sync screen from the More tab, signs in and runs the started SyncService by
 * hand. After the first sync every track must be on both sides. After one track is deleted locally
 * and another remotely, the next sync must remove each from the other side. FreshApp clears
 * properties, singletons and servers between tests, and tearDown deletes the folders.
 */
package de.velneto.triptracker.sync

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dropbox.core.DbxRequestConfig
import com.dropbox.core.v2.DbxClientV2
import com.dropbox.core.v2.files.WriteMode
import com.google.api.client.http.FileContent
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.client.util.DateTime
import com.google.api.services.drive.Drive
import de.velneto.stubs.drive.LoopbackDriveServer
import de.velneto.stubs.signin.SignInActivity
import de.velneto.triptracker.R
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.files.T0
import de.velneto.triptracker.files.clickMorePreference
import de.velneto.triptracker.files.db
import de.velneto.triptracker.files.destroyWhenStopped
import de.velneto.triptracker.files.openTab
import de.velneto.triptracker.files.recordedTrack
import de.velneto.triptracker.files.runStartedService
import de.velneto.triptracker.files.storeTracks
import de.velneto.triptracker.files.storedTracks
import de.velneto.triptracker.repository.SettingsRepository
import de.velneto.triptracker.repository.sync.DropboxSyncRepository
import de.velneto.triptracker.repository.sync.GoogleDriveSyncRepository
import de.velneto.triptracker.repository.sync.SyncRepository
import de.velneto.triptracker.serializer.wadl2.TrackExporterWadl2
import de.velneto.triptracker.service.sync.SyncService
import de.velneto.triptracker.service.sync.drive.GoogleDriveSyncService
import de.velneto.triptracker.service.sync.dropbox.DropboxSyncService
import de.velneto.triptracker.start.FreshApp
import de.velneto.triptracker.start.offMain
import de.velneto.triptracker.start.waitUntil
import de.velneto.triptracker.ui.sync.drive.GoogleDriveSyncActivity
import de.velneto.triptracker.ui.sync.dropbox.DropboxSyncActivity
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class SyncTest {
    /**
     * Field initializers run before FreshApp's reset, so anything reaching a repository singleton
     * (dropbox, drive) is a getter resolved later.
     */
    @get:Rule val freshApp = FreshApp()

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A new temporary folder per test; setUp's properties make it the Dropbox folder and the Drive
     * folder.
     */
    private val dropboxDir: File = Files.createTempDirectory("dropbox").toFile()
    private val driveDir: File = Files.createTempDirectory("drive").toFile()
    private val dropbox get() = DropboxSyncRepository.get()
    private val drive get() = GoogleDriveSyncRepository.get()

    // Three tracks: two recorded here, one made elsewhere and found remotely.
    private val t1 = T0
    /**
     * Track ids are times in milliseconds: t2 is one hour after T0 and t3 two hours, so sorted ids
     * come out t1, t2, t3.
     */
    private val t2 = T0 + 3_600_000
    private val t3 = T0 + 7_200_000

    @Before
    fun setUp() {
        System.setProperty("triptracker.dropbox.dir", dropboxDir.path)
        System.setProperty("triptracker.drive.dir", driveDir.path)
        SettingsRepository.get().setEnableDebugging(true)
        // The local tracks have 3 and 4 points; the remote track gets 5, which later identifies it
        // among the stored tracks.
        storeTracks(recordedTrack(t1, 3), recordedTrack(t2, 4))
    }

    @After
    fun tearDown() {
        dropboxDir.deleteRecursively()
        driveDir.deleteRecursively()
    }

    /**
     * Clicks the More preference for key, asserts the main screen started cls, and builds that
     * activity; waitUntil { true } skips its loop and just idles the main looper once.
     */
    private fun <T : Activity> openFromMoreTab(key: Int, cls: Class<T>): ActivityController<T> {
        val (main, more) = openTab(R.id.moreFragment)
        clickMorePreference(more, key)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().also { waitUntil { true } }
    }

    /**
     * Exports a 5-point track named Remote with the given id as a .wadl2 file in the cache folder,
     * ready for upload through a service client.
     */
    private fun wadl2(id: Long) = File(context.cacheDir, "$id.wadl2").apply {
        outputStream().use { TrackExporterWadl2().export(recordedTrack(id, 5, "Remote"), it) }
    }

    private fun visible(activity: Activity, id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    /** Starts a sync from the screen and waits for its end; the screen shows the result. */
    private fun sync(activity: Activity, repository: SyncRepository, service: Class<out SyncService>) {
        assertTrue(visible(activity, R.id.start_synchronization))
        activity.findViewById<View>(R.id.start_synchronization).performClick()
        finishSync(activity, repository, service)
    }

    /**
     * Runs the SyncService the screen started and destroys it once it stops; the repository must
     * then report success and the status text begin with the success string.
     */
    private fun finishSync(activity: Activity, repository: SyncRepository, service: Class<out SyncService>) {
        runStartedService(service).destroyWhenStopped()
        waitUntil { true }
        assertTrue(repository.syncStatus.value.toString(), repository.syncStatus.value!!.syncSucceeded)
        assertTrue(activity.findViewById<TextView>(R.id.status_text).text.startsWith(context.getString(R.string.sync_succeeded)))
    }

    private fun localIds() = storedTracks().map { it.id }

    private fun deleteLocally(id: Long) {
        val done = AtomicBoolean()
        // The track is loaded through offMain because Room refuses main-thread queries; the
        // delete's callback sets done, which waitUntil polls while idling the looper.
        TripTrackerApplication.instance.trackRecorder.deleteTrack(offMain { db.loadTrack(id, false)!! }, { done.set(true) })
        waitUntil { done.get() }
    }

    @Test
    fun dropboxSignInUploadDownloadAndDelete() {
        val client = DbxClientV2(DbxRequestConfig.newBuilder("test").build(), "test")
        // Uploads t3 as another device would, with its modified time set to t3.
        wadl2(t3).inputStream().use {
            client.files().uploadBuilder("/$t3.wadl2").withMode(WriteMode.OVERWRITE).withClientModified(Date(t3)).uploadAndFinish(it, Long.MAX_VALUE)
        }
        val controller = openFromMoreTab(R.string.more_synchronize_with_dropbox_key, DropboxSyncActivity::class.java)
        val activity = controller.get()
        // Before sign-in the screen shows the authentication-required text.
        assertTrue(visible(activity, R.id.authentication_required_text))

        // Sign in: the browser grants access and the screen resumes.
        activity.findViewById<View>(R.id.start_authentication).performClick()
        controller.pause().resume()
        waitUntil { true }
        assertEquals(true, dropbox.authenticationSucceeded.value)

        sync(activity, dropbox, DropboxSyncService::class.java)
        fun remote() = dropboxDir.list()!!.filter { it.endsWith(".wadl2") }.sorted()
        // After the first sync both sides hold all three tracks; the last stored track is the
        // remote t3, known by its 5 points.
        assertEquals(listOf("$t1.wadl2", "$t2.wadl2", "$t3.wadl2"), remote())
        assertEquals(listOf(t1, t2, t3), localIds())
        assertEquals(5, storedTracks().last().trackSegments.single().trackPoints.size)

        // t1 is deleted here and t3 on the server; the next sync, from a freshly opened screen,
        // must remove each from the other side and leave only t2.
        deleteLocally(t1)
        client.files().deleteV2("/$t3.wadl2")
        // The old screen is fully torn down before a new one is opened from the More tab.
        controller.pause().stop().destroy()
        sync(openFromMoreTab(R.string.more_synchronize_with_dropbox_key, DropboxSyncActivity::class.java).get(),
            dropbox, DropboxSyncService::class.java)
        assertEquals(listOf("$t2.wadl2"), remote())
        assertEquals(listOf(t2), localIds())

        // Deleted here, and gone from the server without a trace: it is not uploaded again.
        deleteLocally(t2)
        // The file is removed from the folder itself, not through the client.
        File(dropboxDir, "$t2.wadl2").delete()
        sync(openFromMoreTab(R.string.more_synchronize_with_dropbox_key, DropboxSyncActivity::class.java).get(),
            dropbox, DropboxSyncService::class.java)
        // Both sides end up empty.
        assertEquals(emptyList<String>(), remote())
        assertEquals(emptyList<Long>(), localIds())
    }

    /** Taps the sign-in button; the stand-in sign-in screen grants what it is asked for and returns. */
    private fun signInToGoogle(activity: Activity) {
        // The sign-in button starts an activity for result; that activity is built from the
        // request's intent, and its result intent is handed back to the sync screen as RESULT_OK.
        activity.findViewById<View>(R.id.start_authentication).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        val signIn = Robolectric.buildActivity(SignInActivity::class.java, request.intent).setup().get()
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(signIn).resultIntent)
    }

    @Test
    fun googleDriveSignInTwiceUploadDownloadAndDelete() = LoopbackDriveServer.start().use { server ->
        // Another device's track on Drive, put there through the Drive client.
        val api = Drive.Builder(NetHttpTransport(), GsonFactory()) { it.headers.authorization = "Bearer test" }
            .setRootUrl(server.url()).setApplicationName("test").build()
        // Creates t3 in appDataFolder with modified time t3; use closes the server when the test
        // body ends.
        api.files().create(com.google.api.services.drive.model.File().apply {
            name = "$t3.wadl2"; parents = listOf("appDataFolder"); modifiedTime = DateTime(t3)
        }, FileContent("application/octet-stream", wadl2(t3))).execute()
        // Lists the appDataFolder files, leaving out trashed ones.
        fun remote() = api.files().list().setSpaces("appDataFolder").setFields("files/id, files/name, files/trashed")
            .execute().files.filter { it.trashed != true }
        val controller = openFromMoreTab(R.string.more_synchronize_with_google_drive_key, GoogleDriveSyncActivity::class.java)
        val activity = controller.get()

        // The first sign-in grants drive.file; back on the screen the sync starts by itself, finds
        // drive.appdata missing and, 1.5 s later, asks for a sign-in again.
        signInToGoogle(activity)
        assertEquals(true, drive.authenticationSucceeded.value)
        controller.pause().resume()
        // Runs the sync that started by itself after the first sign-in.
        runStartedService(GoogleDriveSyncService::class.java).destroyWhenStopped()
        // Each round moves the main looper's clock on by 100 ms, so the delayed sign-in request
        // can come due while waitUntil polls.
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); drive.authenticationRequired.value == true }
        assertTrue(visible(activity, R.id.authentication_required_text) && visible(activity, R.id.start_authentication))
        // The sync that stopped for the missing scope left the remote untouched: only t3 is there.
        assertEquals(listOf("$t3.wadl2"), remote().map { it.name })

        // The second sign-in grants drive.appdata and the sync runs.
        signInToGoogle(activity)
        controller.pause().resume()
        // finishSync rather than sync, as no start button is clicked: the service started after
        // the second sign-in is run.
        finishSync(activity, drive, GoogleDriveSyncService::class.java)
        assertEquals(listOf("$t1.wadl2", "$t2.wadl2", "$t3.wadl2"), remote().map { it.name }.sorted())
        assertEquals(listOf(t1, t2, t3), localIds())
        assertEquals(5, storedTracks().last().trackSegments.single().trackPoints.size)

        deleteLocally(t1)
        // t3 is trashed, not deleted; remote() leaves trashed files out, and the sync must drop t3
        // locally as the asserts below require.
        api.files().update(remote().single { it.name == "$t3.wadl2" }.id,
            com.google.api.services.drive.model.File().apply { trashed = true }).execute()
        controller.pause().stop().destroy()
        sync(openFromMoreTab(R.string.more_synchronize_with_google_drive_key, GoogleDriveSyncActivity::class.java).get(),
            drive, GoogleDriveSyncService::class.java)
        // As with Dropbox, only t2 remains on both sides.
        assertEquals(listOf("$t2.wadl2"), remote().map { it.name })
        assertEquals(listOf(t2), localIds())
    }
}
