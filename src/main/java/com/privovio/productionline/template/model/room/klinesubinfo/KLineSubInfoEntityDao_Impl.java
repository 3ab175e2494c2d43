/*
 * Stores and reads KLineSubInfoEntity rows in one SQLite table through Room, using three
 * coroutine-style operations: insert one row, delete all rows, and list the rows for one stock
 * number. Each operation wraps its work in a Callable and hands it to CoroutinesRoom.execute,
 * which runs it off the caller and resumes the given Continuation with the result. The insert path
 * binds 39 entity values to an INSERT OR REPLACE statement, and the query path maps the same 39
 * columns back into a new entity through its constructor. The database handle, the insertion
 * adapter and the shared delete statement are created once in the constructor and used by every
 * later call.
 */
package com.privovio.productionline.template.model.room.klinesubinfo;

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

/**
 * Implements the DAO interface against one RoomDatabase, so the table name and column list in the
 * SQL strings below must stay in step with the entity's table definition for inserts and queries
 * to line up.
 */
@SuppressWarnings("unchecked")
public final class KLineSubInfoEntityDao_Impl implements KLineSubInfoEntityDao {
  /**
   * Database handle used by all three operations; insert and delete open their explicit
   * transactions on it, and query reads through it.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused by every insert; it pairs the INSERT text with the bind routine that
   * fills the statement's parameters from an entity.
   */
  private final EntityInsertionAdapter<KLineSubInfoEntity> __insertionAdapterOfKLineSubInfoEntity;

