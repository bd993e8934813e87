// Stand-in for Google Play services sign-in (not the real library): what a sign-in asks for,
// kept as a list of scopes (requestEmail adds the "email" scope).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;
import java.util.ArrayList;
import java.util.Collections;

public final class GoogleSignInOptions {
    private final ArrayList<Scope> scopes;

    private GoogleSignInOptions(ArrayList<Scope> scopes) {
        this.scopes = scopes;
    }

    public ArrayList<Scope> getScopes() {
        return new ArrayList<>(scopes);
    }

    public static final class Builder {
        private final ArrayList<Scope> scopes = new ArrayList<>();

        public Builder() {
        }

        public Builder requestEmail() {
            return requestScopes(new Scope("email"));
        }

        public Builder requestScopes(Scope scope, Scope... scopes) {
            if (!this.scopes.contains(scope)) this.scopes.add(scope);
            for (Scope s : scopes) if (!this.scopes.contains(s)) this.scopes.add(s);
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(new ArrayList<>(scopes));
        }
    }

    @Override
    public String toString() {
        return "GoogleSignInOptions{scopes=" + Collections.unmodifiableList(scopes) + "}";
    }
}
