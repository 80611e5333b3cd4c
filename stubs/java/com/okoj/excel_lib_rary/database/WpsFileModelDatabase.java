// Stands in for the document library's local database of the user's documents: one SQLite table
// WpsFileModel in wps_file.db.
package com.okoj.excel_lib_rary.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.okoj.excel_lib_rary.Dao.WpsFileModelDao;

public class WpsFileModelDatabase extends SQLiteOpenHelper {
    private static WpsFileModelDatabase instance;

    private final Context appContext;
    private final WpsFileModelDao dao = new WpsFileModelDao(this);

    private WpsFileModelDatabase(Context appContext) {
        super(appContext, "wps_file.db", null, 1);
        this.appContext = appContext;
    }

    /** One instance per application (a new one if the application object has changed). */
    public static synchronized WpsFileModelDatabase getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
            instance = new WpsFileModelDatabase(app);
        }
        return instance;
    }

    public WpsFileModelDao wpsFileModelDao() {
        return dao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `WpsFileModel` (`id` TEXT NOT NULL PRIMARY KEY, `name` TEXT, "
                + "`download_url` TEXT, `local_file_path` TEXT, `create_time` TEXT, `size` INTEGER NOT NULL, `fileType` TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS `WpsFileModel`");
        onCreate(db);
    }
}
