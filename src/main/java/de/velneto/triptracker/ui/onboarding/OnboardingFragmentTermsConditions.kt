/*
 * Onboarding page that requires the user to tick a checkbox before moving on, and stores that
 * choice in OnboardingSettings. onCreateView fills the shared title, text and button, then
 * inflates the checkbox layout into the base binding's customContent container. The page button
 * opens the privacy page in WebActivity. Next/finish reads the checkbox, shakes it when unticked,
 * stores the value, and advances only when it is ticked.
 */
package de.velneto.triptracker.ui.onboarding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import de.velneto.triptracker.R
import de.velneto.triptracker.databinding.FragmentOnboardingTermsConditionsBinding
import de.velneto.triptracker.ui.web.WebActivity

class OnboardingFragmentTermsConditions : OnboardingFragment() {
    private lateinit var termsConditionsViewModel: OnboardingTermsConditionsViewModel
    private lateinit var termsConditionsBinding: FragmentOnboardingTermsConditionsBinding

    companion object {
        /**
         * Stays true until next/finish has been pressed with the box ticked, which stores
         * acceptance.
         */
        fun isFragmentRequired(context: Context): Boolean {
            return !isTermsAndConditionsAccepted(context)
        }

        private fun isTermsAndConditionsAccepted(context: Context): Boolean {
            return OnboardingSettings.getInstance(context).isTermsAndConditionsAccepted
        }
    }

    override fun canSkip() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        binding?.apply {
            setTitle(getString(R.string.onboarding_terms_conditions_title))
            setText(getString(R.string.onboarding_terms_conditions_text))
            setButtonText(getString(R.string.onboarding_terms_conditions_button))
        }

        val activity = requireActivity()

        termsConditionsViewModel = OnboardingTermsConditionsViewModel.getModel(activity)

        // Inflated with attachToRoot true, so the checkbox sits inside the base layout returned by
        // super; the binding is kept for onNextOrFinishClicked.
        termsConditionsBinding = FragmentOnboardingTermsConditionsBinding.inflate(inflater, binding?.customContent, true)
        termsConditionsBinding.lifecycleOwner = viewLifecycleOwner

        return view
    }

    override fun onButtonClicked() {
        WebActivity.start(requireContext(), getString(R.string.more_privacy), "privacy.html")
    }

    /**
     * Stores the checkbox state even when it is unticked, so a later untick followed by next
     * clears an earlier acceptance. Returning false keeps the user on this page.
     */
    override fun onNextOrFinishClicked(): Boolean {
        val checked = termsConditionsBinding.checkbox.isChecked
        if (!checked) {
            val animation: Animation = AnimationUtils.loadAnimation(context, R.anim.shake)
            termsConditionsBinding.checkbox.startAnimation(animation)
        }

        OnboardingSettings.getInstance().isTermsAndConditionsAccepted = checked

        return checked
    }
}
