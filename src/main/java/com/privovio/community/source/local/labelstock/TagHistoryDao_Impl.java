/*
 * Runs the stocktaghistorys statements on a RoomDatabase. insert writes each StockTagHistory with
 * INSERT OR REPLACE, so a row whose key already exists replaces the old name, bullBear and
 * timeMillis. getAll reads rows ordered by timeMillis, largest first, into new StockTagHistory
 * objects. Each write is one transaction, and each read closes its cursor and releases its pooled
 * query in a finally block.
 */
package com.privovio.community.source.local.labelstock;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room's generated implementation of [TagHistoryDao] (the room compiler's output for the part's DAO).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TagHistoryDao_Impl implements TagHistoryDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<StockTagHistory> __insertionAdapterOfStockTagHistory;

  public TagHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStockTagHistory = new EntityInsertionAdapter<StockTagHistory>(__db) {
      @Override
      public String createQuery() {
        // The column order sets the bind indexes: key 1, name 2, bullBear 3, timeMillis 4.
        return "INSERT OR REPLACE INTO `stocktaghistorys` (`key`, `name`, `bullBear`, `timeMillis`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StockTagHistory value) {
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getBullBear());
        // timeMillis is the sort key for getAll, so the value bound here decides where the row
        // appears in that list.
        stmt.bindLong(4, value.getTimeMillis());
      }
    };
  }

  @Override
  public List<StockTagHistory> getAll() {
    // Largest timeMillis first, e.g. rows at 2000 and 1000 ms come back as 2000 then 1000; rows
    // with equal times have no set order.
    final String _sql = "SELECT * FROM stocktaghistorys ORDER BY timeMillis DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBullBear = CursorUtil.getColumnIndexOrThrow(_cursor, "bullBear");
      final int _cursorIndexOfTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timeMillis");
      // Sized to the row count; an empty table gives an empty list.
      final List<StockTagHistory> _result = new ArrayList<StockTagHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StockTagHistory _item;
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpBullBear;
        _tmpBullBear = _cursor.getInt(_cursorIndexOfBullBear);
        final long _tmpTimeMillis;
        _tmpTimeMillis = _cursor.getLong(_cursorIndexOfTimeMillis);
        // Arguments follow StockTagHistory's constructor order: key, name, bullBear, timeMillis.
        _item = new StockTagHistory(_tmpKey, _tmpName, _tmpBullBear, _tmpTimeMillis);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> insert(final StockTagHistory... history) {
    __db.assertNotSuspendingTransaction();
    // All histories in the vararg commit together or not at all, because a throw skips
    // setTransactionSuccessful.
    __db.beginTransaction();
    try {
      // Row ids come back one per history, in argument order.
      List<Long> _result = __insertionAdapterOfStockTagHistory.insertAndReturnIdsList(history);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
