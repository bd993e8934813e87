// Stand-in for the Dropbox SDK's Metadata: an entry of the local-folder store.
package com.dropbox.core.v2.files;

public class Metadata {
    protected final String name;
    protected final String pathDisplay;

    Metadata(String name, String pathDisplay) {
        this.name = name;
        this.pathDisplay = pathDisplay;
    }

    public String getName() {
        return name;
    }

    public String getPathDisplay() {
        return pathDisplay;
    }

    public String getPathLower() {
        return pathDisplay.toLowerCase(java.util.Locale.ROOT);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + pathDisplay + "}";
    }
}
