/*
 * Base for cloud sync backends: each subclass supplies a SyncRepository, the authentication check
 * and synchronize. This class keeps the repository's four authentication flags consistent and
 * provides a coroutine scope on the IO dispatcher. getInstance caches one object per SyncBackend,
 * built with the application context, so all callers share that backend's state. A typical flow
 * calls authenticate; the subclass then reports setAuthenticated or setAuthenticationFailed, and
 * onResume re-derives the flags from isAuthenticated.
 */
package de.velneto.triptracker.service.sync

import android.app.Activity
import android.content.Context
import android.content.Intent
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.db.TripTrackerDatabase
import de.velneto.triptracker.repository.sync.SyncRepository
import de.velneto.triptracker.repository.sync.SyncRepository.SyncStatus
import de.velneto.triptracker.service.sync.drive.GoogleDriveSyncUtil
import de.velneto.triptracker.service.sync.dropbox.DropboxSyncUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import java.util.logging.Logger
import kotlin.coroutines.CoroutineContext

abstract class SyncUtil(val context: Context) : CoroutineScope {

    protected val database: TripTrackerDatabase = TripTrackerApplication.instance.tripTrackerDatabase

    /**
     * SupervisorJob keeps one failing sync coroutine from cancelling its siblings or the scope
     * itself.
     */
    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    abstract fun getRepository(): SyncRepository

    open fun authenticate(activity: Activity) {
        getRepository().authenticationStarted.value = true
        LOGGER.fine("authenticate: ${getRepository()}")
    }

    protected fun setAuthenticated() {
        with(getRepository()) {
            authenticationRequired.value = false
            authenticationFailed.value = false
            authenticationStarted.value = false
            authenticationSucceeded.value = true
        }
        LOGGER.fine("setAuthenticated: ${getRepository()}")
    }

    /**
     * Leaves authenticationFailed untouched, so an earlier failure stays visible.
     */
    protected fun setNotAuthenticated() {
        with(getRepository()) {
            authenticationRequired.value = true
            authenticationStarted.value = false
            authenticationSucceeded.value = false
        }
        LOGGER.fine("setNotAuthenticated: ${getRepository()}")
    }

    fun setAuthenticationFailed() {
        with(getRepository()) {
            authenticationRequired.value = true
            // Failure is flagged only if an attempt was under way: started true gives failed true,
            // while started false or null gives failed false.
            authenticationFailed.value = authenticationStarted.value == true
            authenticationStarted.value = false
            authenticationSucceeded.value = false
        }
        LOGGER.fine("setAuthenticationFailed: ${getRepository()}")
    }

    abstract fun isAuthenticated(): Boolean

    abstract fun synchronize(context: Context, callback: (SyncStatus) -> Unit)

    open fun onActivityResult(data: Intent?): Boolean {
        return false
    }

    abstract fun resetAuthentication()

    open fun cancel() {
        // Cancels the running children but not the job itself, so the scope stays usable for a
        // later synchronize.
        coroutineContext.cancelChildren()
    }

    fun onResume() {
        with(getRepository()) {
            if (isAuthenticated().not()) {
                setNotAuthenticated()
            } else {
                setAuthenticated()
            }
        }
    }

    companion object {
        private val instances: MutableMap<SyncBackend, SyncUtil> = mutableMapOf()
        const val REQUEST_CODE_AUTHENTICATE = 6351

        fun getInstance(context: Context, backend: SyncBackend): SyncUtil {
            // A cached instance is returned as is, even if a different context is passed on a
            // later call.
            return instances[backend] ?: run {
                when (backend) {
                    SyncBackend.DROPBOX -> DropboxSyncUtil(context.applicationContext)
                    SyncBackend.GOOGLE_DRIVE -> GoogleDriveSyncUtil(context.applicationContext)
                }.also { instances[backend] = it }
            }
        }
    }

    enum class SyncBackend {
        DROPBOX,
        GOOGLE_DRIVE
    }
}

private val LOGGER = Logger.getLogger("SyncUtil")
