// Stand-in for the Drive API v3 client (not the real library): one page of a file listing.
package com.google.api.services.drive.model;

import java.util.List;

public final class FileList {
    private List<File> files;
    private String nextPageToken;

    public List<File> getFiles() { return files; }
    public void setFiles(List<File> files) { this.files = files; }
    public String getNextPageToken() { return nextPageToken; }
    public void setNextPageToken(String nextPageToken) { this.nextPageToken = nextPageToken; }
}
