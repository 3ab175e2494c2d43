/*
 * Persists messages that are waiting for a websocket reply in chat_local_send, keyed by chat room
 * and state. Writes and deletes take LocalSend values and map them onto the LocalSendMessage
 * table. Reads return LocalSendMessage rows, and content passes through ContentConverters as a
 * JSON string in both directions. Each write runs in its own transaction on Room's transaction
 * executor, so a failure part-way through a batch leaves the table unchanged. The insert adapter,
 * delete adapter and shared DELETE statement are built once in the constructor and reused across
 * calls.
 */
package com.privovio.chat.model.localdb.unsend;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.privovio.chat.model.localdb.ContentConverters;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room code of SendDao over chat_local_send; LocalSend is written and deleted as a partial
 * LocalSendMessage (deletion by its key, chatroomId and state).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SendDao_Impl implements SendDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LocalSend> __insertionAdapterOfLocalSendAsLocalSendMessage;

  // One instance serves both directions: mapToJsonString when binding and fromJsonString when
  // reading. The two must agree on the format.
  private final ContentConverters __contentConverters = new ContentConverters();

  private final EntityDeletionOrUpdateAdapter<LocalSend> __deletionAdapterOfLocalSendAsLocalSendMessage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSend;

  public SendDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With REPLACE, a second insert with the same chatroomId and state overwrites the first. For
    // example, inserting room 7 state 3 at time 100 and again at time 200 leaves one row with
    // timestamp 200.
    this.__insertionAdapterOfLocalSendAsLocalSendMessage = new EntityInsertionAdapter<LocalSend>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `chat_local_send` (`state`,`chatroomId`,`senderId`,`content`,`type`,`timestamp`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalSend value) {
        stmt.bindLong(1, value.getState());
        stmt.bindLong(2, value.getChatroomId());
        stmt.bindLong(3, value.getSenderId());
        // Parameters follow the column order in createQuery: state, chatroomId, senderId, content,
        // type, timestamp.
        final String _tmp = __contentConverters.mapToJsonString(value.getContent());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        stmt.bindLong(6, value.getTimestamp());
      }
    };
    // Only the key is bound, so a LocalSend with any content or timestamp removes the row matching
    // its chatroomId and state. A value with no matching row deletes nothing and raises no error.
    this.__deletionAdapterOfLocalSendAsLocalSendMessage = new EntityDeletionOrUpdateAdapter<LocalSend>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `chat_local_send` WHERE `chatroomId` = ? AND `state` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalSend value) {
        stmt.bindLong(1, value.getChatroomId());
        stmt.bindLong(2, value.getState());
      }
    };
    // Compiled once. acquire and release in deleteSend hand out the cached statement, and a second
    // concurrent caller gets a fresh one instead of binding into the same instance.
    this.__preparedStmtOfDeleteSend = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chat_local_send WHERE chatroomId = ? AND state = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertSend(final LocalSend[] localSend, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The vararg arrives as an array, and every element is inserted inside one transaction,
          // so if one throws, none is kept.
          __insertionAdapterOfLocalSendAsLocalSendMessage.insert(localSend);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object removeSend(final LocalSend[] localSends, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the DELETE once per element inside the same transaction; an empty
          // array changes nothing.
          __deletionAdapterOfLocalSendAsLocalSendMessage.handleMultiple(localSends);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteSend(final long chatRoomId, final int state, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // chatRoomId binds to the first placeholder and state to the second, in WHERE order. The
        // statement is released in finally, after the transaction ends, so it returns to the
        // shared slot even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSend.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, chatRoomId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, state);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteSend.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getAllSend(final long memberId, final long chatRoomId,
      final Continuation<? super List<LocalSendMessage>> continuation) {
    final String _sql = "SELECT * FROM chat_local_send WHERE senderId = ? AND chatroomId = ? ORDER BY timestamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, memberId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, chatRoomId);
    // false means a plain read outside a transaction. The cancellation signal lets a cancelled
    // coroutine abort the running query.
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<LocalSendMessage>>() {
      @Override
      public List<LocalSendMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name because the query uses SELECT *, so column order on disk
          // does not matter. A missing column throws IllegalArgumentException.
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfChatroomId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatroomId");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final List<LocalSendMessage> _result = new ArrayList<LocalSendMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocalSendMessage _item;
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final long _tmpChatroomId;
            _tmpChatroomId = _cursor.getLong(_cursorIndexOfChatroomId);
            final long _tmpSenderId;
            _tmpSenderId = _cursor.getLong(_cursorIndexOfSenderId);
            final Map<String, String> _tmpContent;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfContent);
            }
            _tmpContent = __contentConverters.fromJsonString(_tmp);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item = new LocalSendMessage(_tmpState,_tmpChatroomId,_tmpSenderId,_tmpContent,_tmpType,_tmpTimestamp);
            _result.add(_item);
          }
          // Rows come oldest first by timestamp; when nothing matches, the list is empty.
          return _result;
        } finally {
          _cursor.close();
          // Released after the cursor closes, so each getAllSend call uses its pooled statement
          // exactly once.
          _statement.release();
        }
      }
    }, continuation);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
