/*
 * View model scoped to the hosting activity, exposing the terms acceptance flag as read from
 * OnboardingSettings when the model was created.
 */
package de.velneto.triptracker.ui.onboarding

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProviders

class OnboardingTermsConditionsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * A snapshot taken at construction; later changes to the setting do not update it.
     */
    val termsAndConditionsAccepted = OnboardingSettings.getInstance().isTermsAndConditionsAccepted

    companion object {
        /**
         * For the same activity, this returns the same instance across fragments and configuration
         * changes.
         */
        fun getModel(activity: FragmentActivity): OnboardingTermsConditionsViewModel {
            return ViewModelProviders.of(activity).get(OnboardingTermsConditionsViewModel::class.java)
        }
    }
}
