/*
 * Stores and reads rows of the long average-line table through Room, with each operation taking a
 * Continuation so it can be called from coroutines. The constructor builds two reusable statements
 * on one database: an insert adapter used by insert, and a shared delete used by deleteExpired.
 * queryAll builds its query on each call. Writes run in a transaction through
 * CoroutinesRoom.execute with inTransaction true, while the read passes false. insert writes the
 * five columns in the same order that queryAll reads them back.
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

public final class StockLongAverageLineDataEntityDao_Impl implements StockLongAverageLineDataEntityDao {
  private final RoomDatabase __db;

  /**
   * The insert adapter compiles the INSERT OR REPLACE once and binds each entity to it. A row that
   * clashes on a unique or primary key replaces the old row instead of failing.
   */
  private final EntityInsertionAdapter<StockLongAverageLineDataEntity> __insertionAdapterOfStockLongAverageLineDataEntity;

  /**
   * The compiled DELETE is reused; every acquire must be matched by a release so it can be handed
   * out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteExpired;

  public StockLongAverageLineDataEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStockLongAverageLineDataEntity = new EntityInsertionAdapter<StockLongAverageLineDataEntity>(__db) {
      @Override
      public String createQuery() {
        // Column names that begin with digits are backtick-quoted so SQLite accepts them as
        // identifiers.
        return "INSERT OR REPLACE INTO `template_stock_long_average_line_data_entity_table_name` (`stock_number`,`stock_name`,`closing_price`,`60_ma_line`,`120_ma_line`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, StockLongAverageLineDataEntity value) {
        // Text columns bind NULL explicitly when the getter returns null, because bindString
        // requires a non-null value.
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
        // The three price columns bind as doubles with no null branch. Placeholders 3 to 5 follow
        // the column list order.
        statement.bindDouble(3, value.getClosingPrice());
        statement.bindDouble(4, value.getSixtyMALine());
        statement.bindDouble(5, value.getOneHundredTwentyMALine());
      }
    };
    this.__preparedStmtOfDeleteExpired = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, this removes every row in the table.
        final String _query = "DELETE FROM template_stock_long_average_line_data_entity_table_name";
        return _query;
      }
    };
  }

  @Override
  public Object insert(
      final StockLongAverageLineDataEntity[] stockLongAverageLineDataEntity,
      Continuation<? super List<Long>> continuation) {
    // Passing true runs the callable inside a transaction on Room's executor, and the caller
    // suspends until it finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns one row id per entity, in array order. If any insert throws,
          // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
          List<Long> _result = __insertionAdapterOfStockLongAverageLineDataEntity.insertAndReturnIdsList(stockLongAverageLineDataEntity);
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
        // The statement is acquired before the transaction and released in finally after it ends,
        // so it returns for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpired.acquire();
        __db.beginTransaction();
        try {
          // The result is the number of rows removed, for example 0 on an empty table.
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
      Continuation<? super List<StockLongAverageLineDataEntity>> continuation) {
    final String _sql = "SELECT * FROM template_stock_long_average_line_data_entity_table_name";
    // The query has zero bind arguments and comes from a pool. It is released in the finally below
    // once the cursor has been read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<StockLongAverageLineDataEntity>>() {
      @Override
      public List<StockLongAverageLineDataEntity> call() throws Exception {
        // Passing false uses the cursor as is rather than copying it, and no cancellation signal
        // is given.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once before the loop. A missing column throws
          // IllegalArgumentException.
          final int _cursorIndexOfStockNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_number");
          final int _cursorIndexOfStockName = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_name");
          final int _cursorIndexOfClosingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "closing_price");
          final int _cursorIndexOfSixtyMALine = CursorUtil.getColumnIndexOrThrow(_cursor, "60_ma_line");
          final int _cursorIndexOfOneHundredTwentyMALine = CursorUtil.getColumnIndexOrThrow(_cursor, "120_ma_line");
          // The list is sized from the row count, so an empty table yields an empty list, never
          // null.
          final List<StockLongAverageLineDataEntity> _result = new ArrayList<StockLongAverageLineDataEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StockLongAverageLineDataEntity _item;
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
            _item = new StockLongAverageLineDataEntity(_tmpStockNumber,_tmpStockName,_tmpClosingPrice,_tmpSixtyMALine,_tmpOneHundredTwentyMALine);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the statement is released, and both happen even if reading
          // a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
