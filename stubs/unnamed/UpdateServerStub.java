/*
 * Both handlers read one concurrent map, so putFile may be called while the server runs. Every
 * request under /files/ is counted, including ones answered with 404 or 412.
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the launcher's update server, which can't be had here: an HTTP server on the
 * loopback address at a free port (JDK com.sun.net.httpserver), speaking the protocol described in
 * LauncherDownloader's javadoc. It serves the bytes each package is given at
 * /files/PACKAGE.apk (with Range and If-Match) and answers /download_info with that file's URL
 * and the MD5 it computes from the bytes.
 */
public class UpdateServerStub {

    private final HttpServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    private final AtomicInteger fileRequests = new AtomicInteger();

    /**
     * Starts serving at once; stop() ends it.
     */
    public UpdateServerStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/download_info", this::handleInfo);
        server.createContext("/files/", this::handleFile);
        server.start();
    }

    /**
     * The server address, for the app's update_server_url setting.
     */
    public String getUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    /**
     * Serves these bytes as the package's file from now on.
     */
    public void putFile(String packageName, byte[] bytes) {
        files.put(packageName, bytes.clone());
    }

    /**
     * How many file requests arrived.
     */
    public int getFileRequestCount() {
        return fileRequests.get();
    }

    public void stop() {
        server.stop(0);
    }

    private void handleInfo(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String packageName = query.get("package");
        if (packageName == null || query.get("channel") == null) {
            send(exchange, 400, new byte[0]);
            return;
        }
        byte[] bytes = files.get(packageName);
        if (bytes == null) {
            send(exchange, 404, new byte[0]);
            return;
        }
        String body = "url=" + getUrl() + "/files/" + packageName + ".apk\n"
                + "md5=" + md5(bytes) + "\n";
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        send(exchange, 200, body.getBytes("UTF-8"));
    }

    private void handleFile(HttpExchange exchange) throws IOException {
        fileRequests.incrementAndGet();
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        byte[] bytes = name.endsWith(".apk") ? files.get(name.substring(0, name.length() - 4)) : null;
        if (bytes == null) {
            send(exchange, 404, new byte[0]);
            return;
        }
        String etag = "\"" + md5(bytes) + "\"";
        String ifMatch = exchange.getRequestHeaders().getFirst("If-Match");
        if (ifMatch != null && !ifMatch.equals(etag)) {
            send(exchange, 412, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("ETag", etag);
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            int offset = Integer.parseInt(range.substring("bytes=".length(), range.length() - 1));
            if (offset >= bytes.length) {
                send(exchange, 416, new byte[0]);
                return;
            }
            byte[] rest = new byte[bytes.length - offset];
            System.arraycopy(bytes, offset, rest, 0, rest.length);
            exchange.getResponseHeaders().set("Content-Range",
                    "bytes " + offset + "-" + (bytes.length - 1) + "/" + bytes.length);
            send(exchange, 206, rest);
            return;
        }
        send(exchange, 200, bytes);
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        // A length of -1 tells the JDK server there is no body.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int split = pair.indexOf('=');
                if (split > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, split), "UTF-8"),
                            URLDecoder.decode(pair.substring(split + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
