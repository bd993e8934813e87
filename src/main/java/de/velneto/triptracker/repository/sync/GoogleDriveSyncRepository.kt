/*
 * The private constructor makes the synchronized get() the only way to obtain the single, lazily
 * created instance.
 */
package de.velneto.triptracker.repository.sync

class GoogleDriveSyncRepository private constructor() : SyncRepository() {
  companion object {
    private var instance: GoogleDriveSyncRepository? = null

    @Synchronized
    fun get(): GoogleDriveSyncRepository = instance ?: GoogleDriveSyncRepository()
        .also { instance = it }
  }
}
