// Stand-in for the Dropbox SDK's DbxRequestConfig: a plain holder of the client id and requestor.
package com.dropbox.core;

import com.dropbox.core.http.OkHttp3Requestor;

public class DbxRequestConfig {
    private final String clientIdentifier;
    private final OkHttp3Requestor httpRequestor;

    private DbxRequestConfig(String clientIdentifier, OkHttp3Requestor httpRequestor) {
        this.clientIdentifier = clientIdentifier;
        this.httpRequestor = httpRequestor;
    }

    public static Builder newBuilder(String clientIdentifier) {
        return new Builder(clientIdentifier);
    }

    public String getClientIdentifier() {
        return clientIdentifier;
    }

    public OkHttp3Requestor getHttpRequestor() {
        return httpRequestor;
    }

    public static final class Builder {
        private final String clientIdentifier;
        private OkHttp3Requestor httpRequestor;

        private Builder(String clientIdentifier) {
            this.clientIdentifier = clientIdentifier;
        }

        public Builder withHttpRequestor(OkHttp3Requestor httpRequestor) {
            this.httpRequestor = httpRequestor;
            return this;
        }

        public DbxRequestConfig build() {
            return new DbxRequestConfig(clientIdentifier, httpRequestor);
        }
    }
}
