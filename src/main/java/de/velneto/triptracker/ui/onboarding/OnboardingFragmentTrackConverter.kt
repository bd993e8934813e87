/*
 * Onboarding page that runs the track conversion service and mirrors its progress. The view
 * model's converterStatus LiveData feeds updateStatus, which sets the text and button for the
 * failed, succeeded or in-progress state, checked in that order. The button text is set only after
 * a failure, and the button restarts the service. onResume starts the service once per fragment
 * instance, guarded by converterServiceStarted.
 */
package de.velneto.triptracker.ui.onboarding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import de.velneto.triptracker.R
import de.velneto.triptracker.databinding.FragmentOnboardingTrackConverterBinding
import de.velneto.triptracker.repository.TracksConverterRepository
import de.velneto.triptracker.service.converter.TracksConverterService
import de.velneto.triptracker.service.converter.TracksConverterUtil

class OnboardingFragmentTrackConverter : OnboardingFragment() {
    private lateinit var trackConverterViewModel: OnboardingTrackConverterViewModel
    private lateinit var trackConverterBinding: FragmentOnboardingTrackConverterBinding
    /**
     * Stays true for this instance, so later resumes do not start the service again.
     */
    private var converterServiceStarted = false

    companion object {
        fun isFragmentRequired(context: Context): Boolean {
            return TracksConverterUtil.isConversionRequired(context)
        }
    }

    override fun canSkip() = false

    /**
     * Failure wins over success, and success over progress, when several flags are set. A null
     * status, or one with none of these flags, leaves the current text and button unchanged.
     */
    private fun updateStatus(status: TracksConverterRepository.TracksConverterStatus?) {
        if (status == null) return
        if (status.convertFailed) {
            binding?.apply {
                setText(getString(R.string.onboarding_track_converter_failed_text))
            }
            binding?.apply {
                setButtonText(getString(R.string.onboarding_track_converter_button))
            }
        } else if (status.convertSucceeded) {
            binding?.apply {
                setText(getString(R.string.onboarding_track_converter_succeeded_text))
            }
            binding?.apply {
                setButtonText(null)
            }
        } else if (status.convertInProgress) {
            binding?.apply {
                setText(getString(R.string.onboarding_track_converter_text))
            }
            binding?.apply {
                setButtonText(null)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val activity = requireActivity()

        trackConverterViewModel = OnboardingTrackConverterViewModel.getModel(activity)
        // Tied to the view lifecycle, so updates stop once the view is destroyed.
        trackConverterViewModel.converterStatus.observe(viewLifecycleOwner, Observer {
            updateStatus(it)
        })
        val view = super.onCreateView(inflater, container, savedInstanceState)

        binding?.apply {
            setTitle(getString(R.string.onboarding_track_converter_title))
        }

        trackConverterBinding = FragmentOnboardingTrackConverterBinding.inflate(inflater, binding?.customContent, true)
        trackConverterBinding.lifecycleOwner = viewLifecycleOwner
        trackConverterBinding.model = trackConverterViewModel

        // Applies the current value at once, so the page shows the known state without waiting for
        // the next change.
        updateStatus(trackConverterViewModel.converterStatus.value)

        return view
    }

    /**
     * Restarts the conversion; updateStatus provides this button's text only in the failed state.
     */
    override fun onButtonClicked() {
        TracksConverterService.startService(requireContext())
    }

    override fun onResume() {
        super.onResume()

        if (!converterServiceStarted) {
            converterServiceStarted = true
            val context = requireContext()
            TracksConverterService.startService(context)
        }
    }
}
