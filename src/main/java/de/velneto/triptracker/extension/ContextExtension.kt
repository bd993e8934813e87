/*
 * Loads a string resource and parses its HTML markup into styled text.
 */
package de.velneto.triptracker.extension

import android.content.Context
import android.os.Build
import android.text.Html
import androidx.annotation.StringRes

@Suppress("DEPRECATION")
fun Context.getHtmlString(@StringRes id: Int): CharSequence {
    val html = getString(id)
    // From API 24 a mode flag is required; older devices use the deprecated overload.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(html)
    }
}
