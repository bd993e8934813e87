// Stand-in for the Google sign-in screen of Play services (not the real library): it shows nothing
// and grants at once: the stand-in account (STAND_IN_EMAIL) gets the requested scopes (added to any
// it already had), is stored in SharedPreferences, and the result data is returned.
package de.velneto.stubs.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.common.api.Scope;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class SignInActivity extends Activity {
    public static final String ACTION = "de.velneto.stubs.signin.SIGN_IN";
    public static final String EXTRA_REQUEST = "request";
    public static final String STAND_IN_EMAIL = "user@example.com";
    private static final String PREFS = "de.velneto.stubs.signin";
    private static final String ID = "id", EMAIL = "email", SCOPES = "scopes";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, grant(this, getIntent()));
        finish();
    }

    /** The intent that starts this activity asking for the given options. */
    public static Intent requestIntent(Context context, GoogleSignInOptions options) {
        return new Intent(ACTION).setClass(context, SignInActivity.class)
                .putExtra(EXTRA_REQUEST, new SignInConfiguration(context.getPackageName(), options));
    }

    /** Signs the stand-in account in with the requested scopes and returns the result data. */
    private static Intent grant(Context context, Intent request) {
        SignInConfiguration config = request.getParcelableExtra(EXTRA_REQUEST, SignInConfiguration.class);
        GoogleSignInAccount previous = stored(context);
        Set<String> scopes = new LinkedHashSet<>();
        if (previous != null) for (Scope scope : previous.getGrantedScopes()) scopes.add(scope.getScopeUri());
        if (config != null) for (Scope scope : config.zzp().getScopes()) scopes.add(scope.getScopeUri());
        String id = String.valueOf(100000000000L + (STAND_IN_EMAIL.hashCode() & 0x7fffffffL));
        prefs(context).edit().putString(ID, id).putString(EMAIL, STAND_IN_EMAIL).putStringSet(SCOPES, scopes).apply();
        return new Intent().putExtra(ID, id).putExtra(EMAIL, STAND_IN_EMAIL)
                .putStringArrayListExtra(SCOPES, new ArrayList<>(scopes));
    }

    /** The account in result data made by grant, or null. */
    public static GoogleSignInAccount fromResult(Intent data) {
        String email = data.getStringExtra(EMAIL);
        ArrayList<String> scopes = data.getStringArrayListExtra(SCOPES);
        return email == null ? null : account(data.getStringExtra(ID), email, scopes);
    }

    public static GoogleSignInAccount stored(Context context) {
        SharedPreferences prefs = prefs(context);
        String email = prefs.getString(EMAIL, null);
        return email == null ? null : account(prefs.getString(ID, null), email, prefs.getStringSet(SCOPES, null));
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }

    private static GoogleSignInAccount account(String id, String email, Iterable<String> scopeUris) {
        Set<Scope> scopes = new LinkedHashSet<>();
        for (String uri : scopeUris != null ? scopeUris : Arrays.<String>asList()) scopes.add(new Scope(uri));
        return new GoogleSignInAccount(id, email, scopes);
    }

    private static SharedPreferences prefs(Context context) {
        Context app = context.getApplicationContext();
        return (app != null ? app : context).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
