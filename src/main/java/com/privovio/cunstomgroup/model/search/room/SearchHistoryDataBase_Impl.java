/*
 * Sets up and maintains the SQLite store behind SearchHistoryDataBase, which holds one
 * searchHistory table keyed by commKey. createOpenHelper wraps a RoomOpenHelper delegate that
 * creates, drops, validates and opens the schema at version 4, and hands that callback to the
 * configured open-helper factory. createInvalidationTracker registers searchHistory so Room can
 * tell observers when it changes. clearAllTables empties the table and compacts the file.
 * searchDao lazily builds one shared SearchDao_Impl bound to this database. When the file opens,
 * onOpen records the handle and starts the tracker before any registered callback runs.
 */
package com.privovio.cunstomgroup.model.search.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchHistoryDataBase_Impl extends SearchHistoryDataBase {
  // Set on the first searchDao call; volatile so a thread that reads it outside the lock sees the
  // fully built instance that was published inside the lock.
  private volatile SearchDao _searchDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 4 is the schema version; Room compares it with the version stored in the file to decide
    // whether to create the tables, run migrations or drop and recreate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL and commKey is the primary key, so no two rows can share a
        // commKey.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `searchHistory` (`commKey` TEXT NOT NULL, `stockName` TEXT NOT NULL, `language` TEXT NOT NULL, `market_type` INTEGER NOT NULL, `guid` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`commKey`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity string, which must equal the first string passed to
        // RoomOpenHelper below; on a later open, a mismatch means the file was built for a
        // different schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8c33efd419728777517a28253a97ceef')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when the stored version can't be migrated and the data is discarded; afterwards,
        // each registered callback's onDestructiveMigration gets the same database.
        _db.execSQL("DROP TABLE IF EXISTS `searchHistory`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before the tracker is initialised and the callbacks run, so anything they do
        // through this RoomDatabase already sees the open handle.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step and removes full-text-search sync triggers;
        // createAllTables defines no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column records the type, the not-null flag and the primary-key position: 1 for
        // commKey, 0 for columns outside the key.
        final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(6);
        _columnsSearchHistory.put("commKey", new TableInfo.Column("commKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistory.put("stockName", new TableInfo.Column("stockName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistory.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistory.put("market_type", new TableInfo.Column("market_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistory.put("guid", new TableInfo.Column("guid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistory.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchHistory = new TableInfo("searchHistory", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
        // TableInfo.equals compares columns, foreign keys and indices, so a nullable column or an
        // extra index on the real table makes validation fail.
        final TableInfo _existingSearchHistory = TableInfo.read(_db, "searchHistory");
        if (! _infoSearchHistory.equals(_existingSearchHistory)) {
          // The failure result carries both descriptions, so the message shows the expected table
          // layout next to the one found in the file.
          return new RoomOpenHelper.ValidationResult(false, "searchHistory(com.privovio.cunstomgroup.model.search.room.HistoryEntry).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8c33efd419728777517a28253a97ceef", "e6d20867a32fcad724e28b57d23d21d6");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views are mapped, so searchHistory is the only table observed for
    // changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "searchHistory");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the delete, checkpoint and VACUUM all block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `searchHistory`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, so the WAL contents are copied back into the main file
      // before VACUUM rebuilds it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SearchDao searchDao() {
    // Lock-free fast path once the DAO exists; the second null check under the lock makes sure two
    // racing threads still create only one instance.
    if (_searchDao != null) {
      return _searchDao;
    } else {
      synchronized(this) {
        if(_searchDao == null) {
          _searchDao = new SearchDao_Impl(this);
        }
        return _searchDao;
      }
    }
  }
}
