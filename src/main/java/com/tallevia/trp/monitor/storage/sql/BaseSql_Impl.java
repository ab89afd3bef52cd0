/*
 * Stores BaseInfo records in the SQLite table BaseInfo through Room and reads them back as a
 * stream. The constructor wraps one RoomDatabase in four reusable statement helpers: an
 * insert-or-replace, a delete by id, an update by id and a delete of every row. insert, update,
 * delete and deleteAll are blocking calls, and each runs in its own transaction. getInfo returns a
 * Flow that runs the SELECT again whenever the BaseInfo table changes. Every helper writes the
 * columns in one fixed order, which the bind indexes and the cursor reads have to match.
 */
package com.tallevia.trp.monitor.storage.sql;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tallevia.trp.monitor.storage.baseDao.BaseInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BaseSql_Impl implements BaseSql {
  // All four helpers and the query flow run on this database, and the write methods open and close
  // their transactions on it.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE text and binds one BaseInfo into it for each insert call.
  private final EntityInsertionAdapter<BaseInfo> __insertionAdapterOfBaseInfo;

  // Deletes by primary key only, so a BaseInfo with only its id set is enough to remove a row.
  private final EntityDeletionOrUpdateAdapter<BaseInfo> __deletionAdapterOfBaseInfo;

  // Rewrites all eighteen columns of the row whose id matches the item's id.
  private final EntityDeletionOrUpdateAdapter<BaseInfo> __updateAdapterOfBaseInfo;

  // The statement is paired through acquire and release in deleteAll, so that one compiled
  // statement can be reused across calls.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // The constructor runs no SQL; each helper keeps the SQL text that its createQuery returns.
  public BaseSql_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBaseInfo = new EntityInsertionAdapter<BaseInfo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE, as the DAO declares: a row whose id already exists replaces the stored
        // BaseInfo. The order of the eighteen columns here fixes the bind
        // indexes used below: column N gets index N.
        return "INSERT OR REPLACE INTO `BaseInfo` (`id`,`deviceNo`,`userId`,`eventStreamId`,`appKey`,`sdkType`,`filterate`,`envCode`,`orgCode`,`currentTime`,`packageName`,`appVersion`,`deviceCompany`,`networkType`,`deviceType`,`systemType`,`systemVersion`,`monitorType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BaseInfo value) {
        // The id is a primitive and is never null, so it is bound with no null check; bindLong
        // widens the int that the cursor later reads with getInt.
        stmt.bindLong(1, value.getId());
        // A null value is bound as SQL NULL, because Android's bindString rejects a null argument.
        // Every nullable field below follows this same pattern.
        if (value.getDeviceNo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceNo());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        if (value.getEventStreamId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEventStreamId());
        }
        if (value.getAppKey() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAppKey());
        }
        if (value.getSdkType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSdkType());
        }
        if (value.getFilterate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFilterate());
        }
        if (value.getEnvCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEnvCode());
        }
        // Index 9 is the orgCode column, and it gets the value of getTenantCode; getInfo reads it
        // back into setTenantCode.
        if (value.getTenantCode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTenantCode());
        }
        // currentTime is a boxed Long stored as an integer column. Checking for null first keeps a
        // null time from unboxing, which would throw, and stores NULL instead.
        if (value.getCurrentTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getCurrentTime());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPackageName());
        }
        if (value.getAppVersion() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAppVersion());
        }
        if (value.getDeviceCompany() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDeviceCompany());
        }
        if (value.getNetworkType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getNetworkType());
        }
        if (value.getDeviceType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDeviceType());
        }
        if (value.getSystemType() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSystemType());
        }
        if (value.getSystemVersion() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSystemVersion());
        }
        if (value.getMonitorType() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getMonitorType());
        }
      }
    };
    this.__deletionAdapterOfBaseInfo = new EntityDeletionOrUpdateAdapter<BaseInfo>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone. An id with no row deletes nothing and raises no error.
        return "DELETE FROM `BaseInfo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BaseInfo value) {
        // Only the key is bound; every other field of the item is ignored.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfBaseInfo = new EntityDeletionOrUpdateAdapter<BaseInfo>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure abort the statement, and the transaction in update
        // then ends without success. The SET list repeats the insert's column order, so indexes 1
        // to 18 line up with the insert binding, and index 19 feeds the WHERE.
        return "UPDATE OR ABORT `BaseInfo` SET `id` = ?,`deviceNo` = ?,`userId` = ?,`eventStreamId` = ?,`appKey` = ?,`sdkType` = ?,`filterate` = ?,`envCode` = ?,`orgCode` = ?,`currentTime` = ?,`packageName` = ?,`appVersion` = ?,`deviceCompany` = ?,`networkType` = ?,`deviceType` = ?,`systemType` = ?,`systemVersion` = ?,`monitorType` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BaseInfo value) {
        // Index 1 writes the id back into the id column. For an item with id 7, this gives SET id
        // = 7 ... WHERE id = 7.
        stmt.bindLong(1, value.getId());
        if (value.getDeviceNo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceNo());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        if (value.getEventStreamId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEventStreamId());
        }
        if (value.getAppKey() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAppKey());
        }
        if (value.getSdkType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSdkType());
        }
        if (value.getFilterate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFilterate());
        }
        if (value.getEnvCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEnvCode());
        }
        if (value.getTenantCode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTenantCode());
        }
        if (value.getCurrentTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getCurrentTime());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPackageName());
        }
        if (value.getAppVersion() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAppVersion());
        }
        if (value.getDeviceCompany() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDeviceCompany());
        }
        if (value.getNetworkType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getNetworkType());
        }
        if (value.getDeviceType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDeviceType());
        }
        if (value.getSystemType() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSystemType());
        }
        if (value.getSystemVersion() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSystemVersion());
        }
        if (value.getMonitorType() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getMonitorType());
        }
        // Index 19 binds the same id to the WHERE clause, so the update can't move a row to a
        // different id. If no row has that id, zero rows change.
        stmt.bindLong(19, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM BaseInfo";
        return _query;
      }
    };
  }

  @Override
  public void insert(final BaseInfo item) {
    // Room throws here if the thread is inside a suspending transaction, where a blocking DAO call
    // must not run.
    __db.assertNotSuspendingTransaction();
    // The write and its commit are kept inside one transaction, so a failure inside the adapter
    // leaves the table as it was.
    __db.beginTransaction();
    try {
      // Any exception skips setTransactionSuccessful, so endTransaction rolls the insert back.
      __insertionAdapterOfBaseInfo.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final BaseInfo item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, but delete drops that count. For an id with no
      // row, the count is zero and the transaction still commits.
      __deletionAdapterOfBaseInfo.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final BaseInfo item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the count of changed rows is dropped. An item whose id has no row commits
      // a transaction that changed nothing.
      __updateAdapterOfBaseInfo.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and is released in the finally block
    // after endTransaction. That way it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of rows removed. A table with three rows returns 3, and an empty table
      // returns 0.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the statement is not handed out again while this
      // transaction is still open.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Flow<List<BaseInfo>> getInfo() {
    // Selects every column, so each one read below must exist in the result or
    // getColumnIndexOrThrow fails.
    final String _sql = "SELECT * from BaseInfo";
    // The query has no placeholders, so it is acquired with zero arguments and nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The flow watches the BaseInfo table and calls this Callable again after each change to it.
    // Each call builds a new list, and an empty table produces an empty list rather than null.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"BaseInfo"}, new Callable<List<BaseInfo>>() {
      @Override
      public List<BaseInfo> call() throws Exception {
        // The query runs directly on the database, with no copy of the cursor and no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once per run, before any row is read, and are reused
          // for every row. A missing column throws IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDeviceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceNo");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfEventStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventStreamId");
          final int _cursorIndexOfAppKey = CursorUtil.getColumnIndexOrThrow(_cursor, "appKey");
          final int _cursorIndexOfSdkType = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkType");
          final int _cursorIndexOfFilterate = CursorUtil.getColumnIndexOrThrow(_cursor, "filterate");
          final int _cursorIndexOfEnvCode = CursorUtil.getColumnIndexOrThrow(_cursor, "envCode");
          // The orgCode column goes into the tenant field, mirroring index 9 in the write
          // bindings.
          final int _cursorIndexOfTenantCode = CursorUtil.getColumnIndexOrThrow(_cursor, "orgCode");
          final int _cursorIndexOfCurrentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTime");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
          final int _cursorIndexOfDeviceCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceCompany");
          final int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "networkType");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
          final int _cursorIndexOfSystemType = CursorUtil.getColumnIndexOrThrow(_cursor, "systemType");
          final int _cursorIndexOfSystemVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "systemVersion");
          final int _cursorIndexOfMonitorType = CursorUtil.getColumnIndexOrThrow(_cursor, "monitorType");
          // The list is sized from the row count, so filling it never needs to grow it.
          final List<BaseInfo> _result = new ArrayList<BaseInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BaseInfo _item;
            _item = new BaseInfo();
            final int _tmpId;
            // The id is read as an int; a NULL here would come back as 0 rather than null.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpDeviceNo;
            // Each text column is checked with isNull before it is read, so a stored NULL becomes
            // a null field on the item.
            if (_cursor.isNull(_cursorIndexOfDeviceNo)) {
              _tmpDeviceNo = null;
            } else {
              _tmpDeviceNo = _cursor.getString(_cursorIndexOfDeviceNo);
            }
            _item.setDeviceNo(_tmpDeviceNo);
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
            final String _tmpEventStreamId;
            if (_cursor.isNull(_cursorIndexOfEventStreamId)) {
              _tmpEventStreamId = null;
            } else {
              _tmpEventStreamId = _cursor.getString(_cursorIndexOfEventStreamId);
            }
            _item.setEventStreamId(_tmpEventStreamId);
            final String _tmpAppKey;
            if (_cursor.isNull(_cursorIndexOfAppKey)) {
              _tmpAppKey = null;
            } else {
              _tmpAppKey = _cursor.getString(_cursorIndexOfAppKey);
            }
            _item.setAppKey(_tmpAppKey);
            final String _tmpSdkType;
            if (_cursor.isNull(_cursorIndexOfSdkType)) {
              _tmpSdkType = null;
            } else {
              _tmpSdkType = _cursor.getString(_cursorIndexOfSdkType);
            }
            _item.setSdkType(_tmpSdkType);
            final String _tmpFilterate;
            if (_cursor.isNull(_cursorIndexOfFilterate)) {
              _tmpFilterate = null;
            } else {
              _tmpFilterate = _cursor.getString(_cursorIndexOfFilterate);
            }
            _item.setFilterate(_tmpFilterate);
            final String _tmpEnvCode;
            if (_cursor.isNull(_cursorIndexOfEnvCode)) {
              _tmpEnvCode = null;
            } else {
              _tmpEnvCode = _cursor.getString(_cursorIndexOfEnvCode);
            }
            _item.setEnvCode(_tmpEnvCode);
            final String _tmpTenantCode;
            if (_cursor.isNull(_cursorIndexOfTenantCode)) {
              _tmpTenantCode = null;
            } else {
              _tmpTenantCode = _cursor.getString(_cursorIndexOfTenantCode);
            }
            _item.setTenantCode(_tmpTenantCode);
            // currentTime is held as a boxed Long so that a NULL column can stay null; getLong
            // alone would turn it into 0.
            final Long _tmpCurrentTime;
            if (_cursor.isNull(_cursorIndexOfCurrentTime)) {
              _tmpCurrentTime = null;
            } else {
              _tmpCurrentTime = _cursor.getLong(_cursorIndexOfCurrentTime);
            }
            _item.setCurrentTime(_tmpCurrentTime);
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            _item.setPackageName(_tmpPackageName);
            final String _tmpAppVersion;
            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
              _tmpAppVersion = null;
            } else {
              _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
            }
            _item.setAppVersion(_tmpAppVersion);
            final String _tmpDeviceCompany;
            if (_cursor.isNull(_cursorIndexOfDeviceCompany)) {
              _tmpDeviceCompany = null;
            } else {
              _tmpDeviceCompany = _cursor.getString(_cursorIndexOfDeviceCompany);
            }
            _item.setDeviceCompany(_tmpDeviceCompany);
            final String _tmpNetworkType;
            if (_cursor.isNull(_cursorIndexOfNetworkType)) {
              _tmpNetworkType = null;
            } else {
              _tmpNetworkType = _cursor.getString(_cursorIndexOfNetworkType);
            }
            _item.setNetworkType(_tmpNetworkType);
            final String _tmpDeviceType;
            if (_cursor.isNull(_cursorIndexOfDeviceType)) {
              _tmpDeviceType = null;
            } else {
              _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
            }
            _item.setDeviceType(_tmpDeviceType);
            final String _tmpSystemType;
            if (_cursor.isNull(_cursorIndexOfSystemType)) {
              _tmpSystemType = null;
            } else {
              _tmpSystemType = _cursor.getString(_cursorIndexOfSystemType);
            }
            _item.setSystemType(_tmpSystemType);
            final String _tmpSystemVersion;
            if (_cursor.isNull(_cursorIndexOfSystemVersion)) {
              _tmpSystemVersion = null;
            } else {
              _tmpSystemVersion = _cursor.getString(_cursorIndexOfSystemVersion);
            }
            _item.setSystemVersion(_tmpSystemVersion);
            final String _tmpMonitorType;
            if (_cursor.isNull(_cursorIndexOfMonitorType)) {
              _tmpMonitorType = null;
            } else {
              _tmpMonitorType = _cursor.getString(_cursorIndexOfMonitorType);
            }
            _item.setMonitorType(_tmpMonitorType);
            // Items are added in the cursor's order, and the SELECT has no ORDER BY.
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every run, including one where reading a column throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The flow may call call() many times over the same query object, so the query is released
        // only when this Callable is finalized and not after the first run.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because every column maps to a String, an int or a Long.
    return Collections.emptyList();
  }
}
