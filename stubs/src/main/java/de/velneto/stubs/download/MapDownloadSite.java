// Stand-in for the offline-map download site, which can't be reached here: a plain HTTP server on
// loopback serving a download page with one .zip link; the zip holds a small, valid Mapsforge .map
// file (one empty tile). The app's browser page opens the system property
// "triptracker.mapsforge.download.url" when it is set; start() sets it to this server's page.
// Runs: `java -cp stubs/target/classes de.velneto.stubs.download.MapDownloadSite [port]`, then
// pass -Dtriptracker.mapsforge.download.url=<printed url> to the run.
package de.velneto.stubs.download;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class MapDownloadSite {

    public static final String URL_PROPERTY = "triptracker.mapsforge.download.url";
    public static final String MAP_NAME = "Berlin_Mitte";

    private static HttpServer server;

    private MapDownloadSite() {
    }

    /** Starts the server once (any free port) and points the download URL at its page. */
    public static synchronized String start() throws IOException {
        return start(0);
    }

    public static synchronized String start(int port) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                byte[] body;
                String type;
                if (path.equals("/") || path.equals("/downloads")) {
                    body = page().getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=utf-8";
                } else if (path.equals("/maps/" + MAP_NAME + ".zip")) {
                    body = mapZip();
                    type = "application/zip";
                } else {
                    body = new byte[0];
                    type = "text/plain";
                }
                exchange.getResponseHeaders().set("Content-Type", type);
                exchange.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length == 0 ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/downloads";
        System.setProperty(URL_PROPERTY, url);
        return url;
    }

    static String page() {
        return "<!DOCTYPE html><html><head><title>Offline maps</title></head><body>"
                + "<h1>Offline maps</h1><ul><li><a href=\"/maps/" + MAP_NAME + ".zip\">" + MAP_NAME
                + "</a></li></ul></body></html>";
    }

    /** The zip behind the page's link: one entry, the .map file. */
    private static byte[] mapZip() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(MAP_NAME + ".map"));
            zip.write(mapFile());
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /**
     * A Mapsforge binary map (file version 3) of a small box in Berlin: the header, one zoom
     * interval with base zoom 10 (a single tile) and that tile's index entry, the tile empty.
     */
    public static byte[] mapFile() throws IOException {
        byte[] magic = "mapsforge binary OSM".getBytes(StandardCharsets.US_ASCII);
        byte[] projection = "Mercator".getBytes(StandardCharsets.US_ASCII);
        int remaining = 4 + 8 + 8 + 16 + 2 + 1 + projection.length + 1 + 2 + 2 + 1 + 3 + 8 + 8;
        long start = magic.length + 4 + remaining;
        int index = 5;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(magic);
        out.writeInt(remaining);
        out.writeInt(3);                  // file version
        out.writeLong(start + index);     // file size
        out.writeLong(1600000000000L);    // map date
        out.writeInt(52500000);           // min latitude, microdegrees
        out.writeInt(13360000);           // min longitude
        out.writeInt(52540000);           // max latitude
        out.writeInt(13420000);           // max longitude
        out.writeShort(256);              // tile pixel size
        out.writeByte(projection.length);
        out.write(projection);
        out.writeByte(0);                 // no optional fields
        out.writeShort(0);                // POI tags
        out.writeShort(0);                // way tags
        out.writeByte(1);                 // zoom intervals
        out.writeByte(10);                // base zoom
        out.writeByte(0);                 // minimum zoom
        out.writeByte(21);                // maximum zoom
        out.writeLong(start);             // sub-file start
        out.writeLong(index);             // sub-file size
        // Index entry of the single tile (5 bytes): its block starts at the sub-file's end, so it is empty.
        out.writeByte(0);
        out.writeInt(index);
        out.flush();
        return bytes.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }
}
