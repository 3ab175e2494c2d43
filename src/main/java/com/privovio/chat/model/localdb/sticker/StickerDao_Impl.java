/*
 * Implements the sticker history DAO on the chat database. insert writes one row in its own
 * transaction from a coroutine. getAll returns LiveData that re-reads a sender's latest 40
 * distinct stickers whenever chat_stickers changes. Both work through the RoomDatabase passed to
 * the constructor.
 */
package com.privovio.chat.model.localdb.sticker;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Long;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room code of StickerDao over chat_stickers.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StickerDao_Impl implements StickerDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StickerHistory> __insertionAdapterOfStickerHistory;

  public StickerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Built once and reused for every insert. It binds into the same INSERT OR ABORT, so a row
    // whose id already exists throws, and the surrounding transaction rolls back.
    this.__insertionAdapterOfStickerHistory = new EntityInsertionAdapter<StickerHistory>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `chat_stickers` (`id`,`package_id`,`sticker_id`,`sender_id`,`send_time`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StickerHistory value) {
        // A null id binds NULL, and because id is the INTEGER primary key, SQLite assigns the next
        // rowid.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getPackageId());
        stmt.bindLong(3, value.getStickerId());
        stmt.bindLong(4, value.getSenderId());
        stmt.bindLong(5, value.getSendTime());
      }
    };
  }

  @Override
  public Object insert(final StickerHistory stickerHistory, final Continuation<? super Unit> continuation) {
    // true runs the callable on Room's transaction executor, and the caller is suspended until it
    // finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfStickerHistory.insert(stickerHistory);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<StickerHistory>> getAll(final long userId) {
    final String _sql = "SELECT id, package_id, sticker_id, sender_id, MAX(send_time) AS send_time FROM chat_stickers WHERE sender_id = ? GROUP BY package_id, sticker_id ORDER BY send_time DESC LIMIT 40";
    // Taken from Room's statement pool and bound to userId for the life of the returned LiveData;
    // finalize gives it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // While observed, the LiveData re-runs call() each time chat_stickers is invalidated, so a new
    // insert refreshes the list without another getAll call.
    return __db.getInvalidationTracker().createLiveData(new String[]{"chat_stickers"}, false, new Callable<List<StickerHistory>>() {
      @Override
      public List<StickerHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The indexes are fixed because the SELECT names its columns in this order, so
          // reordering the query means updating them. send_time is the MAX alias; by SQLite's
          // bare-column rule, id and sender_id come from the row that holds that maximum. For
          // example, package 3 sticker 12 sent at 100 and again at 250 yields one item with
          // send_time 250.
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfPackageId = 1;
          final int _cursorIndexOfStickerId = 2;
          final int _cursorIndexOfSenderId = 3;
          final int _cursorIndexOfSendTime = 4;
          final List<StickerHistory> _result = new ArrayList<StickerHistory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StickerHistory _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final int _tmpPackageId;
            _tmpPackageId = _cursor.getInt(_cursorIndexOfPackageId);
            final int _tmpStickerId;
            _tmpStickerId = _cursor.getInt(_cursorIndexOfStickerId);
            final long _tmpSenderId;
            _tmpSenderId = _cursor.getLong(_cursorIndexOfSenderId);
            final long _tmpSendTime;
            _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
            _item = new StickerHistory(_tmpId,_tmpPackageId,_tmpStickerId,_tmpSenderId,_tmpSendTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
