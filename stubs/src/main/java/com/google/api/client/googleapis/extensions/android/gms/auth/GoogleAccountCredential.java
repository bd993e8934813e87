// Stand-in for the Google API client for Android (not the real library; the real one needs Play
// services): OAuth 2.0 access for the selected account, given to the served HTTP client as its
// request initializer. Each request gets a bearer token when that account is the one signed in
// through the stand-in sign-in and was granted every scope asked for here; otherwise it fails with
// UserRecoverableAuthIOException whose intent asks the stand-in sign-in for these scopes.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.accounts.Account;
import android.content.Context;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import de.velneto.stubs.signin.SignInActivity;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GoogleAccountCredential implements HttpRequestInitializer {
    private final Context context;
    private final List<String> scopes;
    private Account selectedAccount;

    private GoogleAccountCredential(Context context, List<String> scopes) {
        this.context = context;
        this.scopes = scopes;
    }

    public static GoogleAccountCredential usingOAuth2(Context context, Collection<String> scopes) {
        return new GoogleAccountCredential(context, new ArrayList<>(scopes));
    }

    public final Account getSelectedAccount() {
        return selectedAccount;
    }

    public final void setSelectedAccount(Account selectedAccount) {
        this.selectedAccount = selectedAccount;
    }

    @Override
    public void initialize(HttpRequest request) throws UserRecoverableAuthIOException {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        boolean granted = account != null && selectedAccount != null && selectedAccount.equals(account.getAccount());
        for (String scope : scopes) granted = granted && account.getGrantedScopes().contains(new Scope(scope));
        if (!granted) {
            GoogleSignInOptions.Builder ask = new GoogleSignInOptions.Builder();
            for (String scope : scopes) ask.requestScopes(new Scope(scope));
            throw new UserRecoverableAuthIOException("access not granted: " + scopes, SignInActivity.requestIntent(context, ask.build()));
        }
        request.getHeaders().setAuthorization("Bearer stand-in-" + account.getId());
    }
}
