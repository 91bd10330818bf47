/*
 * Stand-in for the commentary download server behind BookDatamy's DB_DOWNLOAD_PATH URLs
 * (http://files.example/dbfiles/<name>.dbt). A small com.sun.net.httpserver file server: GET or HEAD
 * /dbfiles/<name> answers 200 with the file of that name in its folder (stubs/dbfiles/) and a
 * Content-Length (BookDatamy's DatabaseDownloadTask divides by it for its progress), 404 for a name the
 * folder does not hold. Tests start it on 127.0.0.1:80 and resolve files.example through
 * -Djdk.net.hosts.file=stubs/hosts. Run by hand: java stubs.CommentaryServer [port] [folder].
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Request handlers run on daemon threads from a cached pool, and main keeps the process up by
 * joining its own thread, stopping the server from a shutdown hook. serve answers 200 only for a
 * single non-empty path segment after the prefix that has no slash or backslash, does not start
 * with a dot, and names a regular file in the folder. Methods other than GET and HEAD get 405 with
 * an Allow header. HEAD answers and empty files send headers only, with Content-Length set by
 * hand. Each request's method, path and status is appended to a list, which getRequests copies
 * while holding that list's lock.
 */
public final class CommentaryServer {
    public static final String HOST_NAME = "files.example";
    public static final String PREFIX = "/dbfiles/";

    private final HttpServer server;
    private final ExecutorService executor;
    private final File dir;
    /** "GET /dbfiles/mhc.dbt 200" for each request served, oldest first. */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private CommentaryServer(String host, int port, File dir) throws IOException {
        this.dir = dir;
        this.server = HttpServer.create(new InetSocketAddress(host, port), 0);
        this.executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "commentary-server");
                t.setDaemon(true);
                return t;
            }
        });
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.setExecutor(executor);
        server.start();
    }

    /** Serves dir on 127.0.0.1:port (port 0 picks a free one; see getPort()). */
    public static CommentaryServer start(int port, File dir) throws IOException {
        return start("127.0.0.1", port, dir);
    }

    public static CommentaryServer start(String host, int port, File dir) throws IOException {
        return new CommentaryServer(host, port, dir);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public File getDir() {
        return dir;
    }

    public List<String> getRequests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    /** Writes a hosts file mapping files.example to 127.0.0.1, for -Djdk.net.hosts.file. */
    public static void writeHostsFile(File file) throws IOException {
        OutputStream out = new java.io.FileOutputStream(file);
        try {
            out.write(("127.0.0.1 " + HOST_NAME + "\n").getBytes(StandardCharsets.US_ASCII));
        } finally {
            out.close();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            boolean head = "HEAD".equalsIgnoreCase(method);
            File file = null;
            if (path != null && path.startsWith(PREFIX)) {
                String name = path.substring(PREFIX.length());
                if (!name.isEmpty() && name.indexOf('/') < 0 && name.indexOf('\\') < 0 && !name.startsWith(".")) {
                    File candidate = new File(dir, name);
                    if (candidate.isFile()) {
                        file = candidate;
                    }
                }
            }
            int code = !head && !"GET".equalsIgnoreCase(method) ? 405 : file == null ? 404 : 200;
            // Recorded before answering, so a client that has its response already sees the entry.
            requests.add(method + " " + path + " " + code);
            if (code == 405) {
                exchange.getResponseHeaders().set("Allow", "GET, HEAD");
                sendText(exchange, code, "method not allowed\n", false);
            } else if (code == 404) {
                sendText(exchange, code, "not found: " + path + "\n", head);
            } else {
                long length = file.length();
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                if (head || length == 0) {
                    exchange.getResponseHeaders().set("Content-Length", Long.toString(length));
                    exchange.sendResponseHeaders(code, -1);
                } else {
                    exchange.sendResponseHeaders(code, length);
                    InputStream in = new FileInputStream(file);
                    OutputStream out = exchange.getResponseBody();
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                }
            }
        } finally {
            exchange.close();
        }
    }

    private static void sendText(HttpExchange exchange, int code, String text, boolean head) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        if (head) {
            exchange.getResponseHeaders().set("Content-Length", Integer.toString(body.length));
            exchange.sendResponseHeaders(code, -1);
            return;
        }
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Usage: java stubs.CommentaryServer [port (80)] [folder (stubs/dbfiles)]; stop with Ctrl-C. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        File dir = new File(args.length > 1 ? args[1] : "stubs/dbfiles");
        String host = args.length > 2 ? args[2] : "127.0.0.1";
        final CommentaryServer server = start(host, port, dir);
        System.out.println("Serving " + dir.getAbsolutePath() + " at http://" + host + ":" + server.getPort() + PREFIX);
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                server.stop();
            }
        });
        Thread.currentThread().join();
    }
}
