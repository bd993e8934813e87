/*
 * Gives the Google Drive sync screen the repository returned by GoogleDriveSyncRepository.get(),
 * with all status fields inherited from SyncViewModel.
 */
package de.velneto.triptracker.ui.sync.drive

import android.app.Application

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import de.velneto.triptracker.repository.sync.GoogleDriveSyncRepository
import de.velneto.triptracker.ui.sync.SyncViewModel

/**
 * ViewModel for [GoogleDriveSyncActivity].
 */
class GoogleDriveSyncViewModel(application: Application): SyncViewModel(application, GoogleDriveSyncRepository.get()) {

	companion object {

		/**
		 * Returns the GoogleDriveSyncViewModel associated with [activity].
		 */
		fun getModel(activity: FragmentActivity): GoogleDriveSyncViewModel {
			// The provider keeps one instance per activity, so a recreated activity, such as after
			// rotation, gets the same model and status back.
			return ViewModelProviders.of(activity).get(GoogleDriveSyncViewModel::class.java)
		}
	}

}
