/*
 * Wraps MutableLiveData so that every observer registration and removal is logged along with the
 * current active-observer and any-observer flags. The actual behaviour is delegated unchanged to
 * the superclass.
 */
package de.velneto.triptracker.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.logging.Logger

class MutableLiveDataWithLogging<T> : MutableLiveData<T>() {

    companion object {
        private val LOGGER = Logger.getLogger(MutableLiveDataWithLogging::class.java.simpleName)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Logged before delegating, so the flags show the state before this observer is added.
        LOGGER.severe("observe, owner=$owner, observer=$observer, hasActiveObservers=${hasActiveObservers()}, hasObservers=${hasObservers()}")
        super.observe(owner, observer)
    }

    override fun observeForever(observer: Observer<in T>) {
        LOGGER.severe("observeForever, observer=$observer, hasActiveObservers=${hasActiveObservers()}, hasObservers=${hasObservers()}")
        super.observeForever(observer)
    }

    override fun removeObserver(observer: Observer<in T>) {
        // Delegates first, so the logged flags already reflect the removal.
        super.removeObserver(observer)
        LOGGER.severe("removeObserver, observer=$observer, hasActiveObservers=${hasActiveObservers()}, hasObservers=${hasObservers()}")
    }

    override fun removeObservers(owner: LifecycleOwner) {
        super.removeObservers(owner)
        LOGGER.severe("removeObservers, owner=$owner, hasActiveObservers=${hasActiveObservers()}, hasObservers=${hasObservers()}")
    }
}
