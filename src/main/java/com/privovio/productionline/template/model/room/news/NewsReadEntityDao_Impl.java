/*
 * Records which news items a user identity has read, as rows of news_id and user_identity in one
 * SQLite table accessed through Room. The constructor builds one insertion adapter that binds an
 * entity's two fields into an INSERT OR REPLACE statement, and insert runs it inside a write
 * transaction. The two queries bind their arguments into a pooled RoomSQLiteQuery and run it
 * through CoroutinesRoom. Each maps cursor rows back to NewsReadEntity objects the same way, then
 * closes the cursor and returns the statement to the pool.
 */
package com.privovio.productionline.template.model.room.news;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class NewsReadEntityDao_Impl implements NewsReadEntityDao {
  // Database every statement runs against; its transaction calls bracket the insert.
  private final RoomDatabase __db;

  // Insert statement for NewsReadEntity, built once in the constructor and shared by every insert
  // call.
  private final EntityInsertionAdapter<NewsReadEntity> __insertionAdapterOfNewsReadEntity;

  public NewsReadEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNewsReadEntity = new EntityInsertionAdapter<NewsReadEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that conflicts with an existing key overwrite it instead of
        // failing, so marking the same item read twice is not an error.
        return "INSERT OR REPLACE INTO `template_news_read_entity_table_name` (`news_id`,`user_identity`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsReadEntity value) {
        // Parameter positions follow the column list: 1 is news_id and 2 is user_identity. A null
        // identity is bound as SQL NULL rather than passed to bindString.
        stmt.bindLong(1, value.getNewsId());
        if (value.getUserIdentity() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserIdentity());
        }
      }
    };
  }

  @Override
  public Object insert(final NewsReadEntity[] readEntity, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // All rows of the array go in one transaction. If any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row, so an array
        // of three entities is stored whole or not at all.
        __db.beginTransaction();
        try {
          __insertionAdapterOfNewsReadEntity.insert(readEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object queryAll(final String userIdentity, Continuation<? super List<NewsReadEntity>> continuation) {
    final String _sql = "SELECT * FROM template_news_read_entity_table_name WHERE user_identity = ?";
    // Taken from Room's shared pool with one argument slot, and returned to the pool in the
    // finally block once the cursor has been read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userIdentity is bound as NULL, and user_identity = NULL is never true in SQL. Such a
    // call therefore returns an empty list even if rows with a NULL identity exist.
    if (userIdentity == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userIdentity);
    }
    // false means a plain read, not wrapped in a transaction.
    return CoroutinesRoom.execute(__db, false, new Callable<List<NewsReadEntity>>() {
      @Override
      public List<NewsReadEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once, so the loop does not depend on the order of SELECT
          // * columns; a missing column throws here.
          final int _cursorIndexOfNewsId = CursorUtil.getColumnIndexOrThrow(_cursor, "news_id");
          final int _cursorIndexOfUserIdentity = CursorUtil.getColumnIndexOrThrow(_cursor, "user_identity");
          // The row count only sizes the list. The list holds one entity per row and is empty when
          // nothing matches.
          final List<NewsReadEntity> _result = new ArrayList<NewsReadEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NewsReadEntity _item;
            final long _tmpNewsId;
            _tmpNewsId = _cursor.getLong(_cursorIndexOfNewsId);
            final String _tmpUserIdentity;
            if (_cursor.isNull(_cursorIndexOfUserIdentity)) {
              _tmpUserIdentity = null;
            } else {
              _tmpUserIdentity = _cursor.getString(_cursorIndexOfUserIdentity);
            }
            _item = new NewsReadEntity(_tmpNewsId,_tmpUserIdentity);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the statement goes back to the pool, and both happen even
          // when mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object queryTarget(final long newsId, final String userIdentity,
      Continuation<? super List<NewsReadEntity>> continuation) {
    final String _sql = "SELECT * FROM template_news_read_entity_table_name WHERE user_identity = ? AND news_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Arguments bind in placeholder order: the identity fills the first ? and newsId the second. A
    // call with newsId 7 matches only rows where both values agree.
    int _argIndex = 1;
    if (userIdentity == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userIdentity);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, newsId);
    return CoroutinesRoom.execute(__db, false, new Callable<List<NewsReadEntity>>() {
      @Override
      public List<NewsReadEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNewsId = CursorUtil.getColumnIndexOrThrow(_cursor, "news_id");
          final int _cursorIndexOfUserIdentity = CursorUtil.getColumnIndexOrThrow(_cursor, "user_identity");
          final List<NewsReadEntity> _result = new ArrayList<NewsReadEntity>(_cursor.getCount());
          // The result is a list, not a single entity; an empty list means no read record exists
          // for that pair.
          while(_cursor.moveToNext()) {
            final NewsReadEntity _item;
            final long _tmpNewsId;
            _tmpNewsId = _cursor.getLong(_cursorIndexOfNewsId);
            final String _tmpUserIdentity;
            if (_cursor.isNull(_cursorIndexOfUserIdentity)) {
              _tmpUserIdentity = null;
            } else {
              _tmpUserIdentity = _cursor.getString(_cursorIndexOfUserIdentity);
            }
            _item = new NewsReadEntity(_tmpNewsId,_tmpUserIdentity);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
