/*
 * Onboarding page that is always shown, with an HTML welcome text and no button text, and which
 * cannot be skipped.
 */
package de.velneto.triptracker.ui.onboarding

import android.content.Context
import android.os.Bundle
import android.view.View
import de.velneto.triptracker.R
import de.velneto.triptracker.extension.getHtmlString

class OnboardingFragmentWelcome : OnboardingFragment() {

    companion object {
        /**
         * Returns true whatever the context, so this page is part of every onboarding run.
         */
        fun isFragmentRequired(context: Context): Boolean {
            return true
        }
    }

    override fun canSkip() = false


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            setTitle(getString(R.string.onboarding_welcome_title))
            setText(context?.getHtmlString(R.string.onboarding_welcome_text))
            setButtonText(null)
        }
    }

}
