/*
 * Saves and fetches daily securities lending and margin history rows in
 * template_stock_securities_lending_history_entity with Room coroutines. The constructor sets up a
 * ten-column insertion adapter and a shared statement that empties the table. Every method passes
 * a Callable to CoroutinesRoom.execute, and results come back through the continuation. Inserts
 * and the delete run inside a transaction. queryAll binds a key to comm_key and returns at most 35
 * rows for it, each mapped into a SecuritiesLendingHistoryEntity whose constructor takes the
 * columns in table order.
 */
package com.privovio.productionline.template.model.room.securitieslending;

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
public final class SecuritiesLendingHistoryEntityDao_Impl implements SecuritiesLendingHistoryEntityDao {
  private final RoomDatabase __db;

  // Binds one history entity to the ten INSERT placeholders, and is reused for each entity in an
  // insert batch.
  private final EntityInsertionAdapter<SecuritiesLendingHistoryEntity> __insertionAdapterOfSecuritiesLendingHistoryEntity;

  // Shared statement for clearing the table. It is acquired and released around each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteExpired;

  public SecuritiesLendingHistoryEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSecuritiesLendingHistoryEntity = new EntityInsertionAdapter<SecuritiesLendingHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites a stored row when the new one conflicts on a key or unique
        // constraint, so re-inserting the same row updates it instead of failing.
        return "INSERT OR REPLACE INTO `template_stock_securities_lending_history_entity` (`comm_key`,`date`,`margin_difference`,`margin_remainder`,`securities_remainder`,`day_trading_volume`,`securities_difference`,`securities_selling_credit_balance`,`securities_margin_ratio`,`close_price`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SecuritiesLendingHistoryEntity value) {
        // comm_key is the only value given a null check, so it alone can be bound as SQL NULL.
        if (value.getCommKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCommKey());
        }
        // The date and the six volume and balance values go in as long without null checks, at
        // indexes 2 to 8.
        stmt.bindLong(2, value.getDate());
        stmt.bindLong(3, value.getMarginDifference());
        stmt.bindLong(4, value.getMarginRemainder());
        stmt.bindLong(5, value.getSecuritiesRemainder());
        stmt.bindLong(6, value.getDayTradingVolume());
        stmt.bindLong(7, value.getSecuritiesDifference());
        stmt.bindLong(8, value.getSecuritiesSellingCreditBalance());
        // The margin ratio and close price are bound as REAL values at indexes 9 and 10.
        stmt.bindDouble(9, value.getSecuritiesMarginRatio());
        stmt.bindDouble(10, value.getClosePrice());
      }
    };
    this.__preparedStmtOfDeleteExpired = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The statement has no WHERE clause, so it deletes all history rows for every key.
        final String _query = "DELETE FROM template_stock_securities_lending_history_entity";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final SecuritiesLendingHistoryEntity[] securitiesLendingHistoryEntity,
      Continuation<? super List<Long>> continuation) {
    // With true, the Callable runs in Room's transaction context, and the list of row IDs reaches
    // the caller through the continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Yields the row IDs in array order. If any element fails, the transaction is never
          // marked successful and endTransaction rolls back every row of the batch.
          List<Long> _result = __insertionAdapterOfSecuritiesLendingHistoryEntity.insertAndReturnIdsList(securitiesLendingHistoryEntity);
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
          // Returns how many rows were deleted, for example 0 if the table is empty.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Freed in finally after the transaction closes, so the statement is reusable even after
          // a failed delete.
          __preparedStmtOfDeleteExpired.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object queryAll(final String stockNumber,
      Continuation<? super List<SecuritiesLendingHistoryEntity>> continuation) {
    // Only rows whose comm_key equals the argument are returned, newest date first, and LIMIT 35
    // caps the list. For example, 50 stored rows for one key give the 35 with the latest dates.
    final String _sql = "SELECT * FROM template_stock_securities_lending_history_entity WHERE comm_key = ? ORDER BY date DESC LIMIT 35";
    // The 1 reserves a single bind slot for the comm_key placeholder, and the query is released
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL. In SQL, comm_key = NULL is never true, so the query then returns an
    // empty list.
    if (stockNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stockNumber);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<SecuritiesLendingHistoryEntity>>() {
      @Override
      public List<SecuritiesLendingHistoryEntity> call() throws Exception {
        // The bound arguments are fixed before execution, so the Callable only reads the cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCommKey = CursorUtil.getColumnIndexOrThrow(_cursor, "comm_key");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfMarginDifference = CursorUtil.getColumnIndexOrThrow(_cursor, "margin_difference");
          final int _cursorIndexOfMarginRemainder = CursorUtil.getColumnIndexOrThrow(_cursor, "margin_remainder");
          final int _cursorIndexOfSecuritiesRemainder = CursorUtil.getColumnIndexOrThrow(_cursor, "securities_remainder");
          final int _cursorIndexOfDayTradingVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "day_trading_volume");
          final int _cursorIndexOfSecuritiesDifference = CursorUtil.getColumnIndexOrThrow(_cursor, "securities_difference");
          final int _cursorIndexOfSecuritiesSellingCreditBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "securities_selling_credit_balance");
          final int _cursorIndexOfSecuritiesMarginRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "securities_margin_ratio");
          // Indexes are resolved once per query. If any column is missing, an exception is thrown
          // before any row is read.
          final int _cursorIndexOfClosePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "close_price");
          // Rows are added in cursor order. The query orders by date descending, so the newest
          // dates come first.
          final List<SecuritiesLendingHistoryEntity> _result = new ArrayList<SecuritiesLendingHistoryEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SecuritiesLendingHistoryEntity _item;
            final String _tmpCommKey;
            _tmpCommKey = _cursor.getString(_cursorIndexOfCommKey);
            final long _tmpDate;
            // The date and the volume and balance fields are read with getLong, with no NULL
            // handling, matching how they were bound.
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final long _tmpMarginDifference;
            _tmpMarginDifference = _cursor.getLong(_cursorIndexOfMarginDifference);
            final long _tmpMarginRemainder;
            _tmpMarginRemainder = _cursor.getLong(_cursorIndexOfMarginRemainder);
            final long _tmpSecuritiesRemainder;
            _tmpSecuritiesRemainder = _cursor.getLong(_cursorIndexOfSecuritiesRemainder);
            final long _tmpDayTradingVolume;
            _tmpDayTradingVolume = _cursor.getLong(_cursorIndexOfDayTradingVolume);
            final long _tmpSecuritiesDifference;
            _tmpSecuritiesDifference = _cursor.getLong(_cursorIndexOfSecuritiesDifference);
            final long _tmpSecuritiesSellingCreditBalance;
            _tmpSecuritiesSellingCreditBalance = _cursor.getLong(_cursorIndexOfSecuritiesSellingCreditBalance);
            final double _tmpSecuritiesMarginRatio;
            // The two fractional fields are read back with getDouble, mirroring the bindDouble
            // calls in the adapter.
            _tmpSecuritiesMarginRatio = _cursor.getDouble(_cursorIndexOfSecuritiesMarginRatio);
            final double _tmpClosePrice;
            _tmpClosePrice = _cursor.getDouble(_cursorIndexOfClosePrice);
            // The constructor takes the values in the same order as the INSERT column list.
            _item = new SecuritiesLendingHistoryEntity(_tmpCommKey,_tmpDate,_tmpMarginDifference,_tmpMarginRemainder,_tmpSecuritiesRemainder,_tmpDayTradingVolume,_tmpSecuritiesDifference,_tmpSecuritiesSellingCreditBalance,_tmpSecuritiesMarginRatio,_tmpClosePrice);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even if reading a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
