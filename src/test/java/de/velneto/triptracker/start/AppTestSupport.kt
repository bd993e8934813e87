package de.velneto.triptracker.start

import android.Manifest
import android.content.Intent
import android.os.Looper
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import com.dropbox.core.android.Auth
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sun.net.httpserver.HttpServer
import de.velneto.stubs.download.MapDownloadSite
import de.velneto.triptracker.R
import de.velneto.triptracker.service.TripTrackerService
import de.velneto.triptracker.service.sync.SyncUtil
import de.velneto.triptracker.ui.main.MainActivity
import de.velneto.triptracker.ui.onboarding.OnboardingSettings
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.rules.ExternalResource
import org.mapsforge.map.android.graphics.AndroidGraphicFactory
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Every test starts as a fresh process would: `@get:Rule val freshApp = FreshApp()`.
 * Robolectric gives each test a new Application but runs all tests in one JVM, so statics outlive
 * a test and would hand the next one an earlier test's application, data directory or servers.
 * Runs before the test's @Before (after its field initializers: fields that reach singletons must
 * be getters or lazy) and again after it.
 */
class FreshApp : ExternalResource() {
    override fun before() = resetProcess()
    override fun after() = resetProcess()
}

/** The app's singletons: the `instance` each class's companion keeps. */
private val SINGLETONS = listOf(
    "repository.LiveTripInfoRepository", "repository.MapsForgeMapRepository", "repository.RecordingTrackRepository",
    "repository.SettingsRepository", "repository.TracksConverterRepository", "repository.TracksExporterRepository",
    "repository.TracksImporterRepository", "repository.TracksSearchRepository", "repository.sync.DropboxSyncRepository",
    "repository.sync.GoogleDriveSyncRepository", "ui.common.TapTargetSettings", "ui.onboarding.OnboardingSettings",
    "util.Formatter"
).map { "de.velneto.triptracker.$it" }

private fun staticField(cls: Class<*>, name: String) = cls.getDeclaredField(name).apply { isAccessible = true }

/** Clears what a process starts without; see [FreshApp]. */
fun resetProcess() {
    SINGLETONS.forEach { staticField(Class.forName(it), "instance").set(null, null) }
    (staticField(SyncUtil::class.java, "instances").get(null) as MutableMap<*, *>).clear()
    // lifecycle 2.2.0 keeps the factory of the first Application: view models would get an earlier
    // test's application (its preferences, e.g. the map's stored camera).
    staticField(ViewModelProvider.AndroidViewModelFactory::class.java, "sInstance").set(null, null)
    // androidx.core's FileProvider keeps the paths of the first application's directories.
    (staticField(FileProvider::class.java, "sCache").get(null) as MutableMap<*, *>).clear()
    // Mapsforge's graphic factory is made with the application of its time.
    AndroidGraphicFactory.INSTANCE = null
    // Stand-ins: the Dropbox token granted, the download site (started once, runs until stopped).
    staticField(Auth::class.java, "token").set(null, null)
    staticField(MapDownloadSite::class.java, "server").apply { (get(null) as HttpServer?)?.stop(0); set(null, null) }
    // The settings that point the app and stand-ins at servers and folders on this machine.
    System.getProperties().stringPropertyNames().filter { it.startsWith("triptracker.") }.forEach { System.clearProperty(it) }
}

/** The intent the home screen sends when the app's icon is tapped. */
fun launcherIntent(): Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)

val LOCATION_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

/**
 * What walking through onboarding leaves: location allowed (else the launcher stays on the
 * permission page), the terms accepted, onboarding done for this version.
 */
fun finishOnboarding() {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(*LOCATION_PERMISSIONS)
    OnboardingSettings.getInstance(app).apply {
        isTermsAndConditionsAccepted = true
        onboardingDoneForVersionCode = currentVersionCode
    }
}

/**
 * Launcher -> main screen once onboarding is done ([finishOnboarding]), as Android runs them: the
 * launcher activity gets [intent] and starts the main screen; [beforeMain] runs in between (the
 * system settings may take a permission back then); the keep-alive service is created and bound
 * ([startTripTrackerService]), the main screen built from the launcher's intent, [tab] of its
 * bottom navigation chosen and the main looper run dry.
 */
fun launchMainScreen(
    intent: Intent = launcherIntent(),
    tab: Int? = null,
    beforeMain: () -> Unit = {}
): Pair<ActivityController<MainActivity>, TripTrackerService> {
    val launcher = Robolectric.buildActivity(de.velneto.speedo.android.MainActivity::class.java, intent).setup().get()
    val mainIntent = shadowOf(launcher).nextStartedActivity
    assertEquals(MainActivity::class.java.name, mainIntent?.component?.className)
    beforeMain()
    val service = startTripTrackerService()
    val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup()
    tab?.let { main.get().findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = it }
    shadowOf(Looper.getMainLooper()).idle()
    return main to service
}

/** Idles the main looper until [done] holds; the app's coroutines, tasks and services run meanwhile. */
fun waitUntil(timeoutMillis: Long = 120_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** Runs [block] on a worker thread, as Room refuses queries on the main thread. */
fun <T> offMain(block: () -> T): T {
    val executor = Executors.newSingleThreadExecutor()
    try {
        val future = executor.submit(Callable(block))
        waitUntil { future.isDone }
        return future.get()
    } finally {
        executor.shutdown()
    }
}
