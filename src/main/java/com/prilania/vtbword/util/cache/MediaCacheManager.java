package com.prilania.vtbword.util.cache;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.prilania.vtbword.util.CommonTools;

import java.io.File;

/**
 * The media cache: videos are played through a local caching proxy that keeps them in
 * video-cache/ in the app's cache folder.
 */
public class MediaCacheManager {

    private static MediaCacheManager instance;

    private final Context appContext;

    private final File cacheDir;

    private HttpProxyCacheServer server;

    private MediaCacheManager(Context context) {
        appContext = context;
        cacheDir = new File(context.getCacheDir(), "video-cache");
    }

    public static synchronized MediaCacheManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
            if (instance != null && instance.server != null) {
                // The proxy of an application that is gone (e.g. an earlier test run).
                instance.server.shutdown();
            }
            instance = new MediaCacheManager(app);
        }
        return instance;
    }

    /**
     * The proxy, started on first use.
     */
    public synchronized HttpProxyCacheServer getServer() {
        if (server == null) {
            cacheDir.mkdirs();
            server = new HttpProxyCacheServer(cacheDir);
        }
        return server;
    }

    /**
     * Bytes held in the cache folder.
     */
    public long getCacheSize() {
        return sizeOf(cacheDir);
    }

    /**
     * Deletes everything in the cache folder; the proxy fetches again what it needs.
     */
    public void clear() {
        deleteContents(cacheDir);
    }

    /**
     * A size in bytes as text, "0 KB" for an empty cache.
     */
    public static String getFormatSize(long size) {
        return CommonTools.generatorFileSizeStrValue(size);
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContents(child);
                child.delete();
            }
        }
    }
}
