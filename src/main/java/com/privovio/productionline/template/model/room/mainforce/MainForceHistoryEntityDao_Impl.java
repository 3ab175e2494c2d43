/*
 * Stores and reads per-key daily history rows in one SQLite table through Room, with each
 * operation exposed as a suspending call. The constructor builds an insertion adapter and a shared
 * DELETE statement, and every insert and delete call reuses them. Each query builds a pooled
 * statement of its own. Writes run through CoroutinesRoom.execute in transaction mode and also
 * open their own begin/end block, while the read maps each cursor row back into a
 * MainForceHistoryEntity by column name.
 */
package com.privovio.productionline.template.model.room.mainforce;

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

@SuppressWarnings("unchecked")
public final class MainForceHistoryEntityDao_Impl implements MainForceHistoryEntityDao {
  private final RoomDatabase __db;

  /**
   * Compiled once and reused by insert. Its INSERT OR REPLACE means a row that collides with the
   * table's key overwrites the stored row instead of failing.
   */
  private final EntityInsertionAdapter<MainForceHistoryEntity> __insertionAdapterOfMainForceHistoryEntity;

  /**
   * Reusable compiled DELETE. It must be released after each acquire so the next call can take it
   * again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteExpired;

  public MainForceHistoryEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMainForceHistoryEntity = new EntityInsertionAdapter<MainForceHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `template_stock_main_force_history_entity` (`comm_key`,`date`,`main_trade`,`number_of_buyers_and_sellers`,`five_day_focus`,`twenty_day_focus`,`close_price`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MainForceHistoryEntity value) {
        // Placeholder numbers follow the column list in the INSERT text, from 1 for comm_key to 7
        // for close_price. Reordering either side writes values into the wrong columns. A null key
        // is bound as SQL NULL.
        if (value.getCommKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCommKey());
        }
        stmt.bindLong(2, value.getDate());
        stmt.bindLong(3, value.getMainTrade());
        stmt.bindLong(4, value.getNumberOfBuyersAndSellers());
        stmt.bindDouble(5, value.getFiveDayFocus());
        stmt.bindDouble(6, value.getTwentyDayFocus());
        stmt.bindDouble(7, value.getClosePrice());
      }
    };
    this.__preparedStmtOfDeleteExpired = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM template_stock_main_force_history_entity";
        return _query;
      }
    };
  }

  /**
   * Writes the whole array in one transaction and returns one row id per element, in array order.
   * If any row throws, success is never marked, so endTransaction rolls back the rows already
   * written. An empty array gives an empty list.
   */
  @Override
  public Object insert(final MainForceHistoryEntity[] history,
      Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfMainForceHistoryEntity.insertAndReturnIdsList(history);
          // Marking success before endTransaction is what commits the rows; without it the finally
          // block would discard them.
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
        // Acquired before the try and released in finally after the transaction ends, so the
        // statement comes back for reuse even when the delete throws. The result is the
        // affected-row count from executeUpdateDelete.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpired.acquire();
        __db.beginTransaction();
        try {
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
  public Object queryAll(final String commKey,
      Continuation<? super List<MainForceHistoryEntity>> continuation) {
    // A null commKey binds NULL, and comm_key = NULL is never true in SQL, so the call returns an
    // empty list. There is no ORDER BY, so the query does not fix the row order.
    final String _sql = "SELECT * FROM template_stock_main_force_history_entity WHERE comm_key = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (commKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, commKey);
    }
    // The argument is bound here on the caller's side, but the cursor is opened only inside the
    // callable, which runs without a wrapping transaction.
    return CoroutinesRoom.execute(__db, false, new Callable<List<MainForceHistoryEntity>>() {
      @Override
      public List<MainForceHistoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved by name once, before the loop. A missing column throws
          // IllegalArgumentException instead of reading the wrong field.
          final int _cursorIndexOfCommKey = CursorUtil.getColumnIndexOrThrow(_cursor, "comm_key");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfMainTrade = CursorUtil.getColumnIndexOrThrow(_cursor, "main_trade");
          final int _cursorIndexOfNumberOfBuyersAndSellers = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_buyers_and_sellers");
          final int _cursorIndexOfFiveDayFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "five_day_focus");
          final int _cursorIndexOfTwentyDayFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "twenty_day_focus");
          final int _cursorIndexOfClosePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "close_price");
          // Pre-sized from the row count, so zero matches yields an empty list, never null.
          final List<MainForceHistoryEntity> _result = new ArrayList<MainForceHistoryEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MainForceHistoryEntity _item;
            final String _tmpCommKey;
            _tmpCommKey = _cursor.getString(_cursorIndexOfCommKey);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final long _tmpMainTrade;
            _tmpMainTrade = _cursor.getLong(_cursorIndexOfMainTrade);
            final int _tmpNumberOfBuyersAndSellers;
            _tmpNumberOfBuyersAndSellers = _cursor.getInt(_cursorIndexOfNumberOfBuyersAndSellers);
            final double _tmpFiveDayFocus;
            _tmpFiveDayFocus = _cursor.getDouble(_cursorIndexOfFiveDayFocus);
            final double _tmpTwentyDayFocus;
            _tmpTwentyDayFocus = _cursor.getDouble(_cursorIndexOfTwentyDayFocus);
            final double _tmpClosePrice;
            _tmpClosePrice = _cursor.getDouble(_cursorIndexOfClosePrice);
            _item = new MainForceHistoryEntity(_tmpCommKey,_tmpDate,_tmpMainTrade,_tmpNumberOfBuyersAndSellers,_tmpFiveDayFocus,_tmpTwentyDayFocus,_tmpClosePrice);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query in finally frees both resources even
          // when mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
