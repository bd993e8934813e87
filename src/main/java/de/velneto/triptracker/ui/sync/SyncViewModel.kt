/*
 * Forwards a sync repository's authentication flags and sync status as LiveData for data binding,
 * holding the repository's own objects so values posted there reach bound views.
 */
package de.velneto.triptracker.ui.sync

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import de.velneto.triptracker.repository.sync.SyncRepository

/**
 * Each backend subclass passes its own repository, and the public repository lets screens post
 * status changes directly.
 */
abstract class SyncViewModel(application: Application, val repository: SyncRepository) : AndroidViewModel(application) {

	/**
	 * Read once at construction, so these fields keep the objects the repository held then.
	 */
	val authenticationRequired: MutableLiveData<Boolean> = repository.authenticationRequired

	val authenticationStarted: MutableLiveData<Boolean> = repository.authenticationStarted

	val authenticationFailed: MutableLiveData<Boolean> = repository.authenticationFailed

	val authenticationSucceeded: MutableLiveData<Boolean> = repository.authenticationSucceeded

	val syncStatus: MutableLiveData<SyncRepository.SyncStatus> = repository.syncStatus
}
