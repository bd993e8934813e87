// Stand-in for the Google API client for Android (not the real library): OAuth 2.0 access for
// the selected account. A token is given only when that account is the one signed in through the
// stand-in sign-in and was granted every scope asked for here; otherwise getToken throws
// UserRecoverableAuthIOException whose intent asks the stand-in sign-in for these scopes.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.accounts.Account;
import android.content.Context;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import de.velneto.stubs.signin.SignInActivity;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GoogleAccountCredential {
    private final Context context;
    private final List<String> scopes;
    private Account selectedAccount;

    private GoogleAccountCredential(Context context, List<String> scopes) {
        this.context = context;
        this.scopes = scopes;
    }

    public static GoogleAccountCredential usingOAuth2(Context context, Collection<String> scopes) {
        if (scopes == null || scopes.isEmpty()) throw new IllegalArgumentException("scopes must not be empty");
        return new GoogleAccountCredential(context, new ArrayList<>(scopes));
    }

    public final Account getSelectedAccount() {
        return selectedAccount;
    }

    public final void setSelectedAccount(Account selectedAccount) {
        this.selectedAccount = selectedAccount;
    }

    public String getToken() throws UserRecoverableAuthIOException {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        boolean granted = account != null && selectedAccount != null && selectedAccount.equals(account.getAccount());
        for (String scope : scopes) granted = granted && account.getGrantedScopes().contains(new Scope(scope));
        if (granted) return "stand-in-token";
        GoogleSignInOptions.Builder request = new GoogleSignInOptions.Builder();
        for (String scope : scopes) request.requestScopes(new Scope(scope));
        throw new UserRecoverableAuthIOException("NeedPermission", SignInActivity.requestIntent(context, request.build()));
    }
}
