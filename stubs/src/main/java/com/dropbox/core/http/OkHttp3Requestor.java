// Stand-in for the Dropbox SDK's OkHttp3Requestor: a plain holder; no HTTP is done (files stay local).
package com.dropbox.core.http;

public class OkHttp3Requestor {
    private final Object client;

    public OkHttp3Requestor(Object client) {
        this.client = client;
    }

    /** Stands in for the default OkHttp client; an opaque placeholder object. */
    public static Object defaultOkHttpClient() {
        return new Object();
    }

    public Object getClient() {
        return client;
    }
}
