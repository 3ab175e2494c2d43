/*
 * Stores and reads ETF property rows in the template_etf_property_entity table through Room
 * coroutines. The constructor builds one insertion adapter and one shared delete statement from
 * the given database. Each DAO method wraps its work in a Callable and passes it to
 * CoroutinesRoom.execute, which runs it away from the caller and delivers the result through the
 * continuation. Both write methods run inside a database transaction. queryAll turns every cursor
 * row into an EtfPropertyEntity from the stock_number, stock_name and tse_or_otc columns.
 */
package com.privovio.productionline.template.model.room.property;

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
public final class EtfPropertyEntityDao_Impl implements EtfPropertyEntityDao {
  private final RoomDatabase __db;

  // Binds one entity's fields to the INSERT placeholders, and is reused for each element of an
  // insert batch.
  private final EntityInsertionAdapter<EtfPropertyEntity> __insertionAdapterOfEtfPropertyEntity;

  // Reusable delete statement. Each acquire must be matched by a release so the statement can be
  // handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteExpired;

  public EtfPropertyEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEtfPropertyEntity = new EntityInsertionAdapter<EtfPropertyEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, an incoming row that conflicts with an existing key or unique value
        // overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `template_etf_property_entity` (`stock_number`,`stock_name`,`tse_or_otc`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EtfPropertyEntity value) {
        // Placeholder indexes are 1-based and follow the column list in the INSERT, and a null
        // field is stored as SQL NULL.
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
        if (value.getTseOrOtc() == null) {
          stmt.bindNull(3);
        } else {
          // The Integer is unboxed and widened to long, because the statement only binds integers
          // as long.
          stmt.bindLong(3, value.getTseOrOtc());
        }
      }
    };
    this.__preparedStmtOfDeleteExpired = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM template_etf_property_entity";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final EtfPropertyEntity[] EtfPropertyEntity,
      Continuation<? super List<Long>> continuation) {
    // The true argument runs the Callable in Room's transaction context. The Object return is the
    // suspend convention: the List itself arrives through the continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns one row ID per array element, in array order, and an empty array gives an
          // empty list. If any insert throws, setTransactionSuccessful is skipped and
          // endTransaction rolls back, so in a batch of three where the third fails, none are
          // stored.
          List<Long> _result = __insertionAdapterOfEtfPropertyEntity.insertAndReturnIdsList(EtfPropertyEntity);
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
          // Count of rows removed, for example 0 when the table is already empty.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Runs after the transaction ends, so the shared statement is freed for the next call
          // even when the delete throws.
          __preparedStmtOfDeleteExpired.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object queryAll(Continuation<? super List<EtfPropertyEntity>> continuation) {
    final String _sql = "SELECT * FROM template_etf_property_entity";
    // Pooled query object with zero bind arguments, released in the finally block once the cursor
    // is finished.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<EtfPropertyEntity>>() {
      @Override
      public List<EtfPropertyEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStockNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_number");
          final int _cursorIndexOfStockName = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_name");
          // Each lookup throws if its column is missing, so a schema mismatch fails instead of
          // reading a wrong index.
          final int _cursorIndexOfTseOrOtc = CursorUtil.getColumnIndexOrThrow(_cursor, "tse_or_otc");
          final List<EtfPropertyEntity> _result = new ArrayList<EtfPropertyEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EtfPropertyEntity _item;
            final String _tmpStockNumber;
            _tmpStockNumber = _cursor.getString(_cursorIndexOfStockNumber);
            final String _tmpStockName;
            _tmpStockName = _cursor.getString(_cursorIndexOfStockName);
            final Integer _tmpTseOrOtc;
            // getInt would return 0 for a NULL value, so this check keeps a stored NULL distinct
            // from a stored 0.
            if (_cursor.isNull(_cursorIndexOfTseOrOtc)) {
              _tmpTseOrOtc = null;
            } else {
              _tmpTseOrOtc = _cursor.getInt(_cursorIndexOfTseOrOtc);
            }
            _item = new EtfPropertyEntity(_tmpStockNumber,_tmpStockName,_tmpTseOrOtc);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even when building an entity
          // throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
