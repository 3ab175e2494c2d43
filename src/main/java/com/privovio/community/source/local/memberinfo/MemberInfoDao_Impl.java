/*
 * Reads and writes member_info rows on a RoomDatabase. queryAll builds its SQL at call time, since
 * the IN list needs one placeholder per requested id. It binds the ids and then the time, and maps
 * each matching row to a MemberInfoEntity; rows whose expired_time is equal to or before that time
 * are left out. insert writes every entity in one transaction with INSERT OR REPLACE.
 */
package com.privovio.community.source.local.memberinfo;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room's generated implementation of [MemberInfoDao] (the room compiler's output for the part's DAO).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MemberInfoDao_Impl implements MemberInfoDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<MemberInfoEntity> __insertionAdapterOfMemberInfoEntity;

  public MemberInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column order sets the bind indexes: member_id 1, nickname 2, avatar_image 3,
    // expired_time 4.
    this.__insertionAdapterOfMemberInfoEntity = new EntityInsertionAdapter<MemberInfoEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `member_info` (`member_id`, `nickname`, `avatar_image`, `expired_time`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MemberInfoEntity value) {
        stmt.bindLong(1, value.getMemberId());
        if (value.getNickname() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNickname());
        }
        if (value.getAvatarImage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAvatarImage());
        }
        // expired_time is the cut-off queryAll compares with: a row is returned only while this
        // value is greater than the time passed in, e.g. 5000 against a time of 4999 but not
        // against 5000.
        stmt.bindLong(4, value.getExpiredTime());
      }
    };
  }

  @Override
  public List<MemberInfoEntity> queryAll(final List<Long> memberIds, final long nowTimeInMillis) {
    // The SQL text depends on how many ids are passed, so it is assembled on every call instead of
    // being a fixed string.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM member_info WHERE member_id IN (");
    final int _inputSize = memberIds.size();
    // Adds one comma-separated ? per id, e.g. ids [7, 9] give IN (?,?) AND expired_time > ?; with
    // no ids, no placeholders are added.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND expired_time > ?");
    final String _sql = _stringBuilder.toString();
    // One slot per id plus one for the time, so 2 ids give 3 arguments.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids fill slots 1 to n in list order; a null element binds SQL NULL, which matches no
    // member_id under IN.
    for (Long _item_1 : memberIds) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_1);
      }
      _argIndex ++;
    }
    // The time always takes the last slot, n + 1; for ids [7, 9] that is slot 3.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, nowTimeInMillis);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "member_id");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfAvatarImage = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_image");
      final int _cursorIndexOfExpiredTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expired_time");
      // Sized to the row count; no live rows gives an empty list.
      final List<MemberInfoEntity> _result = new ArrayList<MemberInfoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MemberInfoEntity _item;
        final long _tmpMemberId;
        _tmpMemberId = _cursor.getLong(_cursorIndexOfMemberId);
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        final String _tmpAvatarImage;
        if (_cursor.isNull(_cursorIndexOfAvatarImage)) {
          _tmpAvatarImage = null;
        } else {
          _tmpAvatarImage = _cursor.getString(_cursorIndexOfAvatarImage);
        }
        final long _tmpExpiredTime;
        _tmpExpiredTime = _cursor.getLong(_cursorIndexOfExpiredTime);
        // Arguments follow MemberInfoEntity's constructor order: member id, nickname, avatar
        // image, expired time.
        _item = new MemberInfoEntity(_tmpMemberId, _tmpNickname, _tmpAvatarImage, _tmpExpiredTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> insert(final MemberInfoEntity... memberInfo) {
    __db.assertNotSuspendingTransaction();
    // All entities commit together; if any insert throws, setTransactionSuccessful is skipped and
    // none are kept.
    __db.beginTransaction();
    try {
      // Row ids come back one per entity, in argument order.
      List<Long> _result = __insertionAdapterOfMemberInfoEntity.insertAndReturnIdsList(memberInfo);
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
