/*
 * Base for activities that stay bound to the TripTrackerService while visible and close when the
 * receiver reports an exit. The receiver lives from onCreate to onDestroy, while the service is
 * started and bound in onResume and unbound in onPause. Subclasses that override the connect and
 * disconnect hooks need to call super so tripTrackerService follows the binding.
 */
package de.velneto.triptracker.ui.common

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.service.TripTrackerReceiver
import de.velneto.triptracker.service.TripTrackerReceiver.TripTrackerReceiverListener
import de.velneto.triptracker.service.TripTrackerService

abstract class BaseActivity : BaseThemeActivity(), TripTrackerReceiverListener {

    private val tripTrackerReceiverListener = object : TripTrackerReceiverListener {
        override fun onExitReceived() = stopServiceAndFinish()
    }
    private val tripTrackerReceiver = TripTrackerReceiver(tripTrackerReceiverListener)

    /**
     * Null until a LocalBinder's service arrives, and again after an unexpected disconnect;
     * unbinding in onPause does not clear it.
     */
    protected var tripTrackerService: TripTrackerService? = null

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName) = onTripTrackerServiceDisconnected()
        // A binder of any other type is ignored, and the connect hook is then not called.
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            (binder as? TripTrackerService.LocalBinder)?.service?.let { onTripTrackerServiceConnected(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TripTrackerApplication.instance.initDefaultTypeface(this)
        tripTrackerReceiver.register(this)
    }

    override fun onResume() {
        super.onResume()
        TripTrackerService.startService(this, serviceConnection)
    }

    override fun onPause() {
        super.onPause()
        unbindService(serviceConnection)
    }

    override fun onDestroy() {
        super.onDestroy()
        tripTrackerReceiver.unregister(this)
    }

    /**
     * Stops the service only if one is held; the activity finishes either way.
     */
    fun stopServiceAndFinish() {
        tripTrackerService?.stopService()
        finish()
    }

    open fun onTripTrackerServiceDisconnected() {
        tripTrackerService = null
    }

    open fun onTripTrackerServiceConnected(tripTrackerService: TripTrackerService) {
        this.tripTrackerService = tripTrackerService
    }
}
