/*
 * Runs the StickerCacheLocal queries behind StickerLocalDao on the given Room database. insertAll
 * writes a whole list in one transaction and returns the new ids, getAll maps every row through a
 * cursor, and deleteAll empties the table through one shared compiled statement. Each call blocks
 * and first checks that no suspending transaction is open.
 */
package com.privovio.community.source.local.db.sticker;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room's generated implementation of [StickerLocalDao] (the room compiler's output for the part's DAO).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StickerLocalDao_Impl implements StickerLocalDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<StickerLocal> __insertionAdapterOfStickerLocal;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public StickerLocalDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStickerLocal = new EntityInsertionAdapter<StickerLocal>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 or null becomes NULL, so SQLite assigns the row id; an id already taken
        // aborts with a constraint error.
        return "INSERT OR ABORT INTO `StickerCacheLocal` (`id`, `image_url`, `folder_image_url`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StickerLocal value) {
        // Three binds in the column order of the query; null strings bind NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImageUrl());
        }
        if (value.getFolderImageUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFolderImageUrl());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM StickerCacheLocal";
        return _query;
      }
    };
  }

  @Override
  public List<StickerLocal> getAll() {
    // No ORDER BY, so rows come in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM StickerCacheLocal";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor reads directly, with no in-memory copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfFolderImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_image_url");
      final List<StickerLocal> _result = new ArrayList<StickerLocal>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StickerLocal _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final String _tmpFolderImageUrl;
        if (_cursor.isNull(_cursorIndexOfFolderImageUrl)) {
          _tmpFolderImageUrl = null;
        } else {
          _tmpFolderImageUrl = _cursor.getString(_cursorIndexOfFolderImageUrl);
        }
        // NULL columns pass on as null values.
        _item = new StickerLocal(_tmpId, _tmpImageUrl, _tmpFolderImageUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing and releasing run even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> insertAll(final List<StickerLocal> stickers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list: either every row is inserted or a failure rolls
      // back those before it; an empty list returns no ids.
      List<Long> _result = __insertionAdapterOfStickerLocal.insertAndReturnIdsList(stickers);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // No bind arguments are needed; the shared statement goes back in finally, after the
    // transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed for these columns.
    return Collections.emptyList();
  }
}
