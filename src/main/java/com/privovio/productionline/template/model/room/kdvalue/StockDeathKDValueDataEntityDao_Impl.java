/*
 * Stores and reads rows of stock KD values (number, name, K, D and the two-day K and D) in one
 * Room table through suspend methods. Each public method hands a Callable to
 * CoroutinesRoom.execute, which runs it off the caller's thread and resumes the continuation with
 * its result. insert and deleteExpired pass true, so they run as write transactions, and each also
 * opens an explicit transaction around its statement; queryAll reads without one. The constructor
 * builds the insert adapter and the shared delete statement once, and every call on this instance
 * reuses them against the same database.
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

public final class StockDeathKDValueDataEntityDao_Impl implements StockDeathKDValueDataEntityDao {
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and the rule for binding one entity to it; it is reused
   * for every element of each insert batch.
   */
  private final EntityInsertionAdapter<StockDeathKDValueDataEntity> __insertionAdapterOfStockDeathKDValueDataEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteExpired;

  public StockDeathKDValueDataEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStockDeathKDValueDataEntity = new EntityInsertionAdapter<StockDeathKDValueDataEntity>(__db) {
      @Override
      public String createQuery() {
        // On a key conflict the existing row is replaced instead of the insert failing, so writing
        // an entity whose key already exists overwrites its values.
        return "INSERT OR REPLACE INTO `template_stock_death_kd_value_data_entity_table_name` (`stock_number`,`stock_name`,`k_value`,`d_value`,`two_day_k_value`,`two_day_d_value`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StockDeathKDValueDataEntity value) {
        // The string columns may hold SQL NULL, so null is bound explicitly; the four double
        // getters return primitives and are bound as they are.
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
        // Placeholders 3 to 6 follow the column list order: K, D, two-day K, two-day D.
        stmt.bindDouble(3, value.getKValue());
        stmt.bindDouble(4, value.getDValue());
        stmt.bindDouble(5, value.getTwoDayKValue());
        stmt.bindDouble(6, value.getTwoDayDValue());
      }
    };
    this.__preparedStmtOfDeleteExpired = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, this statement removes every row of the table, whatever the row's
        // values.
        final String _query = "DELETE FROM template_stock_death_kd_value_data_entity_table_name ";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final StockDeathKDValueDataEntity[] stockDeathKDValueDataEntity,
      final Continuation<? super List<Long>> continuation) {
    // Returns one row ID per array element, in array order; three entities give a list of three
    // IDs, and an empty array gives an empty list.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfStockDeathKDValueDataEntity.insertAndReturnIdsList(stockDeathKDValueDataEntity);
          // If any row fails, this line is skipped and endTransaction rolls back the whole batch,
          // so no part of the array is left written.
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
        // The compiled statement is borrowed from the shared holder and must be released after
        // use, which the finally block does even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpired.acquire();
        __db.beginTransaction();
        try {
          // The count is the number of rows removed; on a table of five rows the result is 5, and
          // on an empty table it is 0.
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
  public Object queryAll(final Continuation<? super List<StockDeathKDValueDataEntity>> continuation) {
    final String _sql = "SELECT * FROM template_stock_death_kd_value_data_entity_table_name";
    // The query has no bound arguments, hence 0; the pooled statement is returned in the finally
    // block after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<StockDeathKDValueDataEntity>>() {
      @Override
      public List<StockDeathKDValueDataEntity> call() throws Exception {
        // Passing false means the cursor is not copied into memory first, so it must be closed
        // before the callable ends.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name before the loop; a missing column makes
          // the lookup throw instead of reading a wrong column.
          final int _cursorIndexOfStockNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_number");
          final int _cursorIndexOfStockName = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_name");
          final int _cursorIndexOfKValue = CursorUtil.getColumnIndexOrThrow(_cursor, "k_value");
          final int _cursorIndexOfDValue = CursorUtil.getColumnIndexOrThrow(_cursor, "d_value");
          final int _cursorIndexOfTwoDayKValue = CursorUtil.getColumnIndexOrThrow(_cursor, "two_day_k_value");
          final int _cursorIndexOfTwoDayDValue = CursorUtil.getColumnIndexOrThrow(_cursor, "two_day_d_value");
          // The list is sized to the row count up front; an empty table yields an empty list,
          // never null.
          final List<StockDeathKDValueDataEntity> _result = new ArrayList<StockDeathKDValueDataEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StockDeathKDValueDataEntity _item;
            final String _tmpStockNumber;
            // Null string columns are read back as null, matching how bind writes them.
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
            // Constructor arguments follow the table's column order, the same order used by the
            // insert.
            _item = new StockDeathKDValueDataEntity(_tmpStockNumber,_tmpStockName,_tmpKValue,_tmpDValue,_tmpTwoDayKValue,_tmpTwoDayDValue);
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
