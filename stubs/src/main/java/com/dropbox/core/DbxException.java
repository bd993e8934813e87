// Stand-in for the Dropbox SDK's DbxException: the failure of a call to the local-folder store.
package com.dropbox.core;

public class DbxException extends Exception {
    public DbxException(String message) {
        super(message);
    }

    public DbxException(String message, Throwable cause) {
        super(message, cause);
    }
}
