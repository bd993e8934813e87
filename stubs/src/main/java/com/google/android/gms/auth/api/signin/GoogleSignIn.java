// Stand-in for Google Play services sign-in (not the real library): entry points. The account
// signed in through the stand-in SignInActivity is kept in SharedPreferences.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import de.velneto.stubs.signin.SignInActivity;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return SignInActivity.stored(context);
    }

    /** Reads the result data of the sign-in activity; no data or no account fails with an ApiException. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) return Task.forException(new ApiException(1, "no result data"));
        GoogleSignInAccount account = SignInActivity.fromResult(data);
        if (account == null) return Task.forException(new ApiException(2, "no account in the result data"));
        return Task.forResult(account);
    }
}
