// Stand-in for the Dropbox SDK's DeletedMetadata: a tombstone of a deleted file in the local-folder store.
package com.dropbox.core.v2.files;

public class DeletedMetadata extends Metadata {
    DeletedMetadata(String name) {
        super(name);
    }
}
