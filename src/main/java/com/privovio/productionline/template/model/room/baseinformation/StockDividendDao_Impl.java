/*
 * Stores and reads per-stock dividend rows holding a stock number, a year and a latest dividend
 * value, through Room. An insert-or-replace adapter writes batches inside one transaction. A
 * shared DELETE clears the whole table, and a SELECT by stock number maps the first matching row
 * into an entity. All calls are suspend functions run through CoroutinesRoom.execute.
 */
package com.privovio.productionline.template.model.room.baseinformation;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StockDividendDao_Impl implements StockDividendDao {
  private final RoomDatabase __db;

  // Batch insert helper whose INSERT OR REPLACE lets a row with a conflicting key overwrite the
  // stored one.
  private final EntityInsertionAdapter<StockDividendEntity> __insertionAdapterOfStockDividendEntity;

  // Pooled DELETE statement borrowed and returned around each deleteExpired call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteExpired;

  public StockDividendDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStockDividendEntity = new EntityInsertionAdapter<StockDividendEntity>(__db) {
      @Override
      public String createQuery() {
        // Column order here sets bind indexes 1 to 3 in bind below.
        return "INSERT OR REPLACE INTO `template_stock_dividend_entity_table_name` (`stockNumber`,`year`,`latest_dividend`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StockDividendEntity value) {
        // Null fields become SQL NULL; the dividend is stored as REAL when present.
        if (value.getStockNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStockNumber());
        }
        if (value.getYear() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getYear());
        }
        if (value.getLatestDividend() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getLatestDividend());
        }
      }
    };
    this.__preparedStmtOfDeleteExpired = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause this removes every row, not only old ones.
        final String _query = "DELETE FROM template_stock_dividend_entity_table_name";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final StockDividendEntity[] entities,
      Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // One transaction per call, so if any entity fails, none of the batch is kept.
        __db.beginTransaction();
        try {
          // One row id per entity in array order; an empty array gives an empty list.
          List<Long> _result = __insertionAdapterOfStockDividendEntity.insertAndReturnIdsList(entities);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteExpired(Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Released in finally after the transaction ends, so the statement returns to the pool
        // even on failure.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpired.acquire();
        __db.beginTransaction();
        try {
          // Number of rows removed, for example 0 when the table is already empty.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteExpired.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object query(final String stockNumber,
      Continuation<? super StockDividendEntity> continuation) {
    // A null stockNumber binds NULL, which "==" never matches, so the result is null.
    final String _sql = "SELECT * FROM template_stock_dividend_entity_table_name WHERE stockNumber == ?";
    // Bound on the caller's thread and released inside the callable's finally block, so it is used
    // once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (stockNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stockNumber);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<StockDividendEntity>() {
      @Override
      public StockDividendEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStockNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "stockNumber");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfLatestDividend = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_dividend");
          final StockDividendEntity _result;
          // Only the first row is read; no match yields null, and with several years for one stock
          // the row order chosen by SQLite decides which comes back.
          if(_cursor.moveToFirst()) {
            final String _tmpStockNumber;
            // isNull checks keep stored NULLs as Java nulls instead of the 0.0 that getDouble
            // would return.
            if (_cursor.isNull(_cursorIndexOfStockNumber)) {
              _tmpStockNumber = null;
            } else {
              _tmpStockNumber = _cursor.getString(_cursorIndexOfStockNumber);
            }
            final String _tmpYear;
            if (_cursor.isNull(_cursorIndexOfYear)) {
              _tmpYear = null;
            } else {
              _tmpYear = _cursor.getString(_cursorIndexOfYear);
            }
            final Double _tmpLatestDividend;
            if (_cursor.isNull(_cursorIndexOfLatestDividend)) {
              _tmpLatestDividend = null;
            } else {
              _tmpLatestDividend = _cursor.getDouble(_cursorIndexOfLatestDividend);
            }
            _result = new StockDividendEntity(_tmpStockNumber,_tmpYear,_tmpLatestDividend);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor and statement are released in finally on success, on an empty result and on
          // exceptions.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
