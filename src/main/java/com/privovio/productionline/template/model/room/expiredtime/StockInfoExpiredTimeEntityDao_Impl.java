/*
 * Holds four expiry times per stock number in template_stock_info_expired_entity_table_name.
 * replace writes a whole row with INSERT OR REPLACE. findByStockNumber reads the row for one stock
 * number back into a StockInfoExpiredTimeEntity, or gives null. Both run through
 * CoroutinesRoom.execute, which resumes the passed Continuation with the Callable's result. Fields
 * map to columns by position, so the bind order and the constructor order below must stay in step
 * with the column list.
 */
package com.privovio.productionline.template.model.room.expiredtime;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class StockInfoExpiredTimeEntityDao_Impl implements StockInfoExpiredTimeEntityDao {
  private final RoomDatabase db;

  /**
   * The statement is reused for every replace. bind fills its five placeholders in the order of
   * the column list in its query.
   */
  private final EntityInsertionAdapter<StockInfoExpiredTimeEntity> __insertionAdapterOfStockInfoExpiredTimeEntity;

  public StockInfoExpiredTimeEntityDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfStockInfoExpiredTimeEntity = new EntityInsertionAdapter<StockInfoExpiredTimeEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `template_stock_info_expired_entity_table_name` (`stock_number`,`k_line_sub_info_expired_time`,`k_line_dtno_expired_time`,`main_force_expired_time`,`securities_lending_expired_time`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StockInfoExpiredTimeEntity value) {
        // A null stock number is bound as SQL NULL. findByStockNumber can never find such a row,
        // because an = comparison against NULL matches nothing.
        if (value.getStockNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStockNumber());
        }
        stmt.bindLong(2, value.getKLineSubInfoExpiredTime());
        // The value from getLegalPersonDtnoExpiredTime goes to column k_line_dtno_expired_time at
        // position 3. findByStockNumber reads that same column back into the third constructor
        // argument.
        stmt.bindLong(3, value.getLegalPersonDtnoExpiredTime());
        stmt.bindLong(4, value.getMainForceExpiredTime());
        stmt.bindLong(5, value.getSecuritiesLendingExpiredTime());
      }
    };
  }

  @Override
  public Object replace(final StockInfoExpiredTimeEntity stockInfoExpiredTimeEntity,
      Continuation<? super Long> p1) {
    return CoroutinesRoom.execute(db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The write runs in its own transaction. If it throws, endTransaction runs without the
        // success mark and nothing is kept.
        db.beginTransaction();
        try {
          // With OR REPLACE, a stored row that clashes on a unique key is deleted before the new
          // one goes in, so all four times are overwritten together. The result is the id of the
          // new row.
          long _result = __insertionAdapterOfStockInfoExpiredTimeEntity.insertAndReturnId(stockInfoExpiredTimeEntity);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object findByStockNumber(final String stockNumber,
      Continuation<? super StockInfoExpiredTimeEntity> p1) {
    // = matches the exact stored value, letter case included. A % or _ in stockNumber is an
    // ordinary character.
    final String _sql = "SELECT * FROM template_stock_info_expired_entity_table_name WHERE stock_number = ?";
    // Takes a pooled query object with one bind slot. release in the finally returns it once the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL makes the = comparison NULL. No row matches, and the result is null.
    if (stockNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stockNumber);
    }
    return CoroutinesRoom.execute(db, false, new Callable<StockInfoExpiredTimeEntity>() {
      @Override
      public StockInfoExpiredTimeEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfStockNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_number");
          final int _cursorIndexOfKLineSubInfoExpiredTime = CursorUtil.getColumnIndexOrThrow(_cursor, "k_line_sub_info_expired_time");
          final int _cursorIndexOfLegalPersonDtnoExpiredTime = CursorUtil.getColumnIndexOrThrow(_cursor, "k_line_dtno_expired_time");
          final int _cursorIndexOfMainForceExpiredTime = CursorUtil.getColumnIndexOrThrow(_cursor, "main_force_expired_time");
          final int _cursorIndexOfSecuritiesLendingExpiredTime = CursorUtil.getColumnIndexOrThrow(_cursor, "securities_lending_expired_time");
          final StockInfoExpiredTimeEntity _result;
          // Only the first row is read. If several rows match, the rest are ignored, and with no
          // match the result is null.
          if(_cursor.moveToFirst()) {
            final String _tmpStockNumber;
            _tmpStockNumber = _cursor.getString(_cursorIndexOfStockNumber);
            final long _tmpKLineSubInfoExpiredTime;
            // getLong reads a NULL in any of the four time columns as 0.
            _tmpKLineSubInfoExpiredTime = _cursor.getLong(_cursorIndexOfKLineSubInfoExpiredTime);
            final long _tmpLegalPersonDtnoExpiredTime;
            _tmpLegalPersonDtnoExpiredTime = _cursor.getLong(_cursorIndexOfLegalPersonDtnoExpiredTime);
            final long _tmpMainForceExpiredTime;
            _tmpMainForceExpiredTime = _cursor.getLong(_cursorIndexOfMainForceExpiredTime);
            final long _tmpSecuritiesLendingExpiredTime;
            _tmpSecuritiesLendingExpiredTime = _cursor.getLong(_cursorIndexOfSecuritiesLendingExpiredTime);
            _result = new StockInfoExpiredTimeEntity(_tmpStockNumber,_tmpKLineSubInfoExpiredTime,_tmpLegalPersonDtnoExpiredTime,_tmpMainForceExpiredTime,_tmpSecuritiesLendingExpiredTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }
}
