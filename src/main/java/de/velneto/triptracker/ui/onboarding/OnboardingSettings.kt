/*
 * Process-wide store for onboarding state, backed by a private SharedPreferences file. getInstance
 * builds one instance on first use from the application context and returns that instance
 * afterwards. Each property reads or writes its key directly, falling back to false or 0 when
 * nothing is stored.
 */
package de.velneto.triptracker.ui.onboarding

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import de.velneto.triptracker.TripTrackerApplication

class OnboardingSettings private constructor(context: Context) {
    companion object {
        private const val PREFS = "OnboardingSettings"
        private const val PREFS_LAST_LAUNCHED_VERSION_CODE = "last_launched_version_code"
        private const val PREFS_ONBOARDING_DONE_FOR_VERSION_CODE = "onboarding_done_for_version_code"
        private const val PREFS_TERMS_AND_CONDITIONS_ACCEPTED = "terms_and_conditions_accepted"

        /**
         * Kept for the process lifetime and built from the application context, so no activity is
         * retained.
         */
        private var instance: OnboardingSettings? = null

        /**
         * The default argument lets callers without a context use the application instance. Once
         * the instance exists, any context passed on later calls is ignored.
         */
        fun getInstance(context: Context = TripTrackerApplication.getInstance()): OnboardingSettings {
            var instance = Companion.instance
            if (null == instance) {
                instance = OnboardingSettings(context.applicationContext)
                Companion.instance = instance
            }
            return instance
        }
    }

    val currentVersionCode: Int
        get() = 257

    var isTermsAndConditionsAccepted: Boolean
        get() {
            return prefs.getBoolean(PREFS_TERMS_AND_CONDITIONS_ACCEPTED, false)
        }
        set(newValue) {
            // The androidx edit extension applies the change asynchronously unless asked to
            // commit.
            prefs.edit {
                putBoolean(PREFS_TERMS_AND_CONDITIONS_ACCEPTED, newValue)
            }
        }

    var lastLaunchedVersionCode: Int
        get() {
            // Reads 0 when no launch has been recorded yet.
            return prefs.getInt(PREFS_LAST_LAUNCHED_VERSION_CODE, 0)
        }
        set(versionCode) {
            prefs.edit {
                putInt(PREFS_LAST_LAUNCHED_VERSION_CODE, versionCode)
            }
        }

    var onboardingDoneForVersionCode: Int
        get() {
            return prefs.getInt(PREFS_ONBOARDING_DONE_FOR_VERSION_CODE, 0)
        }
        set(versionCode) {
            prefs.edit {
                putInt(PREFS_ONBOARDING_DONE_FOR_VERSION_CODE, versionCode)
            }
        }

    /**
     * Declared last but initialized during construction, so it is ready before any property is
     * accessed.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
