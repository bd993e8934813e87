// Stand-in for the Drive API v3 client (not the real library): the "remote" files live in a
// folder on this machine named by the system property triptracker.drive.dir (default
// <java.io.tmpdir>/triptracker-drive). Each file is stored as <id> (content) plus <id>.properties
// (metadata: name, mimeType, modifiedTime, trashed, parents). Every request first asks the
// credential for a token, so access must have been granted through the stand-in sign-in.
package com.google.api.services.drive;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.FileContent;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.DateTime;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

public class Drive {
    public static final String STORE_DIR_PROPERTY = "triptracker.drive.dir";
    private static final String APP_DATA_FOLDER = "appDataFolder";
    private static final Set<String> DEFAULT_FIELDS = new HashSet<>(Arrays.asList("id", "name", "mimeType"));

    private final GoogleAccountCredential credential;

    private Drive(GoogleAccountCredential credential) {
        this.credential = credential;
    }

    public static final class Builder {
        private final GoogleAccountCredential credential;

        public Builder(NetHttpTransport transport, GsonFactory jsonFactory, GoogleAccountCredential credential) {
            this.credential = credential;
        }

        public Builder setApplicationName(String applicationName) {
            return this;
        }

        public Drive build() {
            return new Drive(credential);
        }
    }

    public Files files() {
        return new Files();
    }

    public class Files {
        public List list() {
            return new List();
        }

        public Create create(File content, FileContent mediaContent) {
            return new Create(content, mediaContent);
        }

        public Get get(String fileId) {
            return new Get(fileId);
        }

        public Update update(String fileId, File content) {
            return new Update(fileId, content, null);
        }

        public Update update(String fileId, File content, FileContent mediaContent) {
            return new Update(fileId, content, mediaContent);
        }

        /** Lists files (trashed ones too) of the given spaces, ordered and paged; pageToken is an index. */
        public class List {
            private String spaces = "drive";
            private int pageSize = 100;
            private String fields;
            private String orderBy;
            private String pageToken;

            public List setSpaces(String spaces) { this.spaces = spaces; return this; }
            public List setPageSize(Integer pageSize) { this.pageSize = pageSize; return this; }
            public List setFields(String fields) { this.fields = fields; return this; }
            public List setOrderBy(String orderBy) { this.orderBy = orderBy; return this; }
            public List setPageToken(String pageToken) { this.pageToken = pageToken; return this; }

            public FileList execute() throws IOException {
                credential.getToken();
                if (pageSize < 1 || pageSize > 1000) throw new IOException("400 Bad Request: invalid pageSize " + pageSize);
                Set<String> wantedSpaces = new HashSet<>(Arrays.asList(spaces.split("\\s*,\\s*")));
                java.util.List<File> matching = new ArrayList<>();
                synchronized (Drive.class) {
                    for (File file : all()) {
                        boolean inAppData = file.getParents().contains(APP_DATA_FOLDER);
                        if (wantedSpaces.contains(inAppData ? APP_DATA_FOLDER : "drive")) matching.add(file);
                    }
                }
                matching.sort(order(orderBy));
                int start;
                try {
                    start = pageToken == null || pageToken.isEmpty() ? 0 : Integer.parseInt(pageToken);
                } catch (NumberFormatException e) {
                    throw new IOException("400 Bad Request: invalid pageToken " + pageToken);
                }
                int end = Math.min(matching.size(), start + pageSize);
                Set<String> fileFields = fields == null ? DEFAULT_FIELDS : new HashSet<>();
                boolean withToken = fields == null;
                if (fields != null) {
                    for (String field : fields.split("\\s*,\\s*")) {
                        String f = field.trim();
                        if (f.equals("nextPageToken")) withToken = true;
                        else if (f.startsWith("files/")) fileFields.add(f.substring(6));
                    }
                }
                java.util.List<File> page = new ArrayList<>();
                for (int i = start; i < end; i++) page.add(select(matching.get(i), fileFields));
                FileList result = new FileList();
                result.setFiles(page);
                if (withToken && end < matching.size()) result.setNextPageToken(String.valueOf(end));
                return result;
            }
        }

        /** Creates a file; without a parent it goes to "root", without a modifiedTime it gets now. */
        public class Create {
            private final File content;
            private final FileContent mediaContent;
            private String fields;

            Create(File content, FileContent mediaContent) {
                this.content = content;
                this.mediaContent = mediaContent;
            }

            public Create setFields(String fields) { this.fields = fields; return this; }

            public File execute() throws IOException {
                credential.getToken();
                File file = new File();
                file.setId(UUID.randomUUID().toString().replace("-", ""));
                file.setName(content.getName() != null ? content.getName() : "Untitled");
                file.setMimeType(content.getMimeType() != null ? content.getMimeType()
                        : mediaContent != null && mediaContent.getType() != null ? mediaContent.getType() : "application/octet-stream");
                file.setModifiedTime(content.getModifiedTime() != null ? content.getModifiedTime() : new DateTime(System.currentTimeMillis()));
                file.setTrashed(content.getTrashed() != null ? content.getTrashed() : false);
                file.setParents(content.getParents() != null ? new ArrayList<>(content.getParents()) : Arrays.asList("root"));
                synchronized (Drive.class) {
                    writeContent(file.getId(), mediaContent);
                    save(file);
                }
                return select(file, fieldSet(fields));
            }
        }

        public class Get {
            private final String fileId;

            Get(String fileId) {
                this.fileId = fileId;
            }

