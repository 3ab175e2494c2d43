/*
 * Caches per-user entries holding an image link and an expiry time in one Room table, with
 * suspending insert, expiry cleanup and per-user lookup. The constructor prepares an insertion
 * adapter and a parameterised DELETE, and both are reused across calls. Each query call acquires
 * its own pooled statement. Writes go through CoroutinesRoom.execute in transaction mode plus an
 * explicit begin/end block, and the read turns each cursor row into a MarketingToolDialogEntity by
 * column name.
 */
package com.privovio.productionline.template.model.room.marketing.dialog;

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

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class MarketingToolDialogDao_Impl implements MarketingToolDialogDao {
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so inserting an entity whose key matches a stored row replaces that
   * row instead of raising a constraint error.
   */
  private final EntityInsertionAdapter<MarketingToolDialogEntity> __insertionAdapterOfMarketingToolDialogEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteExpired;

  public MarketingToolDialogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMarketingToolDialogEntity = new EntityInsertionAdapter<MarketingToolDialogEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `template_sell_tool_ad_dialog_entity_table_name` (`user_identity`,`imageUrl`,`expired_time`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MarketingToolDialogEntity value) {
        // Bind positions follow the column order in the INSERT text: 1 is user_identity, 2 is
        // imageUrl and 3 is expired_time. Absent strings become SQL NULL.
        if (value.getUserIdentity() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserIdentity());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImageUrl());
        }
        stmt.bindLong(3, value.getExpiredTime());
      }
    };
    this.__preparedStmtOfDeleteExpired = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removal is inclusive. With nowTime 1000, rows expiring at 999 or 1000 are deleted and a
        // row at 1001 is kept.
        final String _query = "DELETE FROM template_sell_tool_ad_dialog_entity_table_name WHERE expired_time <= ?";
        return _query;
      }
    };
  }

  /**
   * Writes all entities in one transaction and reports no row ids. An exception from any row
   * leaves the transaction unmarked, so endTransaction discards the whole batch.
   */
  @Override
  public Object insert(final MarketingToolDialogEntity[] readCache,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMarketingToolDialogEntity.insert(readCache);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteExpired(final long nowTime, Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // nowTime is bound to the single placeholder on every call before executing. The returned
        // Integer is the number of deleted rows.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpired.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, nowTime);
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Released in finally only after the transaction ends, so the shared statement is free
          // for the next call even if the delete throws.
          __preparedStmtOfDeleteExpired.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object query(final String userIdentity,
      Continuation<? super List<MarketingToolDialogEntity>> continuation) {
    // A null userIdentity binds NULL, and user_identity = NULL never matches, so the result is an
    // empty list.
    final String _sql = "SELECT * FROM template_sell_tool_ad_dialog_entity_table_name WHERE user_identity = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userIdentity == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userIdentity);
    }
    // The read runs without a wrapping transaction, and the cursor is opened only when the
    // callable executes.
    return CoroutinesRoom.execute(__db, false, new Callable<List<MarketingToolDialogEntity>>() {
      @Override
      public List<MarketingToolDialogEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are resolved by name once; a missing one throws before any row is read.
          final int _cursorIndexOfUserIdentity = CursorUtil.getColumnIndexOrThrow(_cursor, "user_identity");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfExpiredTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expired_time");
          // Pre-sized from the cursor count, so no matching rows yields an empty, non-null list.
          final List<MarketingToolDialogEntity> _result = new ArrayList<MarketingToolDialogEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MarketingToolDialogEntity _item;
            final String _tmpUserIdentity;
            _tmpUserIdentity = _cursor.getString(_cursorIndexOfUserIdentity);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final long _tmpExpiredTime;
            _tmpExpiredTime = _cursor.getLong(_cursorIndexOfExpiredTime);
            _item = new MarketingToolDialogEntity(_tmpUserIdentity,_tmpImageUrl,_tmpExpiredTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released in finally, including when row
          // mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
