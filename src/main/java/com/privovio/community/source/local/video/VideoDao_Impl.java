/*
 * Implements VideoDao on top of a RoomDatabase. getPosts binds the page bounds into a pooled
 * query, then walks the cursor and builds a VideoPostLocal from the twelve columns of each row.
 * insertPosts writes every given post inside one transaction through an insertion adapter that the
 * constructor builds once. The adapter's bind method and the read loop in getPosts must agree on
 * the column set, and bind must fill the placeholders in the order that createQuery lists the
 * columns.
 */
package com.privovio.community.source.local.video;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room's generated implementation of [VideoDao] (the room compiler's output for the part's DAO).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoDao_Impl implements VideoDao {
  // Every query and transaction runs on this database, and both DAO methods call
  // assertNotSuspendingTransaction on it before they touch it.
  private final RoomDatabase __db;
  // Reused by every insertPosts call: it prepares the INSERT OR REPLACE statement and hands each
  // entity to bind.
  private final EntityInsertionAdapter<VideoPostLocal> __insertionAdapterOfVideoPostLocal;

  public VideoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoPostLocal = new EntityInsertionAdapter<VideoPostLocal>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a post with an id that already exists overwrite the stored row instead
        // of failing, so saving the same page twice still leaves one row per id. Placeholder n
        // takes column n of this list.
        return "INSERT OR REPLACE INTO `videoposts` (`id`, `title`, `subTitle`, `createTimeMillis`, `releaseTimeMillis`, `expiredTimeMillis`, `thumbnailUrl`, `authorName`, `viewCount`, `isVip`, `hasAuth`, `price`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoPostLocal value) {
        // Statement indexes start at 1 and follow the column list in createQuery: index 1 is id
        // and index 12 is price.
        stmt.bindLong(1, value.getId());
        // A null string is bound as SQL NULL, and getPosts reads a NULL column back as null.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getSubTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubTitle());
        }
        stmt.bindLong(4, value.getCreateTimeMillis());
        stmt.bindLong(5, value.getReleaseTimeMillis());
        stmt.bindLong(6, value.getExpiredTimeMillis());
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getThumbnailUrl());
        }
        if (value.getAuthorName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAuthorName());
        }
        stmt.bindLong(9, value.getViewCount());
        // SQLite has no boolean type, so each flag is stored as 1 or 0. getPosts turns any nonzero
        // value back into true.
        final int _tmpIsVip = value.isVip() ? 1 : 0;
        stmt.bindLong(10, _tmpIsVip);
        final int _tmpHasAuth = value.getHasAuth() ? 1 : 0;
        stmt.bindLong(11, _tmpHasAuth);
        stmt.bindDouble(12, value.getPrice());
      }
    };
  }

  @Override
  public List<VideoPostLocal> getPosts(final int skipCount, final int fetchCount) {
    // Newest createTimeMillis comes first. id DESC breaks ties, so rows with equal times keep the
    // same order from page to page. With skipCount 20 and fetchCount 10, the query returns rows 21
    // to 30.
    final String _sql = "SELECT * FROM videoposts ORDER BY createTimeMillis DESC, id DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Placeholders bind by their position in the SQL text, so fetchCount (LIMIT) goes in first and
    // skipCount (OFFSET) second, the reverse of the parameter order.
    _statement.bindLong(_argIndex, fetchCount);
    _argIndex = 2;
    _statement.bindLong(_argIndex, skipCount);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means the query gets no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if a column is missing, so the call fails instead of reading the wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subTitle");
      final int _cursorIndexOfCreateTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeMillis");
      final int _cursorIndexOfReleaseTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseTimeMillis");
      final int _cursorIndexOfExpiredTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "expiredTimeMillis");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
      final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
      final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "viewCount");
      final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
      final int _cursorIndexOfHasAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAuth");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      // Sized to the row count. An empty table gives an empty list, not null.
      final List<VideoPostLocal> _result = new ArrayList<VideoPostLocal>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoPostLocal _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpSubTitle;
        if (_cursor.isNull(_cursorIndexOfSubTitle)) {
          _tmpSubTitle = null;
        } else {
          _tmpSubTitle = _cursor.getString(_cursorIndexOfSubTitle);
        }
        final long _tmpCreateTimeMillis;
        _tmpCreateTimeMillis = _cursor.getLong(_cursorIndexOfCreateTimeMillis);
        final long _tmpReleaseTimeMillis;
        _tmpReleaseTimeMillis = _cursor.getLong(_cursorIndexOfReleaseTimeMillis);
        final long _tmpExpiredTimeMillis;
        _tmpExpiredTimeMillis = _cursor.getLong(_cursorIndexOfExpiredTimeMillis);
        final String _tmpThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
          _tmpThumbnailUrl = null;
        } else {
          _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        }
        final String _tmpAuthorName;
        if (_cursor.isNull(_cursorIndexOfAuthorName)) {
          _tmpAuthorName = null;
        } else {
          _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
        }
        final int _tmpViewCount;
        _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
        final boolean _tmpIsVip;
        final int _tmp_IsVip;
        _tmp_IsVip = _cursor.getInt(_cursorIndexOfIsVip);
        // Any nonzero integer reads as true, which matches the 1 or 0 that bind writes.
        _tmpIsVip = _tmp_IsVip != 0;
        final boolean _tmpHasAuth;
        final int _tmp_HasAuth;
        _tmp_HasAuth = _cursor.getInt(_cursorIndexOfHasAuth);
        _tmpHasAuth = _tmp_HasAuth != 0;
        final double _tmpPrice;
        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        // The arguments are positional and must follow the VideoPostLocal constructor order.
        // Swapping two values of the same type, such as releaseTimeMillis and expiredTimeMillis,
        // would still compile.
        _item = new VideoPostLocal(_tmpId, _tmpTitle, _tmpSubTitle, _tmpCreateTimeMillis, _tmpReleaseTimeMillis, _tmpExpiredTimeMillis, _tmpThumbnailUrl, _tmpAuthorName, _tmpViewCount, _tmpIsVip, _tmpHasAuth, _tmpPrice);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> insertPosts(final VideoPostLocal... posts) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole batch. If any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of the call.
    __db.beginTransaction();
    try {
      // Returns the row id of each post, in the order the posts were passed. An empty vararg
      // inserts nothing and returns an empty list.
      List<Long> _result = __insertionAdapterOfVideoPostLocal.insertAndReturnIdsList(posts);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
