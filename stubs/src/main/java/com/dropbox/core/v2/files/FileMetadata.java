// Stand-in for the Dropbox SDK's FileMetadata: a file of the local-folder store.
package com.dropbox.core.v2.files;

import java.util.Date;

public class FileMetadata extends Metadata {
    private final Date clientModified;

    FileMetadata(String name, Date clientModified) {
        super(name);
        this.clientModified = clientModified;
    }

    public Date getClientModified() {
        return clientModified;
    }

    @Override
    public String toString() {
        return "FileMetadata{" + name + ", clientModified=" + clientModified.getTime() + "}";
    }
}
