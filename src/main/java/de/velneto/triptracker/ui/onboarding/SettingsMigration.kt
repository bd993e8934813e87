/*
 * Copies user settings and trip totals from legacy storage into SettingsRepository and
 * LiveTripInfoRepository once. isMigrationRequired decides whether legacy data exists.
 * migrateSettings runs the per-setting converters. Each converter reads an old string or boolean
 * from the default preferences, parses it into a private legacy enum with the generic valueOf, and
 * maps it onto the new repository value. A boolean flag in the default preferences, set at the
 * end, makes later calls to either public method return early.
 */
package de.velneto.triptracker.ui.onboarding

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import de.velneto.triptracker.repository.LiveTripInfoRepository
import de.velneto.triptracker.repository.SettingsRepository
import de.velneto.triptracker.service.location.LocationProviderNull

object SettingsMigration {

    /**
     * Set to true only after every migration step has returned; both public methods check it
     * first.
     */
    private const val SETTINGS_MIGRATED = "settings_migrated"

    fun isMigrationRequired(context: Context): Boolean {

        val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        val migrated = defaultPrefs.getBoolean(SETTINGS_MIGRATED, false)
        if (migrated) {
            return false
        }

        // Legacy trip totals live in a separate private preferences file. The presence of its
        // total time key signals that old data exists, so a fresh install without that key needs
        // no migration.
        val velox = context.getSharedPreferences("Velox", Context.MODE_PRIVATE)
        return velox.contains("totaltime")
    }

    private object OldSettings {
        enum class Units { METRICAL, IMPERIAL, NAUTICAL }

        enum class Coordinates { DEG, DEG_MIN_SEC, DEG_MIN }

        enum class Theme { LIGHT, DARK, BLACK, OLED }

        enum class ScreenOrientation { AUTOMATIC, PORTRAIT, LANDSCAPE }

        enum class CompassType { GPS, MAGNETIC }

        const val PREFS_DISPLAY_MODE = "displayMode"
        const val PREFS_COORDINATES = "coordinates"
        const val PREFS_UNITS = "units"
        const val PREFS_THEME = "theme"
        const val PREFS_SCREEN_ORIENTATION = "screenOrientation"
        const val PREFS_DISABLE_LOCK_SCREEN = "disableLockScreen"
    }

    // Returns the enum constant with the given name, or null if there is none.
    inline fun <reified T : Enum<T>> valueOf(value: String?): T? {
        if (value == null) {
            return null
        }
        // Enum.valueOf throws for a name with no matching constant, for example "SEPIA". The
        // exception is caught, so callers simply skip that setting.
        return try {
            java.lang.Enum.valueOf(T::class.java, value)
        } catch (ex: Exception) {
            null
        }
    }

    fun migrateSettings(context: Context) {

        val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        val migrated = defaultPrefs.getBoolean(SETTINGS_MIGRATED, false)
        if (migrated) {
            return
        }

        // Unlike isMigrationRequired, this method does not look at the legacy file. Calling it on
        // a fresh install therefore still writes the default value for every setting.
        migrateDisplayTheme(context, defaultPrefs)
        migrateDisplayOrientation(context, defaultPrefs)
        migrateUnits(context, defaultPrefs)
        migrateCoordinateFormat(context, defaultPrefs)
        migrateDisableLockScreen(context, defaultPrefs)
        migrateStatus(context)

        // This is reached only if no step above threw, so a failed run is retried on the next
        // call. apply() stores the flag asynchronously.
        with (defaultPrefs.edit()) {
            putBoolean(SETTINGS_MIGRATED, true)
            apply()
        }
    }

    private fun migrateDisplayTheme(context: Context, prefs: SharedPreferences) {
        // A missing key falls back to LIGHT. The stored name is upper-cased first, so "oled"
        // parses as OLED and maps to BLACK.
        var theme = valueOf<OldSettings.Theme>(prefs.getString(
            OldSettings.PREFS_THEME, OldSettings.Theme.LIGHT.name)?.toUpperCase())
        if (theme != null) {
            val displayTheme = when (theme) {
                OldSettings.Theme.LIGHT -> SettingsRepository.DisplayTheme.LIGHT
                OldSettings.Theme.DARK -> SettingsRepository.DisplayTheme.BLACK
                OldSettings.Theme.BLACK, OldSettings.Theme.OLED -> SettingsRepository.DisplayTheme.BLACK
            }
            SettingsRepository.get(context).setDisplayTheme(displayTheme)
        }
    }

