// Stand-in for Google Play services sign-in (not the real library): gives the intent for the
// stand-in sign-in activity, and signs out by forgetting the stored account.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.tasks.Task;
import de.velneto.stubs.signin.SignInActivity;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return SignInActivity.requestIntent(context, options);
    }

    public Task<Void> signOut() {
        SignInActivity.clear(context);
        return Task.forResult(null);
    }
}
