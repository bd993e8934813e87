/*
 * Connects the sync framework to Dropbox. authenticate starts the Dropbox OAuth2 flow. Every later
 * check or sync builds a client from a token kept in private shared preferences, or else from the
 * token the OAuth flow just returned. Synchronization runs a DropboxSyncTask in a coroutine, and
 * only when a client can be built.
 */
package de.velneto.triptracker.service.sync.dropbox

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dropbox.core.DbxRequestConfig
import com.dropbox.core.android.Auth
import com.dropbox.core.http.OkHttp3Requestor
import com.dropbox.core.v2.DbxClientV2
import de.velneto.triptracker.repository.sync.DropboxSyncRepository
import de.velneto.triptracker.repository.sync.SyncRepository
import de.velneto.triptracker.service.sync.SyncTask
import de.velneto.triptracker.service.sync.SyncUtil
import kotlinx.coroutines.launch

class DropboxSyncUtil(context: Context) : SyncUtil(context) {

    override fun getRepository(): SyncRepository = DropboxSyncRepository.get()

    override fun authenticate(activity: Activity) {
        super.authenticate(activity)
        // Only opens the authorization flow and stores nothing; getClient collects the resulting
        // token when it is next called.
        Auth.startOAuth2Authentication(activity, APP_KEY)
    }

    override fun isAuthenticated() = getClient() != null

    /**
     * True once the authorization result yields a token, and the getClient call also persists that
     * token.
     */
    override fun onActivityResult(data: Intent?) = getClient() != null

    override fun synchronize(context: Context, callback: (status: SyncRepository.SyncStatus) -> Unit) {
        launch {
            val client = getClient()
            // Without a token the coroutine just ends and the callback is never invoked.
            if (client != null) {
                val dropboxSyncTask: SyncTask<DropboxSyncRemoteFile> = DropboxSyncTask(this@DropboxSyncUtil, client, context, database, callback)
                dropboxSyncTask.synchronize()
            }
        }
    }

    /**
     * Only the stored token is removed, so the next getClient call falls back to
     * Auth.getOAuth2Token.
     */
    override fun resetAuthentication() {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val edit = prefs.edit()
        edit.remove(PREFS_ACCESS_TOKEN)
        edit.apply()
    }

    private fun loadAccessToken(): String? {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return prefs.getString(PREFS_ACCESS_TOKEN, null)
    }

    private fun saveAccessToken(accessToken: String) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val edit = prefs.edit()
        edit.putString(PREFS_ACCESS_TOKEN, accessToken)
        edit.apply()
    }

    /**
     * Builds a new client on every call. It tries the stored token first, then the one from a
     * just-finished authorization, and returns null when both are null or empty. Each successful
     * call writes the token back, so a fresh OAuth token becomes the stored one.
     */
    private fun getClient(): DbxClientV2? {

        var token = loadAccessToken()

        if (token.isNullOrEmpty()) {
            // Check if the user has just authorized the app. If so a token will be returned.
            token = Auth.getOAuth2Token()
        }

        if (token.isNullOrEmpty()) {
            return null
        }

        // Save the access token, that we can re-use it in the next session
        saveAccessToken(token)

        // Requests go through OkHttp3 using the SDK's default OkHttp client.
        val config = DbxRequestConfig.newBuilder(CLIENT_ID)
            .withHttpRequestor(OkHttp3Requestor(OkHttp3Requestor.defaultOkHttpClient()))
            .build()

        return DbxClientV2(config, token)
    }

    companion object {
        private const val APP_KEY = "YOUR_DROPBOX_APP_KEY"

        private const val CLIENT_ID = "sample-client"
        private const val PREFS = "DropboxSync"
        private const val PREFS_ACCESS_TOKEN = "secret"
    }

}
