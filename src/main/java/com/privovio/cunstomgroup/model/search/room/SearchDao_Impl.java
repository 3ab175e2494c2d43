/*
 * Implements SearchDao by hand on a RoomDatabase. Inserts go through a single
 * EntityInsertionAdapter inside a transaction. The delete and both reads build their SQL per call,
 * because the IN clause needs one placeholder per market type. Reads share acquireHistoryQuery for
 * SQL and bindings and readHistory for turning rows into HistoryEntry objects. The Flow read keeps
 * its pooled statement for the life of its LiveData instead of releasing it after one query.
 */
package com.privovio.cunstomgroup.model.search.room;

import android.database.Cursor;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for the searchHistory table, in the form Room's compiler gives SearchDao (the part runs
 * no annotation processor). The IN lists get one placeholder per market type.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchDao_Impl implements SearchDao {
  // Every query and transaction runs against this database.
  private final RoomDatabase __db;

  // Built once and reused for each insert. Its statement is compiled by Room from createQuery.
  private final EntityInsertionAdapter<HistoryEntry> __insertionAdapterOfHistoryEntry;

  public SearchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoryEntry = new EntityInsertionAdapter<HistoryEntry>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes the row with the same primary key before inserting. The column order
        // fixes bind indexes 1 to 6 below.
        return "INSERT OR REPLACE INTO `searchHistory` (`commKey`,`stockName`,`language`,`market_type`,`guid`,`time`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryEntry value) {
        // Nullable string columns bind SQL NULL when absent instead of calling bindString.
        if (value.getCommKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCommKey());
        }
        if (value.getStockName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStockName());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLanguage());
        }
        // marketType and time are primitives, so they are always bound as longs.
        stmt.bindLong(4, value.getMarketType());
        if (value.getGuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGuid());
        }
        stmt.bindLong(6, value.getTime());
      }
    };
  }

  @Override
  public void insertHistory(final HistoryEntry entry) {
    // Blocking calls are refused while a suspending transaction is open on this thread.
    __db.assertNotSuspendingTransaction();
    // endTransaction commits only if setTransactionSuccessful ran. If insert throws, the insert is
    // rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHistoryEntry.insert(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void nukeHistory(final String guid, final String language, final List<Integer> marketTypes) {
    __db.assertNotSuspendingTransaction();
    // The SQL is built per call because the IN list length varies. For example, marketTypes [1, 2]
    // gives "IN (?,?)".
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM searchHistory WHERE guid = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND language = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND market_type IN (");
    final int _inputSize = marketTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // A write is compiled straight into a statement rather than a pooled RoomSQLiteQuery.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // guid is bound at 1 and language at 2. Market types start at 3, so [1, 2] fills indexes 3 and
    // 4.
    int _argIndex = 1;
    if (guid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, guid);
    }
    _argIndex = 2;
    if (language == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, language);
    }
    _argIndex = 3;
    for (Integer _item : marketTypes) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The row count from executeUpdateDelete is discarded.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<HistoryEntry> loadAllHistory(final String guid, final String language,
      final List<Integer> marketTypes) {
    // The statement comes from Room's pool and must be released after use, as the finally block
    // does.
    final RoomSQLiteQuery _statement = acquireHistoryQuery(guid, language, marketTypes);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is read directly instead of being copied into memory first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readHistory(_cursor);
    } finally {
      // The cursor is closed before the statement goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<HistoryEntry>> observeAllHistory(final String guid, final String language,
      final List<Integer> marketTypes) {
    // One statement is acquired and reused for every re-query, so the bound guid, language and
    // markets stay fixed for this Flow.
    final RoomSQLiteQuery _statement = acquireHistoryQuery(guid, language, marketTypes);
    // Re-queried each time the invalidation tracker reports a change to searchHistory. Room's own
    // CoroutinesRoom.createFlow needs a newer kotlinx.coroutines than the app's, so the query is
    // observed as Room's tracking LiveData and handed on as a Flow.
    final LiveData<List<HistoryEntry>> _liveData = __db.getInvalidationTracker().createLiveData(new String[]{"searchHistory"}, false, new Callable<List<HistoryEntry>>() {
      @Override
      public List<HistoryEntry> call() throws Exception {
        // Each run opens a new cursor and closes it, but keeps the statement for the next run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readHistory(_cursor);
        } finally {
          _cursor.close();
        }
      }

      // The statement returns to the pool only when the callable is garbage-collected, because the
      // LiveData may re-run the query at any time while it exists.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
    // The Flow observes the LiveData while it is collected and emits each re-queried list.
    return FlowLiveDataConversions.asFlow(_liveData);
  }

  private RoomSQLiteQuery acquireHistoryQuery(final String guid, final String language,
      final List<Integer> marketTypes) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM searchHistory WHERE guid = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND language = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND market_type IN (");
    final int _inputSize = marketTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Newest first, because rows are sorted by time descending.
    _stringBuilder.append(") ORDER BY time DESC");
    final String _sql = _stringBuilder.toString();
    // Two fixed arguments plus one per market type. For example, 3 market types give 5.
    final int _argCount = 2 + _inputSize;
    // Pooled queries are reused, so every caller must release what this returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (guid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, guid);
    }
    _argIndex = 2;
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    // Market-type placeholders follow guid and language, starting at index 3.
    _argIndex = 3;
    for (Integer _item : marketTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    return _statement;
  }

  private static List<HistoryEntry> readHistory(final Cursor _cursor) {
    // Column indexes are resolved once by name. getColumnIndexOrThrow fails if a column is missing
    // from the result.
    final int _cursorIndexOfCommKey = CursorUtil.getColumnIndexOrThrow(_cursor, "commKey");
    final int _cursorIndexOfStockName = CursorUtil.getColumnIndexOrThrow(_cursor, "stockName");
    final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
    final int _cursorIndexOfMarketType = CursorUtil.getColumnIndexOrThrow(_cursor, "market_type");
    final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
    // The list is presized from the row count.
    final List<HistoryEntry> _result = new ArrayList<HistoryEntry>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final HistoryEntry _item;
      final String _tmpCommKey;
      _tmpCommKey = _cursor.getString(_cursorIndexOfCommKey);
      final String _tmpStockName;
      _tmpStockName = _cursor.getString(_cursorIndexOfStockName);
      final String _tmpLanguage;
      _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
      final int _tmpMarketType;
      _tmpMarketType = _cursor.getInt(_cursorIndexOfMarketType);
      final String _tmpGuid;
      _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
      final long _tmpTime;
      _tmpTime = _cursor.getLong(_cursorIndexOfTime);
      // Arguments follow HistoryEntry's constructor order, not the column order of the table.
      _item = new HistoryEntry(_tmpCommKey, _tmpStockName, _tmpLanguage, _tmpMarketType, _tmpGuid, _tmpTime);
      _result.add(_item);
    }
    return _result;
  }

  // Room asks for the type converters this DAO needs, and it uses none.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
