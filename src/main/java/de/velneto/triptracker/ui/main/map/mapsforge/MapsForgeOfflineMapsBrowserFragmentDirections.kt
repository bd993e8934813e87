/*
 * Builds the navigation action for the help screen. It carries the instructions URL in a Bundle
 * under the key "uri".
 */
package de.velneto.triptracker.ui.main.map.mapsforge

import android.os.Bundle
import androidx.navigation.NavDirections
import de.velneto.triptracker.R

class MapsForgeOfflineMapsBrowserFragmentDirections private constructor() {
    private data class ShowHelp(
        val uri: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.show_help

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("uri", this.uri)
            return result
        }
    }

    companion object {
        /**
         * Returns the interface type, so callers never depend on the private ShowHelp class.
         */
        fun showHelp(uri: String): NavDirections = ShowHelp(uri)
    }
}
