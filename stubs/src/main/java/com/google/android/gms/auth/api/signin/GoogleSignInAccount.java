// Stand-in for Google Play services sign-in (not the real library): a signed-in account with the
// scopes granted to it. Stand-in accounts do not expire.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import com.google.android.gms.common.api.Scope;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class GoogleSignInAccount {
    private final String id;
    private final String email;
    private final Set<Scope> grantedScopes;

    public GoogleSignInAccount(String id, String email, Set<Scope> grantedScopes) {
        this.id = id;
        this.email = email;
        this.grantedScopes = Collections.unmodifiableSet(new LinkedHashSet<>(grantedScopes));
    }

    public String getId() {
        return id;
    }

    public Account getAccount() {
        return email == null ? null : new Account(email, "com.google");
    }

    public boolean isExpired() {
        return false;
    }

    public Set<Scope> getGrantedScopes() {
        return grantedScopes;
    }

    @Override
    public String toString() {
        return "GoogleSignInAccount{id=" + id + ", email=" + email + ", grantedScopes=" + grantedScopes + "}";
    }
}
