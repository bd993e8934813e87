package de.velneto.triptracker.ui.sync.dropbox

import android.os.Bundle

import androidx.databinding.DataBindingUtil

import de.velneto.triptracker.R
import de.velneto.triptracker.databinding.ActivityDropboxSyncBinding
import de.velneto.triptracker.service.sync.SyncUtil
import de.velneto.triptracker.service.sync.dropbox.DropboxSyncService
import de.velneto.triptracker.ui.common.BaseActivity

/**
 * Activity to show the progress of Dropbox synchronization.
 */
class DropboxSyncActivity : BaseActivity() {

	private lateinit var model: DropboxSyncViewModel

	private lateinit var binding: ActivityDropboxSyncBinding

	private lateinit var syncUtil: SyncUtil

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// retrieve the sync util
		syncUtil = SyncUtil.getInstance(this, SyncUtil.SyncBackend.DROPBOX)

		// Get the DropboxSyncViewModel
		model = DropboxSyncViewModel.getModel(this)

		// Set up the databinding
		binding = DataBindingUtil.setContentView(this, R.layout.activity_dropbox_sync)
		// Needed so the layout observes the view model's LiveData and updates when values change.
		binding.lifecycleOwner = this
		binding.model = model
		binding.activity = this

		// postValue delivers the cleared flags later on the main thread, after onCreate returns,
		// not straight away.
		model.syncStatus.value?.let {

			// unset values that would result into showing the result screen when activity is recreated (e.g. while rotating the device)
			if (it.syncFailed || it.syncSucceeded) {
				model.repository.syncStatus.postValue(it.copy(syncFailed = false, syncSucceeded = false))
			}
		}

		// make the app bar a toolbar, too
		setSupportActionBar(binding.toolbar)

		// close the activity on Toolbar navigation
		binding.toolbar.setNavigationOnClickListener { finish() }
	}

	override fun onResume() {
		super.onResume()

		// Runs on every resume, including the return from the authentication flow.
		syncUtil.onResume()
	}

	/**
	 * Starts the authentication flow
	 */
	fun startAuthentication() {
		// Unlike the Drive activity, this one never starts synchronization by itself after
		// authentication.
		syncUtil.authenticate(this)
	}

	/**
	 * Starts synchronization with Dropbox.
	 */
	fun startSynchronization() {
		DropboxSyncService.startService(this)
	}
}
