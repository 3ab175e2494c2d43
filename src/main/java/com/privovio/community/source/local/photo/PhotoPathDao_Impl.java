/*
 * Runs the photopaths statements on a RoomDatabase. Rows are keyed by timeMillis, so insertPath
 * with a timeMillis already present replaces that row's path, and deletePath picks rows by
 * timeMillis only, ignoring path. queryAll returns every row with no set order. Inserts and
 * deletes each run as a single transaction.
 */
package com.privovio.community.source.local.photo;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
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
 * Room's generated implementation of [PhotoPathDao] (the room compiler's output for the part's DAO).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PhotoPathDao_Impl implements PhotoPathDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<PhotoPath> __insertionAdapterOfPhotoPath;
  private final EntityDeletionOrUpdateAdapter<PhotoPath> __deletionAdapterOfPhotoPath;

  public PhotoPathDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds path at index 1 and timeMillis at index 2, matching the column list in createQuery.
    this.__insertionAdapterOfPhotoPath = new EntityInsertionAdapter<PhotoPath>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `photopaths` (`path`, `timeMillis`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PhotoPath value) {
        if (value.getPath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPath());
        }
        stmt.bindLong(2, value.getTimeMillis());
      }
    };
    // The delete adapter binds only the primary key, so the path of the passed object plays no
    // part in which row is removed.
    this.__deletionAdapterOfPhotoPath = new EntityDeletionOrUpdateAdapter<PhotoPath>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `photopaths` WHERE `timeMillis` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PhotoPath value) {
        stmt.bindLong(1, value.getTimeMillis());
      }
    };
  }

  @Override
  public List<PhotoPath> queryAll() {
    // No WHERE or ORDER BY: every row comes back, with no set order.
    final String _sql = "SELECT * FROM photopaths";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timeMillis");
      final List<PhotoPath> _result = new ArrayList<PhotoPath>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PhotoPath _item;
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final long _tmpTimeMillis;
        _tmpTimeMillis = _cursor.getLong(_cursorIndexOfTimeMillis);
        // Arguments follow PhotoPath's constructor order: path, then timeMillis.
        _item = new PhotoPath(_tmpPath, _tmpTimeMillis);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> insertPath(final PhotoPath... path) {
    __db.assertNotSuspendingTransaction();
    // All paths in the vararg commit together; if any insert throws, setTransactionSuccessful is
    // skipped and none are kept.
    __db.beginTransaction();
    try {
      // Row ids come back one per path, in argument order.
      List<Long> _result = __insertionAdapterOfPhotoPath.insertAndReturnIdsList(path);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deletePath(final PhotoPath... path) {
    __db.assertNotSuspendingTransaction();
    // Running total of rows removed; handleMultiple runs the DELETE once for each passed PhotoPath
    // and sums the rows changed, so an object whose timeMillis matches no row adds 0.
    int _total = 0;
    // The deletes share one transaction, so a throw on any of them keeps none of them.
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfPhotoPath.handleMultiple(path);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
