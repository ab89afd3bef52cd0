/*
 * Stores and reads ExceptionData records in one SQLite table through Room. It offers single-row
 * insert, delete and update, a delete of every row, and a live query over the whole table. The
 * constructor builds one adapter or shared statement for each kind of write. Each write method
 * runs that adapter inside a transaction on the shared RoomDatabase, committing when the call
 * returns and rolling back when it throws. getInfo reads rows back by column name into new
 * ExceptionData objects, and emits the full table again each time the table changes.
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

import com.tallevia.trp.monitor.storage.baseDao.ExceptionData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Every method works through the one RoomDatabase given to the constructor, and the adapter fields
 * are built once and reused on every call.
 */
@SuppressWarnings("unchecked")
public final class ExceptionSql_Impl implements ExceptionSql {
  /**
   * Owns the connection and the transactions for each statement here, and tracks table changes so
   * the Flow from getInfo can re-run its query.
   */
  private final RoomDatabase __db;

  /**
   * Writes one row with all 19 columns; insert() is its only caller here.
   */
  private final EntityInsertionAdapter<ExceptionData> __insertionAdapterOfExceptionData;

  /**
   * Removes a row matched on exceptionId alone; delete() drives it.
   */
  private final EntityDeletionOrUpdateAdapter<ExceptionData> __deletionAdapterOfExceptionData;

  /**
   * Rewrites all 19 columns of the row whose exceptionId matches; update() drives it.
   */
  private final EntityDeletionOrUpdateAdapter<ExceptionData> __updateAdapterOfExceptionData;

