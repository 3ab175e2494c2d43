/*
 * Builds, checks and opens the SQLite schema behind ChatRoomDatabase, and hands out its three
 * DAOs. createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and validates the
 * three tables. Its onOpen stores the opened database and starts the invalidation tracker that the
 * LiveData queries depend on. The CREATE statements, the TableInfo expectations in
 * onValidateSchema and the table list in createInvalidationTracker describe one schema, so
 * changing one means changing all three in step. Each DAO is built lazily once and then shared,
 * and clearAllTables empties every table in one transaction.
 */
package com.privovio.chat.model.localdb;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.privovio.chat.model.localdb.hassend.ChatDao;
import com.privovio.chat.model.localdb.hassend.ChatDao_Impl;
import com.privovio.chat.model.localdb.sticker.StickerDao;
import com.privovio.chat.model.localdb.sticker.StickerDao_Impl;
import com.privovio.chat.model.localdb.unsend.SendDao;
import com.privovio.chat.model.localdb.unsend.SendDao_Impl;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database of ChatRoomDatabase (version 2): pending sends (chat_local_send), received messages
 * in the table the committed ChatDao_Impl reads and writes (ChatRoomMessage), and sent stickers
 * (chat_stickers, as ChatMigration creates it).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatRoomDatabase_Impl extends ChatRoomDatabase {
  // Filled lazily by sendDao(). It is volatile so that a DAO built under the lock is fully visible
  // to threads that read the field without locking.
  private volatile SendDao _sendDao;

  private volatile ChatDao _chatDao;

  private volatile StickerDao _stickerDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version. When the file on disk has another version, RoomOpenHelper runs
    // the migrations found in configuration. If none fit, it uses dropAllTables followed by
    // createAllTables when destructive fallback is allowed, and otherwise opening throws.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // chat_local_send is keyed on (chatroomId, state), so a chat room holds at most one
        // pending row per state value. senderId, content, type and timestamp play no part in the
        // key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_local_send` (`state` INTEGER NOT NULL, `chatroomId` INTEGER NOT NULL, `senderId` INTEGER NOT NULL, `content` TEXT NOT NULL, `type` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`chatroomId`, `state`))");
        // id alone is the key, so a second message with the same id conflicts even when its
        // chatroomId differs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChatRoomMessage` (`id` INTEGER NOT NULL, `chatroomId` INTEGER NOT NULL, `type` TEXT NOT NULL, `content` TEXT NOT NULL, `senderId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `hasSend` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // id is the only nullable column in the schema. As the table's single INTEGER primary key
        // it is SQLite's rowid, so inserting NULL gets a fresh id assigned.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_stickers` (`id` INTEGER, `package_id` INTEGER NOT NULL, `sticker_id` INTEGER NOT NULL, `sender_id` INTEGER NOT NULL, `send_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6a1f0c2d3e9b4f5a8c7d1e2f3a4b5c6d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // RoomOpenHelper uses this for destructive migration. All rows are lost, and each callback
        // registered on the builder gets onDestructiveMigration after the drops.
        _db.execSQL("DROP TABLE IF EXISTS `chat_local_send`");
        _db.execSQL("DROP TABLE IF EXISTS `ChatRoomMessage`");
        _db.execSQL("DROP TABLE IF EXISTS `chat_stickers`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered on the builder. Otherwise each one
        // is told in registration order, after createAllTables has built a fresh file.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set up on this connection before user
        // callbacks run, so writes those callbacks make are already tracked.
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
        // Runs before migrations are applied and drops any FTS sync triggers. The schema created
        // above defines no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each map mirrors one CREATE statement: column name, SQL type, NOT NULL flag and primary
        // key position (0 means not part of the key). Here chatroomId is at position 1 and state
        // at position 2, matching PRIMARY KEY(chatroomId, state). A migration that declared the
        // key in the other order would fail validation.
        final HashMap<String, TableInfo.Column> _columnsChatLocalSend = new HashMap<String, TableInfo.Column>(6);
        _columnsChatLocalSend.put("state", new TableInfo.Column("state", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatLocalSend.put("chatroomId", new TableInfo.Column("chatroomId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatLocalSend.put("senderId", new TableInfo.Column("senderId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatLocalSend.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatLocalSend.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatLocalSend.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatLocalSend = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatLocalSend = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatLocalSend = new TableInfo("chat_local_send", _columnsChatLocalSend, _foreignKeysChatLocalSend, _indicesChatLocalSend);
        // TableInfo.read inspects the table as it exists on disk, and equals compares columns,
        // foreign keys and indices. After a migration, any difference returns a failed result, and
        // RoomOpenHelper then refuses to open the database, reporting the Expected and Found text.
        final TableInfo _existingChatLocalSend = TableInfo.read(_db, "chat_local_send");
        if (! _infoChatLocalSend.equals(_existingChatLocalSend)) {
          return new RoomOpenHelper.ValidationResult(false, "chat_local_send(com.privovio.chat.model.localdb.unsend.LocalSendMessage).\n"
                  + " Expected:\n" + _infoChatLocalSend + "\n"
                  + " Found:\n" + _existingChatLocalSend);
        }
        final HashMap<String, TableInfo.Column> _columnsChatRoomMessage = new HashMap<String, TableInfo.Column>(7);
        _columnsChatRoomMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRoomMessage.put("chatroomId", new TableInfo.Column("chatroomId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRoomMessage.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRoomMessage.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRoomMessage.put("senderId", new TableInfo.Column("senderId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRoomMessage.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRoomMessage.put("hasSend", new TableInfo.Column("hasSend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatRoomMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatRoomMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatRoomMessage = new TableInfo("ChatRoomMessage", _columnsChatRoomMessage, _foreignKeysChatRoomMessage, _indicesChatRoomMessage);
        final TableInfo _existingChatRoomMessage = TableInfo.read(_db, "ChatRoomMessage");
        if (! _infoChatRoomMessage.equals(_existingChatRoomMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "ChatRoomMessage(com.privovio.chat.model.localdb.hassend.LocalMessage).\n"
                  + " Expected:\n" + _infoChatRoomMessage + "\n"
                  + " Found:\n" + _existingChatRoomMessage);
        }
        final HashMap<String, TableInfo.Column> _columnsChatStickers = new HashMap<String, TableInfo.Column>(5);
        // notNull is false for id, matching its CREATE statement, so a migration that made
        // chat_stickers.id NOT NULL would fail here.
        _columnsChatStickers.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatStickers.put("package_id", new TableInfo.Column("package_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatStickers.put("sticker_id", new TableInfo.Column("sticker_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatStickers.put("sender_id", new TableInfo.Column("sender_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatStickers.put("send_time", new TableInfo.Column("send_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatStickers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatStickers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatStickers = new TableInfo("chat_stickers", _columnsChatStickers, _foreignKeysChatStickers, _indicesChatStickers);
        final TableInfo _existingChatStickers = TableInfo.read(_db, "chat_stickers");
        if (! _infoChatStickers.equals(_existingChatStickers)) {
          return new RoomOpenHelper.ValidationResult(false, "chat_stickers(com.privovio.chat.model.localdb.sticker.StickerHistory).\n"
                  + " Expected:\n" + _infoChatStickers + "\n"
                  + " Found:\n" + _existingChatStickers);
        }
        // Reached only when all three tables match, because the first mismatch returns at once
        // without checking the rest.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6a1f0c2d3e9b4f5a8c7d1e2f3a4b5c6d", "1c2b3a4d5e6f708192a3b4c5d6e7f809");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder chooses the SQLite implementation. The RoomOpenHelper callback
    // drives creation, migration and validation when the database is first opened.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps are empty. Only changes to the three named
    // tables reach observers such as the LiveData from StickerDao_Impl.getAll.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "chat_local_send","ChatRoomMessage","chat_stickers");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread. The three DELETEs share one transaction, so either all three
    // tables are emptied or none is.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `chat_local_send`");
      _db.execSQL("DELETE FROM `ChatRoomMessage`");
      _db.execSQL("DELETE FROM `chat_stickers`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the deletions into the main file,
      // and VACUUM then shrinks it. SQLite cannot VACUUM inside a transaction, so the step is
      // skipped while an outer transaction is still open on this connection.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO to the converter classes that must be supplied through the builder. All three
    // lists are empty, and SendDao_Impl creates its own ContentConverters.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SendDao.class, SendDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChatDao.class, Arrays.<Class<?>>asList());
    _typeConvertersMap.put(StickerDao.class, StickerDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // There are no auto-migration specs and no auto-migrations, so version changes rely on
    // migrations registered on the builder or on destructive fallback.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public SendDao sendDao() {
    // Double-checked locking. The unlocked read serves the common case, and the second null check
    // under the lock stops two threads from each building a SendDao_Impl. chatDao() and
    // stickerDao() follow the same pattern.
    if (_sendDao != null) {
      return _sendDao;
    } else {
      synchronized(this) {
        if(_sendDao == null) {
          _sendDao = new SendDao_Impl(this);
        }
        return _sendDao;
      }
    }
  }

  @Override
  public ChatDao chatDao() {
    if (_chatDao != null) {
      return _chatDao;
    } else {
      synchronized(this) {
        if(_chatDao == null) {
          _chatDao = new ChatDao_Impl(this);
        }
        return _chatDao;
      }
    }
  }

  @Override
  public StickerDao stickerDao() {
    if (_stickerDao != null) {
      return _stickerDao;
    } else {
      synchronized(this) {
        if(_stickerDao == null) {
          _stickerDao = new StickerDao_Impl(this);
        }
        return _stickerDao;
      }
    }
  }
}
