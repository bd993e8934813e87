// Stand-in for the Dropbox SDK's ListFolderResult: one page of a local-folder listing.
package com.dropbox.core.v2.files;

import java.util.List;

public class ListFolderResult {
    private final List<Metadata> entries;
    private final String cursor;

    ListFolderResult(List<Metadata> entries, String cursor) {
        this.entries = entries;
        this.cursor = cursor;
    }

    public List<Metadata> getEntries() {
        return entries;
    }

    public String getCursor() {
        return cursor;
    }
}
