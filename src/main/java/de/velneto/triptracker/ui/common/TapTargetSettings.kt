/*
 * Records, for each screen, whether its introductory tap target has already been shown, stored as
 * booleans in a private SharedPreferences file. getInstance creates one shared instance from the
 * application context on first use. Each setter writes one key with apply, each getter reads it
 * with false as default, and reset clears every key so all targets count as not yet displayed.
 */
package de.velneto.triptracker.ui.common

import android.content.Context
import android.content.SharedPreferences
import de.velneto.triptracker.TripTrackerApplication

class TapTargetSettings private constructor(context: Context) {

    /**
     * MODE_PRIVATE restricts the named file to this app.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun setTapTargetHomeDisplayed(displayed: Boolean) {
        val editor = prefs.edit()
        editor.putBoolean(PREFS_TAP_TARGET_HOME_DISPLAYED, displayed)
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after already sees the new value.
        editor.apply()
    }

    fun isTapTargetHomeDisplayed(): Boolean {
        return prefs.getBoolean(PREFS_TAP_TARGET_HOME_DISPLAYED, false)
    }

    fun setTapTargetMapDisplayed(displayed: Boolean) {
        val editor = prefs.edit()
        editor.putBoolean(PREFS_TAP_TARGET_MAP_DISPLAYED, displayed)
        editor.apply()
    }

    fun isTapTargetMapDisplayed(): Boolean {
        return prefs.getBoolean(PREFS_TAP_TARGET_MAP_DISPLAYED, false)
    }

    fun setTapTargetTrackDetailsDisplayed(displayed: Boolean) {
        val editor = prefs.edit()
        editor.putBoolean(PREFS_TAP_TARGET_TRACK_DETAILS_DISPLAYED, displayed)
        editor.apply()
    }

    fun isTapTargetTrackDetailsDisplayed(): Boolean {
        return prefs.getBoolean(PREFS_TAP_TARGET_TRACK_DETAILS_DISPLAYED, false)
    }

    fun isTapTargetMapOfflineMapsDisplayed(): Boolean {
        return prefs.getBoolean(PREFS_TAP_TARGET_MAP_OFFLINE_MAPS_DISPLAYED, false)
    }

    fun setTapTargetMapOfflineMapsDisplayed(displayed: Boolean) {
        val editor = prefs.edit()
        editor.putBoolean(PREFS_TAP_TARGET_MAP_OFFLINE_MAPS_DISPLAYED, displayed)
        editor.apply()
    }

    /**
     * Clearing the whole file removes all four keys, so every getter falls back to false.
     */
    fun reset() {
        val editor = prefs.edit()
        editor.clear()
        editor.apply()
    }

    companion object {

        private const val PREFS = "TapTargetSettings"
        private const val PREFS_TAP_TARGET_HOME_DISPLAYED = "tap_target_home_displayed"
        private const val PREFS_TAP_TARGET_MAP_DISPLAYED = "tap_target_map_displayed"
        private const val PREFS_TAP_TARGET_MAP_OFFLINE_MAPS_DISPLAYED = "tap_target_map_offline_maps_displayed"
        private const val PREFS_TAP_TARGET_TRACK_DETAILS_DISPLAYED = "tap_target_track_details_displayed"

        private var instance: TapTargetSettings? = null

        /**
         * The context from the first call decides which application context backs the preferences;
         * later calls ignore their argument and return the stored instance.
         */
        fun getInstance(context: Context = TripTrackerApplication.getInstance()): TapTargetSettings {
            val result = instance ?: TapTargetSettings(context.applicationContext)
            instance = result
            return result
        }
    }
}
