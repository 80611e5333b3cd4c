/*
 * Stores and reads VideoModel rows in a Room database. One upsert statement writes rows, and four
 * SELECTs read them back, turning each cursor row into a VideoModel by column name. Both insert
 * overloads wrap their rows in a transaction that they begin and end themselves. Each read gets a
 * pooled RoomSQLiteQuery, runs it, and closes the cursor and releases the statement in a finally
 * block. The only shared state is the database and the insertion adapter, both set once in the
 * constructor, so callers need no call order beyond construction.
 */
package com.prilania.vtbword.model.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.prilania.vtbword.model.entity.VideoModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoModelDao_Impl implements VideoModelDao {
  // The database every statement runs against. The insert methods also use it to open, mark and
  // end their transactions.
  private final RoomDatabase db;

  // Built once and reused by both insert overloads. It compiles the upsert and binds each entity's
  // fields into it.
  private final EntityInsertionAdapter<VideoModel> __insertionAdapterOfVideoModel;

  public VideoModelDao_Impl(RoomDatabase db) {
    this.db = db;
    // The anonymous adapter supplies the SQL text and the binding. The column order in createQuery
    // must match the 1-based indexes used in bind, or values land in the wrong columns.
    this.__insertionAdapterOfVideoModel = new EntityInsertionAdapter<VideoModel>(db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a conflicting insert replace the existing row instead of failing, so
        // saving a model again overwrites its stored state. The column name index is backquoted
        // because INDEX is an SQL keyword.
        return "INSERT OR REPLACE INTO `VideoModel` (`vid`,`pid`,`title`,`image`,`index`,`duration`,`position`,`watched`,`isShou`,`shouTime`,`isLishi`,`lishiTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoModel value) {
        if (value.vid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.vid);
        }
        if (value.pid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.pid);
        }
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.image == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.image);
        }
        if (value.index == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.index);
        }
        if (value.duration == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.duration);
        }
        // The six numeric fields are primitives, so they are always bound as numbers and never as
        // NULL. Int fields widen to long without loss.
        stmt.bindLong(7, value.position);
        stmt.bindLong(8, value.watched);
        stmt.bindLong(9, value.isShou);
        stmt.bindLong(10, value.shouTime);
        stmt.bindLong(11, value.isLishi);
        stmt.bindLong(12, value.lishiTime);
      }
    };
  }

  @Override
  public void insert(final VideoModel... beans) {
    // Checked before beginTransaction so that a misuse fails before any transaction is opened.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfVideoModel.insert(beans);
      // Success is marked only after every row is written. The finally block then commits, or
      // rolls back if an exception skipped this line.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insert(final List<VideoModel> models) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfVideoModel.insert(models);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<VideoModel> queryShoucang() {
    final String _sql = "SELECT * FROM VideoModel WHERE isShou = 1 ORDER BY shouTime DESC";
    // The second argument is the number of bound parameters, zero here because the SQL has no
    // placeholders. The pooled statement must go back through release, which the finally block
    // does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor, and null means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, instead of once per row. If
      // the table lacks one of these columns, getColumnIndexOrThrow throws here.
      final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "watched");
      final int _cursorIndexOfIsShou = CursorUtil.getColumnIndexOrThrow(_cursor, "isShou");
      final int _cursorIndexOfShouTime = CursorUtil.getColumnIndexOrThrow(_cursor, "shouTime");
      final int _cursorIndexOfIsLishi = CursorUtil.getColumnIndexOrThrow(_cursor, "isLishi");
      final int _cursorIndexOfLishiTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lishiTime");
      // Sized from the row count. When no row matches, the method returns an empty list, not null.
      final List<VideoModel> _result = new ArrayList<VideoModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VideoModel _item;
        _item = new VideoModel();
        // Strings are checked with isNull so that a NULL column becomes a null field, which
        // mirrors how bind writes null fields.
        if (_cursor.isNull(_cursorIndexOfVid)) {
          _item.vid = null;
        } else {
          _item.vid = _cursor.getString(_cursorIndexOfVid);
        }
        if (_cursor.isNull(_cursorIndexOfPid)) {
          _item.pid = null;
        } else {
          _item.pid = _cursor.getString(_cursorIndexOfPid);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _item.image = null;
        } else {
          _item.image = _cursor.getString(_cursorIndexOfImage);
        }
        if (_cursor.isNull(_cursorIndexOfIndex)) {
          _item.index = null;
        } else {
          _item.index = _cursor.getString(_cursorIndexOfIndex);
        }
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _item.duration = null;
        } else {
          _item.duration = _cursor.getString(_cursorIndexOfDuration);
        }
        // The read types mirror the binding: int fields use getInt, and the two time fields use
        // getLong so large timestamps keep their full range.
        _item.position = _cursor.getInt(_cursorIndexOfPosition);
        _item.watched = _cursor.getInt(_cursorIndexOfWatched);
        _item.isShou = _cursor.getInt(_cursorIndexOfIsShou);
        _item.shouTime = _cursor.getLong(_cursorIndexOfShouTime);
        _item.isLishi = _cursor.getInt(_cursorIndexOfIsLishi);
        _item.lishiTime = _cursor.getLong(_cursorIndexOfLishiTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on both normal return and exception. The cursor is closed first and the statement is
      // then returned to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VideoModel> queryShoucang(final int count) {
    final String _sql = "SELECT * FROM VideoModel WHERE isShou = 1 ORDER BY shouTime DESC LIMIT ?";
    // One bound parameter for the LIMIT placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Parameter indexes start at 1, matching the first question mark.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, count);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "watched");
      final int _cursorIndexOfIsShou = CursorUtil.getColumnIndexOrThrow(_cursor, "isShou");
      final int _cursorIndexOfShouTime = CursorUtil.getColumnIndexOrThrow(_cursor, "shouTime");
      final int _cursorIndexOfIsLishi = CursorUtil.getColumnIndexOrThrow(_cursor, "isLishi");
      final int _cursorIndexOfLishiTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lishiTime");
      final List<VideoModel> _result = new ArrayList<VideoModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VideoModel _item;
        _item = new VideoModel();
        if (_cursor.isNull(_cursorIndexOfVid)) {
          _item.vid = null;
        } else {
          _item.vid = _cursor.getString(_cursorIndexOfVid);
        }
        if (_cursor.isNull(_cursorIndexOfPid)) {
          _item.pid = null;
        } else {
          _item.pid = _cursor.getString(_cursorIndexOfPid);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _item.image = null;
        } else {
          _item.image = _cursor.getString(_cursorIndexOfImage);
        }
        if (_cursor.isNull(_cursorIndexOfIndex)) {
          _item.index = null;
        } else {
          _item.index = _cursor.getString(_cursorIndexOfIndex);
        }
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _item.duration = null;
        } else {
          _item.duration = _cursor.getString(_cursorIndexOfDuration);
        }
        _item.position = _cursor.getInt(_cursorIndexOfPosition);
        _item.watched = _cursor.getInt(_cursorIndexOfWatched);
        _item.isShou = _cursor.getInt(_cursorIndexOfIsShou);
        _item.shouTime = _cursor.getLong(_cursorIndexOfShouTime);
        _item.isLishi = _cursor.getInt(_cursorIndexOfIsLishi);
        _item.lishiTime = _cursor.getLong(_cursorIndexOfLishiTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VideoModel> queryLishi() {
    final String _sql = "SELECT * FROM VideoModel WHERE isLishi = 1 ORDER BY lishiTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "watched");
      final int _cursorIndexOfIsShou = CursorUtil.getColumnIndexOrThrow(_cursor, "isShou");
      final int _cursorIndexOfShouTime = CursorUtil.getColumnIndexOrThrow(_cursor, "shouTime");
      final int _cursorIndexOfIsLishi = CursorUtil.getColumnIndexOrThrow(_cursor, "isLishi");
      final int _cursorIndexOfLishiTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lishiTime");
      // As in queryShoucang, an empty match yields an empty list, never null.
      final List<VideoModel> _result = new ArrayList<VideoModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VideoModel _item;
        _item = new VideoModel();
        if (_cursor.isNull(_cursorIndexOfVid)) {
          _item.vid = null;
        } else {
          _item.vid = _cursor.getString(_cursorIndexOfVid);
        }
        if (_cursor.isNull(_cursorIndexOfPid)) {
          _item.pid = null;
        } else {
          _item.pid = _cursor.getString(_cursorIndexOfPid);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _item.image = null;
        } else {
          _item.image = _cursor.getString(_cursorIndexOfImage);
        }
        if (_cursor.isNull(_cursorIndexOfIndex)) {
          _item.index = null;
        } else {
          _item.index = _cursor.getString(_cursorIndexOfIndex);
        }
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _item.duration = null;
        } else {
          _item.duration = _cursor.getString(_cursorIndexOfDuration);
        }
        _item.position = _cursor.getInt(_cursorIndexOfPosition);
        _item.watched = _cursor.getInt(_cursorIndexOfWatched);
        _item.isShou = _cursor.getInt(_cursorIndexOfIsShou);
        _item.shouTime = _cursor.getLong(_cursorIndexOfShouTime);
        _item.isLishi = _cursor.getInt(_cursorIndexOfIsLishi);
        _item.lishiTime = _cursor.getLong(_cursorIndexOfLishiTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public VideoModel query(final String vid) {
    final String _sql = "SELECT * FROM VideoModel WHERE vid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null vid is bound as SQL NULL. Because vid = NULL is never true in SQL, a null argument
    // always gives a null result, even if a row has a NULL vid.
    if (vid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vid);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "watched");
      final int _cursorIndexOfIsShou = CursorUtil.getColumnIndexOrThrow(_cursor, "isShou");
      final int _cursorIndexOfShouTime = CursorUtil.getColumnIndexOrThrow(_cursor, "shouTime");
      final int _cursorIndexOfIsLishi = CursorUtil.getColumnIndexOrThrow(_cursor, "isLishi");
      final int _cursorIndexOfLishiTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lishiTime");
      final VideoModel _result;
      // Only the first matching row is read. If more than one row shares the vid, the rest are
      // ignored. If the cursor is empty, moveToFirst returns false and the result is null.
      if (_cursor.moveToFirst()) {
        _result = new VideoModel();
        if (_cursor.isNull(_cursorIndexOfVid)) {
          _result.vid = null;
        } else {
          _result.vid = _cursor.getString(_cursorIndexOfVid);
        }
        if (_cursor.isNull(_cursorIndexOfPid)) {
          _result.pid = null;
        } else {
          _result.pid = _cursor.getString(_cursorIndexOfPid);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _result.image = null;
        } else {
          _result.image = _cursor.getString(_cursorIndexOfImage);
        }
        if (_cursor.isNull(_cursorIndexOfIndex)) {
          _result.index = null;
        } else {
          _result.index = _cursor.getString(_cursorIndexOfIndex);
        }
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _result.duration = null;
        } else {
          _result.duration = _cursor.getString(_cursorIndexOfDuration);
        }
        // The numeric fields are set only inside this branch, so a returned object always has
        // every column filled from the same row.
        _result.position = _cursor.getInt(_cursorIndexOfPosition);
        _result.watched = _cursor.getInt(_cursorIndexOfWatched);
        _result.isShou = _cursor.getInt(_cursorIndexOfIsShou);
        _result.shouTime = _cursor.getLong(_cursorIndexOfShouTime);
        _result.isLishi = _cursor.getInt(_cursorIndexOfIsLishi);
        _result.lishiTime = _cursor.getLong(_cursorIndexOfLishiTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when the lookup finds nothing or a
      // column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps directly to a String, int or long, so this DAO
  // needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
