// Stand-in for the Dropbox SDK's DbxRequestConfig: built as the app builds it; it holds nothing, as the
// local-folder store needs neither the client id nor the requestor.
package com.dropbox.core;

import com.dropbox.core.http.OkHttp3Requestor;

public class DbxRequestConfig {
    private DbxRequestConfig() {
    }

    public static Builder newBuilder(String clientIdentifier) {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        public Builder withHttpRequestor(OkHttp3Requestor httpRequestor) {
            return this;
        }

        public DbxRequestConfig build() {
            return new DbxRequestConfig();
        }
    }
}
