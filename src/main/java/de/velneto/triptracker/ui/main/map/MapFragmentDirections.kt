/*
 * Supplies navigation actions for the map screen; the class cannot be instantiated, and each
 * companion function wraps one action id in argument-free NavDirections for a NavController to
 * follow.
 */
package de.velneto.triptracker.ui.main.map

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.velneto.triptracker.R

class MapFragmentDirections private constructor() {
    companion object {
        fun selectTrackForMap(): NavDirections = ActionOnlyNavDirections(R.id.selectTrackForMap)

        fun showSpeedAltitudeProfile(): NavDirections =
            ActionOnlyNavDirections(R.id.show_speed_altitude_profile)

        fun showMapsforgeOfflineMaps(): NavDirections =
            ActionOnlyNavDirections(R.id.show_mapsforge_offline_maps)
    }
}
