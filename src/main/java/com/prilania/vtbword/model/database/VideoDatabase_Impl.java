/*
 * Room runtime support for VideoDatabase. createOpenHelper creates or checks the single VideoModel
 * table through RoomOpenHelper, and createInvalidationTracker tells Room which table to watch.
 * clearAllTables empties the table, and getVideoModelDao lazily builds one DAO per database. On
 * open, RoomOpenHelper compares the stored identity hash with IDENTITY_HASH and runs
 * onValidateSchema; a mismatch fails the open instead of letting rows be read with the wrong
 * columns.
 */
package com.prilania.vtbword.model.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.prilania.vtbword.model.dao.VideoModelDao;
import com.prilania.vtbword.model.dao.VideoModelDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Hand-written in the form of Room's generated code (see VideoDatabase). Room.databaseBuilder
 * finds it by name. The table matches the columns VideoModelDao_Impl reads and writes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoDatabase_Impl extends VideoDatabase {
  // Stored in room_master_table and checked on every open; change it with the schema.
  private static final String IDENTITY_HASH = "3f6c1a0d8e2b47c59a1e0b7d4c2f9a61";

  // volatile so that the unsynchronized first check in getVideoModelDao sees a fully built DAO.
  private volatile VideoModelDao _videoModelDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries the schema version, matching version = 1 in the @Database annotation of
    // VideoDatabase.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column names, types and NOT NULL flags here must match onValidateSchema exactly, or
        // the next open fails validation. `index` is quoted because INDEX is an SQL keyword.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VideoModel` (`vid` TEXT NOT NULL, `pid` TEXT, `title` TEXT, `image` TEXT, `index` TEXT, `duration` TEXT, `position` INTEGER NOT NULL, `watched` INTEGER NOT NULL, `isShou` INTEGER NOT NULL, `shouTime` INTEGER NOT NULL, `isLishi` INTEGER NOT NULL, `lishiTime` INTEGER NOT NULL, PRIMARY KEY(`vid`))");
        // The master table stores IDENTITY_HASH so that later opens can compare it.
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        _db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the data table; createAllTables rebuilds it afterwards when RoomOpenHelper
        // recreates the schema.
        _db.execSQL("DROP TABLE IF EXISTS `VideoModel`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs the callbacks registered on the builder; the list is null when the builder got
        // none.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored first so that RoomDatabase works on this connection.
        // internalInitInvalidationTracker then sets up its tracking on it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // There are no FTS tables here; this is the standard step Room runs before any migration.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 12 for the 12 columns of the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsVideoModel = new HashMap<String, TableInfo.Column>(12);
        // The arguments are the name, the type affinity, not-null, the position in the primary key
        // (1 for vid, 0 for every other column) and the default value.
        _columnsVideoModel.put("vid", new TableInfo.Column("vid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoModel.put("pid", new TableInfo.Column("pid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoModel.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoModel.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoModel.put("index", new TableInfo.Column("index", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoModel.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoModel.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoModel.put("watched", new TableInfo.Column("watched", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoModel.put("isShou", new TableInfo.Column("isShou", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoModel.put("shouTime", new TableInfo.Column("shouTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoModel.put("isLishi", new TableInfo.Column("isLishi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoModel.put("lishiTime", new TableInfo.Column("lishiTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected, so an index added to the table would make the
        // comparison fail.
        final TableInfo _infoVideoModel = new TableInfo("VideoModel", _columnsVideoModel, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingVideoModel = TableInfo.read(_db, "VideoModel");
        // TableInfo equality compares the columns, foreign keys and indices of the live table with
        // the expected ones. A mismatch is returned with both descriptions, so the open error
        // shows the difference.
        if (! _infoVideoModel.equals(_existingVideoModel)) {
          return new RoomOpenHelper.ValidationResult(false, "VideoModel(com.prilania.vtbword.model.entity.VideoModel).\n"
                  + " Expected:\n" + _infoVideoModel + "\n"
                  + " Found:\n" + _existingVideoModel);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The file name comes from the builder: "video_model.db" in DatabaseManager.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the table VideoModel is watched; there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "VideoModel");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `VideoModel`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends and moves the write-ahead log pages into
      // the main file. VACUUM is skipped while an outer transaction is still open, because SQLite
      // refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public VideoModelDao getVideoModelDao() {
    // Double-checked locking: the fast path skips the lock once the DAO is built, and the re-check
    // under the lock keeps two threads from building two DAOs.
    if (_videoModelDao != null) {
      return _videoModelDao;
    } else {
      synchronized(this) {
        if(_videoModelDao == null) {
          _videoModelDao = new VideoModelDao_Impl(this);
        }
        return _videoModelDao;
      }
    }
  }
}
