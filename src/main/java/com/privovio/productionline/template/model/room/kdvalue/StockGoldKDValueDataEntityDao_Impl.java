/*
 * Keeps KD value rows for stocks (number, name, K, D and two-day K and D) in a single Room table
 * and exposes suspend methods to write, clear and read them. Callers get results through the
 * continuation: CoroutinesRoom.execute runs each Callable away from the calling thread, with the
 * write methods flagged as transactional and the read not. The insert adapter and the shared
 * delete statement are created once in the constructor and bound to the same database, so all
 * calls on one instance share them; nothing else is kept between calls.
 */
package com.privovio.productionline.template.model.room.kdvalue;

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

public final class StockGoldKDValueDataEntityDao_Impl implements StockGoldKDValueDataEntityDao {
  private final RoomDatabase __db;

  /**
   * Knows the insert SQL and copies one entity's fields into its placeholders;
   * insertAndReturnIdsList applies it to each array element in turn.
   */
  private final EntityInsertionAdapter<StockGoldKDValueDataEntity> __insertionAdapterOfStockGoldKDValueDataEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteExpired;

  public StockGoldKDValueDataEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStockGoldKDValueDataEntity = new EntityInsertionAdapter<StockGoldKDValueDataEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row with an existing key overwrite the stored one rather than abort
        // the insert.
        return "INSERT OR REPLACE INTO `template_stock_gold_kd_value_data_entity_table_name` (`stock_number`,`stock_name`,`k_value`,`d_value`,`two_day_k_value`,`two_day_d_value`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StockGoldKDValueDataEntity value) {
        // Number and name may be null and are written as SQL NULL; the double values cannot be
        // null and need no check.
        if (value.getStockNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStockNumber());
        }
        if (value.getStockName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStockName());
        }
        // Indexes 3 to 6 line up with k_value, d_value, two_day_k_value and two_day_d_value in the
        // column list above.
        stmt.bindDouble(3, value.getKValue());
        stmt.bindDouble(4, value.getDValue());
        stmt.bindDouble(5, value.getTwoDayKValue());
        stmt.bindDouble(6, value.getTwoDayDValue());
      }
    };
    this.__preparedStmtOfDeleteExpired = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The DELETE has no condition, so it empties the whole table.
        final String _query = "DELETE FROM template_stock_gold_kd_value_data_entity_table_name ";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final StockGoldKDValueDataEntity[] stockGoldKDValueDataEntity,
      final Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // The explicit transaction makes the batch atomic: an exception before
        // setTransactionSuccessful leaves endTransaction to roll back every row of this call.
        __db.beginTransaction();
        try {
          // The list has one ID per entity in input order, so two entities give two IDs.
          List<Long> _result = __insertionAdapterOfStockGoldKDValueDataEntity.insertAndReturnIdsList(stockGoldKDValueDataEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteExpired(final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Acquiring before the transaction and releasing in finally lets later calls reuse the
        // compiled statement whether or not the delete succeeds.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpired.acquire();
        __db.beginTransaction();
        try {
          // Yields the number of rows deleted, for example 4 when the table held 4 rows.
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
  public Object queryAll(final Continuation<? super List<StockGoldKDValueDataEntity>> continuation) {
    final String _sql = "SELECT * FROM template_stock_gold_kd_value_data_entity_table_name";
    // A pooled query with zero arguments; it is released only after the cursor is closed, in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<StockGoldKDValueDataEntity>>() {
      @Override
      public List<StockGoldKDValueDataEntity> call() throws Exception {
        // The cursor is read directly without an in-memory copy and is closed in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Looking up indexes by name once keeps the loop independent of the column order of
          // SELECT *, and the lookup throws if a column is absent.
          final int _cursorIndexOfStockNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_number");
          final int _cursorIndexOfStockName = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_name");
          final int _cursorIndexOfKValue = CursorUtil.getColumnIndexOrThrow(_cursor, "k_value");
          final int _cursorIndexOfDValue = CursorUtil.getColumnIndexOrThrow(_cursor, "d_value");
          final int _cursorIndexOfTwoDayKValue = CursorUtil.getColumnIndexOrThrow(_cursor, "two_day_k_value");
          final int _cursorIndexOfTwoDayDValue = CursorUtil.getColumnIndexOrThrow(_cursor, "two_day_d_value");
          final List<StockGoldKDValueDataEntity> _result = new ArrayList<StockGoldKDValueDataEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StockGoldKDValueDataEntity _item;
            final String _tmpStockNumber;
            // A NULL number or name comes back as null, the same way bind stores it.
            if (_cursor.isNull(_cursorIndexOfStockNumber)) {
              _tmpStockNumber = null;
            } else {
              _tmpStockNumber = _cursor.getString(_cursorIndexOfStockNumber);
            }
            final String _tmpStockName;
            if (_cursor.isNull(_cursorIndexOfStockName)) {
              _tmpStockName = null;
            } else {
              _tmpStockName = _cursor.getString(_cursorIndexOfStockName);
            }
            final double _tmpKValue;
            _tmpKValue = _cursor.getDouble(_cursorIndexOfKValue);
            final double _tmpDValue;
            _tmpDValue = _cursor.getDouble(_cursorIndexOfDValue);
            final double _tmpTwoDayKValue;
            _tmpTwoDayKValue = _cursor.getDouble(_cursorIndexOfTwoDayKValue);
            final double _tmpTwoDayDValue;
            _tmpTwoDayDValue = _cursor.getDouble(_cursorIndexOfTwoDayDValue);
            // Arguments are passed in the column order used by insert; each row becomes one entity
            // appended in cursor order.
            _item = new StockGoldKDValueDataEntity(_tmpStockNumber,_tmpStockName,_tmpKValue,_tmpDValue,_tmpTwoDayKValue,_tmpTwoDayDValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
