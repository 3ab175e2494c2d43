/*
 * Stores and reads daily trading history rows, keyed by comm_key, in the
 * template_stock_legal_person_trade_history_entity table for coroutine callers. The constructor
 * builds two pieces that every call shares: an insertion adapter that writes all sixteen columns
 * with INSERT OR REPLACE, and a single reusable DELETE statement. insert and deleteExpired run
 * inside a write transaction, and queryAll runs a read that turns each matching row back into a
 * LegalPersonHistoryEntity. Each method hands a Callable to CoroutinesRoom.execute, which runs the
 * database work and delivers the result through the continuation.
 */
package com.privovio.productionline.template.model.room.legalperson;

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
public final class LegalPersonTradeHistoryEntityDao_Impl implements LegalPersonTradeHistoryEntityDao {
  // Database that every statement and transaction here runs against; the adapter and the shared
  // statement also take it in the constructor so they can compile their SQL on it.
  private final RoomDatabase __db;

  // Built once and reused by every insert call, so the INSERT text from createQuery is not rebuilt
  // for each entity.
  private final EntityInsertionAdapter<LegalPersonHistoryEntity> __insertionAdapterOfLegalPersonHistoryEntity;

  // One compiled DELETE reused across calls; each acquire must be paired with a release, as
  // deleteExpired does in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteExpired;

  public LegalPersonTradeHistoryEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLegalPersonHistoryEntity = new EntityInsertionAdapter<LegalPersonHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with an existing row on a primary key or unique
        // constraint deletes the old row and takes its place instead of failing. The sixteen
        // placeholders are numbered 1 to 16 in the column order listed here, and bind must follow
        // that order exactly.
        return "INSERT OR REPLACE INTO `template_stock_legal_person_trade_history_entity` (`comm_key`,`date`,`close_price`,`open_price`,`highest_price`,`lowest_price`,`moving_average_five_day`,`moving_average_twenty_day`,`moving_average_sixty_day`,`foreign_trade`,`investment_trust_trade`,`dealer_trade`,`price_changed`,`total_volume`,`boolean_channel_top`,`boolean_channel_bottom`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement,
          LegalPersonHistoryEntity value) {
        // Each nullable field is checked before binding: null becomes SQL NULL, and anything else
        // uses the typed bind. Placeholder 1 is comm_key, the first column in the INSERT list.
        if (value.getCommKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getCommKey());
        }
        // date is a primitive long, so it is always bound as a number and never stored as NULL.
        statement.bindLong(2, value.getDate());
        if (value.getClosePrice() == null) {
          statement.bindNull(3);
        } else {
          statement.bindDouble(3, value.getClosePrice());
        }
        if (value.getOpenPrice() == null) {
          statement.bindNull(4);
        } else {
          statement.bindDouble(4, value.getOpenPrice());
        }
        if (value.getHighestPrice() == null) {
          statement.bindNull(5);
        } else {
          statement.bindDouble(5, value.getHighestPrice());
        }
        if (value.getLowestPrice() == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, value.getLowestPrice());
        }
        if (value.getMovingAverageFiveDay() == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, value.getMovingAverageFiveDay());
        }
        if (value.getMovingAverageTwentyDay() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, value.getMovingAverageTwentyDay());
        }
        if (value.getMovingAverageSixtyDay() == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, value.getMovingAverageSixtyDay());
        }
        // The three trade columns and total_volume (placeholder 14) are Long values bound with
        // bindLong, while prices, averages and price_changed use bindDouble. queryAll reads the
        // same columns with getLong and getDouble, so the two sides must stay in step.
        if (value.getForeignTrade() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, value.getForeignTrade());
        }
        if (value.getInvestmentTrustTrade() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, value.getInvestmentTrustTrade());
        }
        if (value.getDealerTrade() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, value.getDealerTrade());
        }
        if (value.getPriceChanged() == null) {
          statement.bindNull(13);
        } else {
          statement.bindDouble(13, value.getPriceChanged());
        }
        if (value.getTotalVolume() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, value.getTotalVolume());
        }
        // boolean_channel_top and boolean_channel_bottom hold Double values, not booleans, and are
        // both bound and read back as doubles.
        if (value.getBooleanChannelTop() == null) {
          statement.bindNull(15);
        } else {
          statement.bindDouble(15, value.getBooleanChannelTop());
        }
        if (value.getBooleanChannelBottom() == null) {
          statement.bindNull(16);
        } else {
          statement.bindDouble(16, value.getBooleanChannelBottom());
        }
      }
    };
    // The DELETE has no WHERE clause, so each run removes every row in the table, whatever its
    // comm_key or date.
    this.__preparedStmtOfDeleteExpired = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM template_stock_legal_person_trade_history_entity";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final LegalPersonHistoryEntity[] history,
      Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns one row id per entity, in array order, so a three-element array yields three
          // ids. An empty array writes nothing and yields an empty list.
          List<Long> _result = __insertionAdapterOfLegalPersonHistoryEntity.insertAndReturnIdsList(history);
          // Success is marked only after every row is written. If any single insert throws, this
          // line is skipped, endTransaction rolls back the whole batch, and none of the rows
          // persist.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs on both success and failure, and commits or rolls back depending on whether
          // setTransactionSuccessful was reached.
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
        // The statement is acquired before the transaction begins and released in the finally
        // after it ends, so it goes back for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpired.acquire();
        __db.beginTransaction();
        try {
          // executeUpdateDelete reports how many rows were removed; an already empty table gives
          // 0.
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
      Continuation<? super List<LegalPersonHistoryEntity>> continuation) {
    final String _sql = "SELECT * FROM template_stock_legal_person_trade_history_entity WHERE comm_key = ? ";
    // The query object comes from a shared pool and is bound here, before the Callable runs. Its
    // argument count of 1 matches the single placeholder, and it is handed back with release once
    // the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null commKey is bound as SQL NULL. Because comm_key = NULL is never true in SQL, that call
    // returns an empty list rather than the rows whose comm_key is NULL.
    if (commKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, commKey);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<LegalPersonHistoryEntity>>() {
      @Override
      public List<LegalPersonHistoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop, so the column order of
          // SELECT * does not matter. A missing column makes getColumnIndexOrThrow throw instead
          // of reading the wrong field.
          final int _cursorIndexOfCommKey = CursorUtil.getColumnIndexOrThrow(_cursor, "comm_key");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfClosePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "close_price");
          final int _cursorIndexOfOpenPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "open_price");
          final int _cursorIndexOfHighestPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "highest_price");
          final int _cursorIndexOfLowestPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "lowest_price");
          final int _cursorIndexOfMovingAverageFiveDay = CursorUtil.getColumnIndexOrThrow(_cursor, "moving_average_five_day");
          final int _cursorIndexOfMovingAverageTwentyDay = CursorUtil.getColumnIndexOrThrow(_cursor, "moving_average_twenty_day");
          final int _cursorIndexOfMovingAverageSixtyDay = CursorUtil.getColumnIndexOrThrow(_cursor, "moving_average_sixty_day");
          final int _cursorIndexOfForeignTrade = CursorUtil.getColumnIndexOrThrow(_cursor, "foreign_trade");
          final int _cursorIndexOfInvestmentTrustTrade = CursorUtil.getColumnIndexOrThrow(_cursor, "investment_trust_trade");
          final int _cursorIndexOfDealerTrade = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_trade");
          final int _cursorIndexOfPriceChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "price_changed");
          final int _cursorIndexOfTotalVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "total_volume");
          final int _cursorIndexOfBooleanChannelTop = CursorUtil.getColumnIndexOrThrow(_cursor, "boolean_channel_top");
          final int _cursorIndexOfBooleanChannelBottom = CursorUtil.getColumnIndexOrThrow(_cursor, "boolean_channel_bottom");
          // Presized to the row count; when no rows match, the result is an empty list, not null.
          final List<LegalPersonHistoryEntity> _result = new ArrayList<LegalPersonHistoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LegalPersonHistoryEntity _item;
            final String _tmpCommKey;
            _tmpCommKey = _cursor.getString(_cursorIndexOfCommKey);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final Double _tmpClosePrice;
            // isNull is checked first so that a stored NULL comes back as a null Double rather
            // than a number; every nullable column below follows the same pattern.
            if (_cursor.isNull(_cursorIndexOfClosePrice)) {
              _tmpClosePrice = null;
            } else {
              _tmpClosePrice = _cursor.getDouble(_cursorIndexOfClosePrice);
            }
            final Double _tmpOpenPrice;
            if (_cursor.isNull(_cursorIndexOfOpenPrice)) {
              _tmpOpenPrice = null;
            } else {
              _tmpOpenPrice = _cursor.getDouble(_cursorIndexOfOpenPrice);
            }
            final Double _tmpHighestPrice;
            if (_cursor.isNull(_cursorIndexOfHighestPrice)) {
              _tmpHighestPrice = null;
            } else {
              _tmpHighestPrice = _cursor.getDouble(_cursorIndexOfHighestPrice);
            }
            final Double _tmpLowestPrice;
            if (_cursor.isNull(_cursorIndexOfLowestPrice)) {
              _tmpLowestPrice = null;
            } else {
              _tmpLowestPrice = _cursor.getDouble(_cursorIndexOfLowestPrice);
            }
            final Double _tmpMovingAverageFiveDay;
            if (_cursor.isNull(_cursorIndexOfMovingAverageFiveDay)) {
              _tmpMovingAverageFiveDay = null;
            } else {
              _tmpMovingAverageFiveDay = _cursor.getDouble(_cursorIndexOfMovingAverageFiveDay);
            }
            final Double _tmpMovingAverageTwentyDay;
            if (_cursor.isNull(_cursorIndexOfMovingAverageTwentyDay)) {
              _tmpMovingAverageTwentyDay = null;
            } else {
              _tmpMovingAverageTwentyDay = _cursor.getDouble(_cursorIndexOfMovingAverageTwentyDay);
            }
            final Double _tmpMovingAverageSixtyDay;
            if (_cursor.isNull(_cursorIndexOfMovingAverageSixtyDay)) {
              _tmpMovingAverageSixtyDay = null;
            } else {
              _tmpMovingAverageSixtyDay = _cursor.getDouble(_cursorIndexOfMovingAverageSixtyDay);
            }
            final Long _tmpForeignTrade;
            if (_cursor.isNull(_cursorIndexOfForeignTrade)) {
              _tmpForeignTrade = null;
            } else {
              _tmpForeignTrade = _cursor.getLong(_cursorIndexOfForeignTrade);
            }
            final Long _tmpInvestmentTrustTrade;
            if (_cursor.isNull(_cursorIndexOfInvestmentTrustTrade)) {
              _tmpInvestmentTrustTrade = null;
            } else {
              _tmpInvestmentTrustTrade = _cursor.getLong(_cursorIndexOfInvestmentTrustTrade);
            }
            final Long _tmpDealerTrade;
            if (_cursor.isNull(_cursorIndexOfDealerTrade)) {
              _tmpDealerTrade = null;
            } else {
              _tmpDealerTrade = _cursor.getLong(_cursorIndexOfDealerTrade);
            }
            final Double _tmpPriceChanged;
            if (_cursor.isNull(_cursorIndexOfPriceChanged)) {
              _tmpPriceChanged = null;
            } else {
              _tmpPriceChanged = _cursor.getDouble(_cursorIndexOfPriceChanged);
            }
            final Long _tmpTotalVolume;
            if (_cursor.isNull(_cursorIndexOfTotalVolume)) {
              _tmpTotalVolume = null;
            } else {
              _tmpTotalVolume = _cursor.getLong(_cursorIndexOfTotalVolume);
            }
            final Double _tmpBooleanChannelTop;
            if (_cursor.isNull(_cursorIndexOfBooleanChannelTop)) {
              _tmpBooleanChannelTop = null;
            } else {
              _tmpBooleanChannelTop = _cursor.getDouble(_cursorIndexOfBooleanChannelTop);
            }
            final Double _tmpBooleanChannelBottom;
            if (_cursor.isNull(_cursorIndexOfBooleanChannelBottom)) {
              _tmpBooleanChannelBottom = null;
            } else {
              _tmpBooleanChannelBottom = _cursor.getDouble(_cursorIndexOfBooleanChannelBottom);
            }
            // The constructor arguments follow the column order of the INSERT, from comm_key first
            // to boolean_channel_bottom last.
            _item = new LegalPersonHistoryEntity(_tmpCommKey,_tmpDate,_tmpClosePrice,_tmpOpenPrice,_tmpHighestPrice,_tmpLowestPrice,_tmpMovingAverageFiveDay,_tmpMovingAverageTwentyDay,_tmpMovingAverageSixtyDay,_tmpForeignTrade,_tmpInvestmentTrustTrade,_tmpDealerTrade,_tmpPriceChanged,_tmpTotalVolume,_tmpBooleanChannelTop,_tmpBooleanChannelBottom);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the pooled query is released, on both the normal path and
          // the exception path.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
