/*
 * Base activity that applies the user's display settings from SettingsRepository: theme, screen
 * orientation, showing over the lock screen and keeping the screen on. In onCreate, parameters
 * from the launching intent are written to the repository first; then theme and orientation are
 * read and applied before super.onCreate, so the first layout uses them. After that, the four
 * settings are observed as LiveData. A theme whose resource differs from the one recorded by
 * setTheme restarts the app at the settings screen. The remaining lifecycle overrides only log.
 */
package de.velneto.triptracker.ui.common

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
import android.os.Build
import android.os.Bundle
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.navigation.NavDeepLinkBuilder
import de.velneto.triptracker.R
import de.velneto.triptracker.repository.SettingsRepository
import de.velneto.triptracker.ui.main.MainActivity
import java.util.logging.Logger

abstract class BaseThemeActivity : AppCompatActivity() {
    companion object {
        private val LOGGER = Logger.getLogger(BaseThemeActivity::class.java.simpleName)
    }

    private val settingsRepository: SettingsRepository = SettingsRepository.get()
    /**
     * Stays 0 until setTheme runs; no theme resource id is 0, so if no theme value existed at
     * creation, the first observed theme triggers a restart.
     */
    private var currentThemeId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        LOGGER.fine("onCreate " + this::class.java.name)

        // Runs first so that the theme and orientation read next can reflect values passed in the
        // intent.
        applyActivityParameters()
        applyTheme()
        applyDisplayOrientation()
        // The theme must be set before super.onCreate so that views inflated afterwards use it.
        super.onCreate(savedInstanceState)

        // LiveData delivers its current value once the activity starts; for example, with BLACK
        // applied at creation, currentThemeId already equals AppTheme_Black, so no restart happens
        // until the setting changes to LIGHT or DAY_NIGHT.
        settingsRepository.displayTheme.observe(this, Observer {theme ->  handleThemeChanged(theme) })
        // The emitted value is ignored and the repository is read again.
        settingsRepository.displayOrientation.observe(this, Observer { applyDisplayOrientation() })
        settingsRepository.disableLockScreen.observe(this, Observer { disableLockScreen -> handleDisableLockScreenChanged(disableLockScreen) })
        settingsRepository.keepDisplayOn.observe(this, Observer { keepDisplayOn -> handleKeepDisplayOnChange(keepDisplayOn) })
    }

    override fun onResume() {
        LOGGER.fine("onResume " + this::class.java.name)
        super.onResume()
    }

    override fun onPause() {
        LOGGER.fine("onPause " + this::class.java.name)
        super.onPause()
    }

    override fun onDestroy() {
        LOGGER.fine("onDestroy " + this::class.java.name)
        super.onDestroy()
    }

    private fun handleKeepDisplayOnChange(keepDisplayOn: Boolean?) {
        // A null value from the LiveData throws here, as it does in the lock screen and theme
        // handlers.
        if (keepDisplayOn!!) {
            window.setFlags(FLAG_KEEP_SCREEN_ON, FLAG_KEEP_SCREEN_ON)
        } else {
            // Passing 0 with the flag as mask clears only that flag.
            window.setFlags(0, FLAG_KEEP_SCREEN_ON)
        }
    }

    private fun handleDisableLockScreenChanged(disableLockScreen: Boolean?) {
        // From Android 8.1 on, setShowWhenLocked is used instead of the window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(disableLockScreen!!)
        } else {
            if (disableLockScreen!!) {
                window.setFlags(FLAG_SHOW_WHEN_LOCKED, FLAG_SHOW_WHEN_LOCKED)
            } else {
                window.setFlags(0, FLAG_SHOW_WHEN_LOCKED)
            }
        }
    }

    private fun handleThemeChanged(theme: SettingsRepository.DisplayTheme?) {
        val themeId = getThemeId(theme!!)
        if (currentThemeId != themeId) {
            // restart from settings fragment when theme changed

            NavDeepLinkBuilder(this).setComponentName(MainActivity::class.java).setDestination(R.id.settingsFragment).setGraph(R.navigation.main).createPendingIntent().send()

            // Replaces the default transition with a fade for the restart.
            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
        }
    }

    override fun setTheme(resid: Int) {
        // Records every theme set, including by code outside this class, so handleThemeChanged
        // compares against what is actually applied.
        currentThemeId = resid

        super.setTheme(resid)
    }

    private fun getThemeId(theme: SettingsRepository.DisplayTheme): Int {
        // An exhaustive when over the enum, so a new DisplayTheme constant will not compile until
        // it gets a branch here.
        return when (theme) {
            SettingsRepository.DisplayTheme.LIGHT -> R.style.AppTheme
            SettingsRepository.DisplayTheme.BLACK -> R.style.AppTheme_Black
            SettingsRepository.DisplayTheme.DAY_NIGHT -> R.style.AppTheme_DayNight
        }
    }

    private fun applyTheme() {
        // With no stored theme, the theme from the manifest stays in effect.
        settingsRepository.displayTheme.value?.let {
            setTheme(getThemeId(it))
        }
    }

    private fun applyDisplayOrientation() {
        settingsRepository.displayOrientation.value?.let {
            when (it) {
                // The USER variants follow the user's rotation preference while limiting to the
                // chosen orientation.
                SettingsRepository.DisplayOrientation.AUTO -> this.requestedOrientation = SCREEN_ORIENTATION_USER
                SettingsRepository.DisplayOrientation.PORTRAIT -> this.requestedOrientation = SCREEN_ORIENTATION_USER_PORTRAIT
                SettingsRepository.DisplayOrientation.LANDSCAPE -> this.requestedOrientation = SCREEN_ORIENTATION_USER_LANDSCAPE
            }
        }
    }

    private fun applyActivityParameters() {
        // Intent values are written into the repository rather than applied only to this activity;
        // without the extra, nothing changes.
        if (intent != null && intent.hasExtra(ActivityParameters.EXTRA_ACTIVITY_PARAMETERS)) {
            val activityParameters: ActivityParameters? = intent.getParcelableExtra(ActivityParameters.EXTRA_ACTIVITY_PARAMETERS)

            activityParameters?.let {
                settingsRepository.setDisplayOrientation(it.orientation)
                settingsRepository.setDisplayTheme(it.theme)
            }
        }
    }
}
