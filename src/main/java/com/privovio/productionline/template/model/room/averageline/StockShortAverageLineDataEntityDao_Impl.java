/*
 * Stores and reads rows of the short average-line table through Room, with each operation taking a
 * Continuation so coroutines can call it. The constructor prepares an insert adapter for insert
 * and a shared delete statement for deleteExpired, and queryAll builds a fresh query each time.
 * insert and deleteExpired run inside a transaction via CoroutinesRoom.execute with inTransaction
 * true, and queryAll runs with false. The same five columns are bound on insert and read back on
 * query: stock_number, stock_name, closing_price, 60_ma_line and 120_ma_line.
 */
package com.privovio.productionline.template.model.room.averageline;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class StockShortAverageLineDataEntityDao_Impl implements StockShortAverageLineDataEntityDao {
  private final RoomDatabase __db;

  /**
   * The adapter holds the compiled INSERT OR REPLACE, so an entity whose key already exists
   * overwrites that row rather than raising a constraint error.
   */
  private final EntityInsertionAdapter<StockShortAverageLineDataEntity> __insertionAdapterOfStockShortAverageLineDataEntity;

  /**
   * The delete statement is compiled once and shared between calls. It is taken with acquire and
   * must be handed back with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteExpired;

  public StockShortAverageLineDataEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStockShortAverageLineDataEntity = new EntityInsertionAdapter<StockShortAverageLineDataEntity>(__db) {
      @Override
      public String createQuery() {
        // Backticks are needed around the column names that start with digits.
        return "INSERT OR REPLACE INTO `template_stock_short_average_line_data_entity_table_name` (`stock_number`,`stock_name`,`closing_price`,`60_ma_line`,`120_ma_line`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, StockShortAverageLineDataEntity value) {
        // Nullable text fields bind NULL explicitly, because bindString does not take a null
        // value.
        if (value.getStockNumber() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getStockNumber());
        }
        if (value.getStockName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getStockName());
        }
        // Prices are bound as doubles into placeholders 3, 4 and 5, matching the column list
        // order.
        statement.bindDouble(3, value.getClosingPrice());
        statement.bindDouble(4, value.getSixtyMALine());
        statement.bindDouble(5, value.getOneHundredTwentyMALine());
      }
    };
    this.__preparedStmtOfDeleteExpired = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The statement has no condition, so it empties the whole table.
        final String _query = "DELETE FROM template_stock_short_average_line_data_entity_table_name";
        return _query;
      }
    };
  }

  @Override
  public Object insert(
      final StockShortAverageLineDataEntity[] stockShortAverageLineDataEntity,
      Continuation<? super List<Long>> continuation) {
    // With true, the callable runs in a transaction off the caller's thread, and the suspended
    // caller resumes with its result.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // The ids list has one entry per array element, in order. An exception before
          // setTransactionSuccessful makes endTransaction roll back every row of the batch.
          List<Long> _result = __insertionAdapterOfStockShortAverageLineDataEntity.insertAndReturnIdsList(stockShortAverageLineDataEntity);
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
        // The statement is acquired outside the try and released in finally after endTransaction,
        // so it is returned even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpired.acquire();
        __db.beginTransaction();
        try {
          // The delete count is boxed into the Integer result, for example 0 when the table was
          // already empty.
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
  public Object queryAll(
      Continuation<? super List<StockShortAverageLineDataEntity>> continuation) {
    final String _sql = "SELECT * FROM template_stock_short_average_line_data_entity_table_name";
    // The query takes no arguments and comes from a pool. The finally block below releases it
    // after the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<StockShortAverageLineDataEntity>>() {
      @Override
      public List<StockShortAverageLineDataEntity> call() throws Exception {
        // The cursor is read directly without a copy, and no cancellation signal is supplied.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column index is resolved once before iterating, and an absent column throws
          // IllegalArgumentException.
          final int _cursorIndexOfStockNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_number");
          final int _cursorIndexOfStockName = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_name");
          final int _cursorIndexOfClosingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "closing_price");
          final int _cursorIndexOfSixtyMALine = CursorUtil.getColumnIndexOrThrow(_cursor, "60_ma_line");
          final int _cursorIndexOfOneHundredTwentyMALine = CursorUtil.getColumnIndexOrThrow(_cursor, "120_ma_line");
          // The initial capacity comes from the cursor count, and no rows give an empty list.
          final List<StockShortAverageLineDataEntity> _result = new ArrayList<StockShortAverageLineDataEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StockShortAverageLineDataEntity _item;
            final String _tmpStockNumber;
            _tmpStockNumber = _cursor.getString(_cursorIndexOfStockNumber);
            final String _tmpStockName;
            _tmpStockName = _cursor.getString(_cursorIndexOfStockName);
            final double _tmpClosingPrice;
            _tmpClosingPrice = _cursor.getDouble(_cursorIndexOfClosingPrice);
            final double _tmpSixtyMALine;
            _tmpSixtyMALine = _cursor.getDouble(_cursorIndexOfSixtyMALine);
            final double _tmpOneHundredTwentyMALine;
            _tmpOneHundredTwentyMALine = _cursor.getDouble(_cursorIndexOfOneHundredTwentyMALine);
            _item = new StockShortAverageLineDataEntity(_tmpStockNumber,_tmpStockName,_tmpClosingPrice,_tmpSixtyMALine,_tmpOneHundredTwentyMALine);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the query both run even if building an entity throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
