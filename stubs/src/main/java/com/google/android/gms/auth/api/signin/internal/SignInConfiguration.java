// Stand-in for Google Play services sign-in (not the real library): the request carried in the
// sign-in intent's "request" extra; zzp() gives its options.
package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import java.util.ArrayList;

public final class SignInConfiguration implements Parcelable {
    private final String packageName;
    private final GoogleSignInOptions options;

    public SignInConfiguration(String packageName, GoogleSignInOptions options) {
        this.packageName = packageName;
        this.options = options;
    }

    public GoogleSignInOptions zzp() {
        return options;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        ArrayList<String> scopes = new ArrayList<>();
        for (Scope scope : options.getScopes()) scopes.add(scope.getScopeUri());
        dest.writeStringList(scopes);
    }

    public static final Creator<SignInConfiguration> CREATOR = new Creator<SignInConfiguration>() {
        @Override
        public SignInConfiguration createFromParcel(Parcel source) {
            String packageName = source.readString();
            ArrayList<String> scopes = source.createStringArrayList();
            GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder();
            for (String scope : scopes) builder.requestScopes(new Scope(scope));
            return new SignInConfiguration(packageName, builder.build());
        }

        @Override
        public SignInConfiguration[] newArray(int size) {
            return new SignInConfiguration[size];
        }
    };

    @Override
    public String toString() {
        return "SignInConfiguration{packageName=" + packageName + ", options=" + options + "}";
    }
}
