/*
 * Carries the one required "uri" navigation argument, the same key WebFragment reads, to and from
 * a Bundle. toBundle stores it under "uri"; fromBundle reads it back and throws
 * IllegalArgumentException if the key is missing or holds null, so every built instance has a
 * non-null uri.
 */
package de.velneto.triptracker.ui.common

import android.os.Bundle

import androidx.navigation.NavArgs

data class WebFragmentArgs(
  val uri: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("uri", this.uri)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WebFragmentArgs {
      bundle.classLoader = WebFragmentArgs::class.java.classLoader
      val __uri : String?
      if (bundle.containsKey("uri")) {
        __uri = bundle.getString("uri")
        // A key that is present but holds null is rejected just as a missing key is, rather than
        // falling back to a default.
        if (__uri == null) {
          throw IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue")
      }
      return WebFragmentArgs(__uri)
    }
  }
}
