/*
 * Stores and reads one table of yearly per-stock financial figures through Room. Entities are
 * written by an insertion adapter that binds ten columns in a fixed order. A shared DELETE
 * statement empties the table, and a parameterised SELECT maps the first matching row back into an
 * entity. All three operations are suspend calls run through CoroutinesRoom.execute, so each
 * public method hands its value to the continuation. Writes run inside a transaction that commits
 * only when the body finishes without throwing.
 */
package com.privovio.productionline.template.model.room.baseinformation;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BaseInformationDtNo15444903Dao_Impl implements BaseInformationDtNo15444903Dao {
  // Database handle used by the adapter, the delete statement and the query; every transaction
  // here begins and ends on it.
  private final RoomDatabase __db;

  // Insert helper reused for every insert call; because its SQL is INSERT OR REPLACE, a row that
  // conflicts with an existing key replaces that row instead of failing.
  private final EntityInsertionAdapter<BaseInformationDtNo15444903Entity> __insertionAdapterOfBaseInformationDtNo15444903Entity;

  // Pooled DELETE statement, acquired and released around each deleteExpired call so the compiled
  // statement can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteExpired;

  public BaseInformationDtNo15444903Dao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBaseInformationDtNo15444903Entity = new EntityInsertionAdapter<BaseInformationDtNo15444903Entity>(__db) {
      @Override
      public String createQuery() {
        // The column list order fixes the bind indexes 1 to 10 used in bind below, so adding or
        // reordering a column means changing both together.
        return "INSERT OR REPLACE INTO `template_base_information_dtno_15444903_entity_table_name` (`stockNumber`,`year`,`net_worth`,`roe`,`roa`,`gross_margin`,`operating_rate`,`net_interest_rate`,`net_profit_accumulation_after_tax`,`operating_income_accumulation`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          BaseInformationDtNo15444903Entity value) {
        // Each nullable getter is checked first so that a null field is stored as SQL NULL instead
        // of being unboxed, which would throw.
        if (value.getStockNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStockNumber());
        }
        if (value.getYear() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getYear());
        }
        // Net worth and the four rate fields are bound as REAL with bindDouble, while indexes 9
        // and 10 below use bindLong.
        if (value.getNetWorth() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getNetWorth());
        }
        if (value.getRoe() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getRoe());
        }
        if (value.getRoa() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getRoa());
        }
        if (value.getGrossMargin() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getGrossMargin());
        }
        if (value.getOperatingRate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getOperatingRate());
        }
        if (value.getNetInterestRate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getNetInterestRate());
        }
        // The two accumulation totals are Long values bound with bindLong, so they keep full
        // integer precision instead of passing through a double.
        if (value.getNetProfitAccumulationAfterTax() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getNetProfitAccumulationAfterTax());
        }
        if (value.getOperatingIncomeAccumulation() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getOperatingIncomeAccumulation());
        }
      }
    };
    this.__preparedStmtOfDeleteExpired = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so despite the method name each run removes every row in the
        // table.
        final String _query = "DELETE FROM template_base_information_dtno_15444903_entity_table_name";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final BaseInformationDtNo15444903Entity[] entities,
      Continuation<? super List<Long>> continuation) {
    // The true flag marks this as a write, so Room runs the callable as a transaction-capable
    // write.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // The whole array is one transaction; if any row throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row of the batch.
        __db.beginTransaction();
        try {
          // Returns one row id per entity in array order; an empty array gives an empty list and
          // changes nothing.
          List<Long> _result = __insertionAdapterOfBaseInformationDtNo15444903Entity.insertAndReturnIdsList(entities);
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
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it returns to the pool even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpired.acquire();
        __db.beginTransaction();
        try {
          // The count is the number of rows removed, for example 0 when the table is already
          // empty.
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
  public Object query(final String stockNumber,
      Continuation<? super BaseInformationDtNo15444903Entity> continuation) {
    // Comparing with a bound NULL never matches in SQL, so a null stockNumber yields no row and a
    // null result.
    final String _sql = "SELECT * FROM template_base_information_dtno_15444903_entity_table_name WHERE stockNumber == ?";
    // Bound on the calling thread before the callable runs and released only in the callable's
    // finally block, so it is single-use.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (stockNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stockNumber);
    }
    // The false flag marks this as a read, so no write transaction is opened.
    return CoroutinesRoom.execute(__db, false, new Callable<BaseInformationDtNo15444903Entity>() {
      @Override
      public BaseInformationDtNo15444903Entity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name, so a missing column throws here instead of
          // reading the wrong field.
          final int _cursorIndexOfStockNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "stockNumber");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfNetWorth = CursorUtil.getColumnIndexOrThrow(_cursor, "net_worth");
          final int _cursorIndexOfRoe = CursorUtil.getColumnIndexOrThrow(_cursor, "roe");
          final int _cursorIndexOfRoa = CursorUtil.getColumnIndexOrThrow(_cursor, "roa");
          final int _cursorIndexOfGrossMargin = CursorUtil.getColumnIndexOrThrow(_cursor, "gross_margin");
          final int _cursorIndexOfOperatingRate = CursorUtil.getColumnIndexOrThrow(_cursor, "operating_rate");
          final int _cursorIndexOfNetInterestRate = CursorUtil.getColumnIndexOrThrow(_cursor, "net_interest_rate");
          final int _cursorIndexOfNetProfitAccumulationAfterTax = CursorUtil.getColumnIndexOrThrow(_cursor, "net_profit_accumulation_after_tax");
          final int _cursorIndexOfOperatingIncomeAccumulation = CursorUtil.getColumnIndexOrThrow(_cursor, "operating_income_accumulation");
          final BaseInformationDtNo15444903Entity _result;
          // Only the first matching row is read; if one stock has rows for several years, which
          // one returns depends on SQLite's row order, and no match gives null.
          if(_cursor.moveToFirst()) {
            final String _tmpStockNumber;
            // Checking isNull before each getter keeps SQL NULL as a Java null rather than the 0
            // or 0.0 the primitive getters would return.
            if (_cursor.isNull(_cursorIndexOfStockNumber)) {
              _tmpStockNumber = null;
            } else {
              _tmpStockNumber = _cursor.getString(_cursorIndexOfStockNumber);
            }
            final String _tmpYear;
            if (_cursor.isNull(_cursorIndexOfYear)) {
              _tmpYear = null;
            } else {
              _tmpYear = _cursor.getString(_cursorIndexOfYear);
            }
            final Double _tmpNetWorth;
            if (_cursor.isNull(_cursorIndexOfNetWorth)) {
              _tmpNetWorth = null;
            } else {
              _tmpNetWorth = _cursor.getDouble(_cursorIndexOfNetWorth);
            }
            final Double _tmpRoe;
            if (_cursor.isNull(_cursorIndexOfRoe)) {
              _tmpRoe = null;
            } else {
              _tmpRoe = _cursor.getDouble(_cursorIndexOfRoe);
            }
            final Double _tmpRoa;
            if (_cursor.isNull(_cursorIndexOfRoa)) {
              _tmpRoa = null;
            } else {
              _tmpRoa = _cursor.getDouble(_cursorIndexOfRoa);
            }
            final Double _tmpGrossMargin;
            if (_cursor.isNull(_cursorIndexOfGrossMargin)) {
              _tmpGrossMargin = null;
            } else {
              _tmpGrossMargin = _cursor.getDouble(_cursorIndexOfGrossMargin);
            }
            final Double _tmpOperatingRate;
            if (_cursor.isNull(_cursorIndexOfOperatingRate)) {
              _tmpOperatingRate = null;
            } else {
              _tmpOperatingRate = _cursor.getDouble(_cursorIndexOfOperatingRate);
            }
            final Double _tmpNetInterestRate;
            if (_cursor.isNull(_cursorIndexOfNetInterestRate)) {
              _tmpNetInterestRate = null;
            } else {
              _tmpNetInterestRate = _cursor.getDouble(_cursorIndexOfNetInterestRate);
            }
            final Long _tmpNetProfitAccumulationAfterTax;
            if (_cursor.isNull(_cursorIndexOfNetProfitAccumulationAfterTax)) {
              _tmpNetProfitAccumulationAfterTax = null;
            } else {
              _tmpNetProfitAccumulationAfterTax = _cursor.getLong(_cursorIndexOfNetProfitAccumulationAfterTax);
            }
            final Long _tmpOperatingIncomeAccumulation;
            if (_cursor.isNull(_cursorIndexOfOperatingIncomeAccumulation)) {
              _tmpOperatingIncomeAccumulation = null;
            } else {
              _tmpOperatingIncomeAccumulation = _cursor.getLong(_cursorIndexOfOperatingIncomeAccumulation);
            }
            // Argument order matches the entity constructor and mirrors the column order of the
            // insert statement.
            _result = new BaseInformationDtNo15444903Entity(_tmpStockNumber,_tmpYear,_tmpNetWorth,_tmpRoe,_tmpRoa,_tmpGrossMargin,_tmpOperatingRate,_tmpNetInterestRate,_tmpNetProfitAccumulationAfterTax,_tmpOperatingIncomeAccumulation);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the statement in finally runs on success, on an empty
          // result and on an exception alike.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
