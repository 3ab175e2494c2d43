/*
 * Runs the AdditionDao queries on a RoomDatabase. Writes go through one insertion adapter that
 * binds an entity's six columns, turning the row cells into JSON text with RowConverter, and the
 * delete reuses one shared prepared statement. The three reads bind their own arguments and hand
 * the query to one cursor loop, which builds each AdditionCache from result positions 0 and 1.
 * replaceAll wraps the abstract class's delete-then-insert in a transaction that the inner
 * transactions of onTableClear and saveAll join, so a failed insert also rolls back the delete.
 */
package com.privovio.additionalinformation.model.local;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * The Room implementation of {@link AdditionDao}, in the form Room's processor gives it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AdditionDao_Impl extends AdditionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AdditionEntity> __insertionAdapterOfAdditionEntity;

  // Its own converter uses the same JSON form as reading, so rows written here read back through
  // toRow.
  private final RowConverter __rowConverter = new RowConverter();

  private final SharedSQLiteStatement __preparedStmtOfOnTableClear;

  public AdditionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdditionEntity = new EntityInsertionAdapter<AdditionEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns the default id 0 into NULL so SQLite assigns the next id. A nonzero id is
        // inserted as given, and if that id is taken, OR ABORT makes the insert throw.
        return "INSERT OR ABORT INTO `addition_cache` (`id`,`save_type`,`data`,`comparison`,`cache_expired_time`,`version`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdditionEntity value) {
        // Bind positions follow the column list of the INSERT: id at 1 through version at 6.
        stmt.bindLong(1, value.getId());
        if (value.getSaveType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSaveType());
        }
        final String _tmp;
        // The cells are stored as one JSON array text, e.g. the cells a and b become ["a","b"].
        _tmp = __rowConverter.fromRow(value.getData());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        stmt.bindLong(4, value.getComparison());
        stmt.bindLong(5, value.getCacheExpiredTime());
        stmt.bindLong(6, value.getVersion());
      }
    };
    this.__preparedStmtOfOnTableClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM addition_cache WHERE save_type = ?";
        return _query;
      }
    };
  }

  @Override
  public List<Long> saveAll(final List<AdditionEntity> entities) {
    __db.assertNotSuspendingTransaction();
    // All rows go in one transaction. If any insert throws, the success mark is skipped and
    // endTransaction undoes every row. The ids come back in list order.
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfAdditionEntity.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> replaceAll(final String saveType, final List<AdditionEntity> entities) {
    __db.beginTransaction();
    try {
      // Runs the body of AdditionDao.replaceAll, whose calls to onTableClear and saveAll reach the
      // overrides in this class.
      List<Long> _result = AdditionDao_Impl.super.replaceAll(saveType, entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int onTableClear(final String saveType) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is lent out and must be released after it runs; the finally block
    // releases it even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfOnTableClear.acquire();
    int _argIndex = 1;
    if (saveType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, saveType);
    }
    __db.beginTransaction();
    try {
      // Returns the number of rows deleted, which is 0 when the save type has none.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfOnTableClear.release(_stmt);
    }
  }

  @Override
  public List<AdditionCache> getAll(final String saveType, final long nowTime, final int version) {
    final String _sql = "SELECT data AS value, comparison FROM addition_cache WHERE save_type = ? AND cache_expired_time > ? AND version = ? ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (saveType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, saveType);
    }
    _argIndex = 2;
    // The expiry must be strictly later than nowTime, so a row expiring at exactly nowTime is left
    // out.
    _statement.bindLong(_argIndex, nowTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, version);
    return __queryAdditionCache(_statement);
  }

  @Override
  public List<AdditionCache> getLatest(final String suffix, final long expiredTime, final int version) {
    // LIMIT 1 gives at most one row. Among rows with the same comparison, the last inserted wins.
    final String _sql = "SELECT data AS value, comparison FROM addition_cache WHERE save_type = ? AND cache_expired_time > ? AND version = ? ORDER BY comparison DESC, id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (suffix == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, suffix);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, expiredTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, version);
    return __queryAdditionCache(_statement);
  }

  @Override
  public List<AdditionCache> getNext(final String suffix, final long expiredTime, final int version,
      final long comparison, final int count) {
    // With comparison 100 and count 2, rows at 90, 95, 99 and 100 give 99 then 95. A count of 0
    // gives no rows.
    final String _sql = "SELECT data AS value, comparison FROM addition_cache WHERE save_type = ? AND cache_expired_time > ? AND version = ? AND comparison < ? ORDER BY comparison DESC, id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (suffix == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, suffix);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, expiredTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, version);
    _argIndex = 4;
    _statement.bindLong(_argIndex, comparison);
    _argIndex = 5;
    _statement.bindLong(_argIndex, count);
    return __queryAdditionCache(_statement);
  }

  private List<AdditionCache> __queryAdditionCache(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The fixed positions follow the select list "data AS value, comparison", so every query
      // passed here must select those two columns in that order.
      final int _cursorIndexOfValue = 0;
      final int _cursorIndexOfComparison = 1;
      final List<AdditionCache> _result = new ArrayList<AdditionCache>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AdditionCache _item;
        final List<String> _tmpValue;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfValue);
        }
        // Turns the JSON text back into the row's cells.
        _tmpValue = __rowConverter.toRow(_tmp);
        final long _tmpComparison;
        _tmpComparison = _cursor.getLong(_cursorIndexOfComparison);
        _item = new AdditionCache(_tmpValue,_tmpComparison);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the pooled query even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }
}
