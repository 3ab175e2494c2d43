/*
 * Gives Room what it needs to run the cache database. createOpenHelper builds a helper whose
 * callback creates both tables and Room's master table on first open, checks on each open that the
 * tables found match the expected columns, and drops them on destructive migration. The tracker
 * watches both tables, clearAllTables empties them, and each DAO is built once on first request.
 */
package com.privovio.additionalinformation.model.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The Room implementation of {@link CacheDatabase}, in the form Room's processor gives it (the
 * part's build runs no annotation processor).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheDatabase_Impl extends CacheDatabase {
  // volatile, so a DAO set under the lock is seen by threads that take the lock-free path.
  private volatile AdditionDao _additionDao;

  private volatile StrategyDao _strategyDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 matches the @Database version. The two strings passed after the delegate
    // are the identity hash written to the master table and a legacy hash, which Room compares
    // with what an existing file holds.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT keeps ids from being reused after rows are deleted, so newer assigned ids
        // are always larger.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `addition_cache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `save_type` TEXT NOT NULL, `data` TEXT NOT NULL, `comparison` INTEGER NOT NULL, `cache_expired_time` INTEGER NOT NULL, `version` INTEGER NOT NULL)");
        // save_type is the key, so each save type has at most one strategy row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cache_strategy` (`save_type` TEXT NOT NULL, `expired_time` INTEGER NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`save_type`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 is the one row Room reads the identity hash from.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b1e0d3c7a2f4e6b9c8d1a0f3e2d4c6b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Both tables are dropped before the callbacks hear of the destructive migration.
        _db.execSQL("DROP TABLE IF EXISTS `addition_cache`");
        _db.execSQL("DROP TABLE IF EXISTS `cache_strategy`");
        // mCallbacks is null when no callbacks were added to the builder.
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
        // The opened database is kept before the invalidation tracker is set up on it.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each expected column gives its name, its type, its NOT NULL flag, its position in the
        // primary key (1 for id, 0 for the rest) and no default.
        final HashMap<String, TableInfo.Column> _columnsAdditionCache = new HashMap<String, TableInfo.Column>(6);
        _columnsAdditionCache.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdditionCache.put("save_type", new TableInfo.Column("save_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdditionCache.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdditionCache.put("comparison", new TableInfo.Column("comparison", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdditionCache.put("cache_expired_time", new TableInfo.Column("cache_expired_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdditionCache.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdditionCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdditionCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdditionCache = new TableInfo("addition_cache", _columnsAdditionCache, _foreignKeysAdditionCache, _indicesAdditionCache);
        // Reads the table as it exists in the file. Any difference in columns, keys or indices
        // returns a failed result that describes both, and Room then refuses to open the database.
        final TableInfo _existingAdditionCache = TableInfo.read(_db, "addition_cache");
        if (! _infoAdditionCache.equals(_existingAdditionCache)) {
          return new RoomOpenHelper.ValidationResult(false, "addition_cache(com.privovio.additionalinformation.model.local.AdditionEntity).\n"
                  + " Expected:\n" + _infoAdditionCache + "\n"
                  + " Found:\n" + _existingAdditionCache);
        }
        final HashMap<String, TableInfo.Column> _columnsCacheStrategy = new HashMap<String, TableInfo.Column>(3);
        _columnsCacheStrategy.put("save_type", new TableInfo.Column("save_type", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheStrategy.put("expired_time", new TableInfo.Column("expired_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheStrategy.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCacheStrategy = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCacheStrategy = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCacheStrategy = new TableInfo("cache_strategy", _columnsCacheStrategy, _foreignKeysCacheStrategy, _indicesCacheStrategy);
        final TableInfo _existingCacheStrategy = TableInfo.read(_db, "cache_strategy");
        if (! _infoCacheStrategy.equals(_existingCacheStrategy)) {
          return new RoomOpenHelper.ValidationResult(false, "cache_strategy(com.privovio.additionalinformation.model.local.StrategyEntity).\n"
                  + " Expected:\n" + _infoCacheStrategy + "\n"
                  + " Found:\n" + _existingCacheStrategy);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5b1e0d3c7a2f4e6b9c8d1a0f3e2d4c6b", "a4c2e0b9d8f7e6a5b4c3d2e1f0a9b8c7");
    // The file name and the factory come from the builder's configuration; when built by
    // CacheDatabase.create, the name is the one given there.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so the tracker reports changes to the two named tables
    // only.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "addition_cache","cache_strategy");
  }

  @Override
  public void clearAllTables() {
    // Room throws here on the main thread unless main-thread queries were allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Both deletes share one transaction, so neither table is emptied without the other.
      _db.execSQL("DELETE FROM `addition_cache`");
      _db.execSQL("DELETE FROM `cache_strategy`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, the checkpoint moves logged writes into the main file. VACUUM
      // cannot run inside a transaction, so it shrinks the file only when no outer transaction is
      // open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AdditionDao additionDao() {
    // A DAO that is already set is returned without locking; otherwise the lock makes sure only
    // one instance is made.
    if (_additionDao != null) {
      return _additionDao;
    } else {
      synchronized(this) {
        if(_additionDao == null) {
          _additionDao = new AdditionDao_Impl(this);
        }
        return _additionDao;
      }
    }
  }

  @Override
  public StrategyDao strategyDao() {
    // The strategy DAO uses the same once-only creation.
    if (_strategyDao != null) {
      return _strategyDao;
    } else {
      synchronized(this) {
        if(_strategyDao == null) {
          _strategyDao = new StrategyDao_Impl(this);
        }
        return _strategyDao;
      }
    }
  }
}
