/*
 * Carries the single required Track argument for the track edit screen and converts it to and from
 * a Bundle under the key "track". toBundle chooses putParcelable or putSerializable by checking at
 * runtime which interface Track implements. fromBundle reads the value back and throws on a
 * missing key, a null value or a Track type that implements neither interface.
 */
package de.velneto.triptracker.ui.main.tracks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import de.velneto.triptracker.db.model.Track
import java.io.Serializable

data class TrackEditFragmentArgs(
    val track: Track
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a Track implementing both interfaces is stored as a
        // Parcelable.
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
        @Suppress("DEPRECATION")
        @JvmStatic
        fun fromBundle(bundle: Bundle): TrackEditFragmentArgs {
            // Setting the class loader lets the stored Track be unmarshalled with this app's
            // classes rather than the framework's loader.
            bundle.setClassLoader(TrackEditFragmentArgs::class.java.classLoader)
            val __track : Track?
            if (bundle.containsKey("track")) {
                if (Parcelable::class.java.isAssignableFrom(Track::class.java) ||
                    Serializable::class.java.isAssignableFrom(Track::class.java)) {
                    // The untyped get reads either storage form; a non-Track value under "track"
                    // would fail this cast with a ClassCastException.
                    __track = bundle.get("track") as Track?
                } else {
                    throw UnsupportedOperationException(Track::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__track == null) {
                    throw IllegalArgumentException("Argument \"track\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"track\" is missing and does " +
                        "not have an android:defaultValue")
            }
            return TrackEditFragmentArgs(__track)
        }
    }
}
