/*
 * Persists and loads stock property rows in the template_stock_property_entity table using Room
 * with Kotlin coroutines. The constructor prepares an insertion adapter and a shared delete
 * statement bound to the supplied database. insert, deleteExpired and queryAll each hand a
 * Callable to CoroutinesRoom.execute, and the result reaches the caller through the continuation.
 * The writes run in a transaction. The read maps each row into a StockPropertyEntity from
 * stock_number, stock_name and tse_or_otc, in that order.
 */
package com.privovio.productionline.template.model.room.property;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class StockPropertyEntityDao_Impl implements StockPropertyEntityDao {
  private final RoomDatabase __db;

  // Maps a StockPropertyEntity onto the three INSERT placeholders, and is reused for every entity
  // passed to insert.
  private final EntityInsertionAdapter<StockPropertyEntity> __insertionAdapterOfStockPropertyEntity;

  // Shared delete statement that is acquired per call and released afterwards so later calls can
  // reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteExpired;

  public StockPropertyEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStockPropertyEntity = new EntityInsertionAdapter<StockPropertyEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that collides with an existing key or unique value replace the
        // stored row instead of raising a constraint error.
        return "INSERT OR REPLACE INTO `template_stock_property_entity` (`stock_number`,`stock_name`,`tse_or_otc`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StockPropertyEntity value) {
        // Each nullable field is checked first, and null is written as SQL NULL at the 1-based
        // index matching the column list.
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
        if (value.getTseOrOtc() == null) {
          stmt.bindNull(3);
        } else {
          // The tse_or_otc Integer is unboxed and widened to long for binding.
          stmt.bindLong(3, value.getTseOrOtc());
        }
      }
    };
    this.__preparedStmtOfDeleteExpired = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The statement has no filter and clears the entire table.
        final String _query = "DELETE FROM template_stock_property_entity";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final StockPropertyEntity[] StockPropertyEntity,
      Continuation<? super List<Long>> continuation) {
    // With true, the Callable runs in Room's transaction context. The returned Object follows the
    // suspend-function convention and carries no result itself.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Gives back the row IDs in input order. A failure on any element skips
          // setTransactionSuccessful, so endTransaction rolls back the whole batch, and for
          // example two good rows followed by one bad row leave the table unchanged.
          List<Long> _result = __insertionAdapterOfStockPropertyEntity.insertAndReturnIdsList(StockPropertyEntity);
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
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpired.acquire();
        __db.beginTransaction();
        try {
          // Returns the number of deleted rows, which is 0 for an empty table.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Released only after endTransaction, inside finally, so the statement is returned even
          // if the delete fails.
          __preparedStmtOfDeleteExpired.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object queryAll(Continuation<? super List<StockPropertyEntity>> continuation) {
    final String _sql = "SELECT * FROM template_stock_property_entity";
    // Acquires a pooled query with no arguments. It is released inside the Callable's finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<StockPropertyEntity>>() {
      @Override
      public List<StockPropertyEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStockNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_number");
          final int _cursorIndexOfStockName = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_name");
          // Resolved once before the loop. A missing column throws rather than yielding a wrong
          // index.
          final int _cursorIndexOfTseOrOtc = CursorUtil.getColumnIndexOrThrow(_cursor, "tse_or_otc");
          final List<StockPropertyEntity> _result = new ArrayList<StockPropertyEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StockPropertyEntity _item;
            final String _tmpStockNumber;
            _tmpStockNumber = _cursor.getString(_cursorIndexOfStockNumber);
            final String _tmpStockName;
            _tmpStockName = _cursor.getString(_cursorIndexOfStockName);
            final Integer _tmpTseOrOtc;
            // A NULL column would read as 0 through getInt, so NULL is checked explicitly to
            // preserve it as null.
            if (_cursor.isNull(_cursorIndexOfTseOrOtc)) {
              _tmpTseOrOtc = null;
            } else {
              _tmpTseOrOtc = _cursor.getInt(_cursorIndexOfTseOrOtc);
            }
            _item = new StockPropertyEntity(_tmpStockNumber,_tmpStockName,_tmpTseOrOtc);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Both the cursor and the pooled query are freed whether or not mapping succeeds.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
