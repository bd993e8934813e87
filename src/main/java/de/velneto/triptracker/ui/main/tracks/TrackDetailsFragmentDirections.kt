/*
 * Builds the navigation action from track details to track editing. editTrack wraps a Track into a
 * NavDirections whose action id is R.id.edit_track. The private constructor leaves the companion
 * function as the only entry point.
 */
package de.velneto.triptracker.ui.main.tracks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.velneto.triptracker.R
import de.velneto.triptracker.db.model.Track
import java.io.Serializable

class TrackDetailsFragmentDirections private constructor() {
    companion object {
        fun editTrack(track: Track): NavDirections = EditTrack(track)
    }

    private data class EditTrack(
            val track: Track
    ) : NavDirections {
        override fun getActionId(): Int = R.id.edit_track

        /**
         * The track goes under the key "track", stored as Parcelable before Serializable is tried.
         * A Track that is neither throws UnsupportedOperationException.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Track::class.java)) {
                result.putParcelable("track", this.track as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Track::class.java)) {
                result.putSerializable("track", this.track as Serializable)
            } else {
                throw UnsupportedOperationException(Track::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }
}
