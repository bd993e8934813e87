// Stand-in for the Dropbox SDK's DbxClientV2: a client whose files() work on a local folder.
package com.dropbox.core.v2;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.v2.files.DbxUserFilesRequests;

public class DbxClientV2 {
    private final DbxUserFilesRequests files = new DbxUserFilesRequests();

    public DbxClientV2(DbxRequestConfig config, String accessToken) {
    }

    public DbxUserFilesRequests files() {
        return files;
    }
}
