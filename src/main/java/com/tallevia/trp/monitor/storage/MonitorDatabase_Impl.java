/*
 * Builds and runs the monitor database on top of SQLite. Its helper's callback creates, drops and
 * checks ten monitoring tables, and lazily built accessor objects serve each table. When the
 * helper opens the file, the delegate built in createOpenHelper either lays down every table with
 * createAllTables or compares each live table with its expected shape in onValidateSchema. onOpen
 * then keeps the connection and starts change tracking. The ten table names recur in creation,
 * dropping, validation, the invalidation tracker and clearAllTables, so adding or renaming a table
 * means changing every one of those places.
 */
package com.tallevia.trp.monitor.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.tallevia.trp.monitor.storage.sql.AppTimeSql;
import com.tallevia.trp.monitor.storage.sql.AppTimeSql_Impl;
import com.tallevia.trp.monitor.storage.sql.BaseSql;
import com.tallevia.trp.monitor.storage.sql.BaseSql_Impl;
import com.tallevia.trp.monitor.storage.sql.ExceptionSql;
import com.tallevia.trp.monitor.storage.sql.ExceptionSql_Impl;
import com.tallevia.trp.monitor.storage.sql.FlowDataSql;
import com.tallevia.trp.monitor.storage.sql.FlowDataSql_Impl;
import com.tallevia.trp.monitor.storage.sql.FpsSql;
import com.tallevia.trp.monitor.storage.sql.FpsSql_Impl;
import com.tallevia.trp.monitor.storage.sql.MemorySql;
import com.tallevia.trp.monitor.storage.sql.MemorySql_Impl;
import com.tallevia.trp.monitor.storage.sql.NativeContentSql;
import com.tallevia.trp.monitor.storage.sql.NativeContentSql_Impl;
import com.tallevia.trp.monitor.storage.sql.NativeDeviceSql;
import com.tallevia.trp.monitor.storage.sql.NativeDeviceSql_Impl;
import com.tallevia.trp.monitor.storage.sql.NetworkDetailSql;
import com.tallevia.trp.monitor.storage.sql.NetworkDetailSql_Impl;
import com.tallevia.trp.monitor.storage.sql.NetworkSql;
import com.tallevia.trp.monitor.storage.sql.NetworkSql_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Besides the ten accessor fields below, this class relies on inherited state: mDatabase is
 * assigned whenever a connection opens, and mCallbacks holds the callbacks told about creation,
 * opening and destructive migration.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MonitorDatabase_Impl extends MonitorDatabase {
  // Accessor for NativeContentData, left null until the first nativeSql call. It is volatile so a
  // thread taking the unlocked fast path sees an object fully built by whichever thread created
  // it.
  private volatile NativeContentSql _nativeContentSql;

  // Accessor returned by baseInfo; null until its first call, then reused for the life of this
  // database object.
  private volatile BaseSql _baseSql;

  // Accessor returned by appTime; created once under the database lock and then shared by all
  // callers.
  private volatile AppTimeSql _appTimeSql;

  // Accessor returned by memory; created once under the database lock and then shared by all
  // callers.
  private volatile MemorySql _memorySql;

  // Accessor returned by fps; created once under the database lock and then shared by all callers.
  private volatile FpsSql _fpsSql;

  // Accessor returned by newWork; created once under the database lock and then shared by all
  // callers.
  private volatile NetworkSql _networkSql;

  // Accessor returned by deviceSql; created once under the database lock and then shared by all
  // callers.
  private volatile NativeDeviceSql _nativeDeviceSql;

  // Accessor returned by flowSql; created once under the database lock and then shared by all
  // callers.
  private volatile FlowDataSql _flowDataSql;

  // Accessor returned by networkDetail; created once under the database lock and then shared by
  // all callers.
  private volatile NetworkDetailSql _networkDetailSql;

  // Accessor returned by exceptionSql; created once under the database lock and then shared by all
  // callers.
  private volatile ExceptionSql _exceptionSql;

  // Builds the helper that owns the SQLite file without touching any table. The callback assembled
  // below runs only when the helper actually opens the file, so schema creation and validation
  // errors surface at that moment, not when this method returns.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built for schema version 16. The first hash string is the same value
    // createAllTables writes into room_master_table. When an existing file's stored hash matches
    // neither of the two strings, Room refuses to open it, so editing any table definition without
    // updating these hashes breaks opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(16) {
      // Runs on a brand-new file, and again after dropAllTables when Room rebuilds destructively,
      // to create the whole current schema in one pass.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // BaseInfo is keyed on id, declared NOT NULL and without AUTOINCREMENT. An insert that
        // reuses an existing id therefore collides with the stored row instead of receiving a
        // fresh number.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BaseInfo` (`id` INTEGER NOT NULL, `deviceNo` TEXT, `userId` TEXT, `eventStreamId` TEXT, `appKey` TEXT, `sdkType` TEXT, `filterate` TEXT, `envCode` TEXT, `orgCode` TEXT, `currentTime` INTEGER, `packageName` TEXT, `appVersion` TEXT, `deviceCompany` TEXT, `networkType` TEXT, `deviceType` TEXT, `systemType` TEXT, `systemVersion` TEXT, `monitorType` TEXT, PRIMARY KEY(`id`))");
        // Every AppTimeData column is NOT NULL, so an insert must provide all five timing values;
        // a null in any of them fails with a constraint error.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppTimeData` (`id` INTEGER NOT NULL, `appLaunchTime` INTEGER NOT NULL, `initStartTime` INTEGER NOT NULL, `pageCreateStartTime` INTEGER NOT NULL, `pageLoadingStartTime` INTEGER NOT NULL, `pageLoadingEndTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // fpsId uses AUTOINCREMENT, so SQLite tracks the highest id ever issued in sqlite_sequence
        // and never hands out a used value again, even after the rows are deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FpsData` (`fpsId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `currentTime` INTEGER, `fps` TEXT)");
        // MemoryData follows the FpsData pattern with an AUTOINCREMENT id, but it stores both
        // memory figures as TEXT rather than numbers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MemoryData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appMemorySize` TEXT, `appMemoryRunSize` TEXT, `currentTime` INTEGER)");
        // NetWorkData, spelled with a capital W, is a different table from NetworkDetailData
        // further down. The two names must not be swapped in the tracker, the drops or the
        // deletes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NetWorkData` (`id` INTEGER NOT NULL, `fetchStartTime` INTEGER, `dnsDuration` INTEGER, `tcpDuration` INTEGER, `tlsDuration` INTEGER, `responseEndTime` INTEGER, PRIMARY KEY(`id`))");
        // The NativeContentData id is an AUTOINCREMENT key with no NOT NULL clause, which is why
        // its validation entry is marked nullable. Its currentTime is TEXT, unlike the INTEGER
        // currentTime in BaseInfo, FpsData and MemoryData.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NativeContentData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `appKey` TEXT, `deviceNo` TEXT, `tenantCode` TEXT, `monitorType` TEXT, `currentTime` TEXT, `sdkType` TEXT, `filterData` TEXT, `eventStreamId` TEXT, `networkType` TEXT, `pageTitle` TEXT, `pagePath` TEXT, `sdkVersion` TEXT, `userAgentDetails` TEXT, `userAgent` TEXT, `platform` TEXT, `cpuCore` REAL, `userId` TEXT, `pluginName` TEXT, `pluginVersion` TEXT, `requestSource` TEXT, `checkCache` REAL, `ttfb` REAL, `loadEventTime` REAL, `dnsSearch` REAL, `tcpConnect` REAL, `sslConnect` REAL, `networkRequest` REAL, `dataTransResponse` REAL, `parseDomTree` REAL, `resource` REAL, `domReady` REAL, `pageComplete` REAL, `redirectTime` REAL, `tti` REAL, `fp` REAL, `fcp` REAL, `lcp` REAL, `cls` REAL, `fid` REAL, `evaluateScript` REAL, `appLaunch` REAL, `route` REAL, `appletType` TEXT, `appVersion` TEXT, `deviceType` TEXT, `systemVersion` TEXT)");
        // Unlike the other columns here, responseStatusCode and consuming are INTEGER NOT NULL, so
        // rows must carry both numbers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NativeDeviceData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `appKey` TEXT, `deviceNo` TEXT, `tenantCode` TEXT, `monitorType` TEXT, `currentTime` TEXT, `sdkType` TEXT, `filterData` TEXT, `responseStatusCode` INTEGER NOT NULL, `consuming` INTEGER NOT NULL, `userId` TEXT, `eventStreamId` TEXT, `requestUrl` TEXT, `requestMethod` TEXT, `pagePath` TEXT, `userAgent` TEXT, `platform` TEXT, `networkType` TEXT, `cpuCore` REAL, `deviceType` TEXT, `systemVersion` TEXT, `appVersion` TEXT)");
        // FlowData is keyed by an AUTOINCREMENT flowId; its three visit counts are nullable
        // INTEGER and datePeriod is REAL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FlowData` (`flowId` INTEGER PRIMARY KEY AUTOINCREMENT, `appKey` TEXT, `deviceNo` TEXT, `eventStreamId` TEXT, `tenantCode` TEXT, `monitorType` TEXT, `currentTime` TEXT, `sdkType` TEXT, `filterData` TEXT, `closeVisit` INTEGER, `entryVisit` INTEGER, `visitTotal` INTEGER, `toPagePath` TEXT, `toPageTitle` TEXT, `fromPagePath` TEXT, `fromPageTitle` TEXT, `datePeriod` REAL)");
        // ExceptionData is keyed by an AUTOINCREMENT exceptionId, with every other column nullable
        // TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ExceptionData` (`exceptionId` INTEGER PRIMARY KEY AUTOINCREMENT, `appKey` TEXT, `deviceNo` TEXT, `eventStreamId` TEXT, `tenantCode` TEXT, `monitorType` TEXT, `currentTime` TEXT, `sdkType` TEXT, `filterData` TEXT, `networkType` TEXT, `appName` TEXT, `packageName` TEXT, `appVersion` TEXT, `deviceCompany` TEXT, `deviceType` TEXT, `systemType` TEXT, `systemVersion` TEXT, `exceptionKey` TEXT, `exceptionDetails` TEXT)");
        // NetworkDetailData keys on id without AUTOINCREMENT and requires monitorType, sdkType and
        // filterData to be non-null. Its consuming column is TEXT, whereas NativeDeviceData stores
        // consuming as INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NetworkDetailData` (`id` INTEGER, `appKey` TEXT, `deviceNo` TEXT, `tenantCode` TEXT, `monitorType` TEXT NOT NULL, `currentTime` TEXT, `sdkType` TEXT NOT NULL, `filterData` TEXT NOT NULL, `responseStatusCode` INTEGER, `consuming` TEXT, `userId` TEXT, `eventStreamId` TEXT, `requestUrl` TEXT, `requestMethod` TEXT, `pagePath` TEXT, `deviceType` TEXT, `systemVersion` TEXT, `networkType` TEXT, `appVersion` TEXT, PRIMARY KEY(`id`))");
        // room_master_table is not among the tables that dropAllTables removes, so IF NOT EXISTS
        // keeps this statement harmless on a rebuild.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row here even when this method runs a second time. The
        // stored hash is the same string passed as the first hash argument to RoomOpenHelper
        // below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0ae8baf42f607d8943fae1091fb02e04')");
      }

      // Used when Room rebuilds destructively: removes the ten data tables, then tells every
      // registered callback. createAllTables recreates them afterwards, overwriting the master
      // table's row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drop order does not matter because no table declares a foreign key, and IF EXISTS lets a
        // partial or older schema be cleared without errors.
        _db.execSQL("DROP TABLE IF EXISTS `BaseInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `AppTimeData`");
        _db.execSQL("DROP TABLE IF EXISTS `FpsData`");
        _db.execSQL("DROP TABLE IF EXISTS `MemoryData`");
        _db.execSQL("DROP TABLE IF EXISTS `NetWorkData`");
        _db.execSQL("DROP TABLE IF EXISTS `NativeContentData`");
        _db.execSQL("DROP TABLE IF EXISTS `NativeDeviceData`");
        _db.execSQL("DROP TABLE IF EXISTS `FlowData`");
        _db.execSQL("DROP TABLE IF EXISTS `ExceptionData`");
        _db.execSQL("DROP TABLE IF EXISTS `NetworkDetailData`");
        // mCallbacks may be null when no callbacks were registered, hence the guard. Callbacks run
        // only after every drop, so they see the emptied schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after the tables of a new file exist; it only forwards to each registered callback in
      // list order.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after creation or validation, so both the schema and the connection
      // are in place by now.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before anything else so that later calls on this database object, including any
        // made from the callbacks below, use the connection just opened.
        mDatabase = _db;
        // Starts change tracking on this connection for the tables named in
        // createInvalidationTracker, so observers hear about writes made from here on.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step and removes the sync triggers that DBUtil manages, so
      // migration statements can alter tables without them.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing runs once migrations finish; triggers removed in onPreMigrate are not put back
      // here.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks the ten tables one at a time in a fixed order, comparing each expected description
      // with what the open file really holds. It returns at the first mismatch, with a message
      // that names the table and prints the expected and found shapes. Success is reported only
      // when all ten match.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected BaseInfo columns. In each Column the boolean means NOT NULL and the number is
        // the column's place in the primary key, 0 when it is not a key column; no default values
        // are expected. Here id is true and 1, as in its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsBaseInfo = new HashMap<String, TableInfo.Column>(18);
        _columnsBaseInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseInfo.put("deviceNo", new TableInfo.Column("deviceNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseInfo.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseInfo.put("eventStreamId", new TableInfo.Column("eventStreamId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseInfo.put("appKey", new TableInfo.Column("appKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseInfo.put("sdkType", new TableInfo.Column("sdkType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseInfo.put("filterate", new TableInfo.Column("filterate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseInfo.put("envCode", new TableInfo.Column("envCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseInfo.put("orgCode", new TableInfo.Column("orgCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseInfo.put("currentTime", new TableInfo.Column("currentTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseInfo.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseInfo.put("appVersion", new TableInfo.Column("appVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseInfo.put("deviceCompany", new TableInfo.Column("deviceCompany", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseInfo.put("networkType", new TableInfo.Column("networkType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseInfo.put("deviceType", new TableInfo.Column("deviceType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseInfo.put("systemType", new TableInfo.Column("systemType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseInfo.put("systemVersion", new TableInfo.Column("systemVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseInfo.put("monitorType", new TableInfo.Column("monitorType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets, because the expected BaseInfo has no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBaseInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBaseInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBaseInfo = new TableInfo("BaseInfo", _columnsBaseInfo, _foreignKeysBaseInfo, _indicesBaseInfo);
        // Reads the live table's columns, keys and indices from the open file. A table that is
        // missing reads back with no columns, so it fails the comparison below.
        final TableInfo _existingBaseInfo = TableInfo.read(_db, "BaseInfo");
        // Worked case: if the file's BaseInfo lacked monitorType, the live description would list
        // 17 columns against the expected 18. equals would be false and the method would return
        // here without checking the other nine tables.
        if (!_infoBaseInfo.equals(_existingBaseInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "BaseInfo(com.tallevia.trp.monitor.storage.baseDao.BaseInfo).\n"
                  + " Expected:\n" + _infoBaseInfo + "\n"
                  + " Found:\n" + _existingBaseInfo);
        }
        // Every AppTimeData column is expected NOT NULL, matching its CREATE statement; a live
        // table allowing null in any of them fails here.
        final HashMap<String, TableInfo.Column> _columnsAppTimeData = new HashMap<String, TableInfo.Column>(6);
        _columnsAppTimeData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppTimeData.put("appLaunchTime", new TableInfo.Column("appLaunchTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppTimeData.put("initStartTime", new TableInfo.Column("initStartTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppTimeData.put("pageCreateStartTime", new TableInfo.Column("pageCreateStartTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppTimeData.put("pageLoadingStartTime", new TableInfo.Column("pageLoadingStartTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppTimeData.put("pageLoadingEndTime", new TableInfo.Column("pageLoadingEndTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppTimeData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppTimeData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppTimeData = new TableInfo("AppTimeData", _columnsAppTimeData, _foreignKeysAppTimeData, _indicesAppTimeData);
        final TableInfo _existingAppTimeData = TableInfo.read(_db, "AppTimeData");
        if (!_infoAppTimeData.equals(_existingAppTimeData)) {
          return new RoomOpenHelper.ValidationResult(false, "AppTimeData(com.tallevia.trp.monitor.storage.baseDao.AppTimeData).\n"
                  + " Expected:\n" + _infoAppTimeData + "\n"
                  + " Found:\n" + _existingAppTimeData);
        }
        // fpsId is expected NOT NULL because its CREATE statement says so. currentTime is expected
        // INTEGER, so a file holding it as TEXT fails validation.
        final HashMap<String, TableInfo.Column> _columnsFpsData = new HashMap<String, TableInfo.Column>(3);
        _columnsFpsData.put("fpsId", new TableInfo.Column("fpsId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFpsData.put("currentTime", new TableInfo.Column("currentTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFpsData.put("fps", new TableInfo.Column("fps", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFpsData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFpsData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFpsData = new TableInfo("FpsData", _columnsFpsData, _foreignKeysFpsData, _indicesFpsData);
        final TableInfo _existingFpsData = TableInfo.read(_db, "FpsData");
        if (!_infoFpsData.equals(_existingFpsData)) {
          return new RoomOpenHelper.ValidationResult(false, "FpsData(com.tallevia.trp.monitor.storage.baseDao.FpsData).\n"
                  + " Expected:\n" + _infoFpsData + "\n"
                  + " Found:\n" + _existingFpsData);
        }
        // MemoryData expects id as a NOT NULL key at position 1 and the two size columns as
        // nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsMemoryData = new HashMap<String, TableInfo.Column>(4);
        _columnsMemoryData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemoryData.put("appMemorySize", new TableInfo.Column("appMemorySize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemoryData.put("appMemoryRunSize", new TableInfo.Column("appMemoryRunSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemoryData.put("currentTime", new TableInfo.Column("currentTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMemoryData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMemoryData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMemoryData = new TableInfo("MemoryData", _columnsMemoryData, _foreignKeysMemoryData, _indicesMemoryData);
        final TableInfo _existingMemoryData = TableInfo.read(_db, "MemoryData");
        if (!_infoMemoryData.equals(_existingMemoryData)) {
          return new RoomOpenHelper.ValidationResult(false, "MemoryData(com.tallevia.trp.monitor.storage.baseDao.MemoryData).\n"
                  + " Expected:\n" + _infoMemoryData + "\n"
                  + " Found:\n" + _existingMemoryData);
        }
        // NetWorkData expects id as the only NOT NULL column and key; the five timing columns are
        // nullable INTEGER.
        final HashMap<String, TableInfo.Column> _columnsNetWorkData = new HashMap<String, TableInfo.Column>(6);
        _columnsNetWorkData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetWorkData.put("fetchStartTime", new TableInfo.Column("fetchStartTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetWorkData.put("dnsDuration", new TableInfo.Column("dnsDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetWorkData.put("tcpDuration", new TableInfo.Column("tcpDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetWorkData.put("tlsDuration", new TableInfo.Column("tlsDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetWorkData.put("responseEndTime", new TableInfo.Column("responseEndTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNetWorkData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNetWorkData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNetWorkData = new TableInfo("NetWorkData", _columnsNetWorkData, _foreignKeysNetWorkData, _indicesNetWorkData);
        final TableInfo _existingNetWorkData = TableInfo.read(_db, "NetWorkData");
        if (!_infoNetWorkData.equals(_existingNetWorkData)) {
          return new RoomOpenHelper.ValidationResult(false, "NetWorkData(com.tallevia.trp.monitor.storage.baseDao.NetWorkData).\n"
                  + " Expected:\n" + _infoNetWorkData + "\n"
                  + " Found:\n" + _existingNetWorkData);
        }
        // NativeContentData has 47 columns. id is expected nullable (false) yet key position 1,
        // because its CREATE statement omits NOT NULL. Changing this entry or the CREATE statement
        // alone would make every existing file fail validation.
        final HashMap<String, TableInfo.Column> _columnsNativeContentData = new HashMap<String, TableInfo.Column>(47);
        _columnsNativeContentData.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("appKey", new TableInfo.Column("appKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("deviceNo", new TableInfo.Column("deviceNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("tenantCode", new TableInfo.Column("tenantCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("monitorType", new TableInfo.Column("monitorType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("currentTime", new TableInfo.Column("currentTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("sdkType", new TableInfo.Column("sdkType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("filterData", new TableInfo.Column("filterData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("eventStreamId", new TableInfo.Column("eventStreamId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("networkType", new TableInfo.Column("networkType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("pageTitle", new TableInfo.Column("pageTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("pagePath", new TableInfo.Column("pagePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("sdkVersion", new TableInfo.Column("sdkVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("userAgentDetails", new TableInfo.Column("userAgentDetails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("userAgent", new TableInfo.Column("userAgent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("platform", new TableInfo.Column("platform", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("cpuCore", new TableInfo.Column("cpuCore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("pluginName", new TableInfo.Column("pluginName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("pluginVersion", new TableInfo.Column("pluginVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("requestSource", new TableInfo.Column("requestSource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("checkCache", new TableInfo.Column("checkCache", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("ttfb", new TableInfo.Column("ttfb", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("loadEventTime", new TableInfo.Column("loadEventTime", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("dnsSearch", new TableInfo.Column("dnsSearch", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("tcpConnect", new TableInfo.Column("tcpConnect", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("sslConnect", new TableInfo.Column("sslConnect", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("networkRequest", new TableInfo.Column("networkRequest", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("dataTransResponse", new TableInfo.Column("dataTransResponse", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("parseDomTree", new TableInfo.Column("parseDomTree", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("resource", new TableInfo.Column("resource", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("domReady", new TableInfo.Column("domReady", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("pageComplete", new TableInfo.Column("pageComplete", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("redirectTime", new TableInfo.Column("redirectTime", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("tti", new TableInfo.Column("tti", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("fp", new TableInfo.Column("fp", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("fcp", new TableInfo.Column("fcp", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("lcp", new TableInfo.Column("lcp", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("cls", new TableInfo.Column("cls", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("fid", new TableInfo.Column("fid", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("evaluateScript", new TableInfo.Column("evaluateScript", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("appLaunch", new TableInfo.Column("appLaunch", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("route", new TableInfo.Column("route", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("appletType", new TableInfo.Column("appletType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("appVersion", new TableInfo.Column("appVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("deviceType", new TableInfo.Column("deviceType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeContentData.put("systemVersion", new TableInfo.Column("systemVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNativeContentData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNativeContentData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNativeContentData = new TableInfo("NativeContentData", _columnsNativeContentData, _foreignKeysNativeContentData, _indicesNativeContentData);
        final TableInfo _existingNativeContentData = TableInfo.read(_db, "NativeContentData");
        if (!_infoNativeContentData.equals(_existingNativeContentData)) {
          return new RoomOpenHelper.ValidationResult(false, "NativeContentData(com.tallevia.trp.monitor.storage.baseDao.NativeContentData).\n"
                  + " Expected:\n" + _infoNativeContentData + "\n"
                  + " Found:\n" + _existingNativeContentData);
        }
        // NativeDeviceData is the one content table where responseStatusCode and consuming are
        // expected NOT NULL; its id stays nullable, as in its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsNativeDeviceData = new HashMap<String, TableInfo.Column>(22);
        _columnsNativeDeviceData.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeDeviceData.put("appKey", new TableInfo.Column("appKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeDeviceData.put("deviceNo", new TableInfo.Column("deviceNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeDeviceData.put("tenantCode", new TableInfo.Column("tenantCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeDeviceData.put("monitorType", new TableInfo.Column("monitorType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeDeviceData.put("currentTime", new TableInfo.Column("currentTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeDeviceData.put("sdkType", new TableInfo.Column("sdkType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeDeviceData.put("filterData", new TableInfo.Column("filterData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeDeviceData.put("responseStatusCode", new TableInfo.Column("responseStatusCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeDeviceData.put("consuming", new TableInfo.Column("consuming", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeDeviceData.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeDeviceData.put("eventStreamId", new TableInfo.Column("eventStreamId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeDeviceData.put("requestUrl", new TableInfo.Column("requestUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeDeviceData.put("requestMethod", new TableInfo.Column("requestMethod", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeDeviceData.put("pagePath", new TableInfo.Column("pagePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeDeviceData.put("userAgent", new TableInfo.Column("userAgent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeDeviceData.put("platform", new TableInfo.Column("platform", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeDeviceData.put("networkType", new TableInfo.Column("networkType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeDeviceData.put("cpuCore", new TableInfo.Column("cpuCore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeDeviceData.put("deviceType", new TableInfo.Column("deviceType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeDeviceData.put("systemVersion", new TableInfo.Column("systemVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeDeviceData.put("appVersion", new TableInfo.Column("appVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNativeDeviceData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNativeDeviceData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNativeDeviceData = new TableInfo("NativeDeviceData", _columnsNativeDeviceData, _foreignKeysNativeDeviceData, _indicesNativeDeviceData);
        final TableInfo _existingNativeDeviceData = TableInfo.read(_db, "NativeDeviceData");
        if (!_infoNativeDeviceData.equals(_existingNativeDeviceData)) {
          return new RoomOpenHelper.ValidationResult(false, "NativeDeviceData(com.tallevia.trp.monitor.storage.baseDao.NativeDeviceData).\n"
                  + " Expected:\n" + _infoNativeDeviceData + "\n"
                  + " Found:\n" + _existingNativeDeviceData);
        }
        // FlowData's key is flowId rather than id, expected nullable at position 1 because its
        // CREATE statement has no NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsFlowData = new HashMap<String, TableInfo.Column>(17);
        _columnsFlowData.put("flowId", new TableInfo.Column("flowId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlowData.put("appKey", new TableInfo.Column("appKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlowData.put("deviceNo", new TableInfo.Column("deviceNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlowData.put("eventStreamId", new TableInfo.Column("eventStreamId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlowData.put("tenantCode", new TableInfo.Column("tenantCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlowData.put("monitorType", new TableInfo.Column("monitorType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlowData.put("currentTime", new TableInfo.Column("currentTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlowData.put("sdkType", new TableInfo.Column("sdkType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlowData.put("filterData", new TableInfo.Column("filterData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlowData.put("closeVisit", new TableInfo.Column("closeVisit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlowData.put("entryVisit", new TableInfo.Column("entryVisit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlowData.put("visitTotal", new TableInfo.Column("visitTotal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlowData.put("toPagePath", new TableInfo.Column("toPagePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlowData.put("toPageTitle", new TableInfo.Column("toPageTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlowData.put("fromPagePath", new TableInfo.Column("fromPagePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlowData.put("fromPageTitle", new TableInfo.Column("fromPageTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlowData.put("datePeriod", new TableInfo.Column("datePeriod", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFlowData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFlowData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFlowData = new TableInfo("FlowData", _columnsFlowData, _foreignKeysFlowData, _indicesFlowData);
        final TableInfo _existingFlowData = TableInfo.read(_db, "FlowData");
        if (!_infoFlowData.equals(_existingFlowData)) {
          return new RoomOpenHelper.ValidationResult(false, "FlowData(com.tallevia.trp.monitor.storage.baseDao.FlowData).\n"
                  + " Expected:\n" + _infoFlowData + "\n"
                  + " Found:\n" + _existingFlowData);
        }
        // ExceptionData's key is exceptionId, expected nullable at position 1, with all remaining
        // columns nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsExceptionData = new HashMap<String, TableInfo.Column>(19);
        _columnsExceptionData.put("exceptionId", new TableInfo.Column("exceptionId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExceptionData.put("appKey", new TableInfo.Column("appKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExceptionData.put("deviceNo", new TableInfo.Column("deviceNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExceptionData.put("eventStreamId", new TableInfo.Column("eventStreamId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExceptionData.put("tenantCode", new TableInfo.Column("tenantCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExceptionData.put("monitorType", new TableInfo.Column("monitorType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExceptionData.put("currentTime", new TableInfo.Column("currentTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExceptionData.put("sdkType", new TableInfo.Column("sdkType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExceptionData.put("filterData", new TableInfo.Column("filterData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExceptionData.put("networkType", new TableInfo.Column("networkType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExceptionData.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExceptionData.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExceptionData.put("appVersion", new TableInfo.Column("appVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExceptionData.put("deviceCompany", new TableInfo.Column("deviceCompany", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExceptionData.put("deviceType", new TableInfo.Column("deviceType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExceptionData.put("systemType", new TableInfo.Column("systemType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExceptionData.put("systemVersion", new TableInfo.Column("systemVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExceptionData.put("exceptionKey", new TableInfo.Column("exceptionKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExceptionData.put("exceptionDetails", new TableInfo.Column("exceptionDetails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExceptionData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExceptionData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExceptionData = new TableInfo("ExceptionData", _columnsExceptionData, _foreignKeysExceptionData, _indicesExceptionData);
        final TableInfo _existingExceptionData = TableInfo.read(_db, "ExceptionData");
        if (!_infoExceptionData.equals(_existingExceptionData)) {
          return new RoomOpenHelper.ValidationResult(false, "ExceptionData(com.tallevia.trp.monitor.storage.baseDao.ExceptionData).\n"
                  + " Expected:\n" + _infoExceptionData + "\n"
                  + " Found:\n" + _existingExceptionData);
        }
        // NetworkDetailData expects monitorType, sdkType and filterData as NOT NULL and consuming
        // as TEXT; an id declared with INTEGER alone is expected nullable.
        final HashMap<String, TableInfo.Column> _columnsNetworkDetailData = new HashMap<String, TableInfo.Column>(19);
        _columnsNetworkDetailData.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkDetailData.put("appKey", new TableInfo.Column("appKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkDetailData.put("deviceNo", new TableInfo.Column("deviceNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkDetailData.put("tenantCode", new TableInfo.Column("tenantCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkDetailData.put("monitorType", new TableInfo.Column("monitorType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkDetailData.put("currentTime", new TableInfo.Column("currentTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkDetailData.put("sdkType", new TableInfo.Column("sdkType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkDetailData.put("filterData", new TableInfo.Column("filterData", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkDetailData.put("responseStatusCode", new TableInfo.Column("responseStatusCode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkDetailData.put("consuming", new TableInfo.Column("consuming", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkDetailData.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkDetailData.put("eventStreamId", new TableInfo.Column("eventStreamId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkDetailData.put("requestUrl", new TableInfo.Column("requestUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkDetailData.put("requestMethod", new TableInfo.Column("requestMethod", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkDetailData.put("pagePath", new TableInfo.Column("pagePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkDetailData.put("deviceType", new TableInfo.Column("deviceType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkDetailData.put("systemVersion", new TableInfo.Column("systemVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkDetailData.put("networkType", new TableInfo.Column("networkType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkDetailData.put("appVersion", new TableInfo.Column("appVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNetworkDetailData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNetworkDetailData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNetworkDetailData = new TableInfo("NetworkDetailData", _columnsNetworkDetailData, _foreignKeysNetworkDetailData, _indicesNetworkDetailData);
        final TableInfo _existingNetworkDetailData = TableInfo.read(_db, "NetworkDetailData");
        if (!_infoNetworkDetailData.equals(_existingNetworkDetailData)) {
          return new RoomOpenHelper.ValidationResult(false, "NetworkDetailData(com.tallevia.trp.monitor.storage.baseDao.NetworkDetailData).\n"
                  + " Expected:\n" + _infoNetworkDetailData + "\n"
                  + " Found:\n" + _existingNetworkDetailData);
        }
        // Reached only after all ten tables matched; the null message signals success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0ae8baf42f607d8943fae1091fb02e04", "9185566bcb3d27514d195cafd714808f");
    // Only the context, the file name and the callback are passed on; the callback is what
    // connects the delegate's create, open and validation steps to the SQLite file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the caller who built the database chooses the
    // concrete SQLite implementation.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose changes observers can watch, with no shadow tables and no views mapped.
  // The names must match the CREATE statements exactly, since the tracker refers to tables by
  // these strings.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BaseInfo","AppTimeData","FpsData","MemoryData","NetWorkData","NativeContentData","NativeDeviceData","FlowData","ExceptionData","NetworkDetailData");
  }

  // Empties all ten tables inside one transaction, then compacts the file. It refuses to run on
  // the main thread. Because the deletes share a transaction, a failure part way through rolls all
  // of them back.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Gets the writable connection before the transaction starts; the same connection later runs
    // the checkpoint and VACUUM in the finally block.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses the database object's own transaction methods rather than the raw connection, so its
      // transaction bookkeeping stays consistent.
      super.beginTransaction();
      // DELETE without WHERE removes rows but leaves AUTOINCREMENT counters in sqlite_sequence.
      // New rows in the AUTOINCREMENT tables keep numbering after the highest id issued before
      // clearing.
      _db.execSQL("DELETE FROM `BaseInfo`");
      _db.execSQL("DELETE FROM `AppTimeData`");
      _db.execSQL("DELETE FROM `FpsData`");
      _db.execSQL("DELETE FROM `MemoryData`");
      _db.execSQL("DELETE FROM `NetWorkData`");
      _db.execSQL("DELETE FROM `NativeContentData`");
      _db.execSQL("DELETE FROM `NativeDeviceData`");
      _db.execSQL("DELETE FROM `FlowData`");
      _db.execSQL("DELETE FROM `ExceptionData`");
      _db.execSQL("DELETE FROM `NetworkDetailData`");
      // Reached only when every DELETE succeeded; without this call endTransaction rolls the
      // deletes back.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a DELETE threw, so the transaction is ended before any compaction is tried.
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint so the freed pages are written back to the main
      // file before VACUUM. The cursor is closed at once because only the side effect is wanted.
      // This step also runs after a failed delete.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller holds an outer
      // transaction that is still open after endTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each accessor interface to the converter classes its implementation reports it needs,
  // which Room can compare against the converters supplied to it.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(NativeContentSql.class, NativeContentSql_Impl.getRequiredConverters());
    _typeConvertersMap.put(BaseSql.class, BaseSql_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppTimeSql.class, AppTimeSql_Impl.getRequiredConverters());
    _typeConvertersMap.put(MemorySql.class, MemorySql_Impl.getRequiredConverters());
    _typeConvertersMap.put(FpsSql.class, FpsSql_Impl.getRequiredConverters());
    _typeConvertersMap.put(NetworkSql.class, NetworkSql_Impl.getRequiredConverters());
    _typeConvertersMap.put(NativeDeviceSql.class, NativeDeviceSql_Impl.getRequiredConverters());
    _typeConvertersMap.put(FlowDataSql.class, FlowDataSql_Impl.getRequiredConverters());
    _typeConvertersMap.put(NetworkDetailSql.class, NetworkDetailSql_Impl.getRequiredConverters());
    _typeConvertersMap.put(ExceptionSql.class, ExceptionSql_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are needed, so a new empty set is returned on each call.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No automatic migrations exist. Moving a file from an older schema version therefore depends on
  // migrations supplied through the configuration, or on the destructive rebuild path through
  // dropAllTables.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Arrays.asList over a zero-length array gives a fixed-size empty list; adding to it throws
    // UnsupportedOperationException.
    List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  // Double-checked lazy creation. Once the field is set, the unlocked read returns it without
  // locking. Otherwise the lock is taken and the field checked again, so two threads racing on the
  // first call still share one NativeContentSql_Impl.
  @Override
  public NativeContentSql nativeSql() {
    if (_nativeContentSql != null) {
      return _nativeContentSql;
    } else {
      // Locks on the database object itself, the same monitor every accessor getter here uses, so
      // first calls to different getters also wait on one another.
      synchronized(this) {
        // Checked again inside the lock because another thread may have created the accessor
        // between the unlocked read and getting the lock.
        if(_nativeContentSql == null) {
          _nativeContentSql = new NativeContentSql_Impl(this);
        }
        return _nativeContentSql;
      }
    }
  }

  // Same lazy, locked creation as nativeSql, caching one BaseSql_Impl in _baseSql.
  @Override
  public BaseSql baseInfo() {
    if (_baseSql != null) {
      return _baseSql;
    } else {
      synchronized(this) {
        if(_baseSql == null) {
          _baseSql = new BaseSql_Impl(this);
        }
        return _baseSql;
      }
    }
  }

  // Same lazy, locked creation as nativeSql, caching one AppTimeSql_Impl in _appTimeSql.
  @Override
  public AppTimeSql appTime() {
    if (_appTimeSql != null) {
      return _appTimeSql;
    } else {
      synchronized(this) {
        if(_appTimeSql == null) {
          _appTimeSql = new AppTimeSql_Impl(this);
        }
        return _appTimeSql;
      }
    }
  }

  // Same lazy, locked creation as nativeSql, caching one MemorySql_Impl in _memorySql.
  @Override
  public MemorySql memory() {
    if (_memorySql != null) {
      return _memorySql;
    } else {
      synchronized(this) {
        if(_memorySql == null) {
          _memorySql = new MemorySql_Impl(this);
        }
        return _memorySql;
      }
    }
  }

  // Same lazy, locked creation as nativeSql, caching one FpsSql_Impl in _fpsSql.
  @Override
  public FpsSql fps() {
    if (_fpsSql != null) {
      return _fpsSql;
    } else {
      synchronized(this) {
        if(_fpsSql == null) {
          _fpsSql = new FpsSql_Impl(this);
        }
        return _fpsSql;
      }
    }
  }

  // Same lazy, locked creation as nativeSql, caching one NetworkSql_Impl in _networkSql.
  @Override
  public NetworkSql newWork() {
    if (_networkSql != null) {
      return _networkSql;
    } else {
      synchronized(this) {
        if(_networkSql == null) {
          _networkSql = new NetworkSql_Impl(this);
        }
        return _networkSql;
      }
    }
  }

  // Same lazy, locked creation as nativeSql, caching one NativeDeviceSql_Impl in _nativeDeviceSql.
  @Override
  public NativeDeviceSql deviceSql() {
    if (_nativeDeviceSql != null) {
      return _nativeDeviceSql;
    } else {
      synchronized(this) {
        if(_nativeDeviceSql == null) {
          _nativeDeviceSql = new NativeDeviceSql_Impl(this);
        }
        return _nativeDeviceSql;
      }
    }
  }

  // Same lazy, locked creation as nativeSql, caching one FlowDataSql_Impl in _flowDataSql.
  @Override
  public FlowDataSql flowSql() {
    if (_flowDataSql != null) {
      return _flowDataSql;
    } else {
      synchronized(this) {
        if(_flowDataSql == null) {
          _flowDataSql = new FlowDataSql_Impl(this);
        }
        return _flowDataSql;
      }
    }
  }

  // Same lazy, locked creation as nativeSql, caching one NetworkDetailSql_Impl in
  // _networkDetailSql.
  @Override
  public NetworkDetailSql networkDetail() {
    if (_networkDetailSql != null) {
      return _networkDetailSql;
    } else {
      synchronized(this) {
        if(_networkDetailSql == null) {
          _networkDetailSql = new NetworkDetailSql_Impl(this);
        }
        return _networkDetailSql;
      }
    }
  }

  // Same lazy, locked creation as nativeSql, caching one ExceptionSql_Impl in _exceptionSql.
  @Override
  public ExceptionSql exceptionSql() {
    if (_exceptionSql != null) {
      return _exceptionSql;
    } else {
      synchronized(this) {
        if(_exceptionSql == null) {
          _exceptionSql = new ExceptionSql_Impl(this);
        }
        return _exceptionSql;
      }
    }
  }
}
