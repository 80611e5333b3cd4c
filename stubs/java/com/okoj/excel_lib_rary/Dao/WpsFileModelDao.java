// Stands in for the document library's DAO of the user's documents, over the WpsFileModel table
// of WpsFileModelDatabase. Inserting a document whose id is stored already replaces that row.
package com.okoj.excel_lib_rary.Dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.okoj.excel_lib_rary.data.entity.WpsFileModel;

import java.util.ArrayList;
import java.util.List;

public class WpsFileModelDao {
    private final SQLiteOpenHelper helper;

    public WpsFileModelDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /** Newest first. */
    public List<WpsFileModel> queryAll() {
        List<WpsFileModel> list = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT `id`, `name`, `download_url`, `local_file_path`, "
                + "`create_time`, `size`, `fileType` FROM `WpsFileModel` ORDER BY `create_time` DESC, `rowid` DESC", null)) {
            while (c.moveToNext()) {
                WpsFileModel m = new WpsFileModel();
                m.id = c.getString(0);
                m.name = c.getString(1);
                m.download_url = c.getString(2);
                m.local_file_path = c.getString(3);
                m.create_time = c.getString(4);
                m.size = c.getLong(5);
                m.setFileType(c.getString(6));
                list.add(m);
            }
        }
        return list;
    }

    public void insert(WpsFileModel model) {
        write(helper.getWritableDatabase(), model);
    }

    public void insert(List<WpsFileModel> models) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (WpsFileModel m : models) {
                write(db, m);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void delete(WpsFileModel model) {
        helper.getWritableDatabase().delete("WpsFileModel", "`id` = ?", new String[]{model.id});
    }

    private static void write(SQLiteDatabase db, WpsFileModel m) {
        ContentValues v = new ContentValues();
        v.put("id", m.id);
        v.put("name", m.name);
        v.put("download_url", m.download_url);
        v.put("local_file_path", m.local_file_path);
        v.put("create_time", m.create_time);
        v.put("size", m.size);
        v.put("fileType", m.getFileType());
        db.insertWithOnConflict("WpsFileModel", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
