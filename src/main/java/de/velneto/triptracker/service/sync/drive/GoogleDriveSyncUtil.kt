/*
 * Connects the app's sync framework to Google Drive by running Google Sign-In, checking the last
 * signed-in account and building a Drive client for each sync run. authenticate starts a sign-in
 * activity, and onActivityResult turns the returned account into the authenticated or failed state
 * through SyncUtil's setters. synchronize re-reads the account inside a coroutine, builds OAuth2
 * credentials and a Drive service, and keeps the resulting GoogleDriveSyncTask in task. A later
 * authenticate call reads that task's nextAuthIntent, so a sign-in intent left by a sync run is
 * launched in place of a fresh one.
 */
package de.velneto.triptracker.service.sync.drive

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import de.velneto.triptracker.R
import de.velneto.triptracker.repository.sync.GoogleDriveSyncRepository
import de.velneto.triptracker.repository.sync.SyncRepository
import de.velneto.triptracker.service.sync.SyncUtil
import java.util.logging.Level
import kotlinx.coroutines.launch

/**
 * Wrapper for Google Drive.
 */
class GoogleDriveSyncUtil(context: Context) : SyncUtil(context) {

    override fun getRepository(): SyncRepository = GoogleDriveSyncRepository.get()

    /**
     * Delegates to getAccount, so an expired account or one without an Android account counts as
     * not authenticated, and every check writes a log line.
     */
    override fun isAuthenticated() = getAccount() != null

    /**
     * Holds the most recent sync task and is replaced on each synchronize; authenticate reads and
     * clears its nextAuthIntent.
     */
    private var task: GoogleDriveSyncTask? = null

    override fun authenticate(activity: Activity) {
        LOGGER.fine("Start Google Drive authentication")
        super.authenticate(activity)
        val signInOptions = GoogleSignInOptions
                .Builder()
                .requestEmail()
                .requestScopes(Scope("https://www.googleapis.com/auth/drive.file"))
                .build()
        // A pending intent from the last sync task takes precedence; it is cleared below so it is
        // launched only once.
        var intent = task?.nextAuthIntent
        if (intent == null) {
            val googleSignInClient = GoogleSignIn.getClient(activity, signInOptions)
            intent = googleSignInClient.signInIntent
        }
        task?.nextAuthIntent = null
        LOGGER.fine("Intent: $intent")
        logBundle("...", "...", intent.extras)
        activity.startActivityForResult(intent, SyncUtil.REQUEST_CODE_AUTHENTICATE)
    }

    /**
     * Logs every entry of a bundle, recursing into nested bundles with the prefix grown by
     * subPrefix per level (for example "..." and then "......"); for SignInConfiguration values it
     * also logs the scopes read from zzp().
     */
    private fun logBundle(prefix: String, subPrefix: String, bundle: Bundle?) {
        if (bundle == null) return
        for (key in bundle.keySet()) {
            val value = bundle.get(key)
            LOGGER.fine("$prefix $key = $value")
            (value as? Bundle)?.let { logBundle(prefix + subPrefix, subPrefix, it) }
            (value as? SignInConfiguration)?.let {
                LOGGER.fine("$prefix scopes: ${it.zzp().scopes}")
            }
        }
    }

    /**
     * Returns true whenever the result could be read, even if the account was then judged invalid;
     * it returns false only when getResult throws ApiException.
     */
    override fun onActivityResult(data: Intent?): Boolean {
        return try {
            LOGGER.fine("onActivityResult")
            val signedInAccountFromIntent: GoogleSignInAccount? =
                    GoogleSignIn.getSignedInAccountFromIntent(data)
                            .getResult(ApiException::class.java)
            LOGGER.fine("onActivityResult: signedInAccountFromIntent: ${toString(signedInAccountFromIntent)}")
            // The comparison with false also sends a null account to the failed branch.
            if (signedInAccountFromIntent?.isExpired == false && signedInAccountFromIntent.account != null) {
                setAuthenticated()
            } else {
                setAuthenticationFailed()
            }
            true
        } catch (e: ApiException) {
            LOGGER.log(Level.SEVERE, "Google Drive authentication failed", e)
            setAuthenticationFailed()
            LOGGER.log(Level.SEVERE, "${getRepository()}")
            false
        }
    }

    /**
     * The local state is set to not authenticated before sign-out is attempted, so it holds
     * whatever sign-out does.
     */
    override fun resetAuthentication() {
        LOGGER.fine("resetAuthentication")
        val trivialSignInOptions = GoogleSignInOptions.Builder().build()
        val trivialGoogleSignInClient = GoogleSignIn.getClient(context, trivialSignInOptions)
        setNotAuthenticated()
        try {
            LOGGER.fine("Authentication failed, sign out")
            trivialGoogleSignInClient.signOut()
        } catch (e: ApiException) {
            // sign out failures are ignored
        }
    }

    /**
     * Returns the last signed-in account only if it is not expired and carries an Android account,
     * otherwise null.
     */
    private fun getAccount(): GoogleSignInAccount? {
        // Get last signed in account
        val lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(context)
        return if (lastSignedInAccount?.isExpired == false && lastSignedInAccount.account != null) {
            LOGGER.fine("Google Drive account: ${toString(lastSignedInAccount)}")
            lastSignedInAccount
        } else {
            LOGGER.fine("Google Drive account is expired or invalid")
            null
        }
    }

    /**
     * If no valid account is found, only an error is logged, no task is created and the callback
     * is not invoked.
     */
    override fun synchronize(
            context: Context,
            callback: (SyncRepository.SyncStatus) -> Unit
    ) {
        launch {
            val account = getAccount()
            if (account?.account == null) {
                LOGGER.severe("No valid Google Drive account found")
            } else {
                val googleAccountCredential =
                        GoogleAccountCredential.usingOAuth2(context, listOf("https://www.googleapis.com/auth/drive.appdata"))
                googleAccountCredential.selectedAccount = account.account
                // The Drive builder passes through DriveServerSetting.apply before the application
                // name is set and the service is built.
                val service = DriveServerSetting.apply(Drive
                        .Builder(NetHttpTransport.Builder().build(), GsonFactory(),
                                 googleAccountCredential
                        ))
                        .setApplicationName(context.getString(R.string.app_name_launcher))
                        .build()
                task = GoogleDriveSyncTask(this@GoogleDriveSyncUtil, service, context, database, callback = callback).apply {
                    synchronize()
                }
            }
        }
    }

    /**
     * Formats an account for log output and returns null for a null account.
     */
    private fun toString(account: GoogleSignInAccount?): String? =
            account?.let { "id=${it.id}, isExpired=${it.isExpired}, account=${it.account}" }
}
