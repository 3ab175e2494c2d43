/*
 * Stores and reads one table of per-stock yearly market figures through Room. The insertion
 * adapter binds nine columns, covering text, integer and real values. A shared DELETE statement
 * clears the table, and a SELECT by stock number rebuilds one entity from the first matching row.
 * Each public method is a suspend call run through CoroutinesRoom.execute, with writes wrapped in
 * a transaction that commits only if the body returns normally.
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
public final class BaseInformationDtNo15444974Dao_Impl implements BaseInformationDtNo15444974Dao {
  private final RoomDatabase __db;

  // Reused for every insert; INSERT OR REPLACE means a row with a conflicting key overwrites the
  // stored row instead of raising a constraint error.
  private final EntityInsertionAdapter<BaseInformationDtNo15444974Entity> __insertionAdapterOfBaseInformationDtNo15444974Entity;

  // Compiled DELETE kept in a pool and borrowed per deleteExpired call, then returned in finally.
  private final SharedSQLiteStatement __preparedStmtOfDeleteExpired;

  public BaseInformationDtNo15444974Dao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBaseInformationDtNo15444974Entity = new EntityInsertionAdapter<BaseInformationDtNo15444974Entity>(__db) {
      @Override
      public String createQuery() {
        // Bind indexes 1 to 9 below follow this column order exactly, so a schema change must
        // update the SQL and bind together.
        return "INSERT OR REPLACE INTO `template_base_information_dtno_15444974_entity_table_name` (`stockNumber`,`year`,`industry_classification`,`tse_or_etc`,`equity`,`eps`,`p_divide_e_ratio`,`net_worth_ratio`,`yield_rate`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          BaseInformationDtNo15444974Entity value) {
        // Null fields are bound as SQL NULL; calling the typed bind methods on a null boxed value
        // would throw on unboxing.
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
        if (value.getIndustryClassification() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIndustryClassification());
        }
        // The market flag is bound as an integer with bindLong and is read back later with getInt
        // into an Integer.
        if (value.getTseOrEtc() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTseOrEtc());
        }
        // The remaining five numeric fields are stored as REAL with bindDouble.
        if (value.getEquity() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getEquity());
        }
        if (value.getEps() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getEps());
        }
        if (value.getPDivideERatio() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getPDivideERatio());
        }
        if (value.getNetWorthRatio() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getNetWorthRatio());
        }
        if (value.getYieldRate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getYieldRate());
        }
      }
    };
    this.__preparedStmtOfDeleteExpired = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Without a WHERE clause this empties the whole table, whatever the age of the rows.
        final String _query = "DELETE FROM template_base_information_dtno_15444974_entity_table_name";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final BaseInformationDtNo15444974Entity[] entities,
      Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // All entities of one call share a transaction, so a failure on any row rolls back the
        // whole batch.
        __db.beginTransaction();
        try {
          // The ids list follows the array order, one entry per entity; an empty array returns an
          // empty list.
          List<Long> _result = __insertionAdapterOfBaseInformationDtNo15444974Entity.insertAndReturnIdsList(entities);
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
        // Acquired outside the try block, and released after endTransaction in finally, so the
        // pool gets it back even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpired.acquire();
        __db.beginTransaction();
        try {
          // The result is the count of deleted rows, for example 0 on an empty table.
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
      Continuation<? super BaseInformationDtNo15444974Entity> continuation) {
    // A null stockNumber binds NULL, and "== NULL" never matches in SQL, so the call then yields
    // null.
    final String _sql = "SELECT * FROM template_base_information_dtno_15444974_entity_table_name WHERE stockNumber == ?";
    // The query object is bound here on the caller's thread and released inside the callable, so
    // it serves one execution only.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (stockNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stockNumber);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<BaseInformationDtNo15444974Entity>() {
      @Override
      public BaseInformationDtNo15444974Entity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Looking up each column by name makes a renamed or dropped column fail loudly at this
          // point.
          final int _cursorIndexOfStockNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "stockNumber");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfIndustryClassification = CursorUtil.getColumnIndexOrThrow(_cursor, "industry_classification");
          final int _cursorIndexOfTseOrEtc = CursorUtil.getColumnIndexOrThrow(_cursor, "tse_or_etc");
          final int _cursorIndexOfEquity = CursorUtil.getColumnIndexOrThrow(_cursor, "equity");
          final int _cursorIndexOfEps = CursorUtil.getColumnIndexOrThrow(_cursor, "eps");
          final int _cursorIndexOfPDivideERatio = CursorUtil.getColumnIndexOrThrow(_cursor, "p_divide_e_ratio");
          final int _cursorIndexOfNetWorthRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "net_worth_ratio");
          final int _cursorIndexOfYieldRate = CursorUtil.getColumnIndexOrThrow(_cursor, "yield_rate");
          final BaseInformationDtNo15444974Entity _result;
          // Only the first row is mapped; no match gives null, and with several rows per stock
          // SQLite's row order decides which one is returned.
          if(_cursor.moveToFirst()) {
            final String _tmpStockNumber;
            // Each isNull check keeps a stored NULL as Java null; otherwise getInt, getDouble and
            // similar would return 0.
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
            final String _tmpIndustryClassification;
            if (_cursor.isNull(_cursorIndexOfIndustryClassification)) {
              _tmpIndustryClassification = null;
            } else {
              _tmpIndustryClassification = _cursor.getString(_cursorIndexOfIndustryClassification);
            }
            final Integer _tmpTseOrEtc;
            if (_cursor.isNull(_cursorIndexOfTseOrEtc)) {
              _tmpTseOrEtc = null;
            } else {
              _tmpTseOrEtc = _cursor.getInt(_cursorIndexOfTseOrEtc);
            }
            final Double _tmpEquity;
            if (_cursor.isNull(_cursorIndexOfEquity)) {
              _tmpEquity = null;
            } else {
              _tmpEquity = _cursor.getDouble(_cursorIndexOfEquity);
            }
            final Double _tmpEps;
            if (_cursor.isNull(_cursorIndexOfEps)) {
              _tmpEps = null;
            } else {
              _tmpEps = _cursor.getDouble(_cursorIndexOfEps);
            }
            final Double _tmpPDivideERatio;
            if (_cursor.isNull(_cursorIndexOfPDivideERatio)) {
              _tmpPDivideERatio = null;
            } else {
              _tmpPDivideERatio = _cursor.getDouble(_cursorIndexOfPDivideERatio);
            }
            final Double _tmpNetWorthRatio;
            if (_cursor.isNull(_cursorIndexOfNetWorthRatio)) {
              _tmpNetWorthRatio = null;
            } else {
              _tmpNetWorthRatio = _cursor.getDouble(_cursorIndexOfNetWorthRatio);
            }
            final Double _tmpYieldRate;
            if (_cursor.isNull(_cursorIndexOfYieldRate)) {
              _tmpYieldRate = null;
            } else {
              _tmpYieldRate = _cursor.getDouble(_cursorIndexOfYieldRate);
            }
            // Arguments follow the entity constructor order, which mirrors the insert column
            // order.
            _result = new BaseInformationDtNo15444974Entity(_tmpStockNumber,_tmpYear,_tmpIndustryClassification,_tmpTseOrEtc,_tmpEquity,_tmpEps,_tmpPDivideERatio,_tmpNetWorthRatio,_tmpYieldRate);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor and the query statement are freed in finally on every path, including
          // exceptions.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
