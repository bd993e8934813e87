// Stand-in for the Dropbox SDK's Metadata: an entry of the local-folder store.
package com.dropbox.core.v2.files;

public class Metadata {
    protected final String name;

    Metadata(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + name + "}";
    }
}
