/*
 * Implements AppTimeSql over the AppTimeData table. It prepares the insert, delete, update and
 * delete-all statements once per instance and wraps each write in its own transaction. Writes
 * block the calling thread and assert that they are not inside a suspending transaction. getInfo
 * returns a Flow that reruns its SELECT whenever Room reports the AppTimeData table changed,
 * mapping each row column by column into a new AppTimeData.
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

import com.tallevia.trp.monitor.storage.baseDao.AppTimeData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppTimeSql_Impl implements AppTimeSql {
    private final RoomDatabase __db;

    // Each adapter compiles its SQL once and binds a new entity per call.
    private final EntityInsertionAdapter<AppTimeData> __insertionAdapterOfAppTimeData;

    private final EntityDeletionOrUpdateAdapter<AppTimeData> __deletionAdapterOfAppTimeData;

    private final EntityDeletionOrUpdateAdapter<AppTimeData> __updateAdapterOfAppTimeData;

    // Shared statement for deleteAll, acquired and released around each use.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public AppTimeSql_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAppTimeData = new EntityInsertionAdapter<AppTimeData>(__db) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, inserting an item whose id already exists replaces that
                // row instead of failing, so insert acts as an upsert by id.
                return "INSERT OR REPLACE INTO `AppTimeData` (`id`,`appLaunchTime`,`initStartTime`,`pageCreateStartTime`,`pageLoadingStartTime`,`pageLoadingEndTime`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppTimeData value) {
                // Binds are 1-based and follow the column order of the query above; changing the
                // column list means changing these indices to match.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getAppLaunchTime());
                stmt.bindLong(3, value.getInitStartTime());
                stmt.bindLong(4, value.getPageCreateStartTime());
                stmt.bindLong(5, value.getPageLoadingStartTime());
                stmt.bindLong(6, value.getPageLoadingEndTime());
            }
        };
        this.__deletionAdapterOfAppTimeData = new EntityDeletionOrUpdateAdapter<AppTimeData>(__db) {
            @Override
            public String createQuery() {
                // Deletion matches on id alone; the item's other fields are ignored.
                return "DELETE FROM `AppTimeData` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppTimeData value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfAppTimeData = new EntityDeletionOrUpdateAdapter<AppTimeData>(__db) {
            @Override
            public String createQuery() {
                // id is bound twice: SET writes the same id back and WHERE picks the row; an item
                // whose id has no row changes nothing, and a constraint conflict aborts the
                // statement.
                return "UPDATE OR ABORT `AppTimeData` SET `id` = ?,`appLaunchTime` = ?,`initStartTime` = ?,`pageCreateStartTime` = ?,`pageLoadingStartTime` = ?,`pageLoadingEndTime` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppTimeData value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getAppLaunchTime());
                stmt.bindLong(3, value.getInitStartTime());
                stmt.bindLong(4, value.getPageCreateStartTime());
                stmt.bindLong(5, value.getPageLoadingStartTime());
                stmt.bindLong(6, value.getPageLoadingEndTime());
                // Parameter 7 is the WHERE id, taken from the same item.
                stmt.bindLong(7, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row goes.
                final String _query = "DELETE FROM AppTimeData";
                return _query;
            }
        };
    }

    @Override
    public void insert(final AppTimeData item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        // The write and the success mark sit inside try, so an exception skips
        // setTransactionSuccessful and endTransaction rolls the write back.
        try {
            __insertionAdapterOfAppTimeData.insert(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final AppTimeData item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfAppTimeData.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final AppTimeData item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfAppTimeData.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally after endTransaction, so the
        // statement returns to its shared slot even when executeUpdateDelete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // The number of rows removed; an empty table gives 0.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public Flow<List<AppTimeData>> getInfo() {
        final String _sql = "SELECT * from AppTimeData";
        // The query has no bind arguments, hence 0. It is released only in finalize, since the
        // Flow may run it many times.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // false means reads are not wrapped in a transaction; the table name array is what Room
        // watches to rerun the query and emit again.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"AppTimeData"}, new Callable<List<AppTimeData>>() {
            @Override
            public List<AppTimeData> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Indices are found by column name, so SELECT * works in any column order; a
                    // missing column throws.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfAppLaunchTime = CursorUtil.getColumnIndexOrThrow(_cursor, "appLaunchTime");
                    final int _cursorIndexOfInitStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "initStartTime");
                    final int _cursorIndexOfPageCreateStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pageCreateStartTime");
                    final int _cursorIndexOfPageLoadingStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pageLoadingStartTime");
                    final int _cursorIndexOfPageLoadingEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pageLoadingEndTime");
                    // getCount presizes the list, and an empty table yields an empty list, not
                    // null.
                    final List<AppTimeData> _result = new ArrayList<AppTimeData>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final AppTimeData _item;
                        _item = new AppTimeData();
                        // id is read as an int and the times as longs, matching the bindLong
                        // writes above.
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        _item.setAppLaunchTime(_cursor.getLong(_cursorIndexOfAppLaunchTime));
                        _item.setInitStartTime(_cursor.getLong(_cursorIndexOfInitStartTime));
                        _item.setPageCreateStartTime(_cursor.getLong(_cursorIndexOfPageCreateStartTime));
                        _item.setPageLoadingStartTime(_cursor.getLong(_cursorIndexOfPageLoadingStartTime));
                        _item.setPageLoadingEndTime(_cursor.getLong(_cursorIndexOfPageLoadingEndTime));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed after each run, even when reading a row throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the query to Room's pool once the Callable is garbage collected.
                _statement.release();
            }
        });
    }

    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed for this table's columns.
        return Collections.emptyList();
    }
}
