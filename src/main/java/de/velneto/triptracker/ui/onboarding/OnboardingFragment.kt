/*
 * Serves as the base for every onboarding page: it inflates the shared onboarding layout, binds
 * itself to it, and logs each lifecycle step with the instance's identity hash. Its defaults let
 * the host activity advance on Next or Skip without a check, while offering neither Skip nor Exit.
 * Subclasses override these hooks, and they can call gotoNextOrFinish to run the activity's
 * next-or-finish step themselves.
 */
package de.velneto.triptracker.ui.onboarding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import de.velneto.triptracker.databinding.FragmentOnboardingBinding
import java.util.logging.Logger

abstract class OnboardingFragment : Fragment() {
    companion object {
        val LOGGER: Logger = Logger.getLogger("OnboardingFragment")
    }

    /**
     * Stays null until onCreateView inflates the layout.
     */
    protected var binding: FragmentOnboardingBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        LOGGER.fine("onCreate: " + this + " " + System.identityHashCode(this))
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LOGGER.fine("onCreateView: " + this + ", " + System.identityHashCode(this))
        binding = FragmentOnboardingBinding.inflate(inflater, container, false)
        binding!!.lifecycleOwner = viewLifecycleOwner
        binding!!.fragment = this
        return binding!!.root
    }

    override fun onDestroy() {
        LOGGER.fine("onDestroy: " + this + " " + System.identityHashCode(this))
        super.onDestroy()
    }

    override fun onDestroyView() {
        LOGGER.fine("onDestroyView: " + this + " " + System.identityHashCode(this))
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        LOGGER.fine("onAttach: " + this + " " + System.identityHashCode(this))
        super.onAttach(context)
    }

    open fun onButtonClicked() {}

    /**
     * Returning false keeps the activity on this page.
     */
    open fun onNextOrFinishClicked(): Boolean = true

    open fun onSkipClicked(): Boolean = true

    protected fun gotoNextOrFinish() {
        (activity as? OnboardingActivity)?.onNextOrFinishClicked()
    }

    /**
     * Read by the activity on each page change to enable the Skip button.
     */
    open fun canSkip(): Boolean {
        return false
    }

    open fun canExit(): Boolean {
        return false
    }
}
