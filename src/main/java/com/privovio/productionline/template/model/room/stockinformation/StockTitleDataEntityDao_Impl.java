/*
 * Caches stock title rows in one SQLite table through Room, each row carrying an expired_time that
 * reads and deletes compare against a time the caller passes in. insert writes an array of
 * entities in one transaction, and INSERT OR REPLACE lets a row that conflicts on a uniqueness
 * constraint replace the stored one. Both queryAll variants return only rows whose expired_time is
 * strictly greater than the given time: one covers the whole table, the other a list of stock
 * numbers. deleteExpired removes rows whose expired_time is less than or equal to that time, so
 * for the same time a row is either readable or deletable, never both. Every method hands its work
 * to CoroutinesRoom.execute and returns Object, as a suspend function compiled to Java does.
 */
package com.privovio.productionline.template.model.room.stockinformation;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StockTitleDataEntityDao_Impl implements StockTitleDataEntityDao {
  // Shared database handle; every statement, cursor and transaction in the class runs against it.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert call; bind indexes 1 to 6 must
  // follow the column order of the INSERT text, or values land in the wrong columns.
  private final EntityInsertionAdapter<StockTitleDataEntity> __insertionAdapterOfStockTitleDataEntity;

  // One compiled DELETE statement shared across calls; each acquire must be matched by a release,
  // which deleteExpired does in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteExpired;

  public StockTitleDataEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStockTitleDataEntity = new EntityInsertionAdapter<StockTitleDataEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `template_stock_title_data_cache_table_name` (`stock_number`,`stock_name`,`data_date`,`industry_code`,`is_o_t_c`,`expired_time`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StockTitleDataEntity value) {
        // The String fields may be null and get an explicit bindNull; the long fields (data date,
        // industry code, expiry) are bound directly.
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
        stmt.bindLong(3, value.getDataDate());
        stmt.bindLong(4, value.getIndustryCode());
        if (value.isOTC() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.isOTC());
        }
        stmt.bindLong(6, value.getExpiredTime());
      }
    };
    this.__preparedStmtOfDeleteExpired = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM template_stock_title_data_cache_table_name WHERE expired_time <= ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final StockTitleDataEntity[] stockTitleDataEntity,
      Continuation<? super List<Long>> continuation) {
    // The whole array is written in one transaction: if any row throws, endTransaction runs
    // without setTransactionSuccessful and the batch rolls back, so no partial insert is kept. The
    // returned list holds one row id per array element, in array order.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfStockTitleDataEntity.insertAndReturnIdsList(stockTitleDataEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteExpired(final long nowTime, Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpired.acquire();
        int _argIndex = 1;
        // The single placeholder takes nowTime. With nowTime 1000, a row expiring at 1000 is
        // deleted and one at 1001 is kept, matching queryAll, which only returns rows above 1000.
        _stmt.bindLong(_argIndex, nowTime);
        __db.beginTransaction();
        try {
          // Number of rows deleted; 0 when nothing has expired.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Release follows endTransaction inside finally, so the shared statement is handed back
          // even when the delete throws.
          __preparedStmtOfDeleteExpired.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object queryAll(final long nowTime,
      Continuation<? super List<StockTitleDataEntity>> continuation) {
    final String _sql = "SELECT * FROM template_stock_title_data_cache_table_name WHERE expired_time > ?";
    // The query object comes from a pool sized by its argument count and is released in the
    // callable's finally block, so it serves exactly one execution.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, nowTime);
    return CoroutinesRoom.execute(__db, false, new Callable<List<StockTitleDataEntity>>() {
      @Override
      public List<StockTitleDataEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once before the loop; a missing column throws
          // instead of reading the wrong one.
          final int _cursorIndexOfStockNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_number");
          final int _cursorIndexOfStockName = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_name");
          final int _cursorIndexOfDataDate = CursorUtil.getColumnIndexOrThrow(_cursor, "data_date");
          final int _cursorIndexOfIndustryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "industry_code");
          final int _cursorIndexOfIsOTC = CursorUtil.getColumnIndexOrThrow(_cursor, "is_o_t_c");
          final int _cursorIndexOfExpiredTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expired_time");
          // Presized from the row count; a cursor with no rows gives an empty list, not null.
          final List<StockTitleDataEntity> _result = new ArrayList<StockTitleDataEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final StockTitleDataEntity _item;
            final String _tmpStockNumber;
            _tmpStockNumber = _cursor.getString(_cursorIndexOfStockNumber);
            final String _tmpStockName;
            _tmpStockName = _cursor.getString(_cursorIndexOfStockName);
            final long _tmpDataDate;
            _tmpDataDate = _cursor.getLong(_cursorIndexOfDataDate);
            final long _tmpIndustryCode;
            _tmpIndustryCode = _cursor.getLong(_cursorIndexOfIndustryCode);
            final String _tmpIsOTC;
            _tmpIsOTC = _cursor.getString(_cursorIndexOfIsOTC);
            final long _tmpExpiredTime;
            _tmpExpiredTime = _cursor.getLong(_cursorIndexOfExpiredTime);
            // Arguments follow the entity constructor's parameter order, which must stay in step
            // with the fields read above.
            _item = new StockTitleDataEntity(_tmpStockNumber,_tmpStockName,_tmpDataDate,_tmpIndustryCode,_tmpIsOTC,_tmpExpiredTime);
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

  @Override
  public Object queryAll(final List<String> stockNumberList, final long nowTime,
      Continuation<? super List<StockTitleDataEntity>> continuation) {
    // The IN list is built to fit the input. For three stock numbers the text becomes "IN(?,?,?)
    // AND expired_time > ?" with 4 arguments: the stock numbers at indexes 1 to 3 and nowTime at
    // 4.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM template_stock_title_data_cache_table_name WHERE stock_number IN(");
    final int _inputSize = stockNumberList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND expired_time > ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : stockNumberList) {
      // A null entry is bound as NULL. Because stock_number IN (NULL) is never true in SQL, that
      // entry matches no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The nowTime index is set explicitly to one past the last list placeholder, so it stays
    // correct whatever the loop left in _argIndex.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, nowTime);
    // Binding happens before execute, on the calling thread; only the cursor work runs inside the
    // callable.
    return CoroutinesRoom.execute(__db, false, new Callable<List<StockTitleDataEntity>>() {
      @Override
      public List<StockTitleDataEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStockNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_number");
          final int _cursorIndexOfStockName = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_name");
          final int _cursorIndexOfDataDate = CursorUtil.getColumnIndexOrThrow(_cursor, "data_date");
          final int _cursorIndexOfIndustryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "industry_code");
          final int _cursorIndexOfIsOTC = CursorUtil.getColumnIndexOrThrow(_cursor, "is_o_t_c");
          final int _cursorIndexOfExpiredTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expired_time");
          final List<StockTitleDataEntity> _result = new ArrayList<StockTitleDataEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final StockTitleDataEntity _item_1;
            final String _tmpStockNumber;
            _tmpStockNumber = _cursor.getString(_cursorIndexOfStockNumber);
            final String _tmpStockName;
            _tmpStockName = _cursor.getString(_cursorIndexOfStockName);
            final long _tmpDataDate;
            _tmpDataDate = _cursor.getLong(_cursorIndexOfDataDate);
            final long _tmpIndustryCode;
            _tmpIndustryCode = _cursor.getLong(_cursorIndexOfIndustryCode);
            final String _tmpIsOTC;
            _tmpIsOTC = _cursor.getString(_cursorIndexOfIsOTC);
            final long _tmpExpiredTime;
            _tmpExpiredTime = _cursor.getLong(_cursorIndexOfExpiredTime);
            _item_1 = new StockTitleDataEntity(_tmpStockNumber,_tmpStockName,_tmpDataDate,_tmpIndustryCode,_tmpIsOTC,_tmpExpiredTime);
            _result.add(_item_1);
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
