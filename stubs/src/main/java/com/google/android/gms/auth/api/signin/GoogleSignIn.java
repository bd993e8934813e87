// Stand-in for Google Play services sign-in (not the real library): entry points. The account
// signed in through the stand-in SignInHubActivity is kept in SharedPreferences.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return SignInHubActivity.stored(context);
    }

    /** Reads the result data of the sign-in activity; no data or no account fails with an ApiException. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) return Task.forException(new ApiException(8, "INTERNAL_ERROR"));
        GoogleSignInAccount account = SignInHubActivity.fromResult(data);
        if (account == null) return Task.forException(new ApiException(12501, "SIGN_IN_CANCELLED"));
        return Task.forResult(account);
    }
}
