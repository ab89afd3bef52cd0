/*
 * Stores and reads NativeDeviceData rows in a Room-managed SQLite table through the
 * NativeDeviceSql interface. The constructor builds four reusable statements on the shared
 * RoomDatabase: an insert-or-replace, a delete by id, a full-row update by id and a delete of
 * every row. Each write method runs its statement inside its own database transaction. getInfo
 * returns a Flow that selects the whole table and rebuilds the list each time the table changes.
 * The 22 columns appear in one fixed order in the insert and update SQL and in both bind methods,
 * so a column change must update all four places together.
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

import com.tallevia.trp.monitor.storage.baseDao.NativeDeviceData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * The write methods block the calling thread until their transaction ends. getInfo runs no query
 * until its Flow is collected.
 */
public final class NativeDeviceSql_Impl implements NativeDeviceSql {
  /**
   * Database that owns every statement below. The transactions begun on it set the scope of the
   * adapters' work.
   */
  private final RoomDatabase __db;

  /**
   * Binds all 22 entity fields to the insert statement. Room keeps the compiled statement and
   * reuses it across calls.
   */
  private final EntityInsertionAdapter<NativeDeviceData> __insertionAdapterOfNativeDeviceData;

  /**
   * Deletes by primary key only, so every other field of the item passed in is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<NativeDeviceData> __deletionAdapterOfNativeDeviceData;

  /**
   * Overwrites every column of the row whose id matches the item's id.
   */
  private final EntityDeletionOrUpdateAdapter<NativeDeviceData> __updateAdapterOfNativeDeviceData;

