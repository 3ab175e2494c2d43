/*
 * Stores and reads the cache strategy rows of the `cache_strategy` table through Room. `save`
 * writes one `StrategyEntity` inside a transaction, using an insertion adapter that the
 * constructor builds once and every later save reuses. `getStrategy` looks up a row by its save
 * type and turns the first match into a `StrategyEntity`, or returns null when nothing matches.
 * The shared `RoomDatabase` provides the transactions and the queries for both methods.
 */
package com.privovio.additionalinformation.model.local;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * The Room implementation of {@link StrategyDao}, in the form Room's processor gives it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StrategyDao_Impl extends StrategyDao {
  private final RoomDatabase __db;

  // Holds the INSERT statement and the binding of an entity's three fields; built once per DAO and
  // reused by every `save`.
  private final EntityInsertionAdapter<StrategyEntity> __insertionAdapterOfStrategyEntity;

  public StrategyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStrategyEntity = new EntityInsertionAdapter<StrategyEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes with an existing row on a unique key replace that
        // row instead of failing the insert.
        return "INSERT OR REPLACE INTO `cache_strategy` (`save_type`,`expired_time`,`version`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StrategyEntity value) {
        // Placeholders 1 to 3 follow the column order of the INSERT; a null save type is bound as
        // SQL NULL.
        if (value.getSaveType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSaveType());
        }
        stmt.bindLong(2, value.getExpiredTime());
        stmt.bindLong(3, value.getVersion());
      }
    };
  }

  @Override
  public void save(final StrategyEntity entity) {
    __db.assertNotSuspendingTransaction();
    // If `insert` throws, `setTransactionSuccessful` is skipped, so `endTransaction` rolls the
    // write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfStrategyEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public StrategyEntity getStrategy(final String saveType) {
    final String _sql = "SELECT * FROM cache_strategy WHERE save_type = ? LIMIT 1";
    // The statement is taken from Room's pool with one argument slot and must be released, which
    // the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null save type makes the condition `save_type = NULL`, which SQL never treats as true, so
    // no row matches and the method returns null.
    if (saveType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, saveType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so a missing column throws here before any row is read.
      final int _cursorIndexOfSaveType = CursorUtil.getColumnIndexOrThrow(_cursor, "save_type");
      final int _cursorIndexOfExpiredTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expired_time");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final StrategyEntity _result;
      // With LIMIT 1 at most one row comes back; an empty cursor gives a null result instead of an
      // exception.
      if(_cursor.moveToFirst()) {
        final String _tmpSaveType;
        if (_cursor.isNull(_cursorIndexOfSaveType)) {
          _tmpSaveType = null;
        } else {
          _tmpSaveType = _cursor.getString(_cursorIndexOfSaveType);
        }
        final long _tmpExpiredTime;
        _tmpExpiredTime = _cursor.getLong(_cursorIndexOfExpiredTime);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _result = new StrategyEntity(_tmpSaveType,_tmpExpiredTime,_tmpVersion);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally means both happen even if
      // reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }
}
