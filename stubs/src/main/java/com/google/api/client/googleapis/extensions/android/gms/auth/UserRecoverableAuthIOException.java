// Stand-in for the Google API client for Android (not the real library): access not yet granted;
// the intent asks the user (the stand-in sign-in activity) to grant it.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.content.Intent;
import java.io.IOException;

public class UserRecoverableAuthIOException extends IOException {
    private final Intent intent;

    public UserRecoverableAuthIOException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    public final Intent getIntent() {
        return new Intent(intent);
    }
}
