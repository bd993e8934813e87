// Stand-in for the Dropbox SDK's Android Auth: a plain sign-in stand-in that grants access at once.
package com.dropbox.core.android;

import android.content.Context;

public class Auth {
    private static volatile String token;

    private Auth() {
    }

    /** Grants access immediately; the token is returned by getOAuth2Token() afterwards. */
    public static void startOAuth2Authentication(Context context, String appKey) {
        token = "standin-token-" + appKey;
    }

    /** The token granted by the last startOAuth2Authentication, or null if none was started. */
    public static String getOAuth2Token() {
        return token;
    }
}
