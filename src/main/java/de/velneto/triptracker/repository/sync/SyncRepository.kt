/*
 * Base for sync back ends: it holds sync progress and four authentication flags as LiveData, and
 * the init block fills them with defaults so observers start from non-null values.
 */
package de.velneto.triptracker.repository.sync

import androidx.lifecycle.MutableLiveData

abstract class SyncRepository {
  data class SyncStatus(
      val syncInProgress: Boolean = false,
      val syncSucceeded: Boolean = false,
      val syncFailed: Boolean = false,
      val numUploaded: Int = 0,
      val tracksToUpload: Int = 0,
      val numDownloaded: Int = 0,
      val tracksToDownload: Int = 0,
      val numDeleted: Int = 0,
      val tracksToDelete: Int = 0,
      val numDeletedOnServer: Int = 0,
      val tracksToDeleteOnServer: Int = 0,
      val statusText: String = ""
  ) {
    private val totalNumTracks : Int
      get() = tracksToUpload + tracksToDownload + tracksToDelete + tracksToDeleteOnServer

    private val totalTracksHandled : Int
      get() = numUploaded + numDownloaded + numDeleted + numDeletedOnServer


    /**
     * Integer percentage of handled tracks over total tracks, counting uploads, downloads and both
     * kinds of deletion; 3 handled of 8 gives 37, and -1 means there is nothing to do.
     */
    val progress : Int
      get() = if (totalNumTracks > 0) {
        (100 * totalTracksHandled) / totalNumTracks
      } else {
        -1
      }

  }

  val syncStatus = MutableLiveData<SyncStatus>()

  val authenticationRequired = MutableLiveData<Boolean>()
  val authenticationStarted = MutableLiveData<Boolean>()
  val authenticationFailed = MutableLiveData<Boolean>()
  val authenticationSucceeded = MutableLiveData<Boolean>()

  /**
   * These use setValue, which LiveData allows only on the main thread, so instances must first be
   * created there.
   */
  init {
    syncStatus.value = SyncStatus()

    authenticationRequired.value = false
    authenticationStarted.value = false
    authenticationFailed.value = false
    authenticationSucceeded.value = false
  }

  /**
   * Lists only the authentication flags, not the sync status.
   */
  override fun toString(): String {
    return "authRequired=${authenticationRequired.value}," +
        " authStarted=${authenticationStarted.value}," +
        " authFailed=${authenticationFailed.value}," +
        " authSuccceeded=${authenticationSucceeded.value}"
  }
}
