// Stand-in for the Dropbox SDK's WriteMode: how an upload treats an existing file.
package com.dropbox.core.v2.files;

public enum WriteMode {
    ADD, OVERWRITE
}
