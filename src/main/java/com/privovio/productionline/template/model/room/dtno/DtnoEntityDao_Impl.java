/*
 * Stores JSON strings keyed by dtno number in template_dtno_entity_table_name, each with an expiry
 * time. insert adds a row, deleteExpired removes rows whose expiry lies before a given time, and
 * query returns every row for one number. Each method runs its database work through
 * CoroutinesRoom.execute, which resumes the passed Continuation with the Callable's result.
 */
package com.privovio.productionline.template.model.room.dtno;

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

public final class DtnoEntityDao_Impl implements DtnoEntityDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<DtnoEntity> __insertionAdapterOfDtnoEntity;

  /**
   * This is one compiled DELETE statement reused across calls. Each call takes it with acquire and
   * must give it back with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteExpired;

  public DtnoEntityDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfDtnoEntity = new EntityInsertionAdapter<DtnoEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `template_dtno_entity_table_name` (`dtno_number`,`expired_time`,`dtno_json_string`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DtnoEntity value) {
        stmt.bindLong(1, value.getDtnoNumber());
        stmt.bindLong(2, value.getExpiredTime());
        // A null JSON string is bound as SQL NULL, and query reads it back as null through
        // getString.
        if (value.getDtnoJsonString() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDtnoJsonString());
        }
      }
    };
    this.__preparedStmtOfDeleteExpired = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The test is <, so a row whose expired_time equals nowTime is not yet treated as
        // expired. For example, expired_time 1000 with nowTime 1000 is kept.
        final String _query = "DELETE FROM template_dtno_entity_table_name WHERE expired_time < ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final DtnoEntity dtnoEntity, Continuation<? super Long> p1) {
    return CoroutinesRoom.execute(db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        db.beginTransaction();
        try {
          // OR IGNORE keeps a row already stored for this number. The returned value is the rowid
          // of the written row, or -1 when it was ignored.
          long _result = __insertionAdapterOfDtnoEntity.insertAndReturnId(dtnoEntity);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object deleteExpired(final long nowTime, Continuation<? super Integer> p1) {
    return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The shared statement is acquired and bound before the transaction begins, and released
        // only after the transaction ends. Because release sits in the finally, the statement is
        // returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpired.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, nowTime);
        db.beginTransaction();
        try {
          // executeUpdateDelete gives the number of rows removed. For example, with nowTime 5000
          // and rows at 4000 and 6000, only the first is deleted and the count is 1.
          final Integer _result = _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
          __preparedStmtOfDeleteExpired.release(_stmt);
        }
      }
    }, p1);
  }

  @Override
  public Object query(final long dtnoNumber, Continuation<? super List<DtnoEntity>> p1) {
    // In SQLite, == is the same test as =, so only rows whose dtno_number equals the bound value
    // match.
    final String _sql = "SELECT * FROM template_dtno_entity_table_name WHERE dtno_number == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dtnoNumber);
    return CoroutinesRoom.execute(db, false, new Callable<List<DtnoEntity>>() {
      @Override
      public List<DtnoEntity> call() throws Exception {
        // Each matching row becomes one DtnoEntity. No match yields an empty list rather than
        // null.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfDtnoNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "dtno_number");
          final int _cursorIndexOfExpiredTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expired_time");
          final int _cursorIndexOfDtnoJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "dtno_json_string");
          final List<DtnoEntity> _result = new ArrayList<DtnoEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DtnoEntity _item;
            final long _tmpDtnoNumber;
            // getLong turns a NULL in dtno_number or expired_time into 0.
            _tmpDtnoNumber = _cursor.getLong(_cursorIndexOfDtnoNumber);
            final long _tmpExpiredTime;
            _tmpExpiredTime = _cursor.getLong(_cursorIndexOfExpiredTime);
            final String _tmpDtnoJsonString;
            _tmpDtnoJsonString = _cursor.getString(_cursorIndexOfDtnoJsonString);
            _item = new DtnoEntity(_tmpDtnoNumber,_tmpExpiredTime,_tmpDtnoJsonString);
            _result.add(_item);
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
