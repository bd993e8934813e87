/*
 * Builds the navigation directions from the home screen, each carrying only an action id: one for
 * the compass, one for the speed and altitude profile.
 */
package de.velneto.triptracker.ui.main.home

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import de.velneto.triptracker.R

class HomeFragmentDirections private constructor() {
    companion object {
        fun showCompass(): NavDirections = ActionOnlyNavDirections(R.id.show_compass)
        fun showSpeedAltitudeProfile(): NavDirections = ActionOnlyNavDirections(R.id.show_speed_altitude_profile)
    }
}
