/*
 * Gives the Dropbox sync screen the repository returned by DropboxSyncRepository.get(), with all
 * status fields inherited from SyncViewModel.
 */
package de.velneto.triptracker.ui.sync.dropbox

import android.app.Application

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import de.velneto.triptracker.repository.sync.DropboxSyncRepository
import de.velneto.triptracker.ui.sync.SyncViewModel

/**
 * ViewModel for [DropboxSyncActivity].
 */
class DropboxSyncViewModel(application: Application): SyncViewModel(application, DropboxSyncRepository.get()) {

	companion object {

		/**
		 * Returns the DropboxSyncViewModel associated with [activity].
		 */
		fun getModel(activity: FragmentActivity): DropboxSyncViewModel {
			// Returns the instance already stored for this activity, or creates one through the
			// default factory, which calls the Application constructor.
			return ViewModelProviders.of(activity).get(DropboxSyncViewModel::class.java)
		}
	}

}