  /**
   * Shared statement for deleteAll. Each acquire must be paired with a release so the next caller
   * can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only prepares the SQL text and the binders. No statement touches the database until a DAO
   * method runs.
   */
  public NativeDeviceSql_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNativeDeviceData = new EntityInsertionAdapter<NativeDeviceData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE, as the DAO declares: a row whose id or another unique key already exists
        // replaces the stored one.
        return "INSERT OR REPLACE INTO `NativeDeviceData` (`id`,`appKey`,`deviceNo`,`tenantCode`,`monitorType`,`currentTime`,`sdkType`,`filterData`,`responseStatusCode`,`consuming`,`userId`,`eventStreamId`,`requestUrl`,`requestMethod`,`pagePath`,`userAgent`,`platform`,`networkType`,`cpuCore`,`deviceType`,`systemVersion`,`appVersion`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Parameter numbers follow the column list in createQuery, from 1 for id to 22 for
      // appVersion. Each nullable field binds SQL NULL when it is absent instead of calling a
      // typed bind with a null value.
      @Override
      public void bind(SupportSQLiteStatement stmt, NativeDeviceData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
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
        if (value.getTenantCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTenantCode());
        }
        if (value.getMonitorType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMonitorType());
        }
        if (value.getCurrentTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCurrentTime());
        }
        if (value.getSdkType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSdkType());
        }
        if (value.getFilterData() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFilterData());
        }
        // responseStatusCode and consuming are bound without a null check. Their values are
        // widened to long, so they are always written as integers.
        stmt.bindLong(9, value.getResponseStatusCode());
        stmt.bindLong(10, value.getConsuming());
        if (value.getUserId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUserId());
        }
        if (value.getEventStreamId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getEventStreamId());
        }
        if (value.getRequestUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRequestUrl());
        }
        if (value.getRequestMethod() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRequestMethod());
        }
        if (value.getPagePath() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPagePath());
        }
        if (value.getUserAgent() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUserAgent());
        }
        if (value.getPlatform() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPlatform());
        }
        if (value.getNetworkType() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getNetworkType());
        }
        if (value.getCpuCore() == null) {
          stmt.bindNull(19);
        } else {
          // cpuCore is widened to a double for binding, and getInfo reads it back as a float. A
          // value such as 2.5 therefore comes back unchanged.
          stmt.bindDouble(19, value.getCpuCore());
        }
        if (value.getDeviceType() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDeviceType());
        }
        if (value.getSystemVersion() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSystemVersion());
        }
        if (value.getAppVersion() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getAppVersion());
        }
      }
    };
    this.__deletionAdapterOfNativeDeviceData = new EntityDeletionOrUpdateAdapter<NativeDeviceData>(__db) {
      @Override
      public String createQuery() {
        // If the item's id is null, the comparison `id = NULL` is never true in SQL, so nothing is
        // deleted.
        return "DELETE FROM `NativeDeviceData` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NativeDeviceData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfNativeDeviceData = new EntityDeletionOrUpdateAdapter<NativeDeviceData>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: a constraint failure, such as a unique-key clash, aborts the statement and
        // throws. The throw skips setTransactionSuccessful in update, so the transaction rolls
        // back.
        return "UPDATE OR ABORT `NativeDeviceData` SET `id` = ?,`appKey` = ?,`deviceNo` = ?,`tenantCode` = ?,`monitorType` = ?,`currentTime` = ?,`sdkType` = ?,`filterData` = ?,`responseStatusCode` = ?,`consuming` = ?,`userId` = ?,`eventStreamId` = ?,`requestUrl` = ?,`requestMethod` = ?,`pagePath` = ?,`userAgent` = ?,`platform` = ?,`networkType` = ?,`cpuCore` = ?,`deviceType` = ?,`systemVersion` = ?,`appVersion` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NativeDeviceData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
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
        if (value.getTenantCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTenantCode());
        }
        if (value.getMonitorType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMonitorType());
        }
        if (value.getCurrentTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCurrentTime());
        }
        if (value.getSdkType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSdkType());
        }
        if (value.getFilterData() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFilterData());
        }
        // Uses the same non-null numeric bindings at positions 9 and 10 as the insert adapter.
        stmt.bindLong(9, value.getResponseStatusCode());
        stmt.bindLong(10, value.getConsuming());
        if (value.getUserId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUserId());
        }
        if (value.getEventStreamId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getEventStreamId());
        }
        if (value.getRequestUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRequestUrl());
        }
        if (value.getRequestMethod() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRequestMethod());
        }
        if (value.getPagePath() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPagePath());
        }
        if (value.getUserAgent() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUserAgent());
        }
        if (value.getPlatform() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPlatform());
        }
        if (value.getNetworkType() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getNetworkType());
        }
        if (value.getCpuCore() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindDouble(19, value.getCpuCore());
        }
        if (value.getDeviceType() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDeviceType());
        }
        if (value.getSystemVersion() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSystemVersion());
        }
        if (value.getAppVersion() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getAppVersion());
        }
        // Parameter 23 fills the WHERE clause, so the id is bound twice: the row keeps its id and
        // is also found by it. A null id matches no row, and nothing changes.
        if (value.getId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Takes no parameters, so the same compiled statement runs unchanged on every acquire.
        final String _query = "DELETE FROM NativeDeviceData";
        return _query;
      }
    };
  }

  /**
   * Blocking call that writes one item in its own transaction. It returns nothing, so a row id
   * assigned by SQLite is not reported back to the caller.
   */
  @Override
  public void insert(final NativeDeviceData item) {
    // Room's check that this blocking call is not made inside a coroutine-based (suspending)
    // transaction. It runs before any database work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNativeDeviceData.insert(item);
      // Marked successful only after the adapter returns. If the adapter throws, endTransaction
      // rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      // Placed in finally so the transaction always ends, committing or rolling back, even when
      // the insert throws.
      __db.endTransaction();
    }
  }

  /**
   * Follows the same transaction pattern as insert. The affected-row count from handle is
   * discarded, so deleting an id that is not stored gives no error and no signal.
   */
  @Override
  public void delete(final NativeDeviceData item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfNativeDeviceData.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Replaces every column of the stored row with the item's values. A field left null on the item
   * overwrites the stored value with NULL instead of keeping it.
   */
  @Override
  public void update(final NativeDeviceData item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfNativeDeviceData.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows removed, as reported by executeUpdateDelete. For example, with 3
   * stored rows the first call returns 3 and a second call returns 0.
   */
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins and released only after it ends. This keeps the
    // statement from being handed to another caller while it is in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Runs inside the transaction, so a failure leaves every row in place instead of removing
      // only part of the table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released last, after endTransaction, which returns the statement to the shared slot for
      // the next deleteAll.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns a cold Flow: no query runs until collection starts. After that, each change to
   * NativeDeviceData runs the query again and emits a complete new list.
   */
  @Override
  public Flow<List<NativeDeviceData>> getInfo() {
    final String _sql = "SELECT * from NativeDeviceData";
    // Takes zero bind arguments. The query object lives as long as the Flow instead of being
    // released after one run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag means the query is not wrapped in a transaction. The table-name array tells
    // Room's invalidation tracker which writes trigger a new query, so inserts, updates and
    // deletes through this class all cause a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"NativeDeviceData"}, new Callable<List<NativeDeviceData>>() {
      @Override
      public List<NativeDeviceData> call() throws Exception {
        // Passing false and null means the cursor is not copied and no cancellation signal is
        // attached.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so SELECT * works whatever the table's column order is.
          // A missing column throws instead of filling the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAppKey = CursorUtil.getColumnIndexOrThrow(_cursor, "appKey");
          final int _cursorIndexOfDeviceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceNo");
          final int _cursorIndexOfTenantCode = CursorUtil.getColumnIndexOrThrow(_cursor, "tenantCode");
          final int _cursorIndexOfMonitorType = CursorUtil.getColumnIndexOrThrow(_cursor, "monitorType");
          final int _cursorIndexOfCurrentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTime");
          final int _cursorIndexOfSdkType = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkType");
          final int _cursorIndexOfFilterData = CursorUtil.getColumnIndexOrThrow(_cursor, "filterData");
          final int _cursorIndexOfResponseStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "responseStatusCode");
          final int _cursorIndexOfConsuming = CursorUtil.getColumnIndexOrThrow(_cursor, "consuming");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfEventStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventStreamId");
          final int _cursorIndexOfRequestUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "requestUrl");
          final int _cursorIndexOfRequestMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "requestMethod");
          final int _cursorIndexOfPagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "pagePath");
          final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "userAgent");
          final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
          final int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "networkType");
          final int _cursorIndexOfCpuCore = CursorUtil.getColumnIndexOrThrow(_cursor, "cpuCore");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
          final int _cursorIndexOfSystemVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "systemVersion");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
          // Sized in advance to the row count. An empty table yields an empty list, never null.
          final List<NativeDeviceData> _result = new ArrayList<NativeDeviceData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NativeDeviceData _item;
            _item = new NativeDeviceData();
            final Integer _tmpId;
            // A NULL id becomes a null Integer instead of 0, so rows without an id stay
            // distinguishable.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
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
            final int _tmpResponseStatusCode;
            // Read without a null check, which matches the non-null numeric binding used on write.
            _tmpResponseStatusCode = _cursor.getInt(_cursorIndexOfResponseStatusCode);
            _item.setResponseStatusCode(_tmpResponseStatusCode);
            final int _tmpConsuming;
            _tmpConsuming = _cursor.getInt(_cursorIndexOfConsuming);
            _item.setConsuming(_tmpConsuming);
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
            final String _tmpRequestUrl;
            if (_cursor.isNull(_cursorIndexOfRequestUrl)) {
              _tmpRequestUrl = null;
            } else {
              _tmpRequestUrl = _cursor.getString(_cursorIndexOfRequestUrl);
            }
            _item.setRequestUrl(_tmpRequestUrl);
            final String _tmpRequestMethod;
            if (_cursor.isNull(_cursorIndexOfRequestMethod)) {
              _tmpRequestMethod = null;
            } else {
              _tmpRequestMethod = _cursor.getString(_cursorIndexOfRequestMethod);
            }
            _item.setRequestMethod(_tmpRequestMethod);
            final String _tmpPagePath;
            if (_cursor.isNull(_cursorIndexOfPagePath)) {
              _tmpPagePath = null;
            } else {
              _tmpPagePath = _cursor.getString(_cursorIndexOfPagePath);
            }
            _item.setPagePath(_tmpPagePath);
            final String _tmpUserAgent;
            if (_cursor.isNull(_cursorIndexOfUserAgent)) {
              _tmpUserAgent = null;
            } else {
              _tmpUserAgent = _cursor.getString(_cursorIndexOfUserAgent);
            }
            _item.setUserAgent(_tmpUserAgent);
            final String _tmpPlatform;
            if (_cursor.isNull(_cursorIndexOfPlatform)) {
              _tmpPlatform = null;
            } else {
              _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform);
            }
            _item.setPlatform(_tmpPlatform);
            final String _tmpNetworkType;
            if (_cursor.isNull(_cursorIndexOfNetworkType)) {
              _tmpNetworkType = null;
            } else {
              _tmpNetworkType = _cursor.getString(_cursorIndexOfNetworkType);
            }
            _item.setNetworkType(_tmpNetworkType);
            // Read as a float, the counterpart of the double binding used on write.
            final Float _tmpCpuCore;
            if (_cursor.isNull(_cursorIndexOfCpuCore)) {
              _tmpCpuCore = null;
            } else {
              _tmpCpuCore = _cursor.getFloat(_cursorIndexOfCpuCore);
            }
            _item.setCpuCore(_tmpCpuCore);
            final String _tmpDeviceType;
            if (_cursor.isNull(_cursorIndexOfDeviceType)) {
              _tmpDeviceType = null;
            } else {
              _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
            }
            _item.setDeviceType(_tmpDeviceType);
            final String _tmpSystemVersion;
            if (_cursor.isNull(_cursorIndexOfSystemVersion)) {
              _tmpSystemVersion = null;
            } else {
              _tmpSystemVersion = _cursor.getString(_cursorIndexOfSystemVersion);
            }
            _item.setSystemVersion(_tmpSystemVersion);
            final String _tmpAppVersion;
            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
              _tmpAppVersion = null;
            } else {
              _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
            }
            _item.setAppVersion(_tmpAppVersion);
            _result.add(_item);
          }
          // The whole list becomes one emission of the Flow. The finally block closes the cursor
          // whether the mapping succeeds or throws.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the shared query object to Room's pool only when this Callable is
      // garbage-collected. It cannot be released sooner because the Flow may call it again after
      // every table change.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list: no type converters are needed, since every field maps directly to an
   * SQLite integer, real or text value.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
