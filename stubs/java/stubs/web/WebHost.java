// Stand-in for the maker's web hosts that the app reaches by URL: the app's download server (a published file is
// served with its MD5 in hex in the Content-MD5 header, which the app's update check reads) and the demo-clip host
// of the VR demo (/H264/<name>: a clip recorded by the stand-in camera's encoder, CameraStream). A small HTTP server
// on loopback (port StubConfig.WEB_PORT, 0 = any free port).
package stubs.web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubs.StubConfig;
import stubs.camera.CameraStream;

public final class WebHost {
    private static WebHost instance;

    private final HttpServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private WebHost() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(StubConfig.HOST), StubConfig.WEB_PORT), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the host once per process and returns it. */
    public static synchronized WebHost start() {
        if (instance == null) {
            try {
                instance = new WebHost();
            } catch (IOException e) {
                throw new IllegalStateException("web host cannot listen on " + StubConfig.WEB_PORT, e);
            }
        }
        return instance;
    }

    /** The address the phone reaches the host at. */
    public String url() {
        return "http://" + StubConfig.HOST + ":" + server.getAddress().getPort();
    }

    /** Puts a file on the host at the path; its URL. */
    public String publish(String path, byte[] data) {
        files.put(path, data);
        return url() + path;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] data = files.get(path);
        if (data == null && path.startsWith("/H264/")) {
            File clip = File.createTempFile("clip", ".h264");
            CameraStream.writeClip(clip.getPath(), 4, (int) (System.currentTimeMillis() / 1000));
            data = Files.readAllBytes(clip.toPath());
            clip.delete();
            files.put(path, data);
        }
        if (data == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().add("Content-MD5", md5(data));
        exchange.sendResponseHeaders(200, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
