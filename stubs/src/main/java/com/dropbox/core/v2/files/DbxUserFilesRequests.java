// Stand-in for the Dropbox SDK's DbxUserFilesRequests: the files() requests, kept in a folder on this machine.
// The folder is the system property "triptracker.dropbox.dir" (default <java.io.tmpdir>/triptracker-dropbox).
// A file's mtime is its server time; its client time is in .client_modified/<path>; a deleted file leaves a
// tombstone .deleted/<path> (mtime = deletion time), listed as DeletedMetadata with include_deleted.
package com.dropbox.core.v2.files;

import com.dropbox.core.DbxException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DbxUserFilesRequests {
    public static final String DIR_PROPERTY = "triptracker.dropbox.dir";
    private static final String CLIENT_MODIFIED = ".client_modified";
    private static final String DELETED = ".deleted";

    static File root() {
        return new File(System.getProperty(DIR_PROPERTY,
                new File(System.getProperty("java.io.tmpdir"), "triptracker-dropbox").getPath()));
    }

    /** Maps "/a/b" (or "" for the root) to "a/b" below the root folder. */
    static String relative(String path) throws DbxException {
        String rel = path.startsWith("/") ? path.substring(1) : path;
        if (rel.endsWith("/")) rel = rel.substring(0, rel.length() - 1);
        if (rel.isEmpty()) return rel;
        for (String part : rel.split("/", -1)) {
            if (part.isEmpty() || part.equals(".") || part.equals("..")) {
                throw new DbxException("path/malformed_path: " + path);
            }
        }
        String first = rel.split("/")[0];
        if (first.equals(CLIENT_MODIFIED) || first.equals(DELETED)) {
            throw new DbxException("path/disallowed_name: " + path);
        }
        return rel;
    }

    static FileMetadata fileMetadata(String rel) {
        File file = new File(root(), rel);
        long client = file.lastModified();
        try {
            File side = new File(new File(root(), CLIENT_MODIFIED), rel);
            if (side.isFile()) client = Long.parseLong(new String(Files.readAllBytes(side.toPath()), StandardCharsets.UTF_8).trim());
        } catch (IOException | NumberFormatException ignored) {
        }
        return new FileMetadata(file.getName(), new Date(client));
    }

    public UploadBuilder uploadBuilder(String path) {
        return new UploadBuilder(path);
    }

    public DownloadBuilder downloadBuilder(String path) {
        return new DownloadBuilder(path);
    }

    public ListFolderBuilder listFolderBuilder(String path) {
        return new ListFolderBuilder(path);
    }

    /** Returns the entries changed after the listing that gave the cursor (deleted ones included). */
    public ListFolderResult listFolderContinue(String cursor) throws DbxException {
        int sep = cursor.lastIndexOf('|');
        if (sep < 0) throw new DbxException("reset: bad cursor");
        String[] head = cursor.substring(0, sep).split("\\|", 2);
        return list(head[1], head[0].equals("d"), Long.parseLong(cursor.substring(sep + 1)));
    }

    /** Deletes the file and leaves a tombstone for listings with include_deleted. */
    public void deleteV2(String path) throws DbxException {
        String rel = relative(path);
        File file = new File(root(), rel);
        if (rel.isEmpty() || !file.isFile()) throw new DbxException("path_lookup/not_found: " + path);
        if (!file.delete()) throw new DbxException("path_write/conflict: " + path);
        new File(new File(root(), CLIENT_MODIFIED), rel).delete();
        File tomb = new File(new File(root(), DELETED), rel);
        try {
            tomb.getParentFile().mkdirs();
            Files.write(tomb.toPath(), new byte[0]);
            tomb.setLastModified(System.currentTimeMillis());
        } catch (IOException e) {
            throw new DbxException("tombstone: " + e, e);
        }
    }

    static ListFolderResult list(String path, boolean includeDeleted, long since) throws DbxException {
        long now = System.currentTimeMillis();
        String rel = relative(path);
        String prefix = rel.isEmpty() ? "" : rel + "/";
        File dir = new File(root(), rel);
        if (!rel.isEmpty() && !dir.isDirectory()) throw new DbxException("path/not_found: " + path);
        List<Metadata> entries = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && f.lastModified() > since) entries.add(fileMetadata(prefix + f.getName()));
            }
        }
        File[] tombs = includeDeleted ? new File(new File(root(), DELETED), rel).listFiles() : null;
        if (tombs != null) {
            for (File t : tombs) {
                if (t.isFile() && t.lastModified() > since && !new File(dir, t.getName()).exists()) {
                    entries.add(new DeletedMetadata(t.getName()));
                }
            }
        }
        return new ListFolderResult(entries, (includeDeleted ? "d|" : "f|") + path + "|" + now);
    }

    public static final class UploadBuilder {
        private final String path;
        private WriteMode mode = WriteMode.ADD;
        private Date clientModified;

        UploadBuilder(String path) {
            this.path = path;
        }

        public UploadBuilder withMode(WriteMode mode) {
            this.mode = mode;
            return this;
        }

        public UploadBuilder withClientModified(Date clientModified) {
            this.clientModified = clientModified;
            return this;
        }

        /** Stores at most limit bytes of in under the path. */
        public FileMetadata uploadAndFinish(InputStream in, long limit) throws DbxException, IOException {
            String rel = relative(path);
            File file = new File(root(), rel);
            if (rel.isEmpty() || file.isDirectory()) throw new DbxException("path/conflict/folder: " + path);
            if (mode == WriteMode.ADD && file.exists()) throw new DbxException("path/conflict/file: " + path);
            file.getParentFile().mkdirs();
            File tmp = File.createTempFile("upload", ".tmp", file.getParentFile());
            try (OutputStream out = Files.newOutputStream(tmp.toPath())) {
                byte[] buf = new byte[8192];
                long left = limit;
                int n;
                while (left > 0 && (n = in.read(buf, 0, (int) Math.min(buf.length, left))) > 0) {
                    out.write(buf, 0, n);
                    left -= n;
                }
            } catch (IOException e) {
                tmp.delete();
                throw e;
            }
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            File side = new File(new File(root(), CLIENT_MODIFIED), rel);
            side.getParentFile().mkdirs();
            long client = clientModified != null ? clientModified.getTime() : file.lastModified();
            Files.write(side.toPath(), Long.toString(client).getBytes(StandardCharsets.UTF_8));
            new File(new File(root(), DELETED), rel).delete();
            return fileMetadata(rel);
        }
    }

    public static final class DownloadBuilder {
        private final String path;

        DownloadBuilder(String path) {
            this.path = path;
        }

        public FileMetadata download(OutputStream out) throws DbxException, IOException {
            String rel = relative(path);
            File file = new File(root(), rel);
            if (rel.isEmpty() || !file.isFile()) throw new DbxException("path/not_found: " + path);
            Files.copy(file.toPath(), out);
            return fileMetadata(rel);
        }
    }

    public static final class ListFolderBuilder {
        private final String path;
        private boolean includeDeleted;

        ListFolderBuilder(String path) {
            this.path = path;
        }

        public ListFolderBuilder withIncludeDeleted(Boolean includeDeleted) {
            this.includeDeleted = includeDeleted != null && includeDeleted;
            return this;
        }

        public ListFolderResult start() throws DbxException {
            return list(path, includeDeleted, Long.MIN_VALUE);
        }
    }
}
