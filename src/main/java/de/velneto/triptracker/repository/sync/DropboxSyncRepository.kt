/*
 * Lazily creates and caches one shared sync repository through a synchronized get().
 */
package de.velneto.triptracker.repository.sync

class DropboxSyncRepository : SyncRepository() {
  companion object {
    private var instance: DropboxSyncRepository? = null

    @Synchronized
    fun get(): DropboxSyncRepository = instance ?: DropboxSyncRepository()
        .also { instance = it }
  }
}
