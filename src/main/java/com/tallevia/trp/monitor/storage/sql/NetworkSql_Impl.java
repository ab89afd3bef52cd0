/*
 * Stores network timing records, each an int id plus five nullable long values, in a Room-managed
 * SQLite table and reads them back as a stream. The constructor builds reusable statement adapters
 * tied to the shared database. insert, delete, update and deleteAll each run one statement inside
 * its own transaction. getInfo returns a Flow that re-runs its query whenever the table changes. A
 * null field is written as SQL NULL and read back as null, not 0.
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

import com.tallevia.trp.monitor.storage.baseDao.NetWorkData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NetworkSql_Impl implements NetworkSql {
  // Shared database that every adapter, statement and query in this class runs against.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NetWorkData> __insertionAdapterOfNetWorkData;

  private final EntityDeletionOrUpdateAdapter<NetWorkData> __deletionAdapterOfNetWorkData;

  private final EntityDeletionOrUpdateAdapter<NetWorkData> __updateAdapterOfNetWorkData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Adapters only compile their SQL when first used, so building them all here is cheap.
  public NetworkSql_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNetWorkData = new EntityInsertionAdapter<NetWorkData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE, as the DAO declares: inserting an id that already exists replaces the old
        // row.
        return "INSERT OR REPLACE INTO `NetWorkData` (`id`,`fetchStartTime`,`dnsDuration`,`tcpDuration`,`tlsDuration`,`responseEndTime`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetWorkData value) {
        // Column order in bind must match the placeholder order in createQuery: id is 1, then the
        // five timing values are 2 to 6.
        stmt.bindLong(1, value.getId());
        // Each nullable Long is checked first because unboxing a null into bindLong would throw
        // NullPointerException.
        if (value.getFetchStartTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getFetchStartTime());
        }
        if (value.getDnsDuration() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDnsDuration());
        }
        if (value.getTcpDuration() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTcpDuration());
        }
        if (value.getTlsDuration() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTlsDuration());
        }
        if (value.getResponseEndTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getResponseEndTime());
        }
      }
    };
    // Deletion matches on id alone, so the other field values of the passed object are ignored. A
    // missing id deletes nothing.
    this.__deletionAdapterOfNetWorkData = new EntityDeletionOrUpdateAdapter<NetWorkData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `NetWorkData` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetWorkData value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfNetWorkData = new EntityDeletionOrUpdateAdapter<NetWorkData>(__db) {
      @Override
      public String createQuery() {
        // The id is placeholder 1 in SET and placeholder 7 in WHERE, and both get the same value.
        // An existing row therefore keeps its id, and an id with no row updates nothing without an
        // error.
        return "UPDATE OR ABORT `NetWorkData` SET `id` = ?,`fetchStartTime` = ?,`dnsDuration` = ?,`tcpDuration` = ?,`tlsDuration` = ?,`responseEndTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetWorkData value) {
        stmt.bindLong(1, value.getId());
        if (value.getFetchStartTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getFetchStartTime());
        }
        if (value.getDnsDuration() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDnsDuration());
        }
        if (value.getTcpDuration() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTcpDuration());
        }
        if (value.getTlsDuration() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTlsDuration());
        }
        if (value.getResponseEndTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getResponseEndTime());
        }
        // This must be the same id as placeholder 1, or the WHERE clause would target a different
        // row.
        stmt.bindLong(7, value.getId());
      }
    };
    // One compiled DELETE that is borrowed and returned on each call to deleteAll.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM NetWorkData";
        return _query;
      }
    };
  }

  @Override
  public void insert(final NetWorkData item) {
    // Throws if called from a thread running a coroutine-based transaction, where this blocking
    // call could deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNetWorkData.insert(item);
      // Without this mark, endTransaction rolls back. An exception from the adapter skips it, so a
      // failed insert leaves no partial change.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final NetWorkData item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfNetWorkData.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final NetWorkData item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfNetWorkData.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins, so that release in finally always has a statement to
    // return.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of rows removed; for example, a table holding 3 rows returns 3, and an
      // empty table returns 0.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even on failure, so the shared statement can be
      // acquired again.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Flow<List<NetWorkData>> getInfo() {
    final String _sql = "SELECT * from NetWorkData";
    // The query has no bind arguments, so the argument count is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // inTransaction is false, and the Flow watches only the NetWorkData table: any Room write to
    // that table re-runs call() and emits a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"NetWorkData"}, new Callable<List<NetWorkData>>() {
      @Override
      public List<NetWorkData> call() throws Exception {
        // A new cursor is opened on each emission, so every list is a full snapshot of the table.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Looks up each column by name once per query, not per row. A missing column throws
          // IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFetchStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fetchStartTime");
          final int _cursorIndexOfDnsDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "dnsDuration");
          final int _cursorIndexOfTcpDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tcpDuration");
          final int _cursorIndexOfTlsDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tlsDuration");
          final int _cursorIndexOfResponseEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "responseEndTime");
          // Sized to the row count, so the list does not grow during the loop. An empty table
          // yields an empty list, not null.
          final List<NetWorkData> _result = new ArrayList<NetWorkData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NetWorkData _item;
            _item = new NetWorkData();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final Long _tmpFetchStartTime;
            // getLong would return 0 for a NULL column, so NULL is checked first to keep absent
            // values distinct from a real 0.
            if (_cursor.isNull(_cursorIndexOfFetchStartTime)) {
              _tmpFetchStartTime = null;
            } else {
              _tmpFetchStartTime = _cursor.getLong(_cursorIndexOfFetchStartTime);
            }
            _item.setFetchStartTime(_tmpFetchStartTime);
            final Long _tmpDnsDuration;
            if (_cursor.isNull(_cursorIndexOfDnsDuration)) {
              _tmpDnsDuration = null;
            } else {
              _tmpDnsDuration = _cursor.getLong(_cursorIndexOfDnsDuration);
            }
            _item.setDnsDuration(_tmpDnsDuration);
            final Long _tmpTcpDuration;
            if (_cursor.isNull(_cursorIndexOfTcpDuration)) {
              _tmpTcpDuration = null;
            } else {
              _tmpTcpDuration = _cursor.getLong(_cursorIndexOfTcpDuration);
            }
            _item.setTcpDuration(_tmpTcpDuration);
            final Long _tmpTlsDuration;
            if (_cursor.isNull(_cursorIndexOfTlsDuration)) {
              _tmpTlsDuration = null;
            } else {
              _tmpTlsDuration = _cursor.getLong(_cursorIndexOfTlsDuration);
            }
            _item.setTlsDuration(_tmpTlsDuration);
            final Long _tmpResponseEndTime;
            if (_cursor.isNull(_cursorIndexOfResponseEndTime)) {
              _tmpResponseEndTime = null;
            } else {
              _tmpResponseEndTime = _cursor.getLong(_cursorIndexOfResponseEndTime);
            }
            _item.setResponseEndTime(_tmpResponseEndTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object is shared across every emission, so it is returned to the pool only
        // when the Callable itself is garbage-collected.
        _statement.release();
      }
    });
  }

  // Empty because every column maps to int or Long directly, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
