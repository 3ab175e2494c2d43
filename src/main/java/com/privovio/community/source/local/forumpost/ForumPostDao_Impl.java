/*
 * Runs the forumposts statements against a RoomDatabase, turning each ForumPostLocal into a
 * nine-column row and back. Times pass through CalendarConverters as epoch milliseconds, header,
 * message and footer pass through their converters as JSON strings (SQL NULL when a converter
 * gives null), and the two flags are stored as 0 or 1. Each write runs in a transaction that is
 * marked successful only after the statement returns, so a throwing insert or delete ends without
 * committing. Every method first asserts it is not running inside a suspending Room transaction,
 * since these calls block.
 */
package com.privovio.community.source.local.forumpost;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.privovio.community.source.local.forumpost.converters.CalendarConverters;
import com.privovio.community.source.local.forumpost.converters.PostFooterConverters;
import com.privovio.community.source.local.forumpost.converters.PostHeaderConverters;
import com.privovio.community.source.local.forumpost.converters.PostMessageConverters;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room's generated implementation of [ForumPostDao] (the room compiler's output for the part's DAO).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ForumPostDao_Impl implements ForumPostDao {
  private final RoomDatabase __db;
  // These converter instances are used both by bind (object to column) and by getPosts (column to
  // object), so each pair has to stay the inverse of the other for a stored post to read back
  // unchanged.
  private final CalendarConverters __calendarConverters = new CalendarConverters();
  private final PostHeaderConverters __postHeaderConverters = new PostHeaderConverters();
  private final PostMessageConverters __postMessageConverters = new PostMessageConverters();
  private final PostFooterConverters __postFooterConverters = new PostFooterConverters();
  // Built once in the constructor; it compiles the INSERT OR REPLACE statement and binds one post
  // per row.
  private final EntityInsertionAdapter<ForumPostLocal> __insertionAdapterOfForumPostLocal;
  // Reusable DELETE statement; deletePost acquires it and must release it after every use so the
  // next call can take it.
  private final SharedSQLiteStatement __preparedStmtOfDeletePost;

  public ForumPostDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column order in createQuery fixes the bind indexes 1 to 9 used in bind below, so adding
    // or moving a column means changing both.
    this.__insertionAdapterOfForumPostLocal = new EntityInsertionAdapter<ForumPostLocal>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE matches the DAO's REPLACE conflict strategy: a post whose key already exists
        // overwrites the old row instead of failing.
        return "INSERT OR REPLACE INTO `forumposts` (`id`, `channel_id`, `create_time`, `update_time`, `header`, `message`, `footer`, `is_delete`, `is_announcement`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ForumPostLocal value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getChannelId());
        final long _tmpCreateTime = __calendarConverters.calendarToMillis(value.getCreateTime());
        stmt.bindLong(3, _tmpCreateTime);
        final long _tmpUpdateTime = __calendarConverters.calendarToMillis(value.getUpdateTime());
        stmt.bindLong(4, _tmpUpdateTime);
        final String _tmpHeader = __postHeaderConverters.parseHeaderToJson(value.getHeader());
        // A null JSON string binds SQL NULL, which getPosts later reads back as a null string and
        // hands to parseJsonToHeader; message and footer below follow the same rule.
        if (_tmpHeader == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmpHeader);
        }
        final String _tmpMessage = __postMessageConverters.parseMessageToJson(value.getMessage());
        if (_tmpMessage == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmpMessage);
        }
        final String _tmpFooter = __postFooterConverters.parseFooterToJson(value.getFooter());
        if (_tmpFooter == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmpFooter);
        }
        // Booleans are stored as 1 or 0; rows bound with is_delete 1 here are then hidden by the
        // is_delete = 0 filter in getPosts.
        final int _tmpIsDelete = value.isDelete() ? 1 : 0;
        stmt.bindLong(8, _tmpIsDelete);
        final int _tmpIsAnnouncement = value.isAnnouncement() ? 1 : 0;
        stmt.bindLong(9, _tmpIsAnnouncement);
      }
    };
    // SharedSQLiteStatement compiles this DELETE once and hands out the same statement whenever it
    // is not in use.
    this.__preparedStmtOfDeletePost = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM forumposts WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public List<ForumPostLocal> getPosts(final long channelId) {
    // The single ? takes channelId; ORDER BY id DESC puts the highest id first, e.g. ids 3, 8 and
    // 5 come back as 8, 5, 3.
    final String _sql = "SELECT * FROM forumposts WHERE channel_id = ? AND is_delete = 0 ORDER BY id DESC";
    // Taken from a shared pool with room for one argument; the finally block releases it so the
    // pool gets it back even when reading throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop, and the lookup throws if the
      // result lacks a column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "header");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfFooter = CursorUtil.getColumnIndexOrThrow(_cursor, "footer");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfIsAnnouncement = CursorUtil.getColumnIndexOrThrow(_cursor, "is_announcement");
      // Sized to the row count; no matching rows gives an empty list, not null.
      final List<ForumPostLocal> _result = new ArrayList<ForumPostLocal>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ForumPostLocal _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpChannelId;
        _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
        final java.util.Calendar _tmpCreateTime;
        final long _tmp_CreateTime;
        _tmp_CreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _tmpCreateTime = __calendarConverters.millisToCalendar(_tmp_CreateTime);
        final java.util.Calendar _tmpUpdateTime;
        final long _tmp_UpdateTime;
        _tmp_UpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _tmpUpdateTime = __calendarConverters.millisToCalendar(_tmp_UpdateTime);
        final com.privovio.community.variable.forum.post.head.PostHeader _tmpHeader;
        final String _tmp_Header;
        // NULL is checked first so the converter receives an explicit null instead of whatever
        // getString would give for a NULL cell.
        if (_cursor.isNull(_cursorIndexOfHeader)) {
          _tmp_Header = null;
        } else {
          _tmp_Header = _cursor.getString(_cursorIndexOfHeader);
        }
        _tmpHeader = __postHeaderConverters.parseJsonToHeader(_tmp_Header);
        final com.privovio.community.variable.forum.post.message.PostMessage _tmpMessage;
        final String _tmp_Message;
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _tmp_Message = null;
        } else {
          _tmp_Message = _cursor.getString(_cursorIndexOfMessage);
        }
        _tmpMessage = __postMessageConverters.parseJsonToMessage(_tmp_Message);
        final com.privovio.community.variable.forum.post.foot.PostFooter _tmpFooter;
        final String _tmp_Footer;
        if (_cursor.isNull(_cursorIndexOfFooter)) {
          _tmp_Footer = null;
        } else {
          _tmp_Footer = _cursor.getString(_cursorIndexOfFooter);
        }
        _tmpFooter = __postFooterConverters.parseJsonToFooter(_tmp_Footer);
        final boolean _tmpIsDelete;
        final int _tmp_IsDelete;
        _tmp_IsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        // Any non-zero stored int counts as true, and only 0 counts as false.
        _tmpIsDelete = _tmp_IsDelete != 0;
        final boolean _tmpIsAnnouncement;
        final int _tmp_IsAnnouncement;
        _tmp_IsAnnouncement = _cursor.getInt(_cursorIndexOfIsAnnouncement);
        _tmpIsAnnouncement = _tmp_IsAnnouncement != 0;
        // Argument order has to match ForumPostLocal's constructor: id, channel, create time,
        // update time, header, message, footer, then the two flags.
        _item = new ForumPostLocal(_tmpId, _tmpChannelId, _tmpCreateTime, _tmpUpdateTime, _tmpHeader, _tmpMessage, _tmpFooter, _tmpIsDelete, _tmpIsAnnouncement);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> insertPost(final ForumPostLocal... post) {
    __db.assertNotSuspendingTransaction();
    // Every post in the vararg goes into one transaction; if any insert throws,
    // setTransactionSuccessful is skipped and endTransaction keeps none of the rows.
    __db.beginTransaction();
    try {
      // Returns one row id per post, in argument order.
      List<Long> _result = __insertionAdapterOfForumPostLocal.insertAndReturnIdsList(post);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deletePost(final long postId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so the shared statement is free for the next call even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePost.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, postId);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns how many rows the DELETE removed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePost.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
