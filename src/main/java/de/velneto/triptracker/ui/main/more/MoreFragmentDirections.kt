/*
 * Builds the navigation actions that lead away from the "more" screen. Most actions carry no
 * arguments and are plain ActionOnlyNavDirections around a resource id. The privacy and licenses
 * actions also carry one string, the name of an HTML asset, which is packed into a Bundle. The
 * private constructor means callers go through the companion functions only.
 */
package de.velneto.triptracker.ui.main.more

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.velneto.triptracker.R

class MoreFragmentDirections private constructor() {
  companion object {
    fun showSettings(): NavDirections = ActionOnlyNavDirections(R.id.show_settings)

    fun showDebugSettings(): NavDirections = ActionOnlyNavDirections(R.id.show_debug_settings)

    fun showAbout(): NavDirections = ActionOnlyNavDirections(R.id.show_about)

    /**
     * When no asset is given, the default "privacy.html" is used; ShowLicenses behaves the same
     * way with "licenses.html".
     */
    fun showPrivacy(assetsHtml: String = "privacy.html"): NavDirections = ShowPrivacy(assetsHtml)

    fun showLicenses(assetsHtml: String = "licenses.html"): NavDirections =
        ShowLicenses(assetsHtml)

    fun showCompass(): NavDirections = ActionOnlyNavDirections(R.id.show_compass)

    fun showSpeedAltitudeProfile(): NavDirections =
        ActionOnlyNavDirections(R.id.show_speed_altitude_profile)
  }

  /**
   * Being a data class, two instances are equal when their assetsHtml values match.
   */
  private data class ShowPrivacy(
    val assetsHtml: String = "privacy.html"
  ) : NavDirections {
    override fun getActionId(): Int = R.id.show_privacy

    /**
     * Each call builds a new Bundle, with the asset name stored under the key "assetsHtml".
     */
    override fun getArguments(): Bundle {
      val __outBundle: Bundle = Bundle()
      __outBundle.putString("assetsHtml", this.assetsHtml)
      return __outBundle
    }
  }

  private data class ShowLicenses(
    val assetsHtml: String = "licenses.html"
  ) : NavDirections {
    override fun getActionId(): Int = R.id.show_licenses

    override fun getArguments(): Bundle {
      val __outBundle: Bundle = Bundle()
      __outBundle.putString("assetsHtml", this.assetsHtml)
      return __outBundle
    }
  }
}
