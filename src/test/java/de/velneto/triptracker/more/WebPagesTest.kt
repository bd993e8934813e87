package de.velneto.triptracker.more

import android.webkit.WebView
import de.velneto.triptracker.R
import de.velneto.triptracker.repository.SettingsRepository
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 27: the privacy and licences pages from the assets, in the page language or English. */
@RunWith(RobolectricTestRunner::class)
class WebPagesTest {

    private fun MoreScreen.asset(name: String) = app.assets.open("html/en/$name").use { String(it.readBytes()) }

    private fun MoreScreen.open(key: Int): String {
        click(key)
        val page = shadowOf(view<WebView>(R.id.webview)).lastLoadDataWithBaseURL
        assertEquals("file:///android_asset/html/en/", page.baseUrl)
        return page.data
    }

    @Test
    fun privacyAndLicencePagesLoadTheirAssets() {
        val more = MoreScreen().launch()
        assertEquals(more.asset("privacy.html"), more.open(R.string.more_privacy_key))
        more.main.get().onBackPressed()
        more.idle()
        assertEquals(more.asset("licenses.html"), more.open(R.string.more_licenses_key))
    }

    @Test
    fun pageFallsBackToEnglishForAnotherLanguage() {
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY)
        try {
            val more = MoreScreen().launch()
            assertEquals(more.asset("privacy.html"), more.open(R.string.more_privacy_key))
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun blackThemeTakesTheDarkStylesheet() {
        val more = MoreScreen()
        SettingsRepository.get(more.app).setDisplayTheme(SettingsRepository.DisplayTheme.BLACK)
        val page = more.launch().open(R.string.more_privacy_key)
        assertTrue(page.contains("href=\"style_black.css\""))
        assertEquals(more.asset("privacy.html").replace("style.css", "style_black.css"), page)
    }
}
