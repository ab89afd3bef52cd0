/*
 * Stores and reads MemoryData rows (an id, two nullable text sizes and a nullable time) in one
 * SQLite table through Room. The constructor binds an insert, delete and update adapter and a
 * delete-all statement to a single RoomDatabase, and each write method wraps its one adapter call
 * in a transaction on that database. getInfo returns a Flow that re-runs a full-table select
 * whenever Room reports the MemoryData table changed, so every committed write here leads to a
 * fresh list for collectors.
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

import com.tallevia.trp.monitor.storage.baseDao.MemoryData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MemorySql_Impl implements MemorySql {
    // Every adapter, statement and transaction below goes through this one database.
    private final RoomDatabase __db;

    // Binds the four columns in table order, with null fields bound as SQL NULL so they read back
    // as null in getInfo.
    private final EntityInsertionAdapter<MemoryData> __insertionAdapterOfMemoryData;

    // Matches on the primary key alone; the item's other fields play no part in the delete.
    private final EntityDeletionOrUpdateAdapter<MemoryData> __deletionAdapterOfMemoryData;

    // The id is bound both as the new value and in the WHERE clause, so the row keeps its id and
    // only its other columns change. An item whose id matches no row changes nothing and raises no
    // error.
    private final EntityDeletionOrUpdateAdapter<MemoryData> __updateAdapterOfMemoryData;

    // Room reuses one compiled statement through acquire and release rather than compiling the
    // query on each call.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public MemorySql_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMemoryData = new EntityInsertionAdapter<MemoryData>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so SQLite assigns a fresh row id; any other
                // id is stored as given. OR REPLACE, as the DAO declares, makes a row whose id
                // already exists replace the stored one.
                return "INSERT OR REPLACE INTO `MemoryData` (`id`,`appMemorySize`,`appMemoryRunSize`,`currentTime`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MemoryData value) {
                stmt.bindLong(1, value.getId());
                if (value.getAppMemorySize() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAppMemorySize());
                }
                if (value.getAppMemoryRunSize() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAppMemoryRunSize());
                }
                if (value.getCurrentTime() == null) {
                    stmt.bindNull(4);
                } else {
                    // The time is a boxed Long, so it is unboxed only after the null check;
                    // binding it directly would throw on null.
                    stmt.bindLong(4, value.getCurrentTime());
                }
            }
        };
        this.__deletionAdapterOfMemoryData = new EntityDeletionOrUpdateAdapter<MemoryData>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `MemoryData` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MemoryData value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfMemoryData = new EntityDeletionOrUpdateAdapter<MemoryData>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `MemoryData` SET `id` = ?,`appMemorySize` = ?,`appMemoryRunSize` = ?,`currentTime` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MemoryData value) {
                stmt.bindLong(1, value.getId());
                if (value.getAppMemorySize() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAppMemorySize());
                }
                if (value.getAppMemoryRunSize() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAppMemoryRunSize());
                }
                if (value.getCurrentTime() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getCurrentTime());
                }
                // Fifth parameter is the WHERE id, taken from the same item as the first.
                stmt.bindLong(5, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM MemoryData";
                return _query;
            }
        };
    }

    @Override
    public void insert(final MemoryData item) {
        // Room's guard against running this blocking write inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfMemoryData.insert(item);
            // Marking success before endTransaction commits; if the adapter throws, this line is
            // skipped and endTransaction rolls the write back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final MemoryData item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfMemoryData.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final MemoryData item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfMemoryData.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction opens and released in finally after it closes, so the
        // shared statement is handed back even when execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Row count removed, for example 0 on an empty table and 3 when three samples were
            // stored.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public Flow<List<MemoryData>> getInfo() {
        final String _sql = "SELECT * from MemoryData";
        // The query has no placeholders, so zero bind arguments are declared.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table-name array tells Room which table's changes trigger a re-query, and the
        // Callable runs again for each such change.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"MemoryData"}, new Callable<List<MemoryData>>() {
            @Override
            public List<MemoryData> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Indexes are looked up by name once per run and throw if a column is absent
                    // from the result.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfAppMemorySize = CursorUtil.getColumnIndexOrThrow(_cursor, "appMemorySize");
                    final int _cursorIndexOfAppMemoryRunSize = CursorUtil.getColumnIndexOrThrow(_cursor, "appMemoryRunSize");
                    final int _cursorIndexOfCurrentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTime");
                    // Sized from the row count; an empty table yields an empty list, never null.
                    final List<MemoryData> _result = new ArrayList<MemoryData>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final MemoryData _item;
                        _item = new MemoryData();
                        // The id column is read as an int, so it always comes back non-null.
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        if (_cursor.isNull(_cursorIndexOfAppMemorySize)) {
                            _item.setAppMemorySize(null);
                        } else {
                            _item.setAppMemorySize(_cursor.getString(_cursorIndexOfAppMemorySize));
                        }
                        if (_cursor.isNull(_cursorIndexOfAppMemoryRunSize)) {
                            _item.setAppMemoryRunSize(null);
                        } else {
                            _item.setAppMemoryRunSize(_cursor.getString(_cursorIndexOfAppMemoryRunSize));
                        }
                        if (_cursor.isNull(_cursorIndexOfCurrentTime)) {
                            _item.setCurrentTime(null);
                        } else {
                            _item.setCurrentTime(_cursor.getLong(_cursorIndexOfCurrentTime));
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally so a failure while mapping a row still frees the cursor.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The same query object serves every re-run of the flow, so it is released only
                // when this Callable is finalized, not after each call.
                _statement.release();
            }
        });
    }

    // Empty because every column maps directly to an int, long or String.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
