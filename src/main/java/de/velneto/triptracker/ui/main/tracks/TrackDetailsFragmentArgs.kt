/*
 * Carries the single required Track argument of the track-details destination to and from a Bundle
 * under the key "track". toBundle chooses putParcelable or putSerializable by checking at runtime
 * which interface Track implements. fromBundle reads the value back under the same key.
 */
package de.velneto.triptracker.ui.main.tracks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import de.velneto.triptracker.db.model.Track
import java.io.Serializable

data class TrackDetailsFragmentArgs(
        val track: Track
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a Track that implements both is stored as Parcelable.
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

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TrackDetailsFragmentArgs {
            // The class loader of this class is set so that a Parcelable Track can be unmarshalled
            // from the bundle.
            bundle.classLoader = TrackDetailsFragmentArgs::class.java.classLoader
            val __track : Track?
            if (bundle.containsKey("track")) {
                if (Parcelable::class.java.isAssignableFrom(Track::class.java) ||
                        Serializable::class.java.isAssignableFrom(Track::class.java)) {
                    __track = bundle.get("track") as Track?
                } else {
                    throw UnsupportedOperationException(Track::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A missing key and a stored null both end in IllegalArgumentException, so a
                // returned instance always holds a non-null track.
                if (__track == null) {
                    throw IllegalArgumentException("Argument \"track\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"track\" is missing and does not have an android:defaultValue")
            }
            return TrackDetailsFragmentArgs(__track)
        }
    }
}
