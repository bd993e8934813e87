// Stand-in for the Dropbox SDK's OkHttp3Requestor: an empty placeholder; no HTTP is done (files stay local).
package com.dropbox.core.http;

public class OkHttp3Requestor {
    public OkHttp3Requestor(Object client) {
    }

    /** Stands in for the default OkHttp client; an opaque placeholder object. */
    public static Object defaultOkHttpClient() {
        return new Object();
    }
}
