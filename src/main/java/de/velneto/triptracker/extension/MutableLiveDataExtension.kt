package de.velneto.triptracker.extension

import android.os.Looper

import androidx.lifecycle.MutableLiveData

/**
 * Utility function for setting the value directly, when run from the main thread
 * or posting the value otherwise.
 */
fun <T> MutableLiveData<T>.setOrPostValue(value: T) {
    // setValue is allowed only on the main thread. postValue delivers later, and when several
    // posts happen before dispatch only the last one arrives.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        setValue(value)
    } else {
        postValue(value)
    }
}
