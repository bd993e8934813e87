// Stand-in for the Google HTTP client (not the real library): the stand-in Drive needs no
// network, so this transport carries nothing.
package com.google.api.client.http.javanet;

public final class NetHttpTransport {
    private NetHttpTransport() {
    }

    public static final class Builder {
        public NetHttpTransport build() {
            return new NetHttpTransport();
        }
    }
}
