/*
 * Stores and reads FlowData records in the Room table FlowData, which has seventeen columns. The
 * constructor builds, once, the insert, delete-by-flowId, update-by-flowId and delete-all
 * statements, and all of them run on the same RoomDatabase. Each write method opens a transaction,
 * runs its statement and marks the transaction successful. If the statement throws, endTransaction
 * rolls the write back. getInfo returns a coroutine Flow that reruns SELECT * and rebuilds the
 * full list whenever Room reports that the FlowData table changed.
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

import com.tallevia.trp.monitor.storage.baseDao.FlowData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("unchecked")
public final class FlowDataSql_Impl implements FlowDataSql {
  /**
   * Database shared by every adapter and statement below, and the target of every transaction this
   * class opens.
   */
  private final RoomDatabase __db;

  /**
   * Each adapter wraps one SQL string from its createQuery and binds a FlowData into it on every
   * call.
   */
  private final EntityInsertionAdapter<FlowData> __insertionAdapterOfFlowData;

  private final EntityDeletionOrUpdateAdapter<FlowData> __deletionAdapterOfFlowData;

  private final EntityDeletionOrUpdateAdapter<FlowData> __updateAdapterOfFlowData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FlowDataSql_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFlowData = new EntityInsertionAdapter<FlowData>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE, as the DAO declares: a row whose flowId already exists replaces the stored
        // one, so insert never throws for a duplicate key.
        return "INSERT OR REPLACE INTO `FlowData` (`flowId`,`appKey`,`deviceNo`,`eventStreamId`,`tenantCode`,`monitorType`,`currentTime`,`sdkType`,`filterData`,`closeVisit`,`entryVisit`,`visitTotal`,`toPagePath`,`toPageTitle`,`fromPagePath`,`fromPageTitle`,`datePeriod`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Positions 1 to 17 must follow the column order in createQuery above. Getters returning
      // null bind SQL NULL instead of being unboxed, which would throw a NullPointerException for
      // the Integer and Double fields.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final FlowData value) {
        if (value.getFlowId() == null) {
          stmt.bindNull(1);
        } else {
          // flowId is an Integer that is widened to long for binding. closeVisit, entryVisit and
          // visitTotal are bound the same way further down.
          stmt.bindLong(1, value.getFlowId());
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
        if (value.getCloseVisit() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getCloseVisit());
        }
        if (value.getEntryVisit() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getEntryVisit());
        }
        if (value.getVisitTotal() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getVisitTotal());
        }
        if (value.getToPagePath() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getToPagePath());
        }
        if (value.getToPageTitle() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getToPageTitle());
        }
        if (value.getFromPagePath() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFromPagePath());
        }
        if (value.getFromPageTitle() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getFromPageTitle());
        }
        if (value.getDatePeriod() == null) {
          stmt.bindNull(17);
        } else {
          // datePeriod is the only floating-point column, so it is bound with bindDouble and read
          // back with getDouble in getInfo.
          stmt.bindDouble(17, value.getDatePeriod());
        }
      }
    };
    // Matches rows on flowId alone, so every other field of the passed item is ignored. An item
    // whose flowId matches no row deletes nothing and raises no error.
    this.__deletionAdapterOfFlowData = new EntityDeletionOrUpdateAdapter<FlowData>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `FlowData` WHERE `flowId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final FlowData value) {
        // A null flowId binds NULL, and in SQL `flowId = NULL` is never true, so deleting an item
        // without a flowId removes no row.
        if (value.getFlowId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getFlowId());
        }
      }
    };
    // OR ABORT makes a constraint violation throw and undo this statement. Through update(), that
    // undoes the whole transaction.
    this.__updateAdapterOfFlowData = new EntityDeletionOrUpdateAdapter<FlowData>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `FlowData` SET `flowId` = ?,`appKey` = ?,`deviceNo` = ?,`eventStreamId` = ?,`tenantCode` = ?,`monitorType` = ?,`currentTime` = ?,`sdkType` = ?,`filterData` = ?,`closeVisit` = ?,`entryVisit` = ?,`visitTotal` = ?,`toPagePath` = ?,`toPageTitle` = ?,`fromPagePath` = ?,`fromPageTitle` = ?,`datePeriod` = ? WHERE `flowId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final FlowData value) {
        if (value.getFlowId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getFlowId());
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
        if (value.getCloseVisit() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getCloseVisit());
        }
        if (value.getEntryVisit() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getEntryVisit());
        }
        if (value.getVisitTotal() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getVisitTotal());
        }
        if (value.getToPagePath() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getToPagePath());
        }
        if (value.getToPageTitle() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getToPageTitle());
        }
        if (value.getFromPagePath() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFromPagePath());
        }
        if (value.getFromPageTitle() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getFromPageTitle());
        }
        if (value.getDatePeriod() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getDatePeriod());
        }
        // The 18th parameter is the WHERE key, taken from the same getter as parameter 1. For
        // flowId 7 the statement is SET flowId = 7, … WHERE flowId = 7, so update rewrites every
        // other column but cannot move a row to a new key.
        if (value.getFlowId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getFlowId());
        }
      }
    };
    // Unconditional delete of the whole table. It is acquired and released around each deleteAll
    // call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM FlowData";
        return _query;
      }
    };
  }

  @Override
  public void insert(final FlowData item) {
    // Throws IllegalStateException if the calling thread is inside a suspending Room transaction,
    // where this blocking call is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFlowData.insert(item);
      // Reached only if insert returned normally. Otherwise endTransaction in the finally block
      // rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FlowData item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter's affected-row count is discarded, so callers cannot tell whether any row
      // matched. The same holds for update below.
      __deletionAdapterOfFlowData.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FlowData item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFlowData.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows removed. For example, a table holding 3 rows returns 3, and an
   * empty table returns 0.
   */
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts. It is released in the finally block
    // after endTransaction, so the shared statement is handed back even when the delete throws.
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
  public Flow<List<FlowData>> getInfo() {
    final String _sql = "SELECT * from FlowData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false argument means the query does not run inside a transaction. The String array lists
    // the tables whose changes trigger a fresh query and a new emission, here only FlowData.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"FlowData"}, new Callable<List<FlowData>>() {
      @Override
      @Nullable
      public List<FlowData> call() throws Exception {
        // Runs the zero-argument SELECT on each emission. The same RoomSQLiteQuery is reused,
        // which is why it is released only in finalize below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query, so column order in the table
          // does not matter. A missing column throws IllegalArgumentException.
          final int _cursorIndexOfFlowId = CursorUtil.getColumnIndexOrThrow(_cursor, "flowId");
          final int _cursorIndexOfAppKey = CursorUtil.getColumnIndexOrThrow(_cursor, "appKey");
          final int _cursorIndexOfDeviceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceNo");
          final int _cursorIndexOfEventStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventStreamId");
          final int _cursorIndexOfTenantCode = CursorUtil.getColumnIndexOrThrow(_cursor, "tenantCode");
          final int _cursorIndexOfMonitorType = CursorUtil.getColumnIndexOrThrow(_cursor, "monitorType");
          final int _cursorIndexOfCurrentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTime");
          final int _cursorIndexOfSdkType = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkType");
          final int _cursorIndexOfFilterData = CursorUtil.getColumnIndexOrThrow(_cursor, "filterData");
          final int _cursorIndexOfCloseVisit = CursorUtil.getColumnIndexOrThrow(_cursor, "closeVisit");
          final int _cursorIndexOfEntryVisit = CursorUtil.getColumnIndexOrThrow(_cursor, "entryVisit");
          final int _cursorIndexOfVisitTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "visitTotal");
          final int _cursorIndexOfToPagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "toPagePath");
          final int _cursorIndexOfToPageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "toPageTitle");
          final int _cursorIndexOfFromPagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "fromPagePath");
          final int _cursorIndexOfFromPageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "fromPageTitle");
          final int _cursorIndexOfDatePeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "datePeriod");
          // Presized to the row count. An empty table yields an empty list, never null.
          final List<FlowData> _result = new ArrayList<FlowData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FlowData _item;
            _item = new FlowData();
            final Integer _tmpFlowId;
            // Cursor.getInt returns 0 for a NULL cell, so the isNull check is needed to keep a
            // stored NULL apart from a stored 0. Every nullable column below repeats this check.
            if (_cursor.isNull(_cursorIndexOfFlowId)) {
              _tmpFlowId = null;
            } else {
              _tmpFlowId = _cursor.getInt(_cursorIndexOfFlowId);
            }
            _item.setFlowId(_tmpFlowId);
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
            final Integer _tmpCloseVisit;
            if (_cursor.isNull(_cursorIndexOfCloseVisit)) {
              _tmpCloseVisit = null;
            } else {
              _tmpCloseVisit = _cursor.getInt(_cursorIndexOfCloseVisit);
            }
            _item.setCloseVisit(_tmpCloseVisit);
            final Integer _tmpEntryVisit;
            if (_cursor.isNull(_cursorIndexOfEntryVisit)) {
              _tmpEntryVisit = null;
            } else {
              _tmpEntryVisit = _cursor.getInt(_cursorIndexOfEntryVisit);
            }
            _item.setEntryVisit(_tmpEntryVisit);
            final Integer _tmpVisitTotal;
            if (_cursor.isNull(_cursorIndexOfVisitTotal)) {
              _tmpVisitTotal = null;
            } else {
              _tmpVisitTotal = _cursor.getInt(_cursorIndexOfVisitTotal);
            }
            _item.setVisitTotal(_tmpVisitTotal);
            final String _tmpToPagePath;
            if (_cursor.isNull(_cursorIndexOfToPagePath)) {
              _tmpToPagePath = null;
            } else {
              _tmpToPagePath = _cursor.getString(_cursorIndexOfToPagePath);
            }
            _item.setToPagePath(_tmpToPagePath);
            final String _tmpToPageTitle;
            if (_cursor.isNull(_cursorIndexOfToPageTitle)) {
              _tmpToPageTitle = null;
            } else {
              _tmpToPageTitle = _cursor.getString(_cursorIndexOfToPageTitle);
            }
            _item.setToPageTitle(_tmpToPageTitle);
            final String _tmpFromPagePath;
            if (_cursor.isNull(_cursorIndexOfFromPagePath)) {
              _tmpFromPagePath = null;
            } else {
              _tmpFromPagePath = _cursor.getString(_cursorIndexOfFromPagePath);
            }
            _item.setFromPagePath(_tmpFromPagePath);
            final String _tmpFromPageTitle;
            if (_cursor.isNull(_cursorIndexOfFromPageTitle)) {
              _tmpFromPageTitle = null;
            } else {
              _tmpFromPageTitle = _cursor.getString(_cursorIndexOfFromPageTitle);
            }
            _item.setFromPageTitle(_tmpFromPageTitle);
            final Double _tmpDatePeriod;
            if (_cursor.isNull(_cursorIndexOfDatePeriod)) {
              _tmpDatePeriod = null;
            } else {
              _tmpDatePeriod = _cursor.getDouble(_cursorIndexOfDatePeriod);
            }
            _item.setDatePeriod(_tmpDatePeriod);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed on every emission, including when mapping a row throws.
          _cursor.close();
        }
      }

      // The query object serves every run of call(), so it can only go back to Room's pool once
      // this Callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Every column maps to a String, Integer or Double, so no TypeConverter classes are required.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
