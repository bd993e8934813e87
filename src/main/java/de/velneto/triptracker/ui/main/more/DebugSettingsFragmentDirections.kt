/*
 * Builds the navigation action to the sensors screen as an argument-free ActionOnlyNavDirections;
 * the class itself cannot be instantiated.
 */
package de.velneto.triptracker.ui.main.more

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.velneto.triptracker.R

class DebugSettingsFragmentDirections private constructor() {

    companion object {
        fun showSensors(): NavDirections = ActionOnlyNavDirections(R.id.show_sensors)
    }
}