            public void executeMediaAndDownloadTo(OutputStream outputStream) throws IOException {
                credential.getToken();
                synchronized (Drive.class) {
                    load(fileId);
                    java.nio.file.Files.copy(new java.io.File(dir(), fileId).toPath(), outputStream);
                }
            }
        }

        /** Changes the given metadata fields (not parents) and, with media, the content. */
        public class Update {
            private final String fileId;
            private final File content;
            private final FileContent mediaContent;
            private String fields;

            Update(String fileId, File content, FileContent mediaContent) {
                this.fileId = fileId;
                this.content = content;
                this.mediaContent = mediaContent;
            }

            public Update setFields(String fields) { this.fields = fields; return this; }

            public File execute() throws IOException {
                credential.getToken();
                File file;
                synchronized (Drive.class) {
                    file = load(fileId);
                    if (content != null) {
                        if (content.getName() != null) file.setName(content.getName());
                        if (content.getMimeType() != null) file.setMimeType(content.getMimeType());
                        if (content.getModifiedTime() != null) file.setModifiedTime(content.getModifiedTime());
                        if (content.getTrashed() != null) file.setTrashed(content.getTrashed());
                    }
                    if (mediaContent != null) {
                        writeContent(fileId, mediaContent);
                        if (content == null || content.getModifiedTime() == null) file.setModifiedTime(new DateTime(System.currentTimeMillis()));
                    }
                    save(file);
                }
                return select(file, fieldSet(fields));
            }
        }
    }

    private static java.io.File dir() throws IOException {
        String path = System.getProperty(STORE_DIR_PROPERTY,
                new java.io.File(System.getProperty("java.io.tmpdir"), "triptracker-drive").getPath());
        java.io.File dir = new java.io.File(path);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        return dir;
    }

    private static File load(String id) throws IOException {
        java.io.File meta = id != null && id.matches("[A-Za-z0-9_-]+") ? new java.io.File(dir(), id + ".properties") : null;
        if (meta == null || !meta.isFile()) throw new FileNotFoundException("404 Not Found: File not found: " + id);
        Properties p = new Properties();
        try (Reader reader = java.nio.file.Files.newBufferedReader(meta.toPath(), StandardCharsets.UTF_8)) {
            p.load(reader);
        }
        File file = new File();
        file.setId(id);
        file.setName(p.getProperty("name"));
        file.setMimeType(p.getProperty("mimeType"));
        file.setModifiedTime(new DateTime(Long.parseLong(p.getProperty("modifiedTime", "0"))));
        file.setTrashed(Boolean.parseBoolean(p.getProperty("trashed")));
        String parents = p.getProperty("parents", "");
        file.setParents(parents.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(parents.split(","))));
        return file;
    }

    private static void save(File file) throws IOException {
        Properties p = new Properties();
        p.setProperty("name", file.getName());
        p.setProperty("mimeType", file.getMimeType());
        p.setProperty("modifiedTime", String.valueOf(file.getModifiedTime().getValue()));
        p.setProperty("trashed", String.valueOf(file.getTrashed()));
        p.setProperty("parents", String.join(",", file.getParents()));
        try (Writer writer = java.nio.file.Files.newBufferedWriter(new java.io.File(dir(), file.getId() + ".properties").toPath(), StandardCharsets.UTF_8)) {
            p.store(writer, "stand-in Drive file metadata");
        }
    }

    private static void writeContent(String id, FileContent mediaContent) throws IOException {
        java.nio.file.Path target = new java.io.File(dir(), id).toPath();
        if (mediaContent == null) {
            java.nio.file.Files.write(target, new byte[0]);
            return;
        }
        try (InputStream in = new java.io.FileInputStream(mediaContent.getFile())) {
            java.nio.file.Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private static java.util.List<File> all() throws IOException {
        java.util.List<File> files = new ArrayList<>();
        String[] names = dir().list();
        if (names == null) return files;
        Arrays.sort(names);
        for (String name : names) {
            if (name.endsWith(".properties")) files.add(load(name.substring(0, name.length() - ".properties".length())));
        }
        return files;
    }

    /** orderBy keys name and modifiedTime, each optionally followed by "desc". */
    private static Comparator<File> order(String orderBy) throws IOException {
        Comparator<File> order = (a, b) -> 0;
        if (orderBy == null) return order;
        for (String key : orderBy.split("\\s*,\\s*")) {
            String[] parts = key.trim().split("\\s+");
            Comparator<File> c;
            if (parts[0].equals("name")) c = Comparator.comparing(File::getName);
            else if (parts[0].equals("modifiedTime")) c = Comparator.comparingLong(f -> f.getModifiedTime().getValue());
            else throw new IOException("400 Bad Request: invalid orderBy " + orderBy);
            order = order.thenComparing(parts.length > 1 && parts[1].equalsIgnoreCase("desc") ? c.reversed() : c);
        }
        return order;
    }

    private static Set<String> fieldSet(String fields) {
        if (fields == null) return DEFAULT_FIELDS;
        return new HashSet<>(Arrays.asList(fields.trim().split("\\s*,\\s*")));
    }

    /** A copy holding only the wanted fields, as a response with "fields" would. */
    private static File select(File file, Set<String> fields) {
        File copy = new File();
        if (fields.contains("id")) copy.setId(file.getId());
        if (fields.contains("name")) copy.setName(file.getName());
        if (fields.contains("mimeType")) copy.setMimeType(file.getMimeType());
        if (fields.contains("modifiedTime")) copy.setModifiedTime(file.getModifiedTime());
        if (fields.contains("trashed")) copy.setTrashed(file.getTrashed());
        return copy;
    }
}
