package de.velneto.triptracker.start

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import de.velneto.triptracker.service.TripTrackerService
import java.io.File

/**
 * Starts the app from its launcher the way Android does and saves a PNG of the screen it reaches:
 * `mvn -B test -Dtest=LaunchApp -Dlaunch.png=screen.png [-Dlaunch.file=track.gpx]`.
 * Not a test (surefire's patterns leave it out of `mvn test`).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @Test
    fun launch() {
        startTripTrackerService()
        val intent = launcherIntent()
                .setClassName(RuntimeEnvironment.getApplication(), "de.velneto.speedo.android.MainActivity")
        System.getProperty("launch.file")?.takeIf { it.isNotEmpty() }?.let {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.fromFile(File(it).absoluteFile))
        }
        val activity = followStartedActivities(Robolectric.buildActivity(Activity::class.java.classLoader!!
                .loadClass(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get())
        val png = File(System.getProperty("launch.png")?.takeIf { it.isNotEmpty() } ?: "screen.png").absoluteFile
        saveScreen(activity, png)
        println("Screen of ${activity.javaClass.name} saved to $png")
    }
}

/**
 * Robolectric records bindService without creating the service: creates TripTrackerService as
 * Android would and hands its binder to the activities that bind it.
 */
fun startTripTrackerService(): TripTrackerService {
    val app = RuntimeEnvironment.getApplication()
    val service = Robolectric.buildService(TripTrackerService::class.java).create().get()
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, TripTrackerService::class.java),
            service.onBind(Intent(app, TripTrackerService::class.java)))
    return service
}

/** Builds each activity that the current one starts, as Android would, and returns the last. */
fun followStartedActivities(first: Activity): Activity {
    var activity = first
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(activity).nextStartedActivity ?: return activity
        val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
        activity = Robolectric.buildActivity(cls, next).setup().get()
    }
}

fun saveScreen(activity: Activity, png: File) {
    shadowOf(Looper.getMainLooper()).idle()
    val view = activity.window.decorView
    val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    png.parentFile?.mkdirs()
    png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
