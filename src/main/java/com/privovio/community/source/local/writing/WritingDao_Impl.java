/*
 * Implements WritingDao on top of a RoomDatabase. getLatestTwentyPosts runs a fixed query with no
 * arguments and builds a WritingPostLocal from each row. insertPosts writes all given posts in one
 * transaction through an insertion adapter that the constructor builds once. A tags list has no
 * SQLite column type, so it passes through one StringFavoriteGroupConverters instance in both
 * directions: listToJson when writing and jsonToList when reading.
 */
package com.privovio.community.source.local.writing;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.privovio.community.source.local.labelstock.StringFavoriteGroupConverters;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room's generated implementation of [WritingDao] (the room compiler's output for the part's DAO).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WritingDao_Impl implements WritingDao {
  // Every query and transaction runs on this database, and both DAO methods assert that they are
  // not inside a suspending transaction first.
  private final RoomDatabase __db;
  // A single converter instance is shared by bind and by the read loop, so tags are written and
  // parsed by the same object.
  private final StringFavoriteGroupConverters __stringFavoriteGroupConverters = new StringFavoriteGroupConverters();
  private final EntityInsertionAdapter<WritingPostLocal> __insertionAdapterOfWritingPostLocal;

  public WritingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWritingPostLocal = new EntityInsertionAdapter<WritingPostLocal>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets a post with an existing id overwrite its row instead of failing.
        // Placeholder n takes column n of this list, and bind must keep that order.
        return "INSERT OR REPLACE INTO `writingposts` (`id`, `title`, `imageUrl`, `createTime`, `price`, `viewCount`, `coAuthorName`, `tags`, `blogId`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WritingPostLocal value) {
        // Statement indexes start at 1 and follow createQuery: index 1 is id and index 9 is
        // blogId.
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageUrl());
        }
        stmt.bindLong(4, value.getCreateTime());
        // price and viewCount are Int in the entity but are bound as 64-bit integers. The read
        // loop takes them back with getInt.
        stmt.bindLong(5, value.getPrice());
        stmt.bindLong(6, value.getViewCount());
        if (value.getCoAuthorName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCoAuthorName());
        }
        // The whole list is stored as a single TEXT value. If the converter returns null, the
        // column is set to NULL.
        final String _tmpTags = __stringFavoriteGroupConverters.listToJson(value.getTags());
        if (_tmpTags == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmpTags);
        }
        if (value.getBlogId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBlogId());
        }
      }
    };
  }

  @Override
  public List<WritingPostLocal> getLatestTwentyPosts() {
    // Ordered by id alone, largest first, and capped at 20 rows. If fewer rows are stored, all of
    // them are returned, and an empty table gives an empty list.
    final String _sql = "SELECT * FROM writingposts ORDER BY id DESC LIMIT 20";
    // The SQL has no placeholders, so zero arguments are declared.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws
      // instead of shifting the reads.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "viewCount");
      final int _cursorIndexOfCoAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "coAuthorName");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfBlogId = CursorUtil.getColumnIndexOrThrow(_cursor, "blogId");
      final List<WritingPostLocal> _result = new ArrayList<WritingPostLocal>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WritingPostLocal _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final int _tmpPrice;
        _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
        final int _tmpViewCount;
        _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
        final String _tmpCoAuthorName;
        if (_cursor.isNull(_cursorIndexOfCoAuthorName)) {
          _tmpCoAuthorName = null;
        } else {
          _tmpCoAuthorName = _cursor.getString(_cursorIndexOfCoAuthorName);
        }
        final java.util.List<java.lang.String> _tmpTags;
        // A NULL tags column reaches jsonToList as null, and whatever the converter returns
        // becomes the entity's tags.
        final String _tmp_Tags;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp_Tags = null;
        } else {
          _tmp_Tags = _cursor.getString(_cursorIndexOfTags);
        }
        _tmpTags = __stringFavoriteGroupConverters.jsonToList(_tmp_Tags);
        final String _tmpBlogId;
        if (_cursor.isNull(_cursorIndexOfBlogId)) {
          _tmpBlogId = null;
        } else {
          _tmpBlogId = _cursor.getString(_cursorIndexOfBlogId);
        }
        // The arguments are positional and must follow the WritingPostLocal constructor order.
        _item = new WritingPostLocal(_tmpId, _tmpTitle, _tmpImageUrl, _tmpCreateTime, _tmpPrice, _tmpViewCount, _tmpCoAuthorName, _tmpTags, _tmpBlogId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> insertPosts(final WritingPostLocal... posts) {
    __db.assertNotSuspendingTransaction();
    // All posts of one call share a transaction. An exception skips setTransactionSuccessful, and
    // endTransaction then rolls back the whole batch.
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfWritingPostLocal.insertAndReturnIdsList(posts);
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