  /**
   * One compiled statement for deleteAll, reused across calls through acquire and release instead
   * of being rebuilt each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Nothing is run against the database here; each adapter compiles its SQL when it is first used.
   */
  public ExceptionSql_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExceptionData = new EntityInsertionAdapter<ExceptionData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE, as the DAO declares: a row that hits a uniqueness conflict replaces the
        // stored one. Each placeholder
        // position must match the column order listed here and the index used in bind below.
        return "INSERT OR REPLACE INTO `ExceptionData` (`exceptionId`,`appKey`,`deviceNo`,`eventStreamId`,`tenantCode`,`monitorType`,`currentTime`,`sdkType`,`filterData`,`networkType`,`appName`,`packageName`,`appVersion`,`deviceCompany`,`deviceType`,`systemType`,`systemVersion`,`exceptionKey`,`exceptionDetails`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExceptionData value) {
        // Each field is checked for null first because bindString and bindLong take non-null
        // values; a null getter result is stored as SQL NULL instead.
        if (value.getExceptionId() == null) {
          stmt.bindNull(1);
        } else {
          // exceptionId is the only column bound as a number; every other column is bound as text.
          stmt.bindLong(1, value.getExceptionId());
        }
        if (value.getAppKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAppKey());
        }
        if (value.getDeviceNo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDeviceNo());
        }
        if (value.getEventStreamId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEventStreamId());
        }
        if (value.getTenantCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTenantCode());
        }
        if (value.getMonitorType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMonitorType());
        }
        if (value.getCurrentTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCurrentTime());
        }
        if (value.getSdkType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSdkType());
        }
        if (value.getFilterData() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFilterData());
        }
        if (value.getNetworkType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNetworkType());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAppName());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPackageName());
        }
        if (value.getAppVersion() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAppVersion());
        }
        if (value.getDeviceCompany() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDeviceCompany());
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
        if (value.getExceptionKey() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getExceptionKey());
        }
        // Position 19 is the last of the 19 placeholders, so a column added to the query needs a
        // new bind at the next position.
        if (value.getExceptionDetails() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getExceptionDetails());
        }
      }
    };
    this.__deletionAdapterOfExceptionData = new EntityDeletionOrUpdateAdapter<ExceptionData>(__db) {
      @Override
      public String createQuery() {
        // A null exceptionId is bound as NULL, and in SQL `= NULL` is never true, so such an item
        // deletes nothing.
        return "DELETE FROM `ExceptionData` WHERE `exceptionId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExceptionData value) {
        // Only the key is bound, so the other fields of the item have no effect on which row is
        // removed.
        if (value.getExceptionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getExceptionId());
        }
      }
    };
    this.__updateAdapterOfExceptionData = new EntityDeletionOrUpdateAdapter<ExceptionData>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement; the exception leaves update()
        // before the commit mark, so the transaction rolls back. The twentieth placeholder is the
        // WHERE key.
        return "UPDATE OR ABORT `ExceptionData` SET `exceptionId` = ?,`appKey` = ?,`deviceNo` = ?,`eventStreamId` = ?,`tenantCode` = ?,`monitorType` = ?,`currentTime` = ?,`sdkType` = ?,`filterData` = ?,`networkType` = ?,`appName` = ?,`packageName` = ?,`appVersion` = ?,`deviceCompany` = ?,`deviceType` = ?,`systemType` = ?,`systemVersion` = ?,`exceptionKey` = ?,`exceptionDetails` = ? WHERE `exceptionId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExceptionData value) {
        // Positions 1 to 19 follow the same order as the insert. For example, an item with
        // exceptionId 7 binds 7 at position 1 and at position 20, so row 7 is rewritten in place
        // with every field, nulls included.
        if (value.getExceptionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getExceptionId());
        }
        if (value.getAppKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAppKey());
        }
        if (value.getDeviceNo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDeviceNo());
        }
        if (value.getEventStreamId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEventStreamId());
        }
        if (value.getTenantCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTenantCode());
        }
        if (value.getMonitorType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMonitorType());
        }
        if (value.getCurrentTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCurrentTime());
        }
        if (value.getSdkType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSdkType());
        }
        if (value.getFilterData() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFilterData());
        }
        if (value.getNetworkType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNetworkType());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAppName());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPackageName());
        }
        if (value.getAppVersion() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAppVersion());
        }
        if (value.getDeviceCompany() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDeviceCompany());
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
        if (value.getExceptionKey() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getExceptionKey());
        }
        if (value.getExceptionDetails() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getExceptionDetails());
        }
        // The WHERE key comes from the same getter as the SET value at position 1, so an update
        // cannot move a row to another id. A null id matches no row, and nothing changes.
        if (value.getExceptionId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getExceptionId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause this removes every row in the table.
        final String _query = "DELETE FROM ExceptionData";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ExceptionData item) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfExceptionData.insert(item);
      // This is reached only when the insert did not throw; an OR REPLACE conflict counts as
      // success and keeps the new row.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits if the transaction was marked successful, and otherwise rolls back,
      // so a failed write leaves the table unchanged.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ExceptionData item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows affected, which is discarded here, so a caller cannot
      // tell whether any row matched.
      __deletionAdapterOfExceptionData.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ExceptionData item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfExceptionData.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in the finally after it
    // ends, so it goes back to the shared slot even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The number of rows deleted, which is 0 when the table is already empty.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      // Returning inside try still runs the finally, so the commit and the release both happen
      // before the caller gets the count.
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Flow<List<ExceptionData>> getInfo() {
    // Every column is selected, and rows come back in no stated order because there is no ORDER
    // BY.
    final String _sql = "SELECT * from ExceptionData";
    // Taken from Room's query pool with zero bind arguments; it stays held until the finalize
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query is not wrapped in a transaction. The table list makes the Flow run the
    // Callable again whenever ExceptionData is invalidated by a write, including the writes above.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"ExceptionData"}, new Callable<List<ExceptionData>>() {
      @Override
      public List<ExceptionData> call() throws Exception {
        // A new cursor is opened on each run; false asks DBUtil not to copy it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are looked up by name so the column order of SELECT * does not matter; a
          // missing column throws instead of reading the wrong data.
          final int _cursorIndexOfExceptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "exceptionId");
          final int _cursorIndexOfAppKey = CursorUtil.getColumnIndexOrThrow(_cursor, "appKey");
          final int _cursorIndexOfDeviceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceNo");
          final int _cursorIndexOfEventStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventStreamId");
          final int _cursorIndexOfTenantCode = CursorUtil.getColumnIndexOrThrow(_cursor, "tenantCode");
          final int _cursorIndexOfMonitorType = CursorUtil.getColumnIndexOrThrow(_cursor, "monitorType");
          final int _cursorIndexOfCurrentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTime");
          final int _cursorIndexOfSdkType = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkType");
          final int _cursorIndexOfFilterData = CursorUtil.getColumnIndexOrThrow(_cursor, "filterData");
          final int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "networkType");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
          final int _cursorIndexOfDeviceCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceCompany");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
          final int _cursorIndexOfSystemType = CursorUtil.getColumnIndexOrThrow(_cursor, "systemType");
          final int _cursorIndexOfSystemVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "systemVersion");
          final int _cursorIndexOfExceptionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "exceptionKey");
          final int _cursorIndexOfExceptionDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "exceptionDetails");
          // The capacity comes from the row count; an empty table yields an empty list, never
          // null.
          final List<ExceptionData> _result = new ArrayList<ExceptionData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ExceptionData _item;
            _item = new ExceptionData();
            final Integer _tmpExceptionId;
            // The isNull check keeps a NULL column as null rather than 0, and the same pattern
            // below keeps text columns null rather than empty.
            if (_cursor.isNull(_cursorIndexOfExceptionId)) {
              _tmpExceptionId = null;
            } else {
              // The id is read with getInt, whereas the adapters above bind it with bindLong.
              _tmpExceptionId = _cursor.getInt(_cursorIndexOfExceptionId);
            }
            _item.setExceptionId(_tmpExceptionId);
            final String _tmpAppKey;
            if (_cursor.isNull(_cursorIndexOfAppKey)) {
              _tmpAppKey = null;
            } else {
              _tmpAppKey = _cursor.getString(_cursorIndexOfAppKey);
            }
            _item.setAppKey(_tmpAppKey);
            final String _tmpDeviceNo;
            if (_cursor.isNull(_cursorIndexOfDeviceNo)) {
              _tmpDeviceNo = null;
            } else {
              _tmpDeviceNo = _cursor.getString(_cursorIndexOfDeviceNo);
            }
            _item.setDeviceNo(_tmpDeviceNo);
            final String _tmpEventStreamId;
            if (_cursor.isNull(_cursorIndexOfEventStreamId)) {
              _tmpEventStreamId = null;
            } else {
              _tmpEventStreamId = _cursor.getString(_cursorIndexOfEventStreamId);
            }
            _item.setEventStreamId(_tmpEventStreamId);
            final String _tmpTenantCode;
            if (_cursor.isNull(_cursorIndexOfTenantCode)) {
              _tmpTenantCode = null;
            } else {
              _tmpTenantCode = _cursor.getString(_cursorIndexOfTenantCode);
            }
            _item.setTenantCode(_tmpTenantCode);
            final String _tmpMonitorType;
            if (_cursor.isNull(_cursorIndexOfMonitorType)) {
              _tmpMonitorType = null;
            } else {
              _tmpMonitorType = _cursor.getString(_cursorIndexOfMonitorType);
            }
            _item.setMonitorType(_tmpMonitorType);
            final String _tmpCurrentTime;
            if (_cursor.isNull(_cursorIndexOfCurrentTime)) {
              _tmpCurrentTime = null;
            } else {
              _tmpCurrentTime = _cursor.getString(_cursorIndexOfCurrentTime);
            }
            _item.setCurrentTime(_tmpCurrentTime);
            final String _tmpSdkType;
            if (_cursor.isNull(_cursorIndexOfSdkType)) {
              _tmpSdkType = null;
            } else {
              _tmpSdkType = _cursor.getString(_cursorIndexOfSdkType);
            }
            _item.setSdkType(_tmpSdkType);
            final String _tmpFilterData;
            if (_cursor.isNull(_cursorIndexOfFilterData)) {
              _tmpFilterData = null;
            } else {
              _tmpFilterData = _cursor.getString(_cursorIndexOfFilterData);
            }
            _item.setFilterData(_tmpFilterData);
            final String _tmpNetworkType;
            if (_cursor.isNull(_cursorIndexOfNetworkType)) {
              _tmpNetworkType = null;
            } else {
              _tmpNetworkType = _cursor.getString(_cursorIndexOfNetworkType);
            }
            _item.setNetworkType(_tmpNetworkType);
            final String _tmpAppName;
            if (_cursor.isNull(_cursorIndexOfAppName)) {
              _tmpAppName = null;
            } else {
              _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            }
            _item.setAppName(_tmpAppName);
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
            final String _tmpExceptionKey;
            if (_cursor.isNull(_cursorIndexOfExceptionKey)) {
              _tmpExceptionKey = null;
            } else {
              _tmpExceptionKey = _cursor.getString(_cursorIndexOfExceptionKey);
            }
            _item.setExceptionKey(_tmpExceptionKey);
            final String _tmpExceptionDetails;
            if (_cursor.isNull(_cursorIndexOfExceptionDetails)) {
              _tmpExceptionDetails = null;
            } else {
              _tmpExceptionDetails = _cursor.getString(_cursorIndexOfExceptionDetails);
            }
            _item.setExceptionDetails(_tmpExceptionDetails);
            // Each row becomes a new ExceptionData, so lists from different emissions share no
            // objects.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally on every run, including when a column lookup throws.
          _cursor.close();
        }
      }

      // The Callable runs once for each emission, so the pooled query cannot be released after any
      // single run; it goes back to the pool only when this Callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * An empty list: none of the columns here need a type converter, since each maps straight to a
   * text or integer column.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
