// Stands in for AndroidVideoCache's proxy (com.danikula.videocache.HttpProxyCacheServer), which is
// not served. getProxyUrl answers a file URI of the cached copy once a URL is fully cached, and
// otherwise a URL on a small loopback proxy of its own; the proxy fetches the remote file, streams
// it to the player and stores it in the cache folder.
package com.danikula.videocache;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class HttpProxyCacheServer {

    private final File cacheDir;
    private ServerSocket serverSocket;

    public HttpProxyCacheServer(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public synchronized String getProxyUrl(String url) {
        File cached = cacheFile(url);
        if (cached.isFile()) {
            return Uri.fromFile(cached).toString();
        }
        try {
            if (serverSocket == null) {
                start();
            }
            return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            // Without the proxy the player still gets the remote file, only uncached.
            return url;
        }
    }

    public synchronized void shutdown() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException ignored) {
            }
            serverSocket = null;
        }
    }

    private void start() throws IOException {
        final ServerSocket ss = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        serverSocket = ss;
        daemon(() -> {
            try {
                while (true) {
                    final Socket socket = ss.accept();
                    daemon(() -> serve(socket));
                }
            } catch (IOException closed) {
                // shutdown() closed the socket
            }
        });
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "video-cache-proxy");
        t.setDaemon(true);
        t.start();
    }

    private File cacheFile(String url) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return new File(cacheDir, String.format("%032x", new BigInteger(1, md5)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers one GET whose path is the encoded remote URL. */
    private void serve(Socket socket) {
        File part = null;
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            String[] request = readLine(in).split(" ");
            while (!readLine(in).isEmpty()) {
                // headers are not used
            }
            OutputStream out = s.getOutputStream();
            String url = URLDecoder.decode(request[1].substring(1), "UTF-8");
            File target = cacheFile(url);
            if (target.isFile()) {
                header(out, "200 OK", "application/octet-stream", target.length());
                try (InputStream file = new FileInputStream(target)) {
                    copy(file, out, null);
                }
                return;
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() / 100 != 2) {
                header(out, "502 Bad Gateway", "text/plain", 0);
                return;
            }
            long length = conn.getContentLengthLong();
            String type = conn.getContentType();
            header(out, "200 OK", type == null ? "application/octet-stream" : type, length);
            cacheDir.mkdirs();
            part = File.createTempFile("download", ".part", cacheDir);
            long total;
            try (InputStream remote = conn.getInputStream(); OutputStream file = new FileOutputStream(part)) {
                total = copy(remote, file, out);
            }
            if ((length < 0 || total == length) && part.renameTo(target)) {
                part = null;
            }
        } catch (IOException | RuntimeException e) {
            // the request fails; nothing is cached
        } finally {
            if (part != null) {
                part.delete();
            }
        }
    }

    private static void header(OutputStream out, String status, String type, long length) throws IOException {
        String h = "HTTP/1.1 " + status + "\r\nContent-Type: " + type
                + (length >= 0 ? "\r\nContent-Length: " + length : "") + "\r\nConnection: close\r\n\r\n";
        out.write(h.getBytes(StandardCharsets.ISO_8859_1));
    }

    /**
     * Copies in to out and also to client while the client listens; a client that goes away
     * does not stop the copy, so the file is still cached whole.
     */
    private static long copy(InputStream in, OutputStream out, OutputStream client) throws IOException {
        byte[] buf = new byte[16 * 1024];
        long total = 0;
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
            total += n;
            if (client != null) {
                try {
                    client.write(buf, 0, n);
                } catch (IOException gone) {
                    client = null;
                }
            }
        }
        return total;
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }
}
