/*
 * Persists network-request monitoring records of type NetworkDetailData in an SQLite table of the
 * same name through Room, and exposes them as a live list. The constructor builds one prepared
 * statement wrapper per write operation, all bound to the single RoomDatabase passed in. The
 * insert, update and delete methods each wrap their statement in an explicit transaction.
 * deleteAll clears the table with a shared statement that must be acquired before use and released
 * afterwards. getInfo returns a Flow that re-runs a full-table SELECT whenever Room reports that
 * NetworkDetailData has changed, mapping each cursor row back into an object column by column.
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

import com.tallevia.trp.monitor.storage.baseDao.NetworkDetailData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NetworkDetailSql_Impl implements NetworkDetailSql {
    // Shared by every adapter, statement and query below; all transactions and invalidation
    // tracking go through this one instance.
    private final RoomDatabase db;

    // Writes one whole record. The parameter order in its bind method must match the column list
    // in its INSERT text exactly.
    private final EntityInsertionAdapter<NetworkDetailData> insertionAdapterOfNetworkDetailData;

    // Removes a record by matching only its id; no other field of the passed object is read.
    private final EntityDeletionOrUpdateAdapter<NetworkDetailData> deletionAdapterOfNetworkDetailData;

    // Rewrites every column of the row whose id matches the passed object, binding 20 parameters:
    // 19 for the SET list and one more for the WHERE clause.
    private final EntityDeletionOrUpdateAdapter<NetworkDetailData> updateAdapterOfNetworkDetailData;

    // Holds the unconditional delete statement so it can be compiled once and reused across calls
    // instead of being rebuilt every time.
    private final SharedSQLiteStatement preparedStmtOfDeleteAll;

    // Builds every adapter and shared statement eagerly from the same db, so each write method can
    // use its field directly without checking whether it has been initialised.
    public NetworkDetailSql_Impl(RoomDatabase db) {
        this.db = db;
        // Each anonymous adapter supplies two things: the SQL text, via createQuery, and a bind
        // method that copies an object's fields into that SQL's positional parameters.
        this.insertionAdapterOfNetworkDetailData = new EntityInsertionAdapter<NetworkDetailData>(db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE, as the DAO declares: a row whose id already exists replaces
                // the stored one.
                return "INSERT OR REPLACE INTO `NetworkDetailData` (`id`,`appKey`,`deviceNo`,`tenantCode`,`monitorType`,`currentTime`,`sdkType`,`filterData`,`responseStatusCode`,`consuming`,`userId`,`eventStreamId`,`requestUrl`,`requestMethod`,`pagePath`,`deviceType`,`systemVersion`,`networkType`,`appVersion`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills parameters 1 to 19 in the same order as the column list above. Each nullable
            // field is bound as SQL NULL when absent, because a missing value has to be stored as
            // NULL rather than skipped.
            @Override
            public void bind(SupportSQLiteStatement stmt, NetworkDetailData value) {
                // The id is nullable here; a null id is written as NULL in the id column, leaving
                // the outcome to the table's own definition of that column.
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
                // responseStatusCode is the only field besides id that is bound as an integer. An
                // HTTP status such as 404 is stored as the number 404, not the text "404".
                if (value.getResponseStatusCode() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getResponseStatusCode());
                }
                // consuming is bound as text, so any duration it carries keeps whatever string
                // form the caller gave it and is not parsed here.
                if (value.getConsuming() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getConsuming());
                }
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
                if (value.getDeviceType() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getDeviceType());
                }
                if (value.getSystemVersion() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getSystemVersion());
                }
                if (value.getNetworkType() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getNetworkType());
                }
                if (value.getAppVersion() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getAppVersion());
                }
            }
        };
        // Only the id identifies the row to delete, so two objects with the same id but different
        // other fields delete the same row.
        this.deletionAdapterOfNetworkDetailData = new EntityDeletionOrUpdateAdapter<NetworkDetailData>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `NetworkDetailData` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NetworkDetailData value) {
                // When the id is null the WHERE clause becomes id = NULL. In SQL that comparison
                // is never true, so the delete matches no rows and changes nothing.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
            }
        };
        // The update uses the id twice. Parameter 1 sets the id column and parameter 20 selects
        // the row, and both come from the same getId call, so an update never moves a row to a
        // different id.
        this.updateAdapterOfNetworkDetailData = new EntityDeletionOrUpdateAdapter<NetworkDetailData>(db) {
            @Override
            public String createQuery() {
                // OR ABORT means a constraint violation stops this statement and raises an error.
                // The update method then skips marking the transaction successful, so it is rolled
                // back.
                return "UPDATE OR ABORT `NetworkDetailData` SET `id` = ?,`appKey` = ?,`deviceNo` = ?,`tenantCode` = ?,`monitorType` = ?,`currentTime` = ?,`sdkType` = ?,`filterData` = ?,`responseStatusCode` = ?,`consuming` = ?,`userId` = ?,`eventStreamId` = ?,`requestUrl` = ?,`requestMethod` = ?,`pagePath` = ?,`deviceType` = ?,`systemVersion` = ?,`networkType` = ?,`appVersion` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NetworkDetailData value) {
                // This is the value written into the id column. Because it equals the WHERE value
                // bound at position 20, rewriting it is a no-op for the matched row.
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
                if (value.getResponseStatusCode() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getResponseStatusCode());
                }
                if (value.getConsuming() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getConsuming());
                }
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
                if (value.getDeviceType() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getDeviceType());
                }
                if (value.getSystemVersion() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getSystemVersion());
                }
                if (value.getNetworkType() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getNetworkType());
                }
                if (value.getAppVersion() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getAppVersion());
                }
                // Parameter 20 feeds WHERE id = ?. A null id therefore matches no row, as in
                // delete, and the update silently affects nothing instead of failing.
                if (value.getId() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindLong(20, value.getId());
                }
            }
        };
        // A SharedSQLiteStatement hands out one compiled statement at a time. Callers must acquire
        // it before executing and release it afterwards, or later calls cannot reuse it.
        this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every row is removed, whatever its contents.
                final String query = "DELETE FROM NetworkDetailData";
                return query;
            }
        };
    }

    @Override
    public void insert(final NetworkDetailData item) {
        // Room check that this blocking call is not being made from inside a suspending,
        // coroutine-based transaction.
        db.assertNotSuspendingTransaction();
        // The explicit transaction makes the single insert atomic. If the adapter throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the write back.
        db.beginTransaction();
        try {
            // Because the SQL is INSERT OR REPLACE, a second insert with id 5 leaves one row with
            // id 5, holding the second object's values.
            insertionAdapterOfNetworkDetailData.insert(item);
            db.setTransactionSuccessful();
        } finally {
            // Runs on success and on failure, so the transaction is always closed. It commits only
            // if the success flag was set first.
            db.endTransaction();
        }
    }

    @Override
    public void delete(final NetworkDetailData item) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // handle binds the id and runs the DELETE. A row that does not exist is simply not
            // found, with no error.
            deletionAdapterOfNetworkDetailData.handle(item);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void update(final NetworkDetailData item) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // handle runs the UPDATE for the matched id. If no row has that id, nothing is written
            // and no row is created, unlike insert.
            updateAdapterOfNetworkDetailData.handle(item);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // Returns how many rows were removed. On an empty table that is 0; with three stored records
    // it is 3.
    @Override
    public int deleteAll() {
        // Same coroutine-transaction guard as the other blocking writes.
        db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins and released only after it ends,
        // so the same compiled statement is held for the whole call.
        final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAll.acquire();
        db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows the DELETE affected, which becomes
            // this method's result.
            final int _result = _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            // The return value is computed before finally runs, so the count is returned only
            // after the commit in endTransaction has completed.
            return _result;
        } finally {
            db.endTransaction();
            // Released after endTransaction, even when execution throws, so a failure never leaves
            // the shared statement acquired.
            preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    // Does not query immediately. The returned Flow runs the SELECT when collected and again after
    // each change Room records for the NetworkDetailData table.
    @Override
    public Flow<List<NetworkDetailData>> getInfo() {
        final String _sql = "SELECT * from NetworkDetailData";
        // Acquired once with 0 bind arguments because the SELECT has no parameters. The same query
        // object is reused for every re-run of the Flow.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The false argument means each read runs outside a transaction. The table-name array is
        // what Room watches to decide when to re-run the callable and emit a new list.
        return CoroutinesRoom.createFlow(db, false, new String[]{"NetworkDetailData"}, new Callable<List<NetworkDetailData>>() {
            @Override
            public List<NetworkDetailData> call() throws Exception {
                // Opens a cursor over the whole table. Each Flow emission builds its list from a
                // fresh cursor.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    // Column positions are looked up by name, so the object mapping works whatever
                    // column order SELECT * returns. A missing column throws instead of reading
                    // the wrong data.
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
                    final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
                    final int _cursorIndexOfSystemVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "systemVersion");
                    final int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "networkType");
                    final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
                    // Presized from the row count. An empty table yields an empty list, never
                    // null.
                    final List<NetworkDetailData> _result = new ArrayList<NetworkDetailData>(_cursor.getCount());
                    // moveToNext starts before the first row, so each iteration maps exactly one
                    // row into one new object.
                    while (_cursor.moveToNext()) {
                        final NetworkDetailData _item;
                        _item = new NetworkDetailData();
                        final Integer _tmpId;
                        // Checking isNull first keeps a stored NULL as a null Integer. Otherwise
                        // getInt's result for a NULL column would be left to the cursor
                        // implementation instead of being null.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            // The id is read as an int even though it was written with bindLong,
                            // matching the Integer setter of the data class.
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
                        final Integer _tmpResponseStatusCode;
                        if (_cursor.isNull(_cursorIndexOfResponseStatusCode)) {
                            _tmpResponseStatusCode = null;
                        } else {
                            _tmpResponseStatusCode = _cursor.getInt(_cursorIndexOfResponseStatusCode);
                        }
                        _item.setResponseStatusCode(_tmpResponseStatusCode);
                        final String _tmpConsuming;
                        if (_cursor.isNull(_cursorIndexOfConsuming)) {
                            _tmpConsuming = null;
                        } else {
                            _tmpConsuming = _cursor.getString(_cursorIndexOfConsuming);
                        }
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
                        final String _tmpNetworkType;
                        if (_cursor.isNull(_cursorIndexOfNetworkType)) {
                            _tmpNetworkType = null;
                        } else {
                            _tmpNetworkType = _cursor.getString(_cursorIndexOfNetworkType);
                        }
                        _item.setNetworkType(_tmpNetworkType);
                        final String _tmpAppVersion;
                        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
                            _tmpAppVersion = null;
                        } else {
                            _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
                        }
                        _item.setAppVersion(_tmpAppVersion);
                        // The object is added only after all 19 setters have run, so every list
                        // element is fully populated.
                        _result.add(_item);
                    }
                    // Returned before finally closes the cursor, which is safe because every value
                    // has already been copied out into plain objects.
                    return _result;
                } finally {
                    // Closes the cursor on success and on failure, including when a column lookup
                    // throws.
                    _cursor.close();
                }
            }

            // The shared query object is released only when this Callable is garbage-collected,
            // because the Flow may re-run the callable many times while it is alive.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Returns an empty list because this class stores and reads only strings and integers, so it
    // needs no type converters.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
