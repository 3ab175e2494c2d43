/*
 * Stores stock entries of stock_number, stock_name and pe_ration in its own Room table, separate
 * from the high-ratio table but laid out the same way. insert writes a whole array through an
 * INSERT OR REPLACE adapter in one transaction and returns row ids. deleteExpired clears the table
 * with a shared DELETE statement, and queryAll returns all rows as entities. Because delete and
 * insert are separate transactions, replacing the contents is not atomic: a read between them sees
 * no rows.
 */
package com.privovio.productionline.template.model.room.peratio;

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

@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class StockLowPERatioDataEntityDao_Impl implements StockLowPERatioDataEntityDao {
  private final RoomDatabase __db;

  // Insert statement created once here and reused by every insert call.
  private final EntityInsertionAdapter<StockLowPERatioDataEntity> __insertionAdapterOfStockLowPERatioDataEntity;

  // Compiled DELETE shared between calls; each use acquires it and releases it afterwards.
  private final SharedSQLiteStatement __preparedStmtOfDeleteExpired;

  public StockLowPERatioDataEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStockLowPERatioDataEntity = new EntityInsertionAdapter<StockLowPERatioDataEntity>(__db) {
      @Override
      public String createQuery() {
        // On a key conflict the new row replaces the old one, so reinserting a stock number does
        // not throw.
        return "INSERT OR REPLACE INTO `template_stock_low_pe_ratio_data_entity_table_name` (`stock_number`,`stock_name`,`pe_ration`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StockLowPERatioDataEntity value) {
        // Strings that are null are bound as SQL NULL. The double ratio cannot be null and goes
        // straight to position 3.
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
        stmt.bindDouble(3, value.getPERation());
      }
    };
    this.__preparedStmtOfDeleteExpired = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Without a WHERE clause this deletes the table's entire contents on every call.
        final String _query = "DELETE FROM template_stock_low_pe_ratio_data_entity_table_name ";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final StockLowPERatioDataEntity[] stockLowPERatioDataEntity,
      Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns one id per array element in the same order. An exception skips
          // setTransactionSuccessful, so endTransaction rolls back the entire batch.
          final List<Long> _result = __insertionAdapterOfStockLowPERatioDataEntity.insertAndReturnIdsList(stockLowPERatioDataEntity);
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
        // The statement is taken before the transaction starts and given back in finally after it
        // ends, whether or not the delete succeeds.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpired.acquire();
        __db.beginTransaction();
        try {
          // Count of deleted rows: 5 if five rows existed, 0 for an empty table.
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
  public Object queryAll(Continuation<? super List<StockLowPERatioDataEntity>> continuation) {
    final String _sql = "SELECT * FROM template_stock_low_pe_ratio_data_entity_table_name";
    // No placeholders, so no argument slots and nothing to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<StockLowPERatioDataEntity>>() {
      @Override
      public List<StockLowPERatioDataEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column index is found by name before iterating; an absent column fails here.
          final int _cursorIndexOfStockNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_number");
          final int _cursorIndexOfStockName = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_name");
          final int _cursorIndexOfPERation = CursorUtil.getColumnIndexOrThrow(_cursor, "pe_ration");
          final List<StockLowPERatioDataEntity> _result = new ArrayList<StockLowPERatioDataEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StockLowPERatioDataEntity _item;
            final String _tmpStockNumber;
            // A NULL column maps to a null field, matching how insert stores null strings.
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
            final double _tmpPERation;
            _tmpPERation = _cursor.getDouble(_cursorIndexOfPERation);
            _item = new StockLowPERatioDataEntity(_tmpStockNumber,_tmpStockName,_tmpPERation);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Both the cursor and the pooled query are freed on every path out of the read.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
