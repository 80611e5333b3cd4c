// Stands in for the document library's file downloader: fetches a document over HTTP (OkHttp)
// into a local file.
package com.okoj.excel_lib_rary.oss;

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

public class OssManager {
    private static OssManager instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized OssManager getInstance() {
        if (instance == null) {
            instance = new OssManager();
        }
        return instance;
    }

    /**
     * Saves url to localPath (through a temporary file beside it, so a failed download leaves no
     * partial file) and reports on OkHttp's background thread.
     */
    public void downloadWps(String localPath, String url, OssDownloadListener listener) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            listener.failure(e);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.failure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File target = new File(localPath);
                File part = new File(localPath + ".part");
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code() + " for " + url);
                    }
                    File dir = target.getAbsoluteFile().getParentFile();
                    if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                        }
                    }
                    if (target.exists() && !target.delete() || !part.renameTo(target)) {
                        throw new IOException("cannot write " + target);
                    }
                } catch (IOException e) {
                    part.delete();
                    listener.failure(e);
                    return;
                }
                listener.success(localPath);
            }
        });
    }
}
