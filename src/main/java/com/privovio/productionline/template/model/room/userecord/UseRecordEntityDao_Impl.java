/*
 * Implements UseRecordEntityDao on Room and stores each UseRecordEntity as one row whose user_id
 * column holds its guid. Both methods wrap their work in a Callable and run it through
 * CoroutinesRoom.execute with the caller's Continuation. Inserts reuse the statement adapter built
 * in the constructor and run in a transaction. The query acquires a pooled RoomSQLiteQuery and
 * releases it after reading.
 */
package com.privovio.productionline.template.model.room.userecord;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class UseRecordEntityDao_Impl implements UseRecordEntityDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<UseRecordEntity> insertionAdapterOfUseRecordEntity;

  public UseRecordEntityDao_Impl(RoomDatabase database) {
    this.db = database;
    this.insertionAdapterOfUseRecordEntity = new EntityInsertionAdapter<UseRecordEntity>(database) {
      @Override
      public String createQuery() {
        // If a row breaks a uniqueness constraint of the table, SQLite replaces the old row
        // instead of aborting the statement.
        return "INSERT OR REPLACE INTO `template_use_record_entity_table_name` (`user_id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UseRecordEntity value) {
        // Index 1 is the single placeholder in the query above; a null guid is stored as SQL NULL.
        if (value.getGuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGuid());
        }
      }
    };
  }

  @Override
  public Object insert(final UseRecordEntity[] useRecordEntity,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The whole array goes in one transaction. If any row throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row of this call.
        db.beginTransaction();
        try {
          insertionAdapterOfUseRecordEntity.insert(useRecordEntity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object queryAll(Continuation<? super List<UseRecordEntity>> continuation) {
    final String _sql = "SELECT * FROM template_use_record_entity_table_name ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(db, false, new Callable<List<UseRecordEntity>>() {
      @Override
      public List<UseRecordEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          // Presized to the cursor's row count; an empty table yields an empty list, not null.
          final List<UseRecordEntity> _result = new ArrayList<UseRecordEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UseRecordEntity _item;
            final String _tmpGuid;
            _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
            _item = new UseRecordEntity(_tmpGuid);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs whether reading succeeds or throws; release returns the query object to Room's
          // pool, so _statement must not be used afterwards.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