  /**
   * Shared DELETE statement; each deleteEntity call borrows it with acquire and must hand it back
   * with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteEntity;

  /**
   * Only builds the adapter and the delete statement here; no row is read or written until one of
   * the operations is called.
   */
  public KLineSubInfoEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKLineSubInfoEntity = new EntityInsertionAdapter<KLineSubInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that when a new row breaks a uniqueness constraint on the table, SQLite
        // removes the old row and inserts this one instead of failing. The 39 column names and the
        // 39 placeholders pair up by position, so the index each value is bound to in bind below
        // decides which column it lands in.
        return "INSERT OR REPLACE INTO `template_k_line_sub_info_entity_table_name` (`stock_number`,`date`,`成交量`,`外資持股張數`,`外資持股比率(%)`,`外資買賣超`,`投信庫存`,`投信持股比率(%)`,`投信買賣超`,`自營商持股比率(%)`,`自營商庫存`,`自營商買賣超`,`三大法人買賣超合計`,`三大法人持股比率(%)`,`三大法人持股合計`,`自營商買賣超(避險)`,`自營商買賣超(自行買賣)`,`主力買賣超(張數)`,`資餘`,`資增減`,`券餘`,`券增減`,`當沖成交量`,`當沖比率`,`K(9)`,`D(9)`,`RSI(5)`,`RSI(10)`,`DIF`,`MACD`,`DIF-MACD`,`漲幅(%)`,`券資比`,`借券賣出餘額`,`5日主力買賣超(%)`,`20日主力買賣超(%)`,`買賣家數差`,`乖離率(20日)`,`乖離率(60日)`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KLineSubInfoEntity value) {
        if (value.getStockNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStockNumber());
        }
        // Date is bound with no null check, so the getter yields a value that bindLong accepts
        // directly; query reads it back as a primitive long.
        stmt.bindLong(2, value.getDate());
        if (value.getVolume() == null) {
          stmt.bindNull(3);
        } else {
          // The getter is called a second time here and its Long is unboxed; the null test just
          // above is what keeps this unboxing from throwing.
          stmt.bindLong(3, value.getVolume());
        }
        if (value.getForeignHolderAmount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getForeignHolderAmount());
        }
        if (value.getForeignHolderRatio() == null) {
          stmt.bindNull(5);
        } else {
          // Ratio-style values go through bindDouble, and query reads the same column with
          // getDouble, so the Java type on both sides has to match.
          stmt.bindDouble(5, value.getForeignHolderRatio());
        }
        if (value.getForeignOverTrade() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getForeignOverTrade());
        }
        if (value.getTrustInventory() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getTrustInventory());
        }
        if (value.getTrustHolderRatio() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getTrustHolderRatio());
        }
        if (value.getTrustOverTrade() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getTrustOverTrade());
        }
        if (value.getDealerHolderRatio() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getDealerHolderRatio());
        }
        if (value.getDealerInventory() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getDealerInventory());
        }
        if (value.getDealerOverTrade() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getDealerOverTrade());
        }
        if (value.getThreeLegalPersonOverTradeTotalCount() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getThreeLegalPersonOverTradeTotalCount());
        }
        if (value.getThreeLegalPersonHolderRatio() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getThreeLegalPersonHolderRatio());
        }
        if (value.getThreeLegalPersonHolderTotalCount() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getThreeLegalPersonHolderTotalCount());
        }
        if (value.getHedgingOfDealerOverTrade() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getHedgingOfDealerOverTrade());
        }
        if (value.getSelfTradeOfDealerOverTrade() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getSelfTradeOfDealerOverTrade());
        }
        if (value.getMainForceOverTrade() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getMainForceOverTrade());
        }
        if (value.getCapitalRemainder() == null) {
          stmt.bindNull(19);
        } else {
          // Parameters 19 to 33 are all bound as doubles; query reads the matching columns with
          // getDouble into Double fields.
          stmt.bindDouble(19, value.getCapitalRemainder());
        }
        if (value.getCapitalIncreaseOrDecrease() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindDouble(20, value.getCapitalIncreaseOrDecrease());
        }
        if (value.getTicketRemainder() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindDouble(21, value.getTicketRemainder());
        }
        if (value.getTicketIncreaseOrDecrease() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindDouble(22, value.getTicketIncreaseOrDecrease());
        }
        if (value.getDayTradingVolume() == null) {
          stmt.bindNull(23);
        } else {
          // Day-trading volume is bound as a double, unlike the volume at parameter 3, which is
          // bound as a long; query reads each back with the matching getter.
          stmt.bindDouble(23, value.getDayTradingVolume());
        }
        if (value.getDayTradingRatio() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindDouble(24, value.getDayTradingRatio());
        }
        if (value.getNineOfK() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindDouble(25, value.getNineOfK());
        }
        if (value.getNineOfD() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindDouble(26, value.getNineOfD());
        }
        if (value.getFiveOfRsi() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindDouble(27, value.getFiveOfRsi());
        }
        if (value.getTenOfRsi() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindDouble(28, value.getTenOfRsi());
        }
        if (value.getDif() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindDouble(29, value.getDif());
        }
        if (value.getMACD() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindDouble(30, value.getMACD());
        }
        if (value.getDifMACD() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindDouble(31, value.getDifMACD());
        }
        if (value.getGain() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindDouble(32, value.getGain());
        }
        if (value.getTicketCapitalRatio() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindDouble(33, value.getTicketCapitalRatio());
        }
        if (value.getBorrowTicketSellRemainder() == null) {
          stmt.bindNull(34);
        } else {
          // This value is bound with bindLong, but query reads the column with getInt into an
          // Integer, so a change to the field's type has to be made in both places.
          stmt.bindLong(34, value.getBorrowTicketSellRemainder());
        }
        if (value.getFiveDayMainForceOverTrade() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindDouble(35, value.getFiveDayMainForceOverTrade());
        }
        if (value.getTwentyDayMainForceOverTrade() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindDouble(36, value.getTwentyDayMainForceOverTrade());
        }
        if (value.getTraderDifference() == null) {
          stmt.bindNull(37);
        } else {
          // As with parameter 34, this is written with bindLong and read back with getInt into an
          // Integer.
          stmt.bindLong(37, value.getTraderDifference());
        }
        if (value.getDeviationRatioOfTwentyDay() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindDouble(38, value.getDeviationRatioOfTwentyDay());
        }
        if (value.getDeviationRatioOfSixtyDay() == null) {
          stmt.bindNull(39);
        } else {
          // Index 39 is the last placeholder; adding a column means extending the column list, the
          // placeholder list and this sequence together.
          stmt.bindDouble(39, value.getDeviationRatioOfSixtyDay());
        }
      }
    };
    this.__preparedStmtOfDeleteEntity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause this removes every row in the table, across all stock numbers.
        final String _query = "DELETE FROM template_k_line_sub_info_entity_table_name ";
        return _query;
      }
    };
  }

  /**
   * Follows the Kotlin suspend convention: the returned Object is handled by CoroutinesRoom, and
   * the Long row id reaches the caller through the continuation.
   */
  @Override
  public Object insert(final KLineSubInfoEntity data,
      final Continuation<? super Long> $completion) {
    // The true flag asks CoroutinesRoom to run the Callable as transactional work.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // Begins a transaction around the single insert. If insertAndReturnId throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
        __db.beginTransaction();
        try {
          // Runs the adapter's INSERT OR REPLACE with this entity's values and returns the rowid
          // SQLite reports for the inserted row.
          long _result = __insertionAdapterOfKLineSubInfoEntity.insertAndReturnId(data);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs in finally so the transaction is closed on both success and failure; without
          // setTransactionSuccessful having run, this commits nothing.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Resolves with the number of rows the DELETE removed; on an already empty table that count is
   * 0.
   */
  @Override
  public Object deleteEntity(final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The shared statement is acquired before the transaction starts and released only after
        // it ends, both in this call, so no other caller gets it while it is in use.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEntity.acquire();
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns how many rows were changed, which is autoboxed to the
          // Integer result.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Release sits in finally after endTransaction, so the statement goes back even when the
          // delete throws.
          __preparedStmtOfDeleteEntity.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Returns every row whose stock_number equals the argument. With no ORDER BY, the list follows
   * whatever row order SQLite returns.
   */
  @Override
  public Object query(final String stockNumber,
      final Continuation<? super List<KLineSubInfoEntity>> $completion) {
    final String _sql = "SELECT * FROM template_k_line_sub_info_entity_table_name WHERE stock_number == ?";
    // Takes a query object with one argument slot from Room's pool; it is bound here on the
    // calling thread and released in the finally block once the rows are read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null stock number is bound as NULL, but "stock_number == NULL" is never true in SQL, so a
    // null argument always yields an empty list, even if some rows have a NULL stock_number.
    if (stockNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stockNumber);
    }
    // The false flag runs this read without wrapping it in a transaction.
    return CoroutinesRoom.execute(__db, false, new Callable<List<KLineSubInfoEntity>>() {
      @Override
      public List<KLineSubInfoEntity> call() throws Exception {
        // The false argument asks DBUtil not to copy the cursor, and null means no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the row loop, so the loop does no
          // name lookups; a column missing from the result makes this throw before any row is
          // built.
          final int _cursorIndexOfStockNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_number");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfCOLUMNVOLUME = CursorUtil.getColumnIndexOrThrow(_cursor, "成交量");
          final int _cursorIndexOfCOLUMNFOREIGNHOLDERAMOUNT = CursorUtil.getColumnIndexOrThrow(_cursor, "外資持股張數");
          final int _cursorIndexOfCOLUMNFOREIGNHOLDERRATIO = CursorUtil.getColumnIndexOrThrow(_cursor, "外資持股比率(%)");
          final int _cursorIndexOfCOLUMNFOREIGNOVERTRADE = CursorUtil.getColumnIndexOrThrow(_cursor, "外資買賣超");
          final int _cursorIndexOfCOLUMNTRUSTINVENTORY = CursorUtil.getColumnIndexOrThrow(_cursor, "投信庫存");
          final int _cursorIndexOfCOLUMNTRUSTHOLDERRATIO = CursorUtil.getColumnIndexOrThrow(_cursor, "投信持股比率(%)");
          final int _cursorIndexOfCOLUMNTRUSTOVERTRADE = CursorUtil.getColumnIndexOrThrow(_cursor, "投信買賣超");
          final int _cursorIndexOfCOLUMNDEALERHOLDERRATIO = CursorUtil.getColumnIndexOrThrow(_cursor, "自營商持股比率(%)");
          final int _cursorIndexOfCOLUMNDEALERINVENTORY = CursorUtil.getColumnIndexOrThrow(_cursor, "自營商庫存");
          final int _cursorIndexOfCOLUMNDEALEROVERTRADE = CursorUtil.getColumnIndexOrThrow(_cursor, "自營商買賣超");
          final int _cursorIndexOfCOLUMNTHREELEGALPERSONOVERTRADETOTALCOUNT = CursorUtil.getColumnIndexOrThrow(_cursor, "三大法人買賣超合計");
          final int _cursorIndexOfCOLUMNTHREELEGALPERSONHOLDERRATIO = CursorUtil.getColumnIndexOrThrow(_cursor, "三大法人持股比率(%)");
          final int _cursorIndexOfCOLUMNTHREELEGALPERSONHOLDERTOTALCOUNT = CursorUtil.getColumnIndexOrThrow(_cursor, "三大法人持股合計");
          final int _cursorIndexOfCOLUMNHEDGINGOFDEALEROVERTRADE = CursorUtil.getColumnIndexOrThrow(_cursor, "自營商買賣超(避險)");
          final int _cursorIndexOfCOLUMNSELFTRADEOFDEALEROVERTRADE = CursorUtil.getColumnIndexOrThrow(_cursor, "自營商買賣超(自行買賣)");
          final int _cursorIndexOfCOLUMNMAINFORCEOVERTRADE = CursorUtil.getColumnIndexOrThrow(_cursor, "主力買賣超(張數)");
          final int _cursorIndexOfCOLUMNCAPITALREMAINDER = CursorUtil.getColumnIndexOrThrow(_cursor, "資餘");
          final int _cursorIndexOfCOLUMNCAPITALINCREASEORDECREASE = CursorUtil.getColumnIndexOrThrow(_cursor, "資增減");
          final int _cursorIndexOfCOLUMNTICKETREMAINDER = CursorUtil.getColumnIndexOrThrow(_cursor, "券餘");
          final int _cursorIndexOfCOLUMNTICKETINCREASEORDECREASE = CursorUtil.getColumnIndexOrThrow(_cursor, "券增減");
          final int _cursorIndexOfCOLUMNDAYTRADINGVOLUME = CursorUtil.getColumnIndexOrThrow(_cursor, "當沖成交量");
          final int _cursorIndexOfCOLUMNDAYTRADINGRATIO = CursorUtil.getColumnIndexOrThrow(_cursor, "當沖比率");
          final int _cursorIndexOfCOLUMNNINEOFK = CursorUtil.getColumnIndexOrThrow(_cursor, "K(9)");
          final int _cursorIndexOfCOLUMNNINEOFD = CursorUtil.getColumnIndexOrThrow(_cursor, "D(9)");
          final int _cursorIndexOfCOLUMNFIVEOFRSI = CursorUtil.getColumnIndexOrThrow(_cursor, "RSI(5)");
          final int _cursorIndexOfCOLUMNTENOFRSI = CursorUtil.getColumnIndexOrThrow(_cursor, "RSI(10)");
          final int _cursorIndexOfCOLUMNDIF = CursorUtil.getColumnIndexOrThrow(_cursor, "DIF");
          final int _cursorIndexOfCOLUMNMACD = CursorUtil.getColumnIndexOrThrow(_cursor, "MACD");
          final int _cursorIndexOfCOLUMNDIFMACD = CursorUtil.getColumnIndexOrThrow(_cursor, "DIF-MACD");
          final int _cursorIndexOfCOLUMNGAIN = CursorUtil.getColumnIndexOrThrow(_cursor, "漲幅(%)");
          final int _cursorIndexOfCOLUMNTICKETCAPITALRATIO = CursorUtil.getColumnIndexOrThrow(_cursor, "券資比");
          final int _cursorIndexOfCOLUMNBORROWTICKETSELLREMAINDER = CursorUtil.getColumnIndexOrThrow(_cursor, "借券賣出餘額");
          final int _cursorIndexOfCOLUMNFIVEDAYMAINFORCEOVERTRADE = CursorUtil.getColumnIndexOrThrow(_cursor, "5日主力買賣超(%)");
          final int _cursorIndexOfCOLUMNTWENTYDAYMAINFORCEOVERTRADE = CursorUtil.getColumnIndexOrThrow(_cursor, "20日主力買賣超(%)");
          final int _cursorIndexOfCOLUMNTRADERDIFFERENCE = CursorUtil.getColumnIndexOrThrow(_cursor, "買賣家數差");
          final int _cursorIndexOfCOLUMNDEVIATIONRATIOOFTWENTYDAY = CursorUtil.getColumnIndexOrThrow(_cursor, "乖離率(20日)");
          final int _cursorIndexOfCOLUMNDEVIATIONRATIOOFSIXTYDAY = CursorUtil.getColumnIndexOrThrow(_cursor, "乖離率(60日)");
          // Pre-sized to the row count; when nothing matches, the loop does not run and an empty
          // list, not null, is returned.
          final List<KLineSubInfoEntity> _result = new ArrayList<KLineSubInfoEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final KLineSubInfoEntity _item;
            final String _tmpStockNumber;
            // getString yields null when the column holds NULL, so no isNull test is needed for
            // the stock number.
            _tmpStockNumber = _cursor.getString(_cursorIndexOfStockNumber);
            final long _tmpDate;
            // Read as a primitive with no isNull test, so a NULL date would come back as 0.
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final Long _tmpVolume;
            // isNull is checked first because getLong returns 0 for a NULL column, which would
            // make a missing volume look the same as a real zero.
            if (_cursor.isNull(_cursorIndexOfCOLUMNVOLUME)) {
              _tmpVolume = null;
            } else {
              _tmpVolume = _cursor.getLong(_cursorIndexOfCOLUMNVOLUME);
            }
            final Long _tmpForeignHolderAmount;
            if (_cursor.isNull(_cursorIndexOfCOLUMNFOREIGNHOLDERAMOUNT)) {
              _tmpForeignHolderAmount = null;
            } else {
              _tmpForeignHolderAmount = _cursor.getLong(_cursorIndexOfCOLUMNFOREIGNHOLDERAMOUNT);
            }
            // Double columns follow the same pattern, because getDouble would turn NULL into 0.0.
            final Double _tmpForeignHolderRatio;
            if (_cursor.isNull(_cursorIndexOfCOLUMNFOREIGNHOLDERRATIO)) {
              _tmpForeignHolderRatio = null;
            } else {
              _tmpForeignHolderRatio = _cursor.getDouble(_cursorIndexOfCOLUMNFOREIGNHOLDERRATIO);
            }
            final Long _tmpForeignOverTrade;
            if (_cursor.isNull(_cursorIndexOfCOLUMNFOREIGNOVERTRADE)) {
              _tmpForeignOverTrade = null;
            } else {
              _tmpForeignOverTrade = _cursor.getLong(_cursorIndexOfCOLUMNFOREIGNOVERTRADE);
            }
            final Long _tmpTrustInventory;
            if (_cursor.isNull(_cursorIndexOfCOLUMNTRUSTINVENTORY)) {
              _tmpTrustInventory = null;
            } else {
              _tmpTrustInventory = _cursor.getLong(_cursorIndexOfCOLUMNTRUSTINVENTORY);
            }
            final Double _tmpTrustHolderRatio;
            if (_cursor.isNull(_cursorIndexOfCOLUMNTRUSTHOLDERRATIO)) {
              _tmpTrustHolderRatio = null;
            } else {
              _tmpTrustHolderRatio = _cursor.getDouble(_cursorIndexOfCOLUMNTRUSTHOLDERRATIO);
            }
            final Long _tmpTrustOverTrade;
            if (_cursor.isNull(_cursorIndexOfCOLUMNTRUSTOVERTRADE)) {
              _tmpTrustOverTrade = null;
            } else {
              _tmpTrustOverTrade = _cursor.getLong(_cursorIndexOfCOLUMNTRUSTOVERTRADE);
            }
            final Double _tmpDealerHolderRatio;
            if (_cursor.isNull(_cursorIndexOfCOLUMNDEALERHOLDERRATIO)) {
              _tmpDealerHolderRatio = null;
            } else {
              _tmpDealerHolderRatio = _cursor.getDouble(_cursorIndexOfCOLUMNDEALERHOLDERRATIO);
            }
            final Long _tmpDealerInventory;
            if (_cursor.isNull(_cursorIndexOfCOLUMNDEALERINVENTORY)) {
              _tmpDealerInventory = null;
            } else {
              _tmpDealerInventory = _cursor.getLong(_cursorIndexOfCOLUMNDEALERINVENTORY);
            }
            final Long _tmpDealerOverTrade;
            if (_cursor.isNull(_cursorIndexOfCOLUMNDEALEROVERTRADE)) {
              _tmpDealerOverTrade = null;
            } else {
              _tmpDealerOverTrade = _cursor.getLong(_cursorIndexOfCOLUMNDEALEROVERTRADE);
            }
            final Long _tmpThreeLegalPersonOverTradeTotalCount;
            if (_cursor.isNull(_cursorIndexOfCOLUMNTHREELEGALPERSONOVERTRADETOTALCOUNT)) {
              _tmpThreeLegalPersonOverTradeTotalCount = null;
            } else {
              _tmpThreeLegalPersonOverTradeTotalCount = _cursor.getLong(_cursorIndexOfCOLUMNTHREELEGALPERSONOVERTRADETOTALCOUNT);
            }
            final Double _tmpThreeLegalPersonHolderRatio;
            if (_cursor.isNull(_cursorIndexOfCOLUMNTHREELEGALPERSONHOLDERRATIO)) {
              _tmpThreeLegalPersonHolderRatio = null;
            } else {
              _tmpThreeLegalPersonHolderRatio = _cursor.getDouble(_cursorIndexOfCOLUMNTHREELEGALPERSONHOLDERRATIO);
            }
            final Long _tmpThreeLegalPersonHolderTotalCount;
            if (_cursor.isNull(_cursorIndexOfCOLUMNTHREELEGALPERSONHOLDERTOTALCOUNT)) {
              _tmpThreeLegalPersonHolderTotalCount = null;
            } else {
              _tmpThreeLegalPersonHolderTotalCount = _cursor.getLong(_cursorIndexOfCOLUMNTHREELEGALPERSONHOLDERTOTALCOUNT);
            }
            final Long _tmpHedgingOfDealerOverTrade;
            if (_cursor.isNull(_cursorIndexOfCOLUMNHEDGINGOFDEALEROVERTRADE)) {
              _tmpHedgingOfDealerOverTrade = null;
            } else {
              _tmpHedgingOfDealerOverTrade = _cursor.getLong(_cursorIndexOfCOLUMNHEDGINGOFDEALEROVERTRADE);
            }
            final Long _tmpSelfTradeOfDealerOverTrade;
            if (_cursor.isNull(_cursorIndexOfCOLUMNSELFTRADEOFDEALEROVERTRADE)) {
              _tmpSelfTradeOfDealerOverTrade = null;
            } else {
              _tmpSelfTradeOfDealerOverTrade = _cursor.getLong(_cursorIndexOfCOLUMNSELFTRADEOFDEALEROVERTRADE);
            }
            final Long _tmpMainForceOverTrade;
            if (_cursor.isNull(_cursorIndexOfCOLUMNMAINFORCEOVERTRADE)) {
              _tmpMainForceOverTrade = null;
            } else {
              _tmpMainForceOverTrade = _cursor.getLong(_cursorIndexOfCOLUMNMAINFORCEOVERTRADE);
            }
            final Double _tmpCapitalRemainder;
            if (_cursor.isNull(_cursorIndexOfCOLUMNCAPITALREMAINDER)) {
              _tmpCapitalRemainder = null;
            } else {
              _tmpCapitalRemainder = _cursor.getDouble(_cursorIndexOfCOLUMNCAPITALREMAINDER);
            }
            final Double _tmpCapitalIncreaseOrDecrease;
            if (_cursor.isNull(_cursorIndexOfCOLUMNCAPITALINCREASEORDECREASE)) {
              _tmpCapitalIncreaseOrDecrease = null;
            } else {
              _tmpCapitalIncreaseOrDecrease = _cursor.getDouble(_cursorIndexOfCOLUMNCAPITALINCREASEORDECREASE);
            }
            final Double _tmpTicketRemainder;
            if (_cursor.isNull(_cursorIndexOfCOLUMNTICKETREMAINDER)) {
              _tmpTicketRemainder = null;
            } else {
              _tmpTicketRemainder = _cursor.getDouble(_cursorIndexOfCOLUMNTICKETREMAINDER);
            }
            final Double _tmpTicketIncreaseOrDecrease;
            if (_cursor.isNull(_cursorIndexOfCOLUMNTICKETINCREASEORDECREASE)) {
              _tmpTicketIncreaseOrDecrease = null;
            } else {
              _tmpTicketIncreaseOrDecrease = _cursor.getDouble(_cursorIndexOfCOLUMNTICKETINCREASEORDECREASE);
            }
            final Double _tmpDayTradingVolume;
            if (_cursor.isNull(_cursorIndexOfCOLUMNDAYTRADINGVOLUME)) {
              _tmpDayTradingVolume = null;
            } else {
              _tmpDayTradingVolume = _cursor.getDouble(_cursorIndexOfCOLUMNDAYTRADINGVOLUME);
            }
            final Double _tmpDayTradingRatio;
            if (_cursor.isNull(_cursorIndexOfCOLUMNDAYTRADINGRATIO)) {
              _tmpDayTradingRatio = null;
            } else {
              _tmpDayTradingRatio = _cursor.getDouble(_cursorIndexOfCOLUMNDAYTRADINGRATIO);
            }
            final Double _tmpNineOfK;
            if (_cursor.isNull(_cursorIndexOfCOLUMNNINEOFK)) {
              _tmpNineOfK = null;
            } else {
              _tmpNineOfK = _cursor.getDouble(_cursorIndexOfCOLUMNNINEOFK);
            }
            final Double _tmpNineOfD;
            if (_cursor.isNull(_cursorIndexOfCOLUMNNINEOFD)) {
              _tmpNineOfD = null;
            } else {
              _tmpNineOfD = _cursor.getDouble(_cursorIndexOfCOLUMNNINEOFD);
            }
            final Double _tmpFiveOfRsi;
            if (_cursor.isNull(_cursorIndexOfCOLUMNFIVEOFRSI)) {
              _tmpFiveOfRsi = null;
            } else {
              _tmpFiveOfRsi = _cursor.getDouble(_cursorIndexOfCOLUMNFIVEOFRSI);
            }
            final Double _tmpTenOfRsi;
            if (_cursor.isNull(_cursorIndexOfCOLUMNTENOFRSI)) {
              _tmpTenOfRsi = null;
            } else {
              _tmpTenOfRsi = _cursor.getDouble(_cursorIndexOfCOLUMNTENOFRSI);
            }
            final Double _tmpDif;
            if (_cursor.isNull(_cursorIndexOfCOLUMNDIF)) {
              _tmpDif = null;
            } else {
              _tmpDif = _cursor.getDouble(_cursorIndexOfCOLUMNDIF);
            }
            final Double _tmpMACD;
            if (_cursor.isNull(_cursorIndexOfCOLUMNMACD)) {
              _tmpMACD = null;
            } else {
              _tmpMACD = _cursor.getDouble(_cursorIndexOfCOLUMNMACD);
            }
            final Double _tmpDifMACD;
            if (_cursor.isNull(_cursorIndexOfCOLUMNDIFMACD)) {
              _tmpDifMACD = null;
            } else {
              _tmpDifMACD = _cursor.getDouble(_cursorIndexOfCOLUMNDIFMACD);
            }
            final Double _tmpGain;
            if (_cursor.isNull(_cursorIndexOfCOLUMNGAIN)) {
              _tmpGain = null;
            } else {
              _tmpGain = _cursor.getDouble(_cursorIndexOfCOLUMNGAIN);
            }
            final Double _tmpTicketCapitalRatio;
            if (_cursor.isNull(_cursorIndexOfCOLUMNTICKETCAPITALRATIO)) {
              _tmpTicketCapitalRatio = null;
            } else {
              _tmpTicketCapitalRatio = _cursor.getDouble(_cursorIndexOfCOLUMNTICKETCAPITALRATIO);
            }
            // Read with getInt into an Integer, although the bind routine writes this column with
            // bindLong.
            final Integer _tmpBorrowTicketSellRemainder;
            if (_cursor.isNull(_cursorIndexOfCOLUMNBORROWTICKETSELLREMAINDER)) {
              _tmpBorrowTicketSellRemainder = null;
            } else {
              _tmpBorrowTicketSellRemainder = _cursor.getInt(_cursorIndexOfCOLUMNBORROWTICKETSELLREMAINDER);
            }
            final Double _tmpFiveDayMainForceOverTrade;
            if (_cursor.isNull(_cursorIndexOfCOLUMNFIVEDAYMAINFORCEOVERTRADE)) {
              _tmpFiveDayMainForceOverTrade = null;
            } else {
              _tmpFiveDayMainForceOverTrade = _cursor.getDouble(_cursorIndexOfCOLUMNFIVEDAYMAINFORCEOVERTRADE);
            }
            final Double _tmpTwentyDayMainForceOverTrade;
            if (_cursor.isNull(_cursorIndexOfCOLUMNTWENTYDAYMAINFORCEOVERTRADE)) {
              _tmpTwentyDayMainForceOverTrade = null;
            } else {
              _tmpTwentyDayMainForceOverTrade = _cursor.getDouble(_cursorIndexOfCOLUMNTWENTYDAYMAINFORCEOVERTRADE);
            }
            final Integer _tmpTraderDifference;
            if (_cursor.isNull(_cursorIndexOfCOLUMNTRADERDIFFERENCE)) {
              _tmpTraderDifference = null;
            } else {
              // Same getInt read as parameter 34, matching the Integer field type used for this
              // value.
              _tmpTraderDifference = _cursor.getInt(_cursorIndexOfCOLUMNTRADERDIFFERENCE);
            }
            final Double _tmpDeviationRatioOfTwentyDay;
            if (_cursor.isNull(_cursorIndexOfCOLUMNDEVIATIONRATIOOFTWENTYDAY)) {
              _tmpDeviationRatioOfTwentyDay = null;
            } else {
              _tmpDeviationRatioOfTwentyDay = _cursor.getDouble(_cursorIndexOfCOLUMNDEVIATIONRATIOOFTWENTYDAY);
            }
            final Double _tmpDeviationRatioOfSixtyDay;
            if (_cursor.isNull(_cursorIndexOfCOLUMNDEVIATIONRATIOOFSIXTYDAY)) {
              _tmpDeviationRatioOfSixtyDay = null;
            } else {
              _tmpDeviationRatioOfSixtyDay = _cursor.getDouble(_cursorIndexOfCOLUMNDEVIATIONRATIOOFSIXTYDAY);
            }
            // Arguments go in the entity constructor's parameter order; swapping two values of the
            // same type would still compile but would put data in the wrong fields.
            _item = new KLineSubInfoEntity(_tmpStockNumber,_tmpDate,_tmpVolume,_tmpForeignHolderAmount,_tmpForeignHolderRatio,_tmpForeignOverTrade,_tmpTrustInventory,_tmpTrustHolderRatio,_tmpTrustOverTrade,_tmpDealerHolderRatio,_tmpDealerInventory,_tmpDealerOverTrade,_tmpThreeLegalPersonOverTradeTotalCount,_tmpThreeLegalPersonHolderRatio,_tmpThreeLegalPersonHolderTotalCount,_tmpHedgingOfDealerOverTrade,_tmpSelfTradeOfDealerOverTrade,_tmpMainForceOverTrade,_tmpCapitalRemainder,_tmpCapitalIncreaseOrDecrease,_tmpTicketRemainder,_tmpTicketIncreaseOrDecrease,_tmpDayTradingVolume,_tmpDayTradingRatio,_tmpNineOfK,_tmpNineOfD,_tmpFiveOfRsi,_tmpTenOfRsi,_tmpDif,_tmpMACD,_tmpDifMACD,_tmpGain,_tmpTicketCapitalRatio,_tmpBorrowTicketSellRemainder,_tmpFiveDayMainForceOverTrade,_tmpTwentyDayMainForceOverTrade,_tmpTraderDifference,_tmpDeviationRatioOfTwentyDay,_tmpDeviationRatioOfSixtyDay);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The finally block closes the cursor even when a column lookup or a read throws partway
          // through the rows.
          _cursor.close();
          // Returns the pooled query object after the cursor is closed; it must not be used again
          // once released.
          _statement.release();
        }
      }
    }, $completion);
  }
}
