/*
 * Supplies the argument-free navigation action from the offline maps list to the map browser.
 */
package de.velneto.triptracker.ui.main.map.mapsforge

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.velneto.triptracker.R

class MapsForgeOfflineMapsFragmentDirections private constructor() {
    companion object {
        fun showBrowser(): NavDirections {
            return ActionOnlyNavDirections(R.id.show_browser)
        }
    }
}
