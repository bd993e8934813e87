package de.velneto.triptracker.ui.sync.drive

import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil

import de.velneto.triptracker.R
import de.velneto.triptracker.databinding.ActivityGoogleDriveSyncBinding
import de.velneto.triptracker.service.sync.SyncUtil
import de.velneto.triptracker.service.sync.drive.GoogleDriveSyncService
import de.velneto.triptracker.service.sync.drive.GoogleDriveSyncUtil
import de.velneto.triptracker.ui.common.BaseActivity

/**
 * Activity to show the progress of Google Drive synchronization.
 */
class GoogleDriveSyncActivity : BaseActivity() {

	private lateinit var model: GoogleDriveSyncViewModel

	private lateinit var binding: ActivityGoogleDriveSyncBinding

	private lateinit var syncUtil: GoogleDriveSyncUtil

	/**
	 * Lets onResume start synchronization after the sign-in flow returns. It is set only by
	 * startAuthentication and cleared only once authentication has succeeded.
	 */
	private var startSynchronizationWhenAuthenticated = false

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// retrieve the sync util
		syncUtil = SyncUtil.getInstance(this, SyncUtil.SyncBackend.GOOGLE_DRIVE) as GoogleDriveSyncUtil

		// Get the GoogleDriveSyncViewModel
		model = GoogleDriveSyncViewModel.getModel(this)

		// Set up the databinding
		binding = DataBindingUtil.setContentView(this, R.layout.activity_google_drive_sync)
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

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// request code of the Google sign-in flow
		if (requestCode == SyncUtil.REQUEST_CODE_AUTHENTICATE) {
			syncUtil.onActivityResult(data)
		} else {
			super.onActivityResult(requestCode, resultCode, data)
		}
	}

	override fun onResume() {
		super.onResume()

		syncUtil.onResume()

		// if the activity is resumed after authentication completed then start synchronization
		if (startSynchronizationWhenAuthenticated) {
			// If authentication has not finished, the flag stays set, so a later resume can still
			// start synchronization.
			if (syncUtil.isAuthenticated()) {
				startSynchronizationWhenAuthenticated = false
				startSynchronization()
			}
		}
	}

	/**
	 * Starts the authentication flow
	 */
	fun startAuthentication() {
		// Set before the flow starts, so the flag is already in place when the activity resumes
		// after sign-in.
		startSynchronizationWhenAuthenticated = true
		syncUtil.authenticate(this)
	}

	/**
	 * Starts synchronization with Google Drive.
	 */
	fun startSynchronization() {
		GoogleDriveSyncService.startService(this)
	}
}
