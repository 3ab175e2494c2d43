/*
 * Runs the stocktags statements on a RoomDatabase. insertAll writes every tag in one transaction
 * with INSERT OR REPLACE, so a tag whose key already exists replaces the old row. getAllTags reads
 * the whole table into new StockTagLocal objects, looking columns up by name. key, name and
 * bullBear take bind indexes 1 to 3 in that order.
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
 * Room's generated implementation of [TagDao] (the room compiler's output for the part's DAO).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TagDao_Impl implements TagDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<StockTagLocal> __insertionAdapterOfStockTagLocal;

  public TagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // One compiled insert, reused for each tag in the list.
    this.__insertionAdapterOfStockTagLocal = new EntityInsertionAdapter<StockTagLocal>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `stocktags` (`key`, `name`, `bullBear`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StockTagLocal value) {
        // A null key or name binds SQL NULL instead of a string.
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
      }
    };
  }

  @Override
  public List<Long> insertAll(final List<StockTagLocal> tags) {
    __db.assertNotSuspendingTransaction();
    // The whole list commits together; if any row throws, setTransactionSuccessful is skipped and
    // none of the rows are kept.
    __db.beginTransaction();
    try {
      // One row id per tag, in list order; an empty list inserts nothing.
      List<Long> _result = __insertionAdapterOfStockTagLocal.insertAndReturnIdsList(tags);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<StockTagLocal> getAllTags() {
    final String _sql = "SELECT * FROM stocktags";
    // The query has no arguments, so the pooled statement is acquired with 0 bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBullBear = CursorUtil.getColumnIndexOrThrow(_cursor, "bullBear");
      // An empty table gives an empty list.
      final List<StockTagLocal> _result = new ArrayList<StockTagLocal>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StockTagLocal _item;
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
        // Arguments follow StockTagLocal's constructor order: key, name, bullBear.
        _item = new StockTagLocal(_tmpKey, _tmpName, _tmpBullBear);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally returns the pooled query even if
      // reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
