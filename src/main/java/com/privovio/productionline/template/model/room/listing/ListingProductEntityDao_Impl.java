/*
 * Keeps a table of listing products, each holding a comm key, a name and a country code, and
 * offers three coroutine operations on it. insert writes one entity with INSERT OR REPLACE inside
 * a transaction and returns its row id. deleteEntity empties the whole table, and queryAll reads
 * every row back as a ListingProductEntity. The insertion adapter and the DELETE statement are
 * built once in the constructor and shared by all calls.
 */
package com.privovio.productionline.template.model.room.listing;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ListingProductEntityDao_Impl implements ListingProductEntityDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ListingProductEntity> __insertionAdapterOfListingProductEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEntity;

  public ListingProductEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfListingProductEntity = new EntityInsertionAdapter<ListingProductEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes on a primary key or unique constraint overwrites the
        // existing one. Placeholders 1 to 3 map to comm_key, name and country_code, in that order.
        return "INSERT OR REPLACE INTO `template_listing_product_entity_table_name` (`comm_key`,`name`,`country_code`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ListingProductEntity value) {
        if (value.getCommKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getCommKey());
        }
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        // countryCode is a primitive int widened to long for binding, so it is never stored as
        // NULL; queryAll reads it back with getInt.
        statement.bindLong(3, value.getCountryCode());
      }
    };
    this.__preparedStmtOfDeleteEntity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so each call clears the entire table.
        final String _query = "DELETE FROM template_listing_product_entity_table_name ";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final ListingProductEntity listingProductEntity,
      Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the new row's id. If the insert throws, setTransactionSuccessful is skipped
          // and endTransaction rolls the write back.
          long _result = __insertionAdapterOfListingProductEntity.insertAndReturnId(listingProductEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteEntity(Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The shared statement is released in the finally after the transaction ends, so it
        // returns for reuse even when the delete fails. The reported count is 0 for an empty
        // table.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEntity.acquire();
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteEntity.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object queryAll(Continuation<? super List<ListingProductEntity>> continuation) {
    final String _sql = "SELECT * FROM template_listing_product_entity_table_name";
    // No arguments are bound, so every row is returned, or an empty list when the table is empty.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<ListingProductEntity>>() {
      @Override
      public List<ListingProductEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCommKey = CursorUtil.getColumnIndexOrThrow(_cursor, "comm_key");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
          final List<ListingProductEntity> _result = new ArrayList<ListingProductEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ListingProductEntity _item;
            final String _tmpCommKey;
            // comm_key and name are read with getString without an isNull check, so a stored NULL
            // reaches the constructor as null.
            _tmpCommKey = _cursor.getString(_cursorIndexOfCommKey);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpCountryCode;
            _tmpCountryCode = _cursor.getInt(_cursorIndexOfCountryCode);
            _item = new ListingProductEntity(_tmpCommKey,_tmpName,_tmpCountryCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs on every path, so neither the cursor nor the pooled query object stays held after
          // a failure.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
