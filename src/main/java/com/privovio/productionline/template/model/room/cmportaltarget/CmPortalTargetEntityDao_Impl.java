/*
 * Stores and loads CmPortalTargetEntity rows in template_portal_target_entity. Each of the four
 * list fields becomes one string column on the way in and is turned back into a list on the way
 * out. Both methods hand a Callable to CoroutinesRoom.execute, which resumes the given
 * Continuation with the Callable's result. The single ListStringConverter instance serves both the
 * bind step and the read loop, so the two must agree on the string form for lists to round-trip.
 */
package com.privovio.productionline.template.model.room.cmportaltarget;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.privovio.productionline.template.model.room.converter.ListStringConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class CmPortalTargetEntityDao_Impl implements CmPortalTargetEntityDao {
  private final RoomDatabase db;

  /**
   * The insert statement is compiled once and reused for every entity. bind fills its six
   * placeholders in the order of the column list.
   */
  private final EntityInsertionAdapter<CmPortalTargetEntity> __insertionAdapterOfCmPortalTargetEntity;

  private final ListStringConverter __listStringConverter = new ListStringConverter();

  public CmPortalTargetEntityDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfCmPortalTargetEntity = new EntityInsertionAdapter<CmPortalTargetEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `template_portal_target_entity` (`id`,`tse_and_otc`,`stock_futures`,`day_trade`,`issuance_of_warrants`,`expired_time`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CmPortalTargetEntity value) {
        // A null id is bound as SQL NULL rather than as a number, which leaves the stored value to
        // the table's own rules for that column.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // When the converter gives null for a list, the column gets SQL NULL. The same pattern
        // repeats at positions 3 to 5.
        final String _tmp = __listStringConverter.fromListToString(value.getTseAndOtc());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1 = __listStringConverter.fromListToString(value.getStockFutures());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        final String _tmp_2 = __listStringConverter.fromListToString(value.getDayTrade());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        final String _tmp_3 = __listStringConverter.fromListToString(value.getIssuanceOfWarrants());
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_3);
        }
        stmt.bindLong(6, value.getExpiredTime());
      }
    };
  }

  @Override
  public Object insert(final CmPortalTargetEntity[] entity, Continuation<? super List<Long>> p1) {
    return CoroutinesRoom.execute(db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // All entities in the array are written in one transaction. If any insert throws, the
        // finally ends the transaction without setTransactionSuccessful, so the whole batch is
        // rolled back.
        db.beginTransaction();
        try {
          // Returns one row id per entity, in array order, and an empty array yields an empty
          // list. With OR REPLACE, an entity that clashes with a stored row on a unique key
          // replaces that row.
          List<Long> _result = __insertionAdapterOfCmPortalTargetEntity.insertAndReturnIdsList(entity);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object queryAll(Continuation<? super List<CmPortalTargetEntity>> p0) {
    final String _sql = "SELECT * FROM template_portal_target_entity";
    // Takes a pooled query object with zero bind arguments. It goes back to the pool through
    // release in the finally, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(db, false, new Callable<List<CmPortalTargetEntity>>() {
      @Override
      public List<CmPortalTargetEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop. A missing column throws
          // instead of reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTseAndOtc = CursorUtil.getColumnIndexOrThrow(_cursor, "tse_and_otc");
          final int _cursorIndexOfStockFutures = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_futures");
          final int _cursorIndexOfDayTrade = CursorUtil.getColumnIndexOrThrow(_cursor, "day_trade");
          final int _cursorIndexOfIssuanceOfWarrants = CursorUtil.getColumnIndexOrThrow(_cursor, "issuance_of_warrants");
          final int _cursorIndexOfExpiredTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expired_time");
          // The list is sized to the row count. An empty table gives an empty list, not null.
          final List<CmPortalTargetEntity> _result = new ArrayList<CmPortalTargetEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CmPortalTargetEntity _item;
            final Long _tmpId;
            // Cursor.getLong reads NULL as 0, so this isNull check is what keeps a missing id as
            // null.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final List<String> _tmpTseAndOtc;
            final String _tmp;
            // getString returns null for a NULL column, and that null goes straight to the
            // converter. The other three list columns are read the same way.
            _tmp = _cursor.getString(_cursorIndexOfTseAndOtc);
            _tmpTseAndOtc = __listStringConverter.fromStringToList(_tmp);
            final List<String> _tmpStockFutures;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfStockFutures);
            _tmpStockFutures = __listStringConverter.fromStringToList(_tmp_1);
            final List<String> _tmpDayTrade;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfDayTrade);
            _tmpDayTrade = __listStringConverter.fromStringToList(_tmp_2);
            final List<String> _tmpIssuanceOfWarrants;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfIssuanceOfWarrants);
            _tmpIssuanceOfWarrants = __listStringConverter.fromStringToList(_tmp_3);
            final long _tmpExpiredTime;
            _tmpExpiredTime = _cursor.getLong(_cursorIndexOfExpiredTime);
            _item = new CmPortalTargetEntity(_tmpId,_tmpTseAndOtc,_tmpStockFutures,_tmpDayTrade,_tmpIssuanceOfWarrants,_tmpExpiredTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p0);
  }
}
