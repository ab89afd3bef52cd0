/*
 * Stores and reads FpsData records in the three-column Room table FpsData, with columns fpsId,
 * currentTime and fps. The write and read paths match those of the FlowData table: each write runs
 * in its own transaction, and getInfo returns a Flow that requeries when FpsData changes. Unlike
 * flowId, fpsId is handled as a plain int that is never null, and an fpsId of 0 on insert asks
 * SQLite to pick the key.
 */
package com.tallevia.trp.monitor.storage.sql;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tallevia.trp.monitor.storage.baseDao.FpsData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("unchecked")
public final class FpsSql_Impl implements FpsSql {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FpsData> __insertionAdapterOfFpsData;

  private final EntityDeletionOrUpdateAdapter<FpsData> __deletionAdapterOfFpsData;

  private final EntityDeletionOrUpdateAdapter<FpsData> __updateAdapterOfFpsData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FpsSql_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFpsData = new EntityInsertionAdapter<FpsData>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) turns an fpsId of 0 into NULL, letting SQLite assign the key. For example,
        // inserting an FpsData with fpsId 0 stores the next rowid, while fpsId 5 is kept as 5, or
        // replaces the stored row 5 (OR REPLACE, as the DAO declares).
        return "INSERT OR REPLACE INTO `FpsData` (`fpsId`,`currentTime`,`fps`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final FpsData value) {
        // fpsId has no null branch because it is handled as a plain int. Combined with nullif in
        // the SQL above, 0 is the only value that requests a new key.
        stmt.bindLong(1, value.getFpsId());
        if (value.getCurrentTime() == null) {
          stmt.bindNull(2);
        } else {
          // currentTime is a Long bound as a 64-bit integer. fps is stored as text.
          stmt.bindLong(2, value.getCurrentTime());
        }
        if (value.getFps() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFps());
        }
      }
    };
    this.__deletionAdapterOfFpsData = new EntityDeletionOrUpdateAdapter<FpsData>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `FpsData` WHERE `fpsId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final FpsData value) {
        // insert returns nothing, so an object inserted with fpsId 0 still holds 0 afterwards.
        // Deleting it matches a row keyed 0, not the key SQLite assigned, unless the object was
        // reread through getInfo first.
        stmt.bindLong(1, value.getFpsId());
      }
    };
    this.__updateAdapterOfFpsData = new EntityDeletionOrUpdateAdapter<FpsData>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `FpsData` SET `fpsId` = ?,`currentTime` = ?,`fps` = ? WHERE `fpsId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final FpsData value) {
        stmt.bindLong(1, value.getFpsId());
        if (value.getCurrentTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCurrentTime());
        }
        if (value.getFps() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFps());
        }
        // The WHERE key is read from the same getter as the SET value, so update keeps the row's
        // fpsId and only rewrites currentTime and fps.
        stmt.bindLong(4, value.getFpsId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM FpsData";
        return _query;
      }
    };
  }

  @Override
  public void insert(final FpsData item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFpsData.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FpsData item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFpsData.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FpsData item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFpsData.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The same acquire-then-release order as the other deleteAll. The result counts the removed
    // rows, 0 for an empty table.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Flow<List<FpsData>> getInfo() {
    final String _sql = "SELECT * from FpsData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Flow re-runs call() after any change to the FpsData table. Each emission is a fresh
    // list.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"FpsData"}, new Callable<List<FpsData>>() {
      @Override
      @Nullable
      public List<FpsData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFpsId = CursorUtil.getColumnIndexOrThrow(_cursor, "fpsId");
          final int _cursorIndexOfCurrentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTime");
          final int _cursorIndexOfFps = CursorUtil.getColumnIndexOrThrow(_cursor, "fps");
          final List<FpsData> _result = new ArrayList<FpsData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FpsData _item;
            _item = new FpsData();
            final int _tmpFpsId;
            // fpsId is read without an isNull check, so a NULL key, if one were ever stored, would
            // come back as 0.
            _tmpFpsId = _cursor.getInt(_cursorIndexOfFpsId);
            _item.setFpsId(_tmpFpsId);
            final Long _tmpCurrentTime;
            if (_cursor.isNull(_cursorIndexOfCurrentTime)) {
              _tmpCurrentTime = null;
            } else {
              _tmpCurrentTime = _cursor.getLong(_cursorIndexOfCurrentTime);
            }
            _item.setCurrentTime(_tmpCurrentTime);
            final String _tmpFps;
            // currentTime and fps are nullable, so they keep the isNull check that fpsId skips.
            if (_cursor.isNull(_cursorIndexOfFps)) {
              _tmpFps = null;
            } else {
              _tmpFps = _cursor.getString(_cursorIndexOfFps);
            }
            _item.setFps(_tmpFps);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each run, even when mapping fails.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned once the Callable is collected, because every emission
        // reuses it.
        _statement.release();
      }
    });
  }

  /**
   * All columns are int, Long or String, so the list of converters is empty.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
