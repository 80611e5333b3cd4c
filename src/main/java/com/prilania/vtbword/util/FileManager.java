package com.prilania.vtbword.util;

import android.content.Context;

import java.io.File;

/**
 * Folders of the app. Documents and templates are downloaded to wps_download/ in the app's
 * external files folder (the internal files folder when there is no external storage).
 */
public class FileManager {

    private static FileManager instance;

    private final Context appContext;

    private FileManager(Context context) {
        appContext = context;
    }

    public static synchronized FileManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
            instance = new FileManager(app);
        }
        return instance;
    }

    private File getWpsDownloadDir() {
        File base = appContext.getExternalFilesDir(null);
        if (base == null) {
            base = appContext.getFilesDir();
        }
        return new File(base, "wps_download");
    }

    /**
     * Creates the download folder if it is missing; false when it cannot be made.
     */
    public boolean createExternalWpsDownloadPath() {
        File dir = getWpsDownloadDir();
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * The download folder's path, ending in a separator, so a file name can be appended.
     */
    public String getWps_down_load_path() {
        return getWpsDownloadDir().getAbsolutePath() + File.separator;
    }
}
