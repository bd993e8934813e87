// Stand-in for the Drive API v3 client (not the real library): a file's metadata.
package com.google.api.services.drive.model;

import com.google.api.client.util.DateTime;
import java.util.List;

public final class File {
    private String id;
    private String name;
    private String mimeType;
    private DateTime modifiedTime;
    private Boolean trashed;
    private List<String> parents;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public DateTime getModifiedTime() { return modifiedTime; }
    public void setModifiedTime(DateTime modifiedTime) { this.modifiedTime = modifiedTime; }
    public Boolean getTrashed() { return trashed; }
    public void setTrashed(Boolean trashed) { this.trashed = trashed; }
    public List<String> getParents() { return parents; }
    public void setParents(List<String> parents) { this.parents = parents; }

    @Override
    public String toString() {
        return "File{id=" + id + ", name=" + name + ", mimeType=" + mimeType + ", modifiedTime=" + modifiedTime
                + ", trashed=" + trashed + ", parents=" + parents + "}";
    }
}
