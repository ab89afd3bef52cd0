/*
 * Stores, changes, removes and watches rows of the NativeContentData table through Room's
 * RoomDatabase and SupportSQLite statement APIs. The constructor builds one insertion adapter, one
 * deletion adapter, one update adapter and one delete-all statement, all bound to the same
 * database. insert, delete, update and deleteAll each run a single statement inside their own
 * transaction. getInfo returns a Flow that re-runs a SELECT whenever the table is reported
 * changed, so the writes above drive its emissions. Each entity field maps to one column by a
 * fixed position, and that position is shared by the SQL text, the bind code and the cursor reads.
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

import com.tallevia.trp.monitor.storage.baseDao.NativeContentData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * The suppressed warnings cover the raw-typed and deprecated library calls in this class,
 * including the finalize override inside getInfo.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NativeContentSql_Impl implements NativeContentSql {
  // This one database is shared by every adapter, statement and query below. As a result, their
  // statements run inside the transactions opened on it by the methods of this class.
  private final RoomDatabase __db;

  // This adapter is built once and reused for every insert call. Its bind method fills the 47
  // placeholders of the INSERT from one entity.
  private final EntityInsertionAdapter<NativeContentData> __insertionAdapterOfNativeContentData;

  // This adapter matches rows by id only. Every other field of the entity passed in is ignored
  // when deleting.
  private final EntityDeletionOrUpdateAdapter<NativeContentData> __deletionAdapterOfNativeContentData;

  // This adapter rewrites all 47 columns of the row whose id equals the entity's id. The id is
  // bound a second time as the 48th parameter, for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<NativeContentData> __updateAdapterOfNativeContentData;

  // This statement clears the whole table. It has no placeholders, so nothing is ever bound to it
  // before it runs.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // No SQL runs here. The constructor only builds the statement holders against the given
  // database, and each holder prepares its SQL when a method first uses it.
  public NativeContentSql_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Each anonymous adapter pairs its SQL text with a bind method. The bind method must fill
    // exactly the placeholders of that SQL, in the same order.
    this.__insertionAdapterOfNativeContentData = new EntityInsertionAdapter<NativeContentData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE, as the DAO declares: a row whose id is already present replaces the stored
        // one. There are 47 columns and 47 placeholders, and bind() fills
        // them as indices 1 to 47 in this order.
        return "INSERT OR REPLACE INTO `NativeContentData` (`id`,`appKey`,`deviceNo`,`tenantCode`,`monitorType`,`currentTime`,`sdkType`,`filterData`,`eventStreamId`,`networkType`,`pageTitle`,`pagePath`,`sdkVersion`,`userAgentDetails`,`userAgent`,`platform`,`cpuCore`,`userId`,`pluginName`,`pluginVersion`,`requestSource`,`checkCache`,`ttfb`,`loadEventTime`,`dnsSearch`,`tcpConnect`,`sslConnect`,`networkRequest`,`dataTransResponse`,`parseDomTree`,`resource`,`domReady`,`pageComplete`,`redirectTime`,`tti`,`fp`,`fcp`,`lcp`,`cls`,`fid`,`evaluateScript`,`appLaunch`,`route`,`appletType`,`appVersion`,`deviceType`,`systemVersion`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Index i matches the i-th column in the INSERT column list. Every getter may return null,
      // so each field is checked and bound with bindNull when it is absent.
      @Override
      public void bind(SupportSQLiteStatement stmt, NativeContentData value) {
        // The Integer id is unboxed and widened to long for bindLong. For example, an id of 7 is
        // bound as 7L.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getAppKey() == null) {
          stmt.bindNull(2);
        } else {
          // String fields are bound as text exactly as returned. An empty string stays an empty
          // string and is not turned into NULL.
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
        if (value.getEventStreamId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEventStreamId());
        }
        if (value.getNetworkType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNetworkType());
        }
        if (value.getPageTitle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPageTitle());
        }
        if (value.getPagePath() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPagePath());
        }
        if (value.getSdkVersion() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSdkVersion());
        }
        if (value.getUserAgentDetails() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUserAgentDetails());
        }
        if (value.getUserAgent() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUserAgent());
        }
        if (value.getPlatform() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPlatform());
        }
        if (value.getCpuCore() == null) {
          stmt.bindNull(17);
        } else {
          // Float fields are unboxed and widened to double for bindDouble. For example, 0.1f is
          // stored as the REAL 0.10000000149011612, and getFloat in getInfo narrows it back to
          // 0.1f.
          stmt.bindDouble(17, value.getCpuCore());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUserId());
        }
        if (value.getPluginName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPluginName());
        }
        if (value.getPluginVersion() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getPluginVersion());
        }
        if (value.getRequestSource() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getRequestSource());
        }
        if (value.getCheckCache() == null) {
          stmt.bindNull(22);
        } else {
          // Indices 22 to 43 are all Float fields, and every one of them goes through the same
          // null check before bindDouble.
          stmt.bindDouble(22, value.getCheckCache());
        }
        if (value.getTtfb() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindDouble(23, value.getTtfb());
        }
        if (value.getLoadEventTime() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindDouble(24, value.getLoadEventTime());
        }
        if (value.getDnsSearch() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindDouble(25, value.getDnsSearch());
        }
        if (value.getTcpConnect() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindDouble(26, value.getTcpConnect());
        }
        if (value.getSslConnect() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindDouble(27, value.getSslConnect());
        }
        if (value.getNetworkRequest() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindDouble(28, value.getNetworkRequest());
        }
        if (value.getDataTransResponse() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindDouble(29, value.getDataTransResponse());
        }
        if (value.getParseDomTree() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindDouble(30, value.getParseDomTree());
        }
        if (value.getResource() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindDouble(31, value.getResource());
        }
        if (value.getDomReady() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindDouble(32, value.getDomReady());
        }
        if (value.getPageComplete() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindDouble(33, value.getPageComplete());
        }
        if (value.getRedirectTime() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindDouble(34, value.getRedirectTime());
        }
        if (value.getTti() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindDouble(35, value.getTti());
        }
        if (value.getFp() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindDouble(36, value.getFp());
        }
        if (value.getFcp() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindDouble(37, value.getFcp());
        }
        if (value.getLcp() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindDouble(38, value.getLcp());
        }
        if (value.getCls() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindDouble(39, value.getCls());
        }
        if (value.getFid() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindDouble(40, value.getFid());
        }
        if (value.getEvaluateScript() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindDouble(41, value.getEvaluateScript());
        }
        if (value.getAppLaunch() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindDouble(42, value.getAppLaunch());
        }
        if (value.getRoute() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindDouble(43, value.getRoute());
        }
        if (value.getAppletType() == null) {
          stmt.bindNull(44);
        } else {
          // From index 44 onward the fields are strings again. This matches the last four text
          // columns of the INSERT.
          stmt.bindString(44, value.getAppletType());
        }
        if (value.getAppVersion() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getAppVersion());
        }
        if (value.getDeviceType() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getDeviceType());
        }
        if (value.getSystemVersion() == null) {
          stmt.bindNull(47);
        } else {
          // Index 47 is the last placeholder of the INSERT. Adding a column needs a new name and a
          // "?" in createQuery, plus a new index here in the same position.
          stmt.bindString(47, value.getSystemVersion());
        }
      }
    };
    // This adapter deletes a single row, chosen by its id alone.
    this.__deletionAdapterOfNativeContentData = new EntityDeletionOrUpdateAdapter<NativeContentData>(__db) {
      @Override
      public String createQuery() {
        // Only the id takes part in the match. An entity with the same id but different field
        // values still deletes the stored row.
        return "DELETE FROM `NativeContentData` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NativeContentData value) {
        // A null id binds NULL, and in SQL "id = NULL" is never true. Such an entity therefore
        // deletes no rows.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // This adapter rewrites an existing row in place and never inserts a new one.
    this.__updateAdapterOfNativeContentData = new EntityDeletionOrUpdateAdapter<NativeContentData>(__db) {
      @Override
      public String createQuery() {
        // There are 48 placeholders: 47 for SET and 1 for WHERE. OR ABORT means a constraint
        // violation stops this statement, undoes its changes, and surfaces as an exception to
        // update().
        return "UPDATE OR ABORT `NativeContentData` SET `id` = ?,`appKey` = ?,`deviceNo` = ?,`tenantCode` = ?,`monitorType` = ?,`currentTime` = ?,`sdkType` = ?,`filterData` = ?,`eventStreamId` = ?,`networkType` = ?,`pageTitle` = ?,`pagePath` = ?,`sdkVersion` = ?,`userAgentDetails` = ?,`userAgent` = ?,`platform` = ?,`cpuCore` = ?,`userId` = ?,`pluginName` = ?,`pluginVersion` = ?,`requestSource` = ?,`checkCache` = ?,`ttfb` = ?,`loadEventTime` = ?,`dnsSearch` = ?,`tcpConnect` = ?,`sslConnect` = ?,`networkRequest` = ?,`dataTransResponse` = ?,`parseDomTree` = ?,`resource` = ?,`domReady` = ?,`pageComplete` = ?,`redirectTime` = ?,`tti` = ?,`fp` = ?,`fcp` = ?,`lcp` = ?,`cls` = ?,`fid` = ?,`evaluateScript` = ?,`appLaunch` = ?,`route` = ?,`appletType` = ?,`appVersion` = ?,`deviceType` = ?,`systemVersion` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NativeContentData value) {
        // Indices 1 to 47 follow the same order and null handling as the insertion bind above.
        // Index 1 sets id to the entity's own id.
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
        if (value.getEventStreamId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEventStreamId());
        }
        if (value.getNetworkType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNetworkType());
        }
        if (value.getPageTitle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPageTitle());
        }
        if (value.getPagePath() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPagePath());
        }
        if (value.getSdkVersion() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSdkVersion());
        }
        if (value.getUserAgentDetails() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUserAgentDetails());
        }
        if (value.getUserAgent() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUserAgent());
        }
        if (value.getPlatform() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPlatform());
        }
        if (value.getCpuCore() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getCpuCore());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUserId());
        }
        if (value.getPluginName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPluginName());
        }
        if (value.getPluginVersion() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getPluginVersion());
        }
        if (value.getRequestSource() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getRequestSource());
        }
        if (value.getCheckCache() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindDouble(22, value.getCheckCache());
        }
        if (value.getTtfb() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindDouble(23, value.getTtfb());
        }
        if (value.getLoadEventTime() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindDouble(24, value.getLoadEventTime());
        }
        if (value.getDnsSearch() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindDouble(25, value.getDnsSearch());
        }
        if (value.getTcpConnect() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindDouble(26, value.getTcpConnect());
        }
        if (value.getSslConnect() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindDouble(27, value.getSslConnect());
        }
        if (value.getNetworkRequest() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindDouble(28, value.getNetworkRequest());
        }
        if (value.getDataTransResponse() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindDouble(29, value.getDataTransResponse());
        }
        if (value.getParseDomTree() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindDouble(30, value.getParseDomTree());
        }
        if (value.getResource() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindDouble(31, value.getResource());
        }
        if (value.getDomReady() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindDouble(32, value.getDomReady());
        }
        if (value.getPageComplete() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindDouble(33, value.getPageComplete());
        }
        if (value.getRedirectTime() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindDouble(34, value.getRedirectTime());
        }
        if (value.getTti() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindDouble(35, value.getTti());
        }
        if (value.getFp() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindDouble(36, value.getFp());
        }
        if (value.getFcp() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindDouble(37, value.getFcp());
        }
        if (value.getLcp() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindDouble(38, value.getLcp());
        }
        if (value.getCls() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindDouble(39, value.getCls());
        }
        if (value.getFid() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindDouble(40, value.getFid());
        }
        if (value.getEvaluateScript() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindDouble(41, value.getEvaluateScript());
        }
        if (value.getAppLaunch() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindDouble(42, value.getAppLaunch());
        }
        if (value.getRoute() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindDouble(43, value.getRoute());
        }
        if (value.getAppletType() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getAppletType());
        }
        if (value.getAppVersion() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getAppVersion());
        }
        if (value.getDeviceType() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getDeviceType());
        }
        if (value.getSystemVersion() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getSystemVersion());
        }
        // Index 48 is the WHERE id. It gets the same value as index 1, so the matched row keeps
        // its id. If the id is null, no row matches and nothing changes.
        if (value.getId() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindLong(48, value.getId());
        }
      }
    };
    // This shared statement is acquired and released around each deleteAll call, so its compiled
    // form can be reused.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, every row of the table is removed.
        final String _query = "DELETE FROM NativeContentData";
        return _query;
      }
    };
  }

  // Writes one row in its own transaction. Because of OR REPLACE, a conflicting row replaces the
  // stored one.
  @Override
  public void insert(final NativeContentData item) {
    // This is Room's check before a blocking transaction. It throws instead of letting this call
    // run against a suspending transaction already in progress on the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNativeContentData.insert(item);
      // This line is reached only if the insert did not throw. endTransaction then commits; if it
      // is skipped, endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row whose id equals item's id, in a transaction of its own. Whether any row
  // matched is not reported to the caller.
  @Override
  public void delete(final NativeContentData item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id and runs the DELETE. The affected-row count it returns is discarded
      // here.
      __deletionAdapterOfNativeContentData.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      // Always reached, even when the delete throws. In that case setTransactionSuccessful was
      // skipped, so the transaction is rolled back.
      __db.endTransaction();
    }
  }

  // Overwrites every column of the row with item's id. When no row has that id, nothing is written
  // and no row is created.
  @Override
  public void update(final NativeContentData item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A missing id changes zero rows and does not throw. A constraint violation does throw,
      // because of OR ABORT, and it skips setTransactionSuccessful so the transaction rolls back.
      __updateAdapterOfNativeContentData.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns how many rows were removed. For example, 3 stored rows give 3, and an empty table
  // gives 0.
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction opens, and handed back in the finally block
    // below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows the DELETE changed, and that count is what
      // deleteAll returns.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released only after endTransaction, so a later deleteAll call can reuse the same compiled
      // statement.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns a Flow whose every emission is the whole table as a new list. The query runs again
  // after each change to the table.
  @Override
  public Flow<List<NativeContentData>> getInfo() {
    // There is no WHERE or ORDER BY, so every row is returned, in whatever order SQLite yields
    // them.
    final String _sql = "SELECT * from NativeContentData";
    // The query has zero arguments. This single query object is reused by every run of the
    // callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the read is not wrapped in a transaction. The table-name array makes any
    // committed change to NativeContentData re-run call(), which includes changes made by insert,
    // update, delete or deleteAll.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"NativeContentData"}, new Callable<List<NativeContentData>>() {
      @Override
      public List<NativeContentData> call() throws Exception {
        // false asks for the cursor to be used directly rather than copied first, and null passes
        // no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, because SELECT * yields the table's own column order.
          // getColumnIndexOrThrow throws IllegalArgumentException if a named column is absent from
          // the result.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAppKey = CursorUtil.getColumnIndexOrThrow(_cursor, "appKey");
          final int _cursorIndexOfDeviceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceNo");
          final int _cursorIndexOfTenantCode = CursorUtil.getColumnIndexOrThrow(_cursor, "tenantCode");
          final int _cursorIndexOfMonitorType = CursorUtil.getColumnIndexOrThrow(_cursor, "monitorType");
          final int _cursorIndexOfCurrentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTime");
          final int _cursorIndexOfSdkType = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkType");
          final int _cursorIndexOfFilterData = CursorUtil.getColumnIndexOrThrow(_cursor, "filterData");
          final int _cursorIndexOfEventStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventStreamId");
          final int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "networkType");
          final int _cursorIndexOfPageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "pageTitle");
          final int _cursorIndexOfPagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "pagePath");
          final int _cursorIndexOfSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkVersion");
          final int _cursorIndexOfUserAgentDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "userAgentDetails");
          final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "userAgent");
          final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
          final int _cursorIndexOfCpuCore = CursorUtil.getColumnIndexOrThrow(_cursor, "cpuCore");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfPluginName = CursorUtil.getColumnIndexOrThrow(_cursor, "pluginName");
          final int _cursorIndexOfPluginVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "pluginVersion");
          final int _cursorIndexOfRequestSource = CursorUtil.getColumnIndexOrThrow(_cursor, "requestSource");
          final int _cursorIndexOfCheckCache = CursorUtil.getColumnIndexOrThrow(_cursor, "checkCache");
          final int _cursorIndexOfTtfb = CursorUtil.getColumnIndexOrThrow(_cursor, "ttfb");
          final int _cursorIndexOfLoadEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "loadEventTime");
          final int _cursorIndexOfDnsSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "dnsSearch");
          final int _cursorIndexOfTcpConnect = CursorUtil.getColumnIndexOrThrow(_cursor, "tcpConnect");
          final int _cursorIndexOfSslConnect = CursorUtil.getColumnIndexOrThrow(_cursor, "sslConnect");
          final int _cursorIndexOfNetworkRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "networkRequest");
          final int _cursorIndexOfDataTransResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTransResponse");
          final int _cursorIndexOfParseDomTree = CursorUtil.getColumnIndexOrThrow(_cursor, "parseDomTree");
          final int _cursorIndexOfResource = CursorUtil.getColumnIndexOrThrow(_cursor, "resource");
          final int _cursorIndexOfDomReady = CursorUtil.getColumnIndexOrThrow(_cursor, "domReady");
          final int _cursorIndexOfPageComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "pageComplete");
          final int _cursorIndexOfRedirectTime = CursorUtil.getColumnIndexOrThrow(_cursor, "redirectTime");
          final int _cursorIndexOfTti = CursorUtil.getColumnIndexOrThrow(_cursor, "tti");
          final int _cursorIndexOfFp = CursorUtil.getColumnIndexOrThrow(_cursor, "fp");
          final int _cursorIndexOfFcp = CursorUtil.getColumnIndexOrThrow(_cursor, "fcp");
          final int _cursorIndexOfLcp = CursorUtil.getColumnIndexOrThrow(_cursor, "lcp");
          final int _cursorIndexOfCls = CursorUtil.getColumnIndexOrThrow(_cursor, "cls");
          final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
          final int _cursorIndexOfEvaluateScript = CursorUtil.getColumnIndexOrThrow(_cursor, "evaluateScript");
          final int _cursorIndexOfAppLaunch = CursorUtil.getColumnIndexOrThrow(_cursor, "appLaunch");
          final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
          final int _cursorIndexOfAppletType = CursorUtil.getColumnIndexOrThrow(_cursor, "appletType");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
          final int _cursorIndexOfSystemVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "systemVersion");
          // The list is presized to the row count, so adding the rows does not grow it.
          final List<NativeContentData> _result = new ArrayList<NativeContentData>(_cursor.getCount());
          // The cursor starts before the first row. An empty table therefore skips the loop and
          // emits an empty list, not null.
          while (_cursor.moveToNext()) {
            final NativeContentData _item;
            // A fresh entity is built for each row and filled only through its setters. No two
            // emissions share items.
            _item = new NativeContentData();
            final Integer _tmpId;
            // The isNull check keeps NULL as null. Cursor.getInt on a NULL value has
            // implementation-defined results, so without this check a missing id could come back
            // as a number.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              // The id is read as an int, matching the Integer id field that bindLong wrote in the
              // adapters.
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpAppKey;
            if (_cursor.isNull(_cursorIndexOfAppKey)) {
              _tmpAppKey = null;
            } else {
              // Text columns come back as String, and NULL becomes a null field rather than an
              // empty string.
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
            final String _tmpEventStreamId;
            if (_cursor.isNull(_cursorIndexOfEventStreamId)) {
              _tmpEventStreamId = null;
            } else {
              _tmpEventStreamId = _cursor.getString(_cursorIndexOfEventStreamId);
            }
            _item.setEventStreamId(_tmpEventStreamId);
            final String _tmpNetworkType;
            if (_cursor.isNull(_cursorIndexOfNetworkType)) {
              _tmpNetworkType = null;
            } else {
              _tmpNetworkType = _cursor.getString(_cursorIndexOfNetworkType);
            }
            _item.setNetworkType(_tmpNetworkType);
            final String _tmpPageTitle;
            if (_cursor.isNull(_cursorIndexOfPageTitle)) {
              _tmpPageTitle = null;
            } else {
              _tmpPageTitle = _cursor.getString(_cursorIndexOfPageTitle);
            }
            _item.setPageTitle(_tmpPageTitle);
            final String _tmpPagePath;
            if (_cursor.isNull(_cursorIndexOfPagePath)) {
              _tmpPagePath = null;
            } else {
              _tmpPagePath = _cursor.getString(_cursorIndexOfPagePath);
            }
            _item.setPagePath(_tmpPagePath);
            final String _tmpSdkVersion;
            if (_cursor.isNull(_cursorIndexOfSdkVersion)) {
              _tmpSdkVersion = null;
            } else {
              _tmpSdkVersion = _cursor.getString(_cursorIndexOfSdkVersion);
            }
            _item.setSdkVersion(_tmpSdkVersion);
            final String _tmpUserAgentDetails;
            if (_cursor.isNull(_cursorIndexOfUserAgentDetails)) {
              _tmpUserAgentDetails = null;
            } else {
              _tmpUserAgentDetails = _cursor.getString(_cursorIndexOfUserAgentDetails);
            }
            _item.setUserAgentDetails(_tmpUserAgentDetails);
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
            final Float _tmpCpuCore;
            if (_cursor.isNull(_cursorIndexOfCpuCore)) {
              _tmpCpuCore = null;
            } else {
              // getFloat narrows the stored REAL back to float. This reverses the widening done by
              // bindDouble when the row was written.
              _tmpCpuCore = _cursor.getFloat(_cursorIndexOfCpuCore);
            }
            _item.setCpuCore(_tmpCpuCore);
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
            final String _tmpPluginName;
            if (_cursor.isNull(_cursorIndexOfPluginName)) {
              _tmpPluginName = null;
            } else {
              _tmpPluginName = _cursor.getString(_cursorIndexOfPluginName);
            }
            _item.setPluginName(_tmpPluginName);
            final String _tmpPluginVersion;
            if (_cursor.isNull(_cursorIndexOfPluginVersion)) {
              _tmpPluginVersion = null;
            } else {
              _tmpPluginVersion = _cursor.getString(_cursorIndexOfPluginVersion);
            }
            _item.setPluginVersion(_tmpPluginVersion);
            final String _tmpRequestSource;
            if (_cursor.isNull(_cursorIndexOfRequestSource)) {
              _tmpRequestSource = null;
            } else {
              _tmpRequestSource = _cursor.getString(_cursorIndexOfRequestSource);
            }
            _item.setRequestSource(_tmpRequestSource);
            final Float _tmpCheckCache;
            if (_cursor.isNull(_cursorIndexOfCheckCache)) {
              _tmpCheckCache = null;
            } else {
              // Every metric column from here through route is read the same way: NULL gives null,
              // and any other value gives a Float.
              _tmpCheckCache = _cursor.getFloat(_cursorIndexOfCheckCache);
            }
            _item.setCheckCache(_tmpCheckCache);
            final Float _tmpTtfb;
            if (_cursor.isNull(_cursorIndexOfTtfb)) {
              _tmpTtfb = null;
            } else {
              _tmpTtfb = _cursor.getFloat(_cursorIndexOfTtfb);
            }
            _item.setTtfb(_tmpTtfb);
            final Float _tmpLoadEventTime;
            if (_cursor.isNull(_cursorIndexOfLoadEventTime)) {
              _tmpLoadEventTime = null;
            } else {
              _tmpLoadEventTime = _cursor.getFloat(_cursorIndexOfLoadEventTime);
            }
            _item.setLoadEventTime(_tmpLoadEventTime);
            final Float _tmpDnsSearch;
            if (_cursor.isNull(_cursorIndexOfDnsSearch)) {
              _tmpDnsSearch = null;
            } else {
              _tmpDnsSearch = _cursor.getFloat(_cursorIndexOfDnsSearch);
            }
            _item.setDnsSearch(_tmpDnsSearch);
            final Float _tmpTcpConnect;
            if (_cursor.isNull(_cursorIndexOfTcpConnect)) {
              _tmpTcpConnect = null;
            } else {
              _tmpTcpConnect = _cursor.getFloat(_cursorIndexOfTcpConnect);
            }
            _item.setTcpConnect(_tmpTcpConnect);
            final Float _tmpSslConnect;
            if (_cursor.isNull(_cursorIndexOfSslConnect)) {
              _tmpSslConnect = null;
            } else {
              _tmpSslConnect = _cursor.getFloat(_cursorIndexOfSslConnect);
            }
            _item.setSslConnect(_tmpSslConnect);
            final Float _tmpNetworkRequest;
            if (_cursor.isNull(_cursorIndexOfNetworkRequest)) {
              _tmpNetworkRequest = null;
            } else {
              _tmpNetworkRequest = _cursor.getFloat(_cursorIndexOfNetworkRequest);
            }
            _item.setNetworkRequest(_tmpNetworkRequest);
            final Float _tmpDataTransResponse;
            if (_cursor.isNull(_cursorIndexOfDataTransResponse)) {
              _tmpDataTransResponse = null;
            } else {
              _tmpDataTransResponse = _cursor.getFloat(_cursorIndexOfDataTransResponse);
            }
            _item.setDataTransResponse(_tmpDataTransResponse);
            final Float _tmpParseDomTree;
            if (_cursor.isNull(_cursorIndexOfParseDomTree)) {
              _tmpParseDomTree = null;
            } else {
              _tmpParseDomTree = _cursor.getFloat(_cursorIndexOfParseDomTree);
            }
            _item.setParseDomTree(_tmpParseDomTree);
            final Float _tmpResource;
            if (_cursor.isNull(_cursorIndexOfResource)) {
              _tmpResource = null;
            } else {
              _tmpResource = _cursor.getFloat(_cursorIndexOfResource);
            }
            _item.setResource(_tmpResource);
            final Float _tmpDomReady;
            if (_cursor.isNull(_cursorIndexOfDomReady)) {
              _tmpDomReady = null;
            } else {
              _tmpDomReady = _cursor.getFloat(_cursorIndexOfDomReady);
            }
            _item.setDomReady(_tmpDomReady);
            final Float _tmpPageComplete;
            if (_cursor.isNull(_cursorIndexOfPageComplete)) {
              _tmpPageComplete = null;
            } else {
              _tmpPageComplete = _cursor.getFloat(_cursorIndexOfPageComplete);
            }
            _item.setPageComplete(_tmpPageComplete);
            final Float _tmpRedirectTime;
            if (_cursor.isNull(_cursorIndexOfRedirectTime)) {
              _tmpRedirectTime = null;
            } else {
              _tmpRedirectTime = _cursor.getFloat(_cursorIndexOfRedirectTime);
            }
            _item.setRedirectTime(_tmpRedirectTime);
            final Float _tmpTti;
            if (_cursor.isNull(_cursorIndexOfTti)) {
              _tmpTti = null;
            } else {
              _tmpTti = _cursor.getFloat(_cursorIndexOfTti);
            }
            _item.setTti(_tmpTti);
            final Float _tmpFp;
            if (_cursor.isNull(_cursorIndexOfFp)) {
              _tmpFp = null;
            } else {
              _tmpFp = _cursor.getFloat(_cursorIndexOfFp);
            }
            _item.setFp(_tmpFp);
            final Float _tmpFcp;
            if (_cursor.isNull(_cursorIndexOfFcp)) {
              _tmpFcp = null;
            } else {
              _tmpFcp = _cursor.getFloat(_cursorIndexOfFcp);
            }
            _item.setFcp(_tmpFcp);
            final Float _tmpLcp;
            if (_cursor.isNull(_cursorIndexOfLcp)) {
              _tmpLcp = null;
            } else {
              _tmpLcp = _cursor.getFloat(_cursorIndexOfLcp);
            }
            _item.setLcp(_tmpLcp);
            final Float _tmpCls;
            if (_cursor.isNull(_cursorIndexOfCls)) {
              _tmpCls = null;
            } else {
              _tmpCls = _cursor.getFloat(_cursorIndexOfCls);
            }
            _item.setCls(_tmpCls);
            final Float _tmpFid;
            if (_cursor.isNull(_cursorIndexOfFid)) {
              _tmpFid = null;
            } else {
              _tmpFid = _cursor.getFloat(_cursorIndexOfFid);
            }
            _item.setFid(_tmpFid);
            final Float _tmpEvaluateScript;
            if (_cursor.isNull(_cursorIndexOfEvaluateScript)) {
              _tmpEvaluateScript = null;
            } else {
              _tmpEvaluateScript = _cursor.getFloat(_cursorIndexOfEvaluateScript);
            }
            _item.setEvaluateScript(_tmpEvaluateScript);
            final Float _tmpAppLaunch;
            if (_cursor.isNull(_cursorIndexOfAppLaunch)) {
              _tmpAppLaunch = null;
            } else {
              _tmpAppLaunch = _cursor.getFloat(_cursorIndexOfAppLaunch);
            }
            _item.setAppLaunch(_tmpAppLaunch);
            final Float _tmpRoute;
            if (_cursor.isNull(_cursorIndexOfRoute)) {
              _tmpRoute = null;
            } else {
              _tmpRoute = _cursor.getFloat(_cursorIndexOfRoute);
            }
            _item.setRoute(_tmpRoute);
            final String _tmpAppletType;
            if (_cursor.isNull(_cursorIndexOfAppletType)) {
              _tmpAppletType = null;
            } else {
              // The last four columns are text again, matching indices 44 to 47 of the insertion
              // bind.
              _tmpAppletType = _cursor.getString(_cursorIndexOfAppletType);
            }
            _item.setAppletType(_tmpAppletType);
            final String _tmpAppVersion;
            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
              _tmpAppVersion = null;
            } else {
              _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
            }
            _item.setAppVersion(_tmpAppVersion);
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
            // Rows are added in cursor order, so the list keeps the order SQLite returned.
            _result.add(_item);
          }
          // A new list is returned on each run, and the Flow emits it as the current table
          // contents.
          return _result;
        } finally {
          // The cursor is closed even when a column lookup or read throws.
          _cursor.close();
        }
      }

      // The query object is released only when this callable is finalized. It is not released
      // after each run, because every re-run of call() needs it again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // No type converters are needed: every column maps directly to an Integer, Float or String
  // field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
