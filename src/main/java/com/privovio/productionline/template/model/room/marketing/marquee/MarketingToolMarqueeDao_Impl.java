/*
 * Persists per-user marquee entries in one Room table and reads them back by user, both as
 * suspending calls. Each entry holds a text, a link, a link title, a numeric field and the user
 * identity. The constructor builds one insertion adapter, which every insert reuses. Each query
 * acquires a pooled statement, runs it through CoroutinesRoom.execute and maps rows into
 * MarketingToolMarqueeEntity by column name. Inserts run in transaction mode inside an explicit
 * begin/end block, so a batch commits together or not at all.
 */
package com.privovio.productionline.template.model.room.marketing.marquee;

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

@SuppressWarnings("unchecked")
public final class MarketingToolMarqueeDao_Impl implements MarketingToolMarqueeDao {
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE means an entity whose key collides with a stored row overwrites it instead
   * of raising a constraint error.
   */
  private final EntityInsertionAdapter<MarketingToolMarqueeEntity> __insertionAdapterOfMarketingToolMarqueeEntity;

  public MarketingToolMarqueeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMarketingToolMarqueeEntity = new EntityInsertionAdapter<MarketingToolMarqueeEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `template_marketing_tool_marquee_entity_table_name` (`marquee_text`,`marquee_url`,`marquee_url_title`,`marquee_trick`,`user_identity`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MarketingToolMarqueeEntity value) {
        // Placeholders 1 to 5 map in order to marquee_text, marquee_url, marquee_url_title,
        // marquee_trick and user_identity. Each string is bound as SQL NULL when absent, while
        // marquee_trick is always bound as a long.
        if (value.getMarqueeText() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMarqueeText());
        }
        if (value.getMarqueeUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMarqueeUrl());
        }
        if (value.getMarqueeUrlTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMarqueeUrlTitle());
        }
        stmt.bindLong(4, value.getMarqueeTrick());
        if (value.getUserIdentity() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserIdentity());
        }
      }
    };
  }

  /**
   * Writes the whole array in one transaction. If any row fails, setTransactionSuccessful is
   * skipped and endTransaction rolls back the rows already written. Returns Unit, so no row ids
   * are reported.
   */
  @Override
  public Object insert(final MarketingToolMarqueeEntity[] readEntity,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMarketingToolMarqueeEntity.insert(readEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object query(final String userIdentity,
      Continuation<? super List<MarketingToolMarqueeEntity>> continuation) {
    // Filters by user only, with no ORDER BY, so the query does not fix the list order. A null
    // userIdentity matches nothing, because user_identity = NULL is never true.
    final String _sql = "SELECT * FROM template_marketing_tool_marquee_entity_table_name WHERE user_identity = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userIdentity == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userIdentity);
    }
    // The read runs without a wrapping transaction. The argument is bound before dispatch, and the
    // statement is executed inside the callable.
    return CoroutinesRoom.execute(__db, false, new Callable<List<MarketingToolMarqueeEntity>>() {
      @Override
      public List<MarketingToolMarqueeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved once by name; getColumnIndexOrThrow fails fast if the table lacks
          // one of these columns.
          final int _cursorIndexOfMarqueeText = CursorUtil.getColumnIndexOrThrow(_cursor, "marquee_text");
          final int _cursorIndexOfMarqueeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "marquee_url");
          final int _cursorIndexOfMarqueeUrlTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "marquee_url_title");
          final int _cursorIndexOfMarqueeTrick = CursorUtil.getColumnIndexOrThrow(_cursor, "marquee_trick");
          final int _cursorIndexOfUserIdentity = CursorUtil.getColumnIndexOrThrow(_cursor, "user_identity");
          // Pre-sized from the cursor count, so no matching rows yields an empty, non-null list.
          final List<MarketingToolMarqueeEntity> _result = new ArrayList<MarketingToolMarqueeEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MarketingToolMarqueeEntity _item;
            final String _tmpMarqueeText;
            _tmpMarqueeText = _cursor.getString(_cursorIndexOfMarqueeText);
            final String _tmpMarqueeUrl;
            _tmpMarqueeUrl = _cursor.getString(_cursorIndexOfMarqueeUrl);
            final String _tmpMarqueeUrlTitle;
            _tmpMarqueeUrlTitle = _cursor.getString(_cursorIndexOfMarqueeUrlTitle);
            final long _tmpMarqueeTrick;
            _tmpMarqueeTrick = _cursor.getLong(_cursorIndexOfMarqueeTrick);
            final String _tmpUserIdentity;
            _tmpUserIdentity = _cursor.getString(_cursorIndexOfUserIdentity);
            _item = new MarketingToolMarqueeEntity(_tmpMarqueeText,_tmpMarqueeUrl,_tmpMarqueeUrlTitle,_tmpMarqueeTrick,_tmpUserIdentity);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Both the cursor and the pooled statement are returned in finally, so an error while
          // mapping a row does not leave them held.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