    private fun migrateUnits(context: Context, prefs: SharedPreferences) {
        val units = valueOf<OldSettings.Units>(prefs.getString(
            OldSettings.PREFS_UNITS, OldSettings.Units.METRICAL.name)?.toUpperCase())
        if (units != null) {
            val displayUnits = when (units) {
                OldSettings.Units.METRICAL -> SettingsRepository.DistanceSpeedUnits.METRICAL
                OldSettings.Units.IMPERIAL -> SettingsRepository.DistanceSpeedUnits.IMPERIAL
                OldSettings.Units.NAUTICAL -> SettingsRepository.DistanceSpeedUnits.NAUTICAL
            }
            SettingsRepository.get(context).setDistanceSpeedUnits(displayUnits)
        }
    }

    private fun migrateCoordinateFormat(context: Context, prefs: SharedPreferences) {
        // For example, a stored "deg_min_sec" becomes DEG_MIN_SEC and then
        // DEGREES_MINUTES_SECONDS. An unknown name leaves the repository unchanged.
        val coordinates = valueOf<OldSettings.Coordinates>(prefs.getString(
            OldSettings.PREFS_COORDINATES, OldSettings.Coordinates.DEG.name)?.toUpperCase())
        if (coordinates != null) {
            val format = when (coordinates) {
                OldSettings.Coordinates.DEG -> SettingsRepository.CoordinateFormat.DEGREES
                OldSettings.Coordinates.DEG_MIN -> SettingsRepository.CoordinateFormat.DEGREES_MINUTES
                OldSettings.Coordinates.DEG_MIN_SEC -> SettingsRepository.CoordinateFormat.DEGREES_MINUTES_SECONDS
            }
            SettingsRepository.get(context).setCoordinateFormat(format)
        }
    }

    private fun migrateDisplayOrientation(context: Context, prefs: SharedPreferences) {
        val orientation = valueOf<OldSettings.ScreenOrientation>(prefs.getString(
            OldSettings.PREFS_SCREEN_ORIENTATION, OldSettings.ScreenOrientation.AUTOMATIC.name)?.toUpperCase())
        if (orientation != null) {
            val displayOrientation = when (orientation) {
                OldSettings.ScreenOrientation.AUTOMATIC -> SettingsRepository.DisplayOrientation.AUTO
                OldSettings.ScreenOrientation.PORTRAIT -> SettingsRepository.DisplayOrientation.PORTRAIT
                OldSettings.ScreenOrientation.LANDSCAPE -> SettingsRepository.DisplayOrientation.LANDSCAPE
            }
            SettingsRepository.get(context).setDisplayOrientation(displayOrientation)
        }
    }

    private fun migrateDisableLockScreen(context: Context, prefs: SharedPreferences) {
        // An absent key yields false, and that value is still written to the repository.
        val disableLockScreen = prefs.getBoolean(OldSettings.PREFS_DISABLE_LOCK_SCREEN, false)
        SettingsRepository.get(context).setDisableLockScreen(disableLockScreen)
    }

    private fun migrateStatus(context: Context) {

        val velox = context.getSharedPreferences("Velox", Context.MODE_PRIVATE)

        // Legacy values are stored as ints, and any missing key reads as 0. Times are widened to
        // Long and the maximum speed to Float to fit setInitialValues.
        val totalTime = velox.getInt("totaltime", 0).toLong()
        val drivingTime = velox.getInt("drivingtime", 0).toLong()
        val dailyDistance = velox.getInt("dailydist", 0)
        val totalDistance = velox.getInt("totaldist", 0)
        val maxSpeed = velox.getInt("maxspeed", 0).toFloat()

        // The repository is built here only to seed its starting values. The argument order
        // differs from the order in which the values are read above.
        LiveTripInfoRepository(LocationProviderNull())
            .setInitialValues(context, dailyDistance, totalDistance, drivingTime, totalTime, maxSpeed)
    }
}
