// Stand-in for the online map tile servers (not a real tile service): a plain HTTP server on the
// loopback address that answers every GET with the same plain PNG tile (one solid colour). Tests and
// runs start it and point the app's tile URLs at it with the system property triptracker.tiles.url.
package de.velneto.stubs.tiles;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class LoopbackTileServer implements Closeable {

    /** The app's setting that points its tile URLs at another server. */
    public static final String PROPERTY = "triptracker.tiles.url";
    private static final int TILE_SIZE = 256;
    public static final int TILE_COLOR = 0xffb0d0a0;

    private final HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();

    private LoopbackTileServer() throws IOException {
        byte[] tile = png(TILE_SIZE, TILE_COLOR);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, tile.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(tile);
            }
        });
        server.start();
    }

    /** Starts a server and sets the app's setting to it; close() stops it and clears the setting. */
    public static LoopbackTileServer start() throws IOException {
        LoopbackTileServer result = new LoopbackTileServer();
        System.setProperty(PROPERTY, result.url());
        return result;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Tiles served so far. */
    public int requestCount() {
        return requests.get();
    }

    @Override
    public void close() {
        System.clearProperty(PROPERTY);
        server.stop(0);
    }

    /** A size x size PNG (8-bit RGB) of one colour. */
    static byte[] png(int size, int argb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
            byte[] row = new byte[1 + size * 3];
            for (int x = 0; x < size; x++) {
                row[1 + x * 3] = (byte) (argb >> 16);
                row[2 + x * 3] = (byte) (argb >> 8);
                row[3 + x * 3] = (byte) argb;
            }
            for (int y = 0; y < size; y++)
                deflater.write(row);
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(size);
        h.writeInt(size);
        h.write(new byte[]{8, 2, 0, 0, 0});

        ByteArrayOutputStream result = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(result);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return result.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
