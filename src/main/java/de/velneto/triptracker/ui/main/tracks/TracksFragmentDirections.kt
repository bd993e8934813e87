/*
 * Builds the navigation action that opens the track details screen, putting the Track into a
 * Bundle under the key "track" for the destination to read. The outer class cannot be
 * instantiated, so callers use showTrackDetails on the companion.
 */
package de.velneto.triptracker.ui.main.tracks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.velneto.triptracker.R
import de.velneto.triptracker.db.model.Track
import java.io.Serializable

class TracksFragmentDirections private constructor() {

    private data class ShowTrackDetails(val track: Track) : NavDirections {

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The Track class is checked at runtime, with Parcelable tried first and Serializable
            // as the fallback. Any other type throws when the arguments are built, not when the
            // directions object is created.
            if (Parcelable::class.java.isAssignableFrom(Track::class.java)) {
                result.putParcelable("track", this.track as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Track::class.java)) {
                result.putSerializable("track", this.track as Serializable)
            } else {
                throw UnsupportedOperationException(Track::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun getActionId(): Int {
            // NavController.navigate looks up this action id in the navigation graph.
            return R.id.show_track_details
        }
    }

    companion object {

        fun showTrackDetails(track: Track) : NavDirections =
            ShowTrackDetails(track)
    }
}
