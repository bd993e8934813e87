/*
 * Exercises three screens reached from the live Home view through LiveTrip: the speed and altitude
 * profile, the compass and the sensors screen. Sensors are registered on the shadow SensorManager
 * before launch. Readings are pushed to the registered listeners, then the main looper is idled.
 * Shown text is compared with what Formatter produces for the expected values, so the checks do
 * not depend on unit or locale formatting.
 */
package de.velneto.triptracker.live

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.velneto.triptracker.R
import de.velneto.triptracker.repository.SettingsRepository
import de.velneto.triptracker.start.FreshApp
import de.velneto.triptracker.ui.main.more.CompassFragment
import de.velneto.triptracker.ui.main.more.CompassView
import de.velneto.triptracker.ui.main.more.SensorsFragment
import de.velneto.triptracker.ui.main.more.SpeedAltitudeProfileFragment
import de.velneto.triptracker.ui.main.more.SpeedAltitudeProfileViewModel
import de.velneto.triptracker.util.Formatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor

/** Jobs 7 (speed/altitude profile), 8 (compass) and 9 (sensors). */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    @get:Rule val freshApp = FreshApp()

    /**
     * This reads the text of a TextView. When inside is given, the id is searched only within that
     * container, because several tiles reuse R.id.value.
     */
    private fun LiveTrip.text(id: Int, inside: Int? = null): String =
        (if (inside == null) view<TextView>(id) else view<View>(inside).findViewById<TextView>(id)).text.toString()

    /**
     * Taps a tile, waits a frame so the dialog's buttons are bound, then presses OK in the latest
     * dialog to confirm the reset.
     */
    private fun LiveTrip.confirm(tile: Int) {
        view<View>(tile).performClick()
        settle() // the dialog binds its buttons on the next frame
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok).performClick()
        idle()
    }

    /**
     * Creates one shadow sensor per requested type, adds it to the SensorManager and returns the
     * sensors by type, so that events can be sent to them later.
     */
    private fun sensors(trip: LiveTrip, vararg types: Int): Map<Int, Sensor> {
        val manager = shadowOf(trip.app.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        return types.associateWith { type -> ShadowSensor.newInstance(type).also { manager.addSensor(it) } }
    }

    /**
     * Sends one event with the given values to every listener of the sensor, then idles the app so
     * the UI takes up the reading.
     */
    private fun send(trip: LiveTrip, sensor: Sensor, vararg values: Float) {
        val manager = shadowOf(trip.app.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        manager.sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(System.nanoTime()).build(), sensor
        )
        trip.idle()
    }

    @Test
    fun profileShowsMaxAndAverageSpeedAndResetsThem() {
        val trip = LiveTrip().launch()
        // The 25 m/s fix between the two drives sets the maximum that the profile must show.
        trip.drive(6)
        trip.fix(90.0, speed = 25f)
        trip.drive(4, fromMeters = 105.0)
        trip.view<View>(R.id.speed).performClick()
        trip.idle()
        assertTrue(trip.screen is SpeedAltitudeProfileFragment)

        val model = SpeedAltitudeProfileViewModel.getModel(trip.main.get())
        val formatter = Formatter.get()
        assertEquals(formatter.formattedSpeed(25f), trip.text(R.id.value, inside = R.id.max_speed))
        // 150 m within the last minute, averaged over the whole minute
        assertEquals(2.5, model.averageSpeed1Minute.value!!.toDouble(), 0.05)
        assertEquals(formatter.formattedAverageSpeed(model.averageSpeed1Minute.value), trip.text(R.id.average_speed1_value))
        assertEquals(formatter.formattedAverageSpeed(model.averageSpeed5Minutes.value), trip.text(R.id.average_speed5_value))

        // Confirming the max-speed reset brings the shown value down to zero. The average reset
        // then shows the formatted empty average.
        trip.confirm(R.id.max_speed)
        assertEquals(formatter.formattedSpeed(0f), trip.text(R.id.value, inside = R.id.max_speed))
        trip.confirm(R.id.average_speed)
        assertEquals(formatter.formattedAverageSpeed(null), trip.text(R.id.average_speed1_value))
    }

    @Test
    fun compassFollowsTheSensorsAndCyclesTheCoordinateFormat() {
        val trip = LiveTrip()
        // The accelerometer and magnetic sensors are added before launch.
        val sensor = sensors(trip, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD)
        trip.launch()
        repeat(3) { trip.fix(it * 15.0, bearing = 45f) }
        trip.view<View>(R.id.heading).performClick()
        trip.idle()
        assertTrue(trip.screen is CompassFragment)
        val compass = trip.view<CompassView>(R.id.compass)
        trip.settle(1000)
        assertEquals(45, compass.heading) // the GPS heading

        // The switch must be saved both in SettingsRepository and under its preference key in the
        // default SharedPreferences.
        trip.view<Switch>(R.id.use_magnetic_switch).performClick()
        trip.idle()
        assertEquals(true, SettingsRepository.get().useMagneticCompass.value)
        val stored = PreferenceManager.getDefaultSharedPreferences(trip.app)
        assertEquals(true, stored.getBoolean(trip.app.getString(R.string.settings_compass_use_magnetic_key), false))
        // Lying flat, the field pointing along -x: the top of the device faces east.
        send(trip, sensor.getValue(Sensor.TYPE_ACCELEROMETER), 0f, 0f, 9.81f)
        send(trip, sensor.getValue(Sensor.TYPE_MAGNETIC_FIELD), -30f, 0f, -40f)
        trip.settle(1000)
        // Once the magnetic compass is on, the heading follows the sensor readings, 90°, instead
        // of the 45° GPS bearing.
        assertEquals(90, compass.heading)

        // Each tap on the latitude tile advances the format. Tapping once per format must come
        // back to the text shown first.
        val latitude = trip.text(R.id.value, inside = R.id.latitude)
        val formats = SettingsRepository.CoordinateFormat.values()
        val shown = formats.map {
            trip.view<View>(R.id.latitude).performClick()
            trip.idle()
            trip.text(R.id.value, inside = R.id.latitude)
        }
        // Each tap shows the next format; after all of them the first one is back.
        assertEquals(formats.size, shown.toSet().size)
        assertEquals(latitude, shown.last())
    }

    @Test
    fun sensorsScreenShowsAccelerometerAndGyroscope() {
        val trip = LiveTrip()
        val sensor = sensors(trip, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE)
        trip.launch()
        // Debugging is turned on before the More tab is opened.
        SettingsRepository.get().setEnableDebugging(true)
        trip.main.get().findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.moreFragment
        trip.idle()
        fun clickPreference(key: Int) {
            // The More screen holds exactly one PreferenceFragmentCompat. The preference is found
            // through its string key and clicked as a user would.
            val prefs = trip.screen.childFragmentManager.fragments.filterIsInstance<PreferenceFragmentCompat>().single()
            prefs.findPreference<Preference>(trip.app.getString(key))!!.performClick()
            trip.idle()
        }
        clickPreference(R.string.more_debug_key)
        clickPreference(R.string.debug_sensors_key)
        assertTrue(trip.screen is SensorsFragment)

        send(trip, sensor.getValue(Sensor.TYPE_ACCELEROMETER), 0.5f, -1.25f, 9.75f)
        send(trip, sensor.getValue(Sensor.TYPE_GYROSCOPE), 0.25f, 1.5f, -0.75f)
        val formatter = Formatter.get()
        // All six values must appear as their formatted readings, in the x, y, z order of each
        // sensor.
        assertEquals(
            listOf(0.5f, -1.25f, 9.75f, 0.25f, 1.5f, -0.75f).map { formatter.formattedAcceleration(it) },
            listOf(R.id.acceleration_x, R.id.acceleration_y, R.id.acceleration_z, R.id.gyroscope_x, R.id.gyroscope_y, R.id.gyroscope_z)
                .map { trip.text(R.id.value, inside = it) }
        )
    }
}
