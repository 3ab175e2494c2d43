/*
 * Caches daily index history rows in one SQLite table through Room, with eleven numeric columns
 * and no expiry column. insert upserts an array in a single transaction, with INSERT OR REPLACE
 * letting a conflicting row replace the stored one. queryAll returns every row in the table, and
 * deleteExpired takes no time argument and deletes every row. Each method runs through
 * CoroutinesRoom.execute and returns Object, as a suspend function compiled to Java does.
 */
package com.privovio.productionline.template.model.room.taiexhistory;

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
public final class TaiexHistoryEntityDao_Impl implements TaiexHistoryEntityDao {
  private final RoomDatabase __db;

  // Built once and reused; bind indexes 1 to 11 must match the column order of the INSERT text.
  private final EntityInsertionAdapter<TaiexHistoryEntity> __insertionAdapterOfTaiexHistoryEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteExpired;

  public TaiexHistoryEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTaiexHistoryEntity = new EntityInsertionAdapter<TaiexHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // Columns whose names start with a digit (5_ma_line, 20_ma_line, 60_ma_line) are
        // backquoted so SQLite accepts them as identifiers.
        return "INSERT OR REPLACE INTO `template_taiex_history_data_cache_table_name` (`date`,`openPrice`,`highPrice`,`lowPrice`,`closePrice`,`totalVolumeInHundredMillion`,`legalPersonTradeInThousand`,`5_ma_line`,`20_ma_line`,`60_ma_line`,`changePrice`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaiexHistoryEntity value) {
        // Every field is a primitive, so nothing is null-checked; date and
        // legalPersonTradeInThousand are bound as longs, the rest as doubles.
        stmt.bindLong(1, value.getDate());
        stmt.bindDouble(2, value.getOpenPrice());
        stmt.bindDouble(3, value.getHighPrice());
        stmt.bindDouble(4, value.getLowPrice());
        stmt.bindDouble(5, value.getClosePrice());
        stmt.bindDouble(6, value.getTotalVolumeInHundredMillion());
        stmt.bindLong(7, value.getLegalPersonTradeInThousand());
        // getFiveAverageLine, getTwentyAverageLine and getSixtyAverageLine feed the 5_ma_line,
        // 20_ma_line and 60_ma_line columns, in that order.
        stmt.bindDouble(8, value.getFiveAverageLine());
        stmt.bindDouble(9, value.getTwentyAverageLine());
        stmt.bindDouble(10, value.getSixtyAverageLine());
        stmt.bindDouble(11, value.getChangePrice());
      }
    };
    this.__preparedStmtOfDeleteExpired = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM template_taiex_history_data_cache_table_name";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final TaiexHistoryEntity[] taiexHistoryEntity,
      Continuation<? super List<Long>> continuation) {
    // One transaction covers the whole array, so a failure on any element rolls back every row of
    // the call. The result holds one row id per element, in array order.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfTaiexHistoryEntity.insertAndReturnIdsList(taiexHistoryEntity);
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
        // The DELETE has no WHERE clause and no placeholders, so nothing is bound and each run
        // empties the table.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpired.acquire();
        __db.beginTransaction();
        try {
          // Returns how many rows were removed, which is the table's row count just before the
          // call; 0 on an empty table.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Released after endTransaction in finally, so the shared statement goes back to the
          // pool even if the delete throws.
          __preparedStmtOfDeleteExpired.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object queryAll(Continuation<? super List<TaiexHistoryEntity>> continuation) {
    final String _sql = "SELECT * FROM template_taiex_history_data_cache_table_name";
    // No placeholders, so the pooled query is acquired with an argument count of 0; it is released
    // in the callable's finally block and serves a single run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<TaiexHistoryEntity>>() {
      @Override
      public List<TaiexHistoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column position is resolved by name once; a missing column throws rather than
          // reading a misplaced value.
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfOpenPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "openPrice");
          final int _cursorIndexOfHighPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "highPrice");
          final int _cursorIndexOfLowPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "lowPrice");
          final int _cursorIndexOfClosePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "closePrice");
          final int _cursorIndexOfTotalVolumeInHundredMillion = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeInHundredMillion");
          final int _cursorIndexOfLegalPersonTradeInThousand = CursorUtil.getColumnIndexOrThrow(_cursor, "legalPersonTradeInThousand");
          // The digit-named columns map back to the FiveAverageLine, TwentyAverageLine and
          // SixtyAverageLine fields.
          final int _cursorIndexOfFiveAverageLine = CursorUtil.getColumnIndexOrThrow(_cursor, "5_ma_line");
          final int _cursorIndexOfTwentyAverageLine = CursorUtil.getColumnIndexOrThrow(_cursor, "20_ma_line");
          final int _cursorIndexOfSixtyAverageLine = CursorUtil.getColumnIndexOrThrow(_cursor, "60_ma_line");
          final int _cursorIndexOfChangePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "changePrice");
          // Sized from the cursor's row count; an empty table yields an empty list.
          final List<TaiexHistoryEntity> _result = new ArrayList<TaiexHistoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TaiexHistoryEntity _item;
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final double _tmpOpenPrice;
            _tmpOpenPrice = _cursor.getDouble(_cursorIndexOfOpenPrice);
            final double _tmpHighPrice;
            _tmpHighPrice = _cursor.getDouble(_cursorIndexOfHighPrice);
            final double _tmpLowPrice;
            _tmpLowPrice = _cursor.getDouble(_cursorIndexOfLowPrice);
            final double _tmpClosePrice;
            _tmpClosePrice = _cursor.getDouble(_cursorIndexOfClosePrice);
            final double _tmpTotalVolumeInHundredMillion;
            _tmpTotalVolumeInHundredMillion = _cursor.getDouble(_cursorIndexOfTotalVolumeInHundredMillion);
            final long _tmpLegalPersonTradeInThousand;
            _tmpLegalPersonTradeInThousand = _cursor.getLong(_cursorIndexOfLegalPersonTradeInThousand);
            final double _tmpFiveAverageLine;
            _tmpFiveAverageLine = _cursor.getDouble(_cursorIndexOfFiveAverageLine);
            final double _tmpTwentyAverageLine;
            _tmpTwentyAverageLine = _cursor.getDouble(_cursorIndexOfTwentyAverageLine);
            final double _tmpSixtyAverageLine;
            _tmpSixtyAverageLine = _cursor.getDouble(_cursorIndexOfSixtyAverageLine);
            final double _tmpChangePrice;
            _tmpChangePrice = _cursor.getDouble(_cursorIndexOfChangePrice);
            // The argument order must match the entity constructor's parameters; both the date and
            // the legal-person figure are read as longs, all other values as doubles.
            _item = new TaiexHistoryEntity(_tmpDate,_tmpOpenPrice,_tmpHighPrice,_tmpLowPrice,_tmpClosePrice,_tmpTotalVolumeInHundredMillion,_tmpLegalPersonTradeInThousand,_tmpFiveAverageLine,_tmpTwentyAverageLine,_tmpSixtyAverageLine,_tmpChangePrice);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the query returned to its pool whether mapping succeeds or
          // throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
