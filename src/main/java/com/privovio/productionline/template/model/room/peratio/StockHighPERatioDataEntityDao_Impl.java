/*
 * Holds stock entries, each a stock_number, stock_name and pe_ration value, in one Room table.
 * insert writes a batch through an INSERT OR REPLACE adapter in a single transaction and returns
 * row ids. deleteExpired empties the table with a reused DELETE statement, and queryAll reads
 * every row back into entities unfiltered. deleteExpired and insert run in separate transactions,
 * so a reader can see the empty table between a delete and the next insert.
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
public final class StockHighPERatioDataEntityDao_Impl implements StockHighPERatioDataEntityDao {
  private final RoomDatabase __db;

  // Insert statement built once in the constructor and shared by every insert call.
  private final EntityInsertionAdapter<StockHighPERatioDataEntity> __insertionAdapterOfStockHighPERatioDataEntity;

  // One compiled DELETE reused across deleteExpired calls; acquire and release bracket each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteExpired;

  public StockHighPERatioDataEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStockHighPERatioDataEntity = new EntityInsertionAdapter<StockHighPERatioDataEntity>(__db) {
      @Override
      public String createQuery() {
        // A row that conflicts with an existing key replaces it rather than being rejected.
        return "INSERT OR REPLACE INTO `template_stock_high_pe_ratio_data_entity_table_name` (`stock_number`,`stock_name`,`pe_ration`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StockHighPERatioDataEntity value) {
        // A null number or name is bound as SQL NULL. The ratio is a primitive double and is bound
        // directly at position 3.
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
        // There is no WHERE clause, so each call removes every row, not only some.
        final String _query = "DELETE FROM template_stock_high_pe_ratio_data_entity_table_name ";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final StockHighPERatioDataEntity[] stockHighPERatioDataEntity,
      Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // One row id per entity, in array order. If any row fails, the whole batch rolls back
          // and the exception reaches the caller.
          final List<Long> _result = __insertionAdapterOfStockHighPERatioDataEntity.insertAndReturnIdsList(stockHighPERatioDataEntity);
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
        // Acquired before the transaction and released after it ends in finally, so the shared
        // statement is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpired.acquire();
        __db.beginTransaction();
        try {
          // Number of rows removed: 12 when the table held 12 rows, 0 when it was already empty.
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
  public Object queryAll(Continuation<? super List<StockHighPERatioDataEntity>> continuation) {
    final String _sql = "SELECT * FROM template_stock_high_pe_ratio_data_entity_table_name";
    // Zero argument slots, since the query has no placeholders; the pooled statement is released
    // after the read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<StockHighPERatioDataEntity>>() {
      @Override
      public List<StockHighPERatioDataEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are resolved by column name once, before the loop; a missing column throws
          // instead of reading the wrong field.
          final int _cursorIndexOfStockNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_number");
          final int _cursorIndexOfStockName = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_name");
          final int _cursorIndexOfPERation = CursorUtil.getColumnIndexOrThrow(_cursor, "pe_ration");
          final List<StockHighPERatioDataEntity> _result = new ArrayList<StockHighPERatioDataEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StockHighPERatioDataEntity _item;
            final String _tmpStockNumber;
            // NULL text columns become null fields, mirroring how the adapter binds null strings.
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
            _item = new StockHighPERatioDataEntity(_tmpStockNumber,_tmpStockName,_tmpPERation);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and then the pooled query released, even if building an entity
          // fails.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
