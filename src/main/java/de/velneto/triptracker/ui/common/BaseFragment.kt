/*
 * Base fragment that holds a data binding, binds to TripTrackerService while resumed, and runs a
 * one-time queue of tap-target prompts. onResume ties the binding to the view lifecycle and passes
 * serviceConnection to TripTrackerService.startService; onPause reverses both. Subclasses register
 * prompts from initTapTargets through addTapTargetPrompt, and they are shown one at a time in the
 * order added, each dismissal or finish showing the next. Prompt display starts in onResume when
 * the fragment has no options menu; otherwise it is posted from onCreateOptionsMenu.
 */
package de.velneto.triptracker.ui.common

import android.content.ComponentName
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.Menu
import android.view.MenuInflater
import android.content.ServiceConnection
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import de.velneto.triptracker.service.TripTrackerService
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt

abstract class BaseFragment<T : ViewDataBinding> : Fragment() {

    protected var tripTrackerService: TripTrackerService? = null
    var binding: T? = null
        protected set
    /**
     * Mirrors the value given to setHasOptionsMenu so onResume can leave prompt display to
     * onCreateOptionsMenu.
     */
    private var hasOptionsMenu: Boolean = false

    private val tapTargetPrompts = mutableListOf<MaterialTapTargetPrompt>()
    /**
     * Set on the first call of initAndShowTapTargets, so prompts are built at most once per
     * fragment instance even though onResume and onCreateOptionsMenu can run many times.
     */
    private var tapTargetPromptsInitialized: Boolean = false

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(componentName: ComponentName) {
            onTripTrackerServiceDisconnected()
        }

        override fun onServiceConnected(componentName: ComponentName, binder: IBinder) {
            (binder as? TripTrackerService.LocalBinder)?.service?.let {
                onTripTrackerServiceConnected(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // make data binding work properly: lifecycleOwner method operates on live data
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.executePendingBindings()

        // The connection is unbound again in onPause, so the service reference is meant to be used
        // only between resume and pause.
        TripTrackerService.startService(requireContext(), serviceConnection)

        if (!hasOptionsMenu) { //after view init tap targets here, if no options menu is associated with the fragment
            initAndShowTapTargets()
        }
    }

    override fun setHasOptionsMenu(hasMenu: Boolean) {
        super.setHasOptionsMenu(hasMenu)
        hasOptionsMenu = hasMenu
    }

    override fun onPause() {
        super.onPause()

        // Without a lifecycle owner the binding stops observing LiveData, so views are not updated
        // while paused.
        binding?.lifecycleOwner = null

        context?.unbindService(serviceConnection)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // after view init tap targets here, if there is an options menu
        // handler: to make sure that view is available and tap targets are not shown on initial view before
        // menu has appeared and is accessible
        Handler(Looper.getMainLooper()).post { initAndShowTapTargets() }
    }

    open fun onTripTrackerServiceDisconnected() {
        tripTrackerService = null
    }

    open fun onTripTrackerServiceConnected(tripTrackerService: TripTrackerService) {
        this.tripTrackerService = tripTrackerService
    }

    fun popBackStack() {
        // Runs the navigation on the UI thread so it can be called from any thread; it does
        // nothing if the fragment has no activity or no view.
        activity?.runOnUiThread(Runnable { view?.findNavController()?.popBackStack() })
    }

    protected fun addTapTargetPrompt(builder: MaterialTapTargetPrompt.Builder) {
        // Capturing touches on the focal area and outside keeps taps from reaching the views
        // behind the prompt.
        builder.setCaptureTouchEventOnFocal(true).setCaptureTouchEventOutsidePrompt(true)
            .setPromptStateChangeListener(object : MaterialTapTargetPrompt.PromptStateChangeListener {
                override fun onPromptStateChanged(prompt: MaterialTapTargetPrompt, state: Int) {
                    // Both states advance the queue, so a prompt closed by tapping outside it
                    // moves on just as one completed by tapping its target.
                    if (state == MaterialTapTargetPrompt.STATE_DISMISSING || state == MaterialTapTargetPrompt.STATE_FINISHING) {
                        showNextTapTarget()
                    }
                }

            })
        // A null result from create() is dropped and never queued.
        builder.create()?.let { tapTargetPrompts.add(it) }
    }

    private fun initAndShowTapTargets() {
        if (tapTargetPromptsInitialized) {
            return
        }

        tapTargetPromptsInitialized = true

        // Returning false from initTapTargets leaves the registered prompts queued without showing
        // the first one.
        if (initTapTargets()) {
            showNextTapTarget()
        }
    }

    /**
     * Subclasses override this to call addTapTargetPrompt; the result decides whether the first
     * prompt is shown at once.
     */
    open protected fun initTapTargets(): Boolean {
        return true
    }

    protected fun showNextTapTarget() {
        if (tapTargetPrompts.isNotEmpty()) {
            // Removing from the head gives first-in, first-out order and ensures each prompt is
            // shown once; an empty queue is a no-op.
            tapTargetPrompts.removeAt(0).show()
        }
    }
}
