/*
 * Runs the StickerHistory queries behind StickerDao on the given Room database. Inserts use an
 * insertion adapter, deletes reuse one compiled statement acquired and released per call, and
 * reads build a fresh query and cursor each time. Writes run in a transaction, so a failed
 * multi-row insert leaves no rows behind. Each call blocks and first checks that it is not inside
 * a suspending transaction.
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
 * Room's generated implementation of [StickerDao] (the room compiler's output for the part's DAO).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StickerDao_Impl implements StickerDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<Sticker> __insertionAdapterOfSticker;
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUrl;

  public StickerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSticker = new EntityInsertionAdapter<Sticker>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a null or zero id lets SQLite assign the row id;
        // an id already taken aborts with a constraint error.
        return "INSERT OR ABORT INTO `StickerHistory` (`id`, `folder_image`, `remote_url`, `create_time`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Sticker value) {
        // Bind positions 1 to 4 follow the column order above; a null value binds SQL NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getFolderImage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFolderImage());
        }
        if (value.getRemoteUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRemoteUrl());
        }
        stmt.bindLong(4, value.getCreateTime());
      }
    };
    // One compiled delete is shared across calls; acquire and release must be paired.
    this.__preparedStmtOfDeleteByUrl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM StickerHistory WHERE remote_url = ?";
        return _query;
      }
    };
  }

  @Override
  public List<Sticker> getAll() {
    final String _sql = "SELECT * FROM StickerHistory ORDER BY create_time DESC";
    // Zero bind arguments; the pooled query object is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once; a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFolderImage = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_image");
      final int _cursorIndexOfRemoteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_url");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      // Sized to the row count; rows keep the create_time DESC order.
      final List<Sticker> _result = new ArrayList<Sticker>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Sticker _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpFolderImage;
        if (_cursor.isNull(_cursorIndexOfFolderImage)) {
          _tmpFolderImage = null;
        } else {
          _tmpFolderImage = _cursor.getString(_cursorIndexOfFolderImage);
        }
        final String _tmpRemoteUrl;
        if (_cursor.isNull(_cursorIndexOfRemoteUrl)) {
          _tmpRemoteUrl = null;
        } else {
          _tmpRemoteUrl = _cursor.getString(_cursorIndexOfRemoteUrl);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item = new Sticker(_tmpId, _tmpFolderImage, _tmpRemoteUrl, _tmpCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Close and release run even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> insert(final Sticker... sticker) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in argument order; an empty call returns an empty list.
      List<Long> _result = __insertionAdapterOfSticker.insertAndReturnIdsList(sticker);
      // If any row fails this is skipped, and endTransaction rolls back the rows already inserted
      // by this call.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByUrl(final String remoteUrl) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUrl.acquire();
    int _argIndex = 1;
    // A null URL binds NULL, and remote_url = NULL matches no row in SQL, so nothing is deleted.
    if (remoteUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, remoteUrl);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUrl.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters: every column is a plain long or string.
    return Collections.emptyList();
  }
}
