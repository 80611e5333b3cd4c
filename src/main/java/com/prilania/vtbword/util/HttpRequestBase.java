/*
 * Wraps one shared OkHttpClient for two kinds of call. httpGetRequest hands the raw response to
 * its listener and closes it afterwards. download streams a body into a temporary .part file
 * beside the target and reports whole-percent progress. Only after a complete, successful transfer
 * does it rename that file into place.
 */
package com.prilania.vtbword.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Plain HTTP GET and file download over OkHttp. Callbacks run on an OkHttp worker thread (a URL
 * that cannot be parsed fails at once on the calling thread); callers post to the main thread.
 */
public class HttpRequestBase {

    private static final OkHttpClient client = new OkHttpClient();

    public interface HttpRequestListener {
        void onFailure(IOException e);

        /**
         * Any HTTP status; the listener reads the body (which closes it).
         */
        void onResponse(Response response) throws IOException;
    }

    public interface DownloadListener {
        /** Percent 0..100; only called when the size is known. */
        void onDownloading(int progress);

        void onDownloadSuccess(String path);

        void onDownloadFailed();
    }

    public void httpGetRequest(String url, final HttpRequestListener listener) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            // A bad URL is reported through the same onFailure path as network errors.
            listener.onFailure(new IOException("bad url: " + url, e));
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    listener.onResponse(response);
                } finally {
                    // Closed in finally so the connection is released even if the listener skips
                    // the body or throws.
                    response.close();
                }
            }
        });
    }

    /**
     * Saves url to the file path (its folder is created). Only a 2xx answer counts; on any failure
     * no partial file is left behind.
     */
    public static void download(String url, final String path, final DownloadListener listener) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException | NullPointerException e) {
            // A null url is caught as well, so callers get onDownloadFailed rather than an
            // exception.
            listener.onDownloadFailed();
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                File target = new File(path);
                // Bytes go to path + ".part" first, so the target path only receives a complete
                // file.
                File part = new File(path + ".part");
                boolean ok = false;
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        File dir = target.getParentFile();
                        if (dir != null && !dir.isDirectory()) {
                            // The result is not checked; if the folder cannot be made, opening the
                            // output stream throws and the download fails.
                            dir.mkdirs();
                        }
                        // contentLength is -1 when the server sends no length, which turns
                        // progress reporting off.
                        long total = body.contentLength();
                        long done = 0;
                        int lastPercent = -1;
                        byte[] buffer = new byte[8192];
                        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                                done += n;
                                if (total > 0) {
                                    // Progress is sent only when the whole percent changes.
                                    // Example: total 20000, after 8192 bytes 819200 / 20000 gives
                                    // 40, so 40 is sent once however many reads land in that
                                    // percent.
                                    int percent = (int) (done * 100 / total);
                                    if (percent != lastPercent) {
                                        lastPercent = percent;
                                        listener.onDownloading(percent);
                                    }
                                }
                            }
                        }
                        // An existing target is deleted before the rename, so a file from an
                        // earlier download is replaced; if either step fails, the download counts
                        // as failed.
                        ok = (!target.exists() || target.delete()) && part.renameTo(target);
                    }
                } catch (IOException e) {
                    ok = false;
                }
                if (ok) {
                    listener.onDownloadSuccess(path);
                } else {
                    // The temporary file is removed on every failure, including a non-2xx answer,
                    // where it was never created.
                    part.delete();
                    listener.onDownloadFailed();
                }
            }
        });
    }
}
