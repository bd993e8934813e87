/*
 * Tests that the privacy and licences pages load their HTML from the English asset folder into a
 * WebView. The check uses Robolectric's record of the last loadDataWithBaseURL call. asset reads
 * the expected file straight from the assets, and open clicks a More entry, checks the base URL
 * and returns the loaded text. Pages must match the asset exactly, except under the black theme,
 * where only the stylesheet name differs.
 */
package de.velneto.triptracker.more

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import de.velneto.triptracker.R
import de.velneto.triptracker.repository.SettingsRepository
import de.velneto.triptracker.start.FreshApp
import de.velneto.triptracker.start.launcherIntent
import de.velneto.triptracker.ui.onboarding.OnboardingSettings
import de.velneto.triptracker.ui.web.WebActivity
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 27: the privacy and licences pages from the assets, in the page language or English. */
@RunWith(RobolectricTestRunner::class)
class WebPagesTest {
    @get:Rule val freshApp = FreshApp()

    /**
     * Reads the expected page directly from the English asset folder, as text.
     */
    private fun MoreScreen.asset(name: String) = app.assets.open("html/en/$name").use { String(it.readBytes()) }

    private fun MoreScreen.open(key: Int): String {
        click(key)
        // Takes the data and base URL the WebView last received.
        val page = shadowOf(view<WebView>(R.id.webview)).lastLoadDataWithBaseURL
        // The base URL resolves the page's relative links, such as its stylesheet, against the
        // English folder.
        assertEquals("file:///android_asset/html/en/", page.baseUrl)
        return page.data
    }

    @Test
    fun privacyAndLicencePagesLoadTheirAssets() {
        val more = MoreScreen().launch()
        assertEquals(more.asset("privacy.html"), more.open(R.string.more_privacy_key))
        // Returns to the More list before opening the second entry.
        more.main.get().onBackPressed()
        more.idle()
        assertEquals(more.asset("licenses.html"), more.open(R.string.more_licenses_key))
    }

    @Test
    fun pageFallsBackToEnglishForAnotherLanguage() {
        val locale = Locale.getDefault()
        // A German default locale must still load the English page; finally restores the previous
        // locale even when an assertion throws.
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
        // The black theme is stored before launch so the page is built under it.
        SettingsRepository.get(more.app).setDisplayTheme(SettingsRepository.DisplayTheme.BLACK)
        val page = more.launch().open(R.string.more_privacy_key)
        assertTrue(page.contains("href=\"style_black.css\""))
        // The page equals the asset with style.css renamed to style_black.css, and nothing else
        // changed.
        assertEquals(more.asset("privacy.html").replace("style.css", "style_black.css"), page)
    }

    @Test
    fun termsPageOpensPrivacyInWebActivity() {
        val more = MoreScreen()
        // With the terms not yet accepted, the launcher shows onboarding.
        OnboardingSettings.getInstance(more.app).isTermsAndConditionsAccepted = false
        val launcher = Robolectric.buildActivity(de.velneto.speedo.android.MainActivity::class.java,
            launcherIntent()).setup().get()
        // Recursive local search collecting every Button under a view.
        fun buttons(view: View): List<Button> =
            if (view is Button) listOf(view) else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { buttons(g.getChildAt(it)) } }.orEmpty()
        // Exactly one shown button must carry the terms text; single() fails on none or several.
        buttons(launcher.window.decorView).single { it.isShown && it.text == more.app.getString(R.string.onboarding_terms_conditions_button) }.performClick()

        val started = shadowOf(launcher).nextStartedActivity
        assertEquals(WebActivity::class.java.name, started.component?.className)
        // The WebActivity is built from the intent, since Robolectric records the start without
        // running it.
        val web = Robolectric.buildActivity(WebActivity::class.java, started).setup().get()
        more.idle()
        // The page opens with the privacy title and the English privacy asset.
        assertEquals(more.app.getString(R.string.more_privacy), web.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals(more.asset("privacy.html"), shadowOf(web.findViewById<WebView>(R.id.webview)).lastLoadDataWithBaseURL.data)
    }
}
