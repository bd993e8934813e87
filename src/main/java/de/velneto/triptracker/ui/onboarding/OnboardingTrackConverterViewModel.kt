/*
 * Exposes the track converter's status from the shared TracksConverterRepository to onboarding
 * screens through a view model scoped to the hosting activity.
 */
package de.velneto.triptracker.ui.onboarding

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProviders
import de.velneto.triptracker.repository.TracksConverterRepository

class OnboardingTrackConverterViewModel(application: Application) : AndroidViewModel(application) {

    val converterStatus = TracksConverterRepository.get().converterStatus

    companion object {
        /**
         * Scoping to the activity gives every fragment of that activity the same instance.
         */
        fun getModel(activity: FragmentActivity) : OnboardingTrackConverterViewModel {
            return ViewModelProviders.of(activity).get(OnboardingTrackConverterViewModel::class.java)
        }
    }
}
