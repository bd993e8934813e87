package de.velneto.triptracker.util

import android.os.Handler
import android.os.Looper

/**
 * Creates a HandlerThread and provides a method to execute code on that thread.
 * Code is executed immediately if it's called on that thread.
 */
class HandlerThread(name: String) : android.os.HandlerThread(name) {

    @Volatile
    private var handler: Handler? = null


    override fun onLooperPrepared() {
        super.onLooperPrepared()
        handler = Handler(looper)
    }

    /**
     * Runs the code either on the handler thread or on the current thread if the current thread is the same.
     */
    fun postOrRun(action: () -> Unit) {
        // The handler is only set in onLooperPrepared after start(), so this waits until the
        // looper exists.
        if (handler == null) {
            waitFor { handler != null }
        }
        val handler = handler
        if (handler != null) {
            // On its own thread the action runs at once instead of being queued behind pending
            // messages.
            if (Looper.myLooper() != handler.looper) {
                handler.post(action)
            } else {
                action()
            }
        }
    }

}

/**
 * Blocks the calling thread until [condition] is true or [timeoutInMillis] has passed; returns
 * whether the condition was met. Must not be called on the thread that makes the condition true.
 */
fun waitFor(timeoutInMillis: Long = 10_000L, condition: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutInMillis
    while (!condition()) {
        if (System.currentTimeMillis() >= end) return false
        Thread.sleep(10)
    }
    return true
}
