// Stand-in for the Google Drive server (not a real Drive service): a plain HTTP server on the
// loopback address answering, in Drive API v3's JSON, the requests the served Drive client makes for
// the app's sync: list files (spaces, fields, orderBy, page token), create a file or update its
// content (a resumable upload: the metadata first, then the content with PUT), update metadata (a
// POST the client overrides to PATCH) and download content (alt=media). Requests without a bearer
// token are refused. The files are kept in the folder named by the system property
// triptracker.drive.dir (default <java.io.tmpdir>/triptracker-drive), each as <id> (content) and
// <id>.properties (name, mimeType, modifiedTime, trashed, parents). start() points the app's Drive
// client at it with the system property triptracker.drive.url.
package de.velneto.stubs.drive;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

public final class LoopbackDriveServer implements Closeable {

    /** The app's setting for the Drive client's root URL. */
    public static final String PROPERTY = "triptracker.drive.url";
    public static final String DIR_PROPERTY = "triptracker.drive.dir";
    private static final String FILES = "/drive/v3/files";
    private static final String UPLOAD = "/upload/drive/v3/files";
    private static final String APP_DATA_FOLDER = "appDataFolder";
    private static final Set<String> DEFAULT_FIELDS = new HashSet<>(Arrays.asList("id", "name", "mimeType"));

    private final HttpServer server;
    /** Resumable uploads begun and not yet finished, by upload id. */
    private final Map<String, Upload> uploads = new HashMap<>();

    private static final class Upload {
        final String fileId;
        final JsonObject metadata;
        final ByteArrayOutputStream content = new ByteArrayOutputStream();

        Upload(String fileId, JsonObject metadata) {
            this.fileId = fileId;
            this.metadata = metadata;
        }
    }

