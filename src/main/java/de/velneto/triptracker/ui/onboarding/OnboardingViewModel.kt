/*
 * Holds onboarding state shared by the fragments of one activity: whether location permission was
 * granted, and which navigation actions (skip, next, finish, exit) are enabled. getModel returns
 * the activity-scoped instance, so every screen sets and observes the same LiveData, which stays
 * null until first set.
 */
package de.velneto.triptracker.ui.onboarding

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders

class OnboardingViewModel(application: Application) : AndroidViewModel(application) {

    val locationPermissionGranted = MutableLiveData<Boolean>()

    val skipEnabled = MutableLiveData<Boolean>()
    val nextEnabled = MutableLiveData<Boolean>()
    val finishEnabled = MutableLiveData<Boolean>()
    val exitEnabled = MutableLiveData<Boolean>()

    companion object {
        fun getModel(activity: FragmentActivity) : OnboardingViewModel {
            return ViewModelProviders.of(activity).get(OnboardingViewModel::class.java)
        }
    }
}
