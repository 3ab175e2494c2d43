/*
 * Stores and reads chat messages in one SQLite table through Room, exposing one upsert, two
 * deletes and nine read queries as suspending calls that take a Kotlin Continuation. Writes go
 * through a prepared insert adapter or through one of two shared DELETE statements, each run
 * inside a database transaction. Reads bind their arguments into a pooled query, then walk the
 * cursor and rebuild each row as a LocalMessage. One ContentConverters instance turns the content
 * map into a JSON string on the way in and back into a map on the way out. Every read filters by
 * chat room and orders by timestamp, with id breaking ties, so repeated calls return rows in a
 * stable order.
 */
package com.privovio.chat.model.localdb.hassend;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.privovio.chat.model.localdb.ContentConverters;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements ChatDao against the RoomDatabase passed to the constructor; all statements and the
 * converter are built once per instance and reused by every call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatDao_Impl implements ChatDao {
  // Database that every statement, transaction and cursor in this class goes through.
  private final RoomDatabase __db;

  // Compiled once; each insert call binds one LocalMessage per row through the bind method below.
  private final EntityInsertionAdapter<LocalMessage> __insertionAdapterOfLocalMessage;

  // Shared by the insert binding and all nine readers, so the JSON written for content is parsed
  // back by the same converter.
  private final ContentConverters __contentConverters = new ContentConverters();

  // Reused across calls: each delete acquires it, binds the room and message ids, and releases it
  // when done.
  private final SharedSQLiteStatement __preparedStmtOfDeleteMessageByMessageId;

  // Same acquire, bind and release cycle as the single-message delete, but binds only the room id.
  private final SharedSQLiteStatement __preparedStmtOfNukeHistoryMessage;

  // Builds the three write statements up front; none of them touches the database until a DAO
  // method acquires or uses it.
  public ChatDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalMessage = new EntityInsertionAdapter<LocalMessage>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts on a key or unique constraint is replaced instead
        // of making the insert fail, so re-inserting a message acts as an update.
        return "INSERT OR REPLACE INTO `ChatRoomMessage` (`id`,`chatroomId`,`type`,`content`,`senderId`,`timestamp`,`hasSend`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalMessage value) {
        // Bind positions 1 to 7 must follow the column list in the INSERT string; reordering
        // either one without the other stores values in the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getChatroomId());
        // A null type is bound as SQL NULL, because bindString cannot take null.
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        // The content map is stored as a JSON string; if the converter returns null the column is
        // bound as NULL rather than as text.
        final String _tmp = __contentConverters.mapToJsonString(value.getContent());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        stmt.bindLong(5, value.getSenderId());
        stmt.bindLong(6, value.getTimestamp());
        // SQLite has no boolean type, so hasSend is stored as 1 for true and 0 for false; the
        // readers turn any nonzero value back into true.
        final int _tmp_1 = value.getHasSend() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
      }
    };
    this.__preparedStmtOfDeleteMessageByMessageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names are not case-sensitive, so chatroommessage names the same table as
        // ChatRoomMessage in the insert. Both the room and the message id must match for a row to
        // be removed.
        final String _query = "DELETE FROM chatroommessage WHERE chatroomId = ? AND id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfNukeHistoryMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every message of one chat room; other rooms are untouched.
        final String _query = "DELETE FROM chatroommessage WHERE chatroomId = ?";
        return _query;
      }
    };
  }

  // Upserts all given messages in one transaction, so either every row is written or, if any
  // insert throws, none are kept.
  @Override
  public Object insertNewMessage(final LocalMessage[] localMessage,
      final Continuation<? super Unit> continuation) {
    // Passing true asks Room to run the callable on its transaction executor; the call suspends
    // the caller until the callable returns or throws.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // An empty array inserts nothing and the transaction still commits.
          __insertionAdapterOfLocalMessage.insert(localMessage);
          // Marking success before endTransaction is what commits; if insert throws, this line is
          // skipped and endTransaction rolls the writes back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Deletes one message identified by both its chat room and its id; a pair that matches no row
  // deletes nothing and is not treated as an error.
  @Override
  public Object deleteMessageByMessageId(final long chatRoomId, final long messageId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired and bound before the transaction starts; binding order
        // must match the placeholders, room id first, message id second.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessageByMessageId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, chatRoomId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, messageId);
        __db.beginTransaction();
        try {
          // The count of deleted rows returned here is not used, so the caller cannot tell whether
          // any row matched.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release comes after endTransaction in the finally block, so the shared statement is
          // handed back whether the delete succeeded or threw.
          __preparedStmtOfDeleteMessageByMessageId.release(_stmt);
        }
      }
    }, continuation);
  }

  // Clears the whole history of one chat room in a single statement inside a transaction.
  @Override
  public Object nukeHistoryMessage(final long chatRoomId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfNukeHistoryMessage.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, chatRoomId);
        __db.beginTransaction();
        try {
          // Zero, one or many rows may be deleted; the result is Unit in every case.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Returns the shared statement for the next call even when executeUpdateDelete throws.
          __preparedStmtOfNukeHistoryMessage.release(_stmt);
        }
      }
    }, continuation);
  }

  // Reads every message of a room from a timestamp onward with no row limit, oldest first.
  @Override
  public Object queryAllMessageAfterTimeStamp(final long chatRoomId, final long timeStamp,
      final Continuation<? super List<LocalMessage>> continuation) {
    // The bound is inclusive: with timeStamp 1000, a message stamped exactly 1000 is returned.
    // Equal timestamps are ordered by id, so ids 7 and 9 at 1000 come back as 7 then 9.
    final String _sql = "SELECT * FROM chatroommessage WHERE chatroomId = ? AND timestamp >= ? ORDER BY timestamp ASC, id ASC";
    // The pooled query is sized for two arguments and bound here, before the callable runs, then
    // released in the callable's finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatRoomId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, timeStamp);
    // False means no transaction; Room runs the read on its query executor.
    return CoroutinesRoom.execute(__db, false, new Callable<List<LocalMessage>>() {
      @Override
      public List<LocalMessage> call() throws Exception {
        // Runs the bound query with no cancellation signal; the cursor is closed in the finally
        // block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name before the loop; a missing column throws
          // here instead of producing a wrong read later.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChatroomId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatroomId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfHasSend = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSend");
          // Pre-sizing with the row count avoids regrowing the list; a query with no matching rows
          // yields an empty list, not null.
          final List<LocalMessage> _result = new ArrayList<LocalMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocalMessage _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpChatroomId;
            _tmpChatroomId = _cursor.getLong(_cursorIndexOfChatroomId);
            final String _tmpType;
            // getString returns null for a NULL type column, matching the null binding used on
            // insert.
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final Map<String, String> _tmpContent;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfContent);
            // The stored JSON text, or null for a NULL column, is handed to the converter to
            // rebuild the content map.
            _tmpContent = __contentConverters.fromJsonString(_tmp);
            final long _tmpSenderId;
            _tmpSenderId = _cursor.getLong(_cursorIndexOfSenderId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final boolean _tmpHasSend;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasSend);
            // Any nonzero stored value reads as true; 0 reads as false.
            _tmpHasSend = _tmp_1 != 0;
            // Argument order must match the LocalMessage constructor: id, chat room id, type,
            // content, sender id, timestamp, hasSend.
            _item = new LocalMessage(_tmpId,_tmpChatroomId,_tmpType,_tmpContent,_tmpSenderId,_tmpTimestamp,_tmpHasSend);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the query is released back to the pool, on both the normal
          // and the throwing path.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns up to limit messages of a room starting from the earliest, ordered oldest first.
  @Override
  public Object getOldestMessage(final long chatRoomId, final int limit,
      final Continuation<? super List<LocalMessage>> continuation) {
    // With limit 20 and 50 messages in the room, the 20 earliest come back in ascending order; in
    // SQLite a limit of 0 returns no rows and a negative limit places no upper bound.
    final String _sql = "SELECT * FROM chatroommessage WHERE chatroomId = ? ORDER BY timestamp ASC, id ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatRoomId);
    _argIndex = 2;
    // The int limit is widened to long because the query only offers bindLong for integers.
    _statement.bindLong(_argIndex, limit);
    return CoroutinesRoom.execute(__db, false, new Callable<List<LocalMessage>>() {
      @Override
      public List<LocalMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChatroomId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatroomId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfHasSend = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSend");
          final List<LocalMessage> _result = new ArrayList<LocalMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocalMessage _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpChatroomId;
            _tmpChatroomId = _cursor.getLong(_cursorIndexOfChatroomId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final Map<String, String> _tmpContent;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfContent);
            _tmpContent = __contentConverters.fromJsonString(_tmp);
            final long _tmpSenderId;
            _tmpSenderId = _cursor.getLong(_cursorIndexOfSenderId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final boolean _tmpHasSend;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasSend);
            _tmpHasSend = _tmp_1 != 0;
            _item = new LocalMessage(_tmpId,_tmpChatroomId,_tmpType,_tmpContent,_tmpSenderId,_tmpTimestamp,_tmpHasSend);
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

  // Returns up to limit of the newest messages of a room, newest first; a caller that wants them
  // in reading order must reverse the list.
  @Override
  public Object getLatestMessage(final long chatRoomId, final int limit,
      final Continuation<? super List<LocalMessage>> continuation) {
    // Descending on both keys: ids 7 and 9 sharing a timestamp come back as 9 then 7, the reverse
    // of the ascending queries.
    final String _sql = "SELECT * FROM chatroommessage WHERE chatroomId = ? ORDER BY timestamp DESC, id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatRoomId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    return CoroutinesRoom.execute(__db, false, new Callable<List<LocalMessage>>() {
      @Override
      public List<LocalMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChatroomId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatroomId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfHasSend = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSend");
          final List<LocalMessage> _result = new ArrayList<LocalMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocalMessage _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpChatroomId;
            _tmpChatroomId = _cursor.getLong(_cursorIndexOfChatroomId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final Map<String, String> _tmpContent;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfContent);
            _tmpContent = __contentConverters.fromJsonString(_tmp);
            final long _tmpSenderId;
            _tmpSenderId = _cursor.getLong(_cursorIndexOfSenderId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final boolean _tmpHasSend;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasSend);
            _tmpHasSend = _tmp_1 != 0;
            _item = new LocalMessage(_tmpId,_tmpChatroomId,_tmpType,_tmpContent,_tmpSenderId,_tmpTimestamp,_tmpHasSend);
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

  // Returns up to limit messages stamped at or before timeStamp, starting from the oldest in the
  // room rather than from the ones nearest the bound.
  @Override
  public Object queryHistoryMessageBeforeTimeStampFromOldest(final long chatRoomId,
      final long timeStamp, final int limit,
      final Continuation<? super List<LocalMessage>> continuation) {
    // With timeStamp 1000, limit 2 and messages at 100, 500 and 1000, the result is 100 and 500 in
    // that order.
    final String _sql = "SELECT * FROM chatroommessage WHERE chatroomId = ? AND timestamp <= ? ORDER BY timestamp ASC, id ASC LIMIT ?";
    // Three placeholders are bound in this order: room id, timestamp bound, limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatRoomId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, timeStamp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    return CoroutinesRoom.execute(__db, false, new Callable<List<LocalMessage>>() {
      @Override
      public List<LocalMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChatroomId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatroomId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfHasSend = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSend");
          final List<LocalMessage> _result = new ArrayList<LocalMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocalMessage _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpChatroomId;
            _tmpChatroomId = _cursor.getLong(_cursorIndexOfChatroomId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final Map<String, String> _tmpContent;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfContent);
            _tmpContent = __contentConverters.fromJsonString(_tmp);
            final long _tmpSenderId;
            _tmpSenderId = _cursor.getLong(_cursorIndexOfSenderId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final boolean _tmpHasSend;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasSend);
            _tmpHasSend = _tmp_1 != 0;
            _item = new LocalMessage(_tmpId,_tmpChatroomId,_tmpType,_tmpContent,_tmpSenderId,_tmpTimestamp,_tmpHasSend);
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

  // Returns up to limit messages stamped at or before timeStamp, taking the ones nearest the bound
  // first, which suits paging backward through history.
  @Override
  public Object queryHistoryMessageBeforeTimeStampFromLatest(final long chatRoomId,
      final long timeStamp, final int limit,
      final Continuation<? super List<LocalMessage>> continuation) {
    // With timeStamp 1000, limit 2 and messages at 100, 500 and 1000, the result is 1000 then 500.
    // Passing the oldest timestamp of the previous page as the next bound returns that message
    // again, because the bound is inclusive.
    final String _sql = "SELECT * FROM chatroommessage WHERE chatroomId = ? AND timestamp <= ? ORDER BY timestamp DESC, id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatRoomId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, timeStamp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    return CoroutinesRoom.execute(__db, false, new Callable<List<LocalMessage>>() {
      @Override
      public List<LocalMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChatroomId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatroomId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfHasSend = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSend");
          final List<LocalMessage> _result = new ArrayList<LocalMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocalMessage _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpChatroomId;
            _tmpChatroomId = _cursor.getLong(_cursorIndexOfChatroomId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final Map<String, String> _tmpContent;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfContent);
            _tmpContent = __contentConverters.fromJsonString(_tmp);
            final long _tmpSenderId;
            _tmpSenderId = _cursor.getLong(_cursorIndexOfSenderId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final boolean _tmpHasSend;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasSend);
            _tmpHasSend = _tmp_1 != 0;
            _item = new LocalMessage(_tmpId,_tmpChatroomId,_tmpType,_tmpContent,_tmpSenderId,_tmpTimestamp,_tmpHasSend);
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

  // Returns up to limit messages stamped at or after timeStamp, taking the ones nearest the bound
  // first, which suits paging forward.
  @Override
  public Object queryHistoryMessageAfterTimeStampFromOldest(final long chatRoomId,
      final long timeStamp, final int limit,
      final Continuation<? super List<LocalMessage>> continuation) {
    // With timeStamp 500, limit 2 and messages at 100, 500, 900 and 1200, the result is 500 then
    // 900.
    final String _sql = "SELECT * FROM chatroommessage WHERE chatroomId = ? AND timestamp >= ? ORDER BY timestamp ASC, id ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatRoomId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, timeStamp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    return CoroutinesRoom.execute(__db, false, new Callable<List<LocalMessage>>() {
      @Override
      public List<LocalMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChatroomId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatroomId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfHasSend = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSend");
          final List<LocalMessage> _result = new ArrayList<LocalMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocalMessage _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpChatroomId;
            _tmpChatroomId = _cursor.getLong(_cursorIndexOfChatroomId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final Map<String, String> _tmpContent;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfContent);
            _tmpContent = __contentConverters.fromJsonString(_tmp);
            final long _tmpSenderId;
            _tmpSenderId = _cursor.getLong(_cursorIndexOfSenderId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final boolean _tmpHasSend;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasSend);
            _tmpHasSend = _tmp_1 != 0;
            _item = new LocalMessage(_tmpId,_tmpChatroomId,_tmpType,_tmpContent,_tmpSenderId,_tmpTimestamp,_tmpHasSend);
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

  // Returns up to limit messages stamped at or after timeStamp, taking the newest first, so the
  // messages nearest the bound are the ones cut off by the limit.
  @Override
  public Object queryHistoryMessageAfterTimeStampFromLatest(final long chatRoomId,
      final long timeStamp, final int limit,
      final Continuation<? super List<LocalMessage>> continuation) {
    // With timeStamp 500, limit 2 and messages at 100, 500, 900 and 1200, the result is 1200 then
    // 900.
    final String _sql = "SELECT * FROM chatroommessage WHERE chatroomId = ? AND timestamp >= ? ORDER BY timestamp DESC, id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatRoomId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, timeStamp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    return CoroutinesRoom.execute(__db, false, new Callable<List<LocalMessage>>() {
      @Override
      public List<LocalMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChatroomId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatroomId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfHasSend = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSend");
          final List<LocalMessage> _result = new ArrayList<LocalMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocalMessage _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpChatroomId;
            _tmpChatroomId = _cursor.getLong(_cursorIndexOfChatroomId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final Map<String, String> _tmpContent;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfContent);
            _tmpContent = __contentConverters.fromJsonString(_tmp);
            final long _tmpSenderId;
            _tmpSenderId = _cursor.getLong(_cursorIndexOfSenderId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final boolean _tmpHasSend;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasSend);
            _tmpHasSend = _tmp_1 != 0;
            _item = new LocalMessage(_tmpId,_tmpChatroomId,_tmpType,_tmpContent,_tmpSenderId,_tmpTimestamp,_tmpHasSend);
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

  // Returns up to limit messages whose timestamps fall in the inclusive range from min to max,
  // oldest first.
  @Override
  public Object queryHistoryMessageBetweenTimeStampFromOldest(final long chatRoomId,
      final long min, final long max, final int limit,
      final Continuation<? super List<LocalMessage>> continuation) {
    // Both ends are inclusive; if min is greater than max no row can satisfy both conditions, so
    // the result is empty.
    final String _sql = "SELECT * FROM chatroommessage WHERE chatroomId = ? AND timestamp >= ? AND timestamp <= ? ORDER BY timestamp ASC, id ASC LIMIT ?";
    // Four placeholders are bound in this order: room id, min, max, limit; swapping min and max
    // here would yield the empty case above.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatRoomId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, min);
    _argIndex = 3;
    _statement.bindLong(_argIndex, max);
    _argIndex = 4;
    // With min 100, max 1000, limit 2 and messages at 100, 500 and 1000, the result is 100 then
    // 500.
    _statement.bindLong(_argIndex, limit);
    return CoroutinesRoom.execute(__db, false, new Callable<List<LocalMessage>>() {
      @Override
      public List<LocalMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChatroomId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatroomId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfHasSend = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSend");
          final List<LocalMessage> _result = new ArrayList<LocalMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocalMessage _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpChatroomId;
            _tmpChatroomId = _cursor.getLong(_cursorIndexOfChatroomId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final Map<String, String> _tmpContent;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfContent);
            _tmpContent = __contentConverters.fromJsonString(_tmp);
            final long _tmpSenderId;
            _tmpSenderId = _cursor.getLong(_cursorIndexOfSenderId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final boolean _tmpHasSend;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasSend);
            _tmpHasSend = _tmp_1 != 0;
            _item = new LocalMessage(_tmpId,_tmpChatroomId,_tmpType,_tmpContent,_tmpSenderId,_tmpTimestamp,_tmpHasSend);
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

  // Same inclusive range as the oldest-first variant, but takes the newest messages in the range
  // first.
  @Override
  public Object queryHistoryMessageBetweenTimeStampFromLatest(final long chatRoomId, final long min,
      final long max, final int limit, final Continuation<? super List<LocalMessage>> continuation) {
    // With min 100, max 1000, limit 2 and messages at 100, 500 and 1000, the result is 1000 then
    // 500; ties on timestamp put the higher id first.
    final String _sql = "SELECT * FROM chatroommessage WHERE chatroomId = ? AND timestamp >= ? AND timestamp <= ? ORDER BY timestamp DESC, id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatRoomId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, min);
    _argIndex = 3;
    _statement.bindLong(_argIndex, max);
    _argIndex = 4;
    // The limit is the fourth placeholder, after room id, min and max.
    _statement.bindLong(_argIndex, limit);
    return CoroutinesRoom.execute(__db, false, new Callable<List<LocalMessage>>() {
      @Override
      public List<LocalMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChatroomId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatroomId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfHasSend = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSend");
          final List<LocalMessage> _result = new ArrayList<LocalMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocalMessage _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpChatroomId;
            _tmpChatroomId = _cursor.getLong(_cursorIndexOfChatroomId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final Map<String, String> _tmpContent;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfContent);
            _tmpContent = __contentConverters.fromJsonString(_tmp);
            final long _tmpSenderId;
            _tmpSenderId = _cursor.getLong(_cursorIndexOfSenderId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final boolean _tmpHasSend;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasSend);
            _tmpHasSend = _tmp_1 != 0;
            _item = new LocalMessage(_tmpId,_tmpChatroomId,_tmpType,_tmpContent,_tmpSenderId,_tmpTimestamp,_tmpHasSend);
            _result.add(_item);
          }
          return _result;
        } finally {
          // As in every reader, the cursor is closed and the pooled query released even if a
          // column lookup or conversion throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