    private LoopbackDriveServer() throws IOException {
        // One thread (the default executor): requests are handled one after another.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (FileNotFoundException e) {
                error(exchange, 404, "File not found: " + e.getMessage());
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    /** Starts a server and sets the app's setting to it; close() stops it and clears the setting. */
    public static LoopbackDriveServer start() throws IOException {
        LoopbackDriveServer result = new LoopbackDriveServer();
        System.setProperty(PROPERTY, result.url());
        return result;
    }

    /** The root URL, as the Drive client's builder takes it. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        System.clearProperty(PROPERTY);
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        Map<String, String> query = query(uri.getRawQuery());
        String method = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        if (method == null) method = exchange.getRequestMethod();
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) {
            error(exchange, 401, "Request is missing required authentication credential.");
        } else if (method.equals("GET") && path.equals(FILES)) {
            send(exchange, 200, list(query));
        } else if (method.equals("GET") && path.startsWith(FILES + "/") && "media".equals(query.get("alt"))) {
            File content = new File(dir(), load(path.substring(FILES.length() + 1)).get("id").getAsString());
            // The whole content at once; the client's Range header asks for at least that much.
            exchange.sendResponseHeaders(200, content.length());
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(content.toPath(), out);
            }
        } else if (method.equals("PATCH") && path.startsWith(FILES + "/")) {
            JsonObject file = load(path.substring(FILES.length() + 1));
            send(exchange, 200, select(save(apply(file, body(exchange))), query.get("fields")));
        } else if (path.startsWith(UPLOAD) && "resumable".equals(query.get("uploadType")) && !query.containsKey("upload_id")) {
            // POST to create, PATCH of a file to update its content: the session's address is returned.
            String fileId = path.equals(UPLOAD) ? null : load(path.substring(UPLOAD.length() + 1)).get("id").getAsString();
            String uploadId = UUID.randomUUID().toString().replace("-", "");
            uploads.put(uploadId, new Upload(fileId, body(exchange)));
            exchange.getResponseHeaders().set("Location", url() + uri.toString().substring(1) + "&upload_id=" + uploadId);
            exchange.sendResponseHeaders(200, -1);
        } else if (method.equals("PUT") && path.startsWith(UPLOAD) && uploads.containsKey(query.get("upload_id"))) {
            Upload upload = uploads.get(query.get("upload_id"));
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(upload.content);
            }
            // "bytes first-last/total": a part before the last is acknowledged with 308.
            String[] range = exchange.getRequestHeaders().getFirst("Content-Range").split("[ /-]");
            if (Long.parseLong(range[2]) + 1 < Long.parseLong(range[3])) {
                exchange.getResponseHeaders().set("Range", "bytes=0-" + range[2]);
                exchange.sendResponseHeaders(308, -1);
                return;
            }
            uploads.remove(query.get("upload_id"));
            JsonObject file = upload.fileId == null ? created(upload.metadata) : load(upload.fileId);
            // New content makes the file modified now unless the metadata says when.
            if (!upload.metadata.has("modifiedTime")) file.addProperty("modifiedTime", Instant.now().toString());
            Files.write(new File(dir(), file.get("id").getAsString()).toPath(), upload.content.toByteArray());
            send(exchange, 200, select(save(apply(file, upload.metadata)), query.get("fields")));
        } else {
            error(exchange, 400, "Not served here: " + method + " " + uri);
        }
    }

    /** The files of the given spaces, trashed ones too, ordered and paged; a page token is an index. */
    private JsonObject list(Map<String, String> query) throws IOException {
        Set<String> spaces = new HashSet<>(Arrays.asList(query.getOrDefault("spaces", "drive").split("\\s*,\\s*")));
        List<JsonObject> matching = new ArrayList<>();
        String[] names = dir().list();
        for (String name : names) {
            if (!name.endsWith(".properties")) continue;
            JsonObject file = load(name.substring(0, name.length() - ".properties".length()));
            boolean inAppData = file.getAsJsonArray("parents").contains(new JsonPrimitive(APP_DATA_FOLDER));
            if (spaces.contains(inAppData ? APP_DATA_FOLDER : "drive")) matching.add(file);
        }
        matching.sort(order(query.get("orderBy")));
        int start = Integer.parseInt(query.getOrDefault("pageToken", "0"));
        int end = Math.min(matching.size(), start + Integer.parseInt(query.getOrDefault("pageSize", "100")));
        // fields: "nextPageToken" and "files/<field>" entries; without it, the default fields.
        String fields = query.get("fields");
        Set<String> fileFields = fields == null ? DEFAULT_FIELDS : new HashSet<>();
        boolean withToken = fields == null;
        for (String field : fields == null ? new String[0] : fields.split("\\s*,\\s*")) {
            if (field.equals("nextPageToken")) withToken = true;
            else if (field.startsWith("files/")) fileFields.add(field.substring("files/".length()));
        }
        JsonArray page = new JsonArray();
        for (JsonObject file : matching.subList(start, end)) page.add(select(file, fileFields));
        JsonObject result = new JsonObject();
        if (withToken && end < matching.size()) result.addProperty("nextPageToken", String.valueOf(end));
        result.add("files", page);
        return result;
    }

    /** orderBy keys name and modifiedTime, each optionally followed by "desc". */
    private static Comparator<JsonObject> order(String orderBy) {
        Comparator<JsonObject> order = (a, b) -> 0;
        for (String key : orderBy == null ? new String[0] : orderBy.trim().split("\\s*,\\s*")) {
            String[] parts = key.split("\\s+");
            Comparator<JsonObject> c = parts[0].equals("name")
                    ? Comparator.comparing((JsonObject f) -> f.get("name").getAsString())
                    : Comparator.comparingLong((JsonObject f) -> millis(f.get("modifiedTime").getAsString()));
            order = order.thenComparing(parts.length > 1 && parts[1].equals("desc") ? c.reversed() : c);
        }
        return order;
    }

    /** A new file, in "root" unless the metadata names parents; the other fields are set by apply. */
    private static JsonObject created(JsonObject metadata) {
        JsonObject file = new JsonObject();
        file.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
        file.addProperty("name", "Untitled");
        file.addProperty("mimeType", "application/octet-stream");
        file.addProperty("trashed", false);
        JsonArray root = new JsonArray();
        root.add("root");
        file.add("parents", metadata.has("parents") ? metadata.get("parents") : root);
        return file;
    }

    /** Sets the metadata fields given: name, mimeType, modifiedTime, trashed. */
    private static JsonObject apply(JsonObject file, JsonObject metadata) {
        for (String key : new String[]{"name", "mimeType", "modifiedTime", "trashed"}) {
            if (metadata.has(key)) file.add(key, metadata.get(key));
        }
        return file;
    }

    private static JsonObject select(JsonObject file, String fields) {
        return select(file, fields == null ? DEFAULT_FIELDS : new HashSet<>(Arrays.asList(fields.trim().split("\\s*,\\s*"))));
    }

    /** A copy holding only the wanted fields, as a response with "fields" does. */
    private static JsonObject select(JsonObject file, Set<String> fields) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : file.entrySet()) {
            if (fields.contains(entry.getKey())) copy.add(entry.getKey(), entry.getValue());
        }
        return copy;
    }

    private static File dir() {
        File dir = new File(System.getProperty(DIR_PROPERTY,
                new File(System.getProperty("java.io.tmpdir"), "triptracker-drive").getPath()));
        dir.mkdirs();
        return dir;
    }

    private static JsonObject load(String id) throws IOException {
        File meta = new File(dir(), id + ".properties");
        if (!meta.isFile()) throw new FileNotFoundException(id);
        Properties p = new Properties();
        try (Reader reader = Files.newBufferedReader(meta.toPath(), StandardCharsets.UTF_8)) {
            p.load(reader);
        }
        JsonObject file = new JsonObject();
        file.addProperty("id", id);
        file.addProperty("name", p.getProperty("name"));
        file.addProperty("mimeType", p.getProperty("mimeType"));
        file.addProperty("modifiedTime", Instant.ofEpochMilli(Long.parseLong(p.getProperty("modifiedTime"))).toString());
        file.addProperty("trashed", Boolean.parseBoolean(p.getProperty("trashed")));
        JsonArray parents = new JsonArray();
        for (String parent : p.getProperty("parents").split(",")) parents.add(parent);
        file.add("parents", parents);
        return file;
    }

    private static JsonObject save(JsonObject file) throws IOException {
        Properties p = new Properties();
        p.setProperty("name", file.get("name").getAsString());
        p.setProperty("mimeType", file.get("mimeType").getAsString());
        p.setProperty("modifiedTime", String.valueOf(millis(file.get("modifiedTime").getAsString())));
        p.setProperty("trashed", String.valueOf(file.get("trashed").getAsBoolean()));
        List<String> parents = new ArrayList<>();
        for (JsonElement parent : file.getAsJsonArray("parents")) parents.add(parent.getAsString());
        p.setProperty("parents", String.join(",", parents));
        File meta = new File(dir(), file.get("id").getAsString() + ".properties");
        try (Writer writer = Files.newBufferedWriter(meta.toPath(), StandardCharsets.UTF_8)) {
            p.store(writer, "Drive server stand-in: file metadata");
        }
        return file;
    }

    /** RFC 3339 time, as the client writes it (UTC or with an offset). */
    private static long millis(String time) {
        return OffsetDateTime.parse(time).toInstant().toEpochMilli();
    }

    /** The request's JSON body; the client gzips it. */
    private static JsonObject body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) in = new GZIPInputStream(in);
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    private static void error(HttpExchange exchange, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        send(exchange, code, body);
    }

    private static void send(HttpExchange exchange, int code, JsonObject json) throws IOException {
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
