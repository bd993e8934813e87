/*
 * Provides a WebView that, below API level 23, is constructed with a configuration context built
 * from an empty Configuration. From API level 23 on, the caller's context is passed through
 * unchanged.
 */
package de.velneto.triptracker.ui.common

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

/**
 * WebView that is created with a fresh configuration context below API level 23
 */
class FixedWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : WebView(createWorkaroundContext(context), attrs, defStyleAttr, defStyleRes) {

    companion object {
        fun createWorkaroundContext(context: Context): Context {
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                context.createConfigurationContext(Configuration())
            } else context
        }
    }
}
