/*
 * Sets up and owns the on-device SQLite database, through Room, that stores stickers, forum posts,
 * stock tags and their history, writing posts, video posts, photo paths and member info.
 * createOpenHelper gives RoomOpenHelper a delegate that creates, drops and validates the nine
 * tables at schema version 3, and the factory from the builder configuration turns it into the
 * real open helper. When the file opens, onOpen keeps the connection and starts the invalidation
 * tracker built by createInvalidationTracker, which watches the same nine table names. The DAO
 * accessors each build their implementation once and share this instance with it, and
 * clearAllTables empties every table in one transaction. The table names in the CREATE, DROP,
 * validation, tracker and DELETE lists must stay in step with each other.
 */
package com.privovio.community.source.local.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.privovio.community.source.local.db.sticker.StickerDao;
import com.privovio.community.source.local.db.sticker.StickerDao_Impl;
import com.privovio.community.source.local.db.sticker.StickerLocalDao;
import com.privovio.community.source.local.db.sticker.StickerLocalDao_Impl;
import com.privovio.community.source.local.forumpost.ForumPostDao;
import com.privovio.community.source.local.forumpost.ForumPostDao_Impl;
import com.privovio.community.source.local.labelstock.TagDao;
import com.privovio.community.source.local.labelstock.TagDao_Impl;
import com.privovio.community.source.local.labelstock.TagHistoryDao;
import com.privovio.community.source.local.labelstock.TagHistoryDao_Impl;
import com.privovio.community.source.local.memberinfo.MemberInfoDao;
import com.privovio.community.source.local.memberinfo.MemberInfoDao_Impl;
import com.privovio.community.source.local.photo.PhotoPathDao;
import com.privovio.community.source.local.photo.PhotoPathDao_Impl;
import com.privovio.community.source.local.video.VideoDao;
import com.privovio.community.source.local.video.VideoDao_Impl;
import com.privovio.community.source.local.writing.WritingDao;
import com.privovio.community.source.local.writing.WritingDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CommunityDatabase_Impl extends CommunityDatabase {
  // Each DAO field is volatile, so the unlocked null check in its accessor sees a fully built
  // object once another thread has published it. Each field stays null until its accessor is first
  // called.
  private volatile StickerDao _stickerDao;

  private volatile StickerLocalDao _stickerLocalDao;

  private volatile ForumPostDao _forumPostDao;

  private volatile TagDao _tagDao;

  private volatile TagHistoryDao _tagHistoryDao;

  private volatile WritingDao _writingDao;

  private volatile VideoDao _videoDao;

  private volatile PhotoPathDao _photoPathDao;

  private volatile MemberInfoDao _memberInfoDao;

  // Builds the helper the base class uses for every connection. RoomOpenHelper calls the delegate
  // below when the file is created, opened, upgraded or downgraded.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 3 is the schema version, which RoomOpenHelper compares with the version stored in the
    // file to choose between creating the tables and running migrations. The two strings passed
    // after the delegate are the identity hash and the legacy hash, which it checks against the
    // row kept in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      // Runs on a fresh file and again after dropAllTables during a destructive migration. IF NOT
      // EXISTS lets each statement pass without error when the table is already there.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id has no NOT NULL, so SQLite assigns a value when an insert passes null. AUTOINCREMENT
        // stops ids from being reused after rows are deleted. Validation below expects notNull
        // false for this column to match.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StickerHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `folder_image` TEXT NOT NULL, `remote_url` TEXT NOT NULL, `create_time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StickerCacheLocal` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `image_url` TEXT NOT NULL, `folder_image_url` TEXT NOT NULL)");
        // forumposts has no AUTOINCREMENT, so callers supply every id. A second row with an id
        // that already exists conflicts with the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `forumposts` (`id` INTEGER NOT NULL, `channel_id` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `header` TEXT NOT NULL, `message` TEXT NOT NULL, `footer` TEXT NOT NULL, `is_delete` INTEGER NOT NULL, `is_announcement` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // stocktags holds one row per text key. stocktaghistorys on the next line uses the same
        // key and the same two columns, and adds timeMillis.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stocktags` (`key` TEXT NOT NULL, `name` TEXT NOT NULL, `bullBear` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stocktaghistorys` (`key` TEXT NOT NULL, `name` TEXT NOT NULL, `bullBear` INTEGER NOT NULL, `timeMillis` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `writingposts` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `price` INTEGER NOT NULL, `viewCount` INTEGER NOT NULL, `coAuthorName` TEXT NOT NULL, `tags` TEXT NOT NULL, `blogId` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `videoposts` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `subTitle` TEXT NOT NULL, `createTimeMillis` INTEGER NOT NULL, `releaseTimeMillis` INTEGER NOT NULL, `expiredTimeMillis` INTEGER NOT NULL, `thumbnailUrl` TEXT NOT NULL, `authorName` TEXT NOT NULL, `viewCount` INTEGER NOT NULL, `isVip` INTEGER NOT NULL, `hasAuth` INTEGER NOT NULL, `price` REAL NOT NULL, PRIMARY KEY(`id`))");
        // photopaths is keyed on timeMillis, not on path. Two rows with the same millisecond value
        // share a key, while the same path saved at two different times gives two rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `photopaths` (`path` TEXT NOT NULL, `timeMillis` INTEGER NOT NULL, PRIMARY KEY(`timeMillis`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `member_info` (`member_id` INTEGER NOT NULL, `nickname` TEXT NOT NULL, `avatar_image` TEXT NOT NULL, `expired_time` INTEGER NOT NULL, PRIMARY KEY(`member_id`))");
        // room_master_table holds the identity hash. The fixed id 42 together with INSERT OR
        // REPLACE keeps a single row, and RoomOpenHelper reads that row on later opens to detect a
        // schema that no longer matches this code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fa3e4dc83ef3359bdd58e2e626ab5bc9')");
      }

      // Used by destructive migration. It drops the nine entity tables but leaves
      // room_master_table, then notifies each registered callback once all the drops are done.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `StickerHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `StickerCacheLocal`");
        _db.execSQL("DROP TABLE IF EXISTS `forumposts`");
        _db.execSQL("DROP TABLE IF EXISTS `stocktags`");
        _db.execSQL("DROP TABLE IF EXISTS `stocktaghistorys`");
        _db.execSQL("DROP TABLE IF EXISTS `writingposts`");
        _db.execSQL("DROP TABLE IF EXISTS `videoposts`");
        _db.execSQL("DROP TABLE IF EXISTS `photopaths`");
        _db.execSQL("DROP TABLE IF EXISTS `member_info`");
        // mCallbacks is null when the builder registered no callbacks, so the null check is needed
        // before each loop in this delegate.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called after createAllTables on a brand-new file. It only forwards the event to the
      // registered callbacks.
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
        // Keeps this connection as the database the base class works on. The invalidation tracker
        // is set up before the user callbacks run, so writes made from an onOpen callback already
        // happen with table observation in place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before migrations run, this drops Room's FTS sync triggers. No table in this schema is an
      // FTS table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty because there are no FTS triggers to recreate after migrating.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected description of each table, reads the actual table from the file with
      // TableInfo.read, and stops at the first table that differs. That table's expected and found
      // descriptions go into the message. RoomOpenHelper treats a false result as a failed
      // migration, so a column added to one side only breaks opening.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsStickerHistory = new HashMap<String, TableInfo.Column>(4);
        // The Column arguments are name, declared type, not-null flag, primary key position (0
        // when the column is outside the key, 1 for the first key column), default value (none
        // here) and where the definition came from. notNull is false here to match the CREATE
        // statement.
        _columnsStickerHistory.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerHistory.put("folder_image", new TableInfo.Column("folder_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerHistory.put("remote_url", new TableInfo.Column("remote_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerHistory.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign key and index sets mean the table in the file must also have none for
        // equals to hold.
        final HashSet<TableInfo.ForeignKey> _foreignKeysStickerHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStickerHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStickerHistory = new TableInfo("StickerHistory", _columnsStickerHistory, _foreignKeysStickerHistory, _indicesStickerHistory);
        final TableInfo _existingStickerHistory = TableInfo.read(_db, "StickerHistory");
        // The message gives the table name, the entity class in parentheses, then both
        // descriptions. The tables are checked in a fixed order, so the first mismatch in that
        // order is the one reported.
        if (! _infoStickerHistory.equals(_existingStickerHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "StickerHistory(com.privovio.community.source.local.db.sticker.Sticker).\n"
                  + " Expected:\n" + _infoStickerHistory + "\n"
                  + " Found:\n" + _existingStickerHistory);
        }
        // StickerCacheLocal repeats the StickerHistory pattern: a nullable-declared autoincrement
        // id at key position 1, plus two NOT NULL text columns.
        final HashMap<String, TableInfo.Column> _columnsStickerCacheLocal = new HashMap<String, TableInfo.Column>(3);
        _columnsStickerCacheLocal.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerCacheLocal.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerCacheLocal.put("folder_image_url", new TableInfo.Column("folder_image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStickerCacheLocal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStickerCacheLocal = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStickerCacheLocal = new TableInfo("StickerCacheLocal", _columnsStickerCacheLocal, _foreignKeysStickerCacheLocal, _indicesStickerCacheLocal);
        final TableInfo _existingStickerCacheLocal = TableInfo.read(_db, "StickerCacheLocal");
        if (! _infoStickerCacheLocal.equals(_existingStickerCacheLocal)) {
          return new RoomOpenHelper.ValidationResult(false, "StickerCacheLocal(com.privovio.community.source.local.db.sticker.StickerLocal).\n"
                  + " Expected:\n" + _infoStickerCacheLocal + "\n"
                  + " Found:\n" + _existingStickerCacheLocal);
        }
        // The map capacity matches the nine forumposts columns. Here id is declared NOT NULL
        // because the CREATE statement lists it with NOT NULL and a separate PRIMARY KEY clause.
        final HashMap<String, TableInfo.Column> _columnsForumposts = new HashMap<String, TableInfo.Column>(9);
        _columnsForumposts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForumposts.put("channel_id", new TableInfo.Column("channel_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForumposts.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForumposts.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForumposts.put("header", new TableInfo.Column("header", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForumposts.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForumposts.put("footer", new TableInfo.Column("footer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForumposts.put("is_delete", new TableInfo.Column("is_delete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForumposts.put("is_announcement", new TableInfo.Column("is_announcement", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysForumposts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesForumposts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoForumposts = new TableInfo("forumposts", _columnsForumposts, _foreignKeysForumposts, _indicesForumposts);
        final TableInfo _existingForumposts = TableInfo.read(_db, "forumposts");
        if (! _infoForumposts.equals(_existingForumposts)) {
          return new RoomOpenHelper.ValidationResult(false, "forumposts(com.privovio.community.source.local.forumpost.ForumPostLocal).\n"
                  + " Expected:\n" + _infoForumposts + "\n"
                  + " Found:\n" + _existingForumposts);
        }
        // stocktags is keyed on the text column key at position 1. Both its other columns are NOT
        // NULL.
        final HashMap<String, TableInfo.Column> _columnsStocktags = new HashMap<String, TableInfo.Column>(3);
        _columnsStocktags.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStocktags.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStocktags.put("bullBear", new TableInfo.Column("bullBear", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStocktags = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStocktags = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStocktags = new TableInfo("stocktags", _columnsStocktags, _foreignKeysStocktags, _indicesStocktags);
        final TableInfo _existingStocktags = TableInfo.read(_db, "stocktags");
        if (! _infoStocktags.equals(_existingStocktags)) {
          return new RoomOpenHelper.ValidationResult(false, "stocktags(com.privovio.community.source.local.labelstock.StockTagLocal).\n"
                  + " Expected:\n" + _infoStocktags + "\n"
                  + " Found:\n" + _existingStocktags);
        }
        // stocktaghistorys has the stocktags columns plus timeMillis. Each of the two tables is
        // checked on its own, so a change to one does not hide a mismatch in the other.
        final HashMap<String, TableInfo.Column> _columnsStocktaghistorys = new HashMap<String, TableInfo.Column>(4);
        _columnsStocktaghistorys.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStocktaghistorys.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStocktaghistorys.put("bullBear", new TableInfo.Column("bullBear", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStocktaghistorys.put("timeMillis", new TableInfo.Column("timeMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStocktaghistorys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStocktaghistorys = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStocktaghistorys = new TableInfo("stocktaghistorys", _columnsStocktaghistorys, _foreignKeysStocktaghistorys, _indicesStocktaghistorys);
        final TableInfo _existingStocktaghistorys = TableInfo.read(_db, "stocktaghistorys");
        if (! _infoStocktaghistorys.equals(_existingStocktaghistorys)) {
          return new RoomOpenHelper.ValidationResult(false, "stocktaghistorys(com.privovio.community.source.local.labelstock.StockTagHistory).\n"
                  + " Expected:\n" + _infoStocktaghistorys + "\n"
                  + " Found:\n" + _existingStocktaghistorys);
        }
        // writingposts has nine NOT NULL columns keyed on id. price is stored as INTEGER in this
        // table.
        final HashMap<String, TableInfo.Column> _columnsWritingposts = new HashMap<String, TableInfo.Column>(9);
        _columnsWritingposts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWritingposts.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWritingposts.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWritingposts.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWritingposts.put("price", new TableInfo.Column("price", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWritingposts.put("viewCount", new TableInfo.Column("viewCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWritingposts.put("coAuthorName", new TableInfo.Column("coAuthorName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWritingposts.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWritingposts.put("blogId", new TableInfo.Column("blogId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWritingposts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWritingposts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWritingposts = new TableInfo("writingposts", _columnsWritingposts, _foreignKeysWritingposts, _indicesWritingposts);
        final TableInfo _existingWritingposts = TableInfo.read(_db, "writingposts");
        if (! _infoWritingposts.equals(_existingWritingposts)) {
          return new RoomOpenHelper.ValidationResult(false, "writingposts(com.privovio.community.source.local.writing.WritingPostLocal).\n"
                  + " Expected:\n" + _infoWritingposts + "\n"
                  + " Found:\n" + _existingWritingposts);
        }
        // videoposts has twelve columns. The boolean-looking isVip and hasAuth are stored as
        // INTEGER.
        final HashMap<String, TableInfo.Column> _columnsVideoposts = new HashMap<String, TableInfo.Column>(12);
        _columnsVideoposts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoposts.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoposts.put("subTitle", new TableInfo.Column("subTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoposts.put("createTimeMillis", new TableInfo.Column("createTimeMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoposts.put("releaseTimeMillis", new TableInfo.Column("releaseTimeMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoposts.put("expiredTimeMillis", new TableInfo.Column("expiredTimeMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoposts.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoposts.put("authorName", new TableInfo.Column("authorName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoposts.put("viewCount", new TableInfo.Column("viewCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoposts.put("isVip", new TableInfo.Column("isVip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoposts.put("hasAuth", new TableInfo.Column("hasAuth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // This price is REAL, while writingposts uses INTEGER for its price. The declared type
        // must match the CREATE statement exactly for equals to hold.
        _columnsVideoposts.put("price", new TableInfo.Column("price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoposts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoposts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoposts = new TableInfo("videoposts", _columnsVideoposts, _foreignKeysVideoposts, _indicesVideoposts);
        final TableInfo _existingVideoposts = TableInfo.read(_db, "videoposts");
        if (! _infoVideoposts.equals(_existingVideoposts)) {
          return new RoomOpenHelper.ValidationResult(false, "videoposts(com.privovio.community.source.local.video.VideoPostLocal).\n"
                  + " Expected:\n" + _infoVideoposts + "\n"
                  + " Found:\n" + _existingVideoposts);
        }
        final HashMap<String, TableInfo.Column> _columnsPhotopaths = new HashMap<String, TableInfo.Column>(2);
        _columnsPhotopaths.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Key position 1 is on timeMillis, matching PRIMARY KEY(`timeMillis`) in createAllTables,
        // while path is at 0.
        _columnsPhotopaths.put("timeMillis", new TableInfo.Column("timeMillis", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhotopaths = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPhotopaths = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPhotopaths = new TableInfo("photopaths", _columnsPhotopaths, _foreignKeysPhotopaths, _indicesPhotopaths);
        final TableInfo _existingPhotopaths = TableInfo.read(_db, "photopaths");
        if (! _infoPhotopaths.equals(_existingPhotopaths)) {
          return new RoomOpenHelper.ValidationResult(false, "photopaths(com.privovio.community.source.local.photo.PhotoPath).\n"
                  + " Expected:\n" + _infoPhotopaths + "\n"
                  + " Found:\n" + _existingPhotopaths);
        }
        // member_info is keyed on member_id. expired_time is stored as INTEGER.
        final HashMap<String, TableInfo.Column> _columnsMemberInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsMemberInfo.put("member_id", new TableInfo.Column("member_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberInfo.put("nickname", new TableInfo.Column("nickname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberInfo.put("avatar_image", new TableInfo.Column("avatar_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberInfo.put("expired_time", new TableInfo.Column("expired_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMemberInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMemberInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMemberInfo = new TableInfo("member_info", _columnsMemberInfo, _foreignKeysMemberInfo, _indicesMemberInfo);
        final TableInfo _existingMemberInfo = TableInfo.read(_db, "member_info");
        if (! _infoMemberInfo.equals(_existingMemberInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "member_info(com.privovio.community.source.local.memberinfo.MemberInfoEntity).\n"
                  + " Expected:\n" + _infoMemberInfo + "\n"
                  + " Found:\n" + _existingMemberInfo);
        }
        // Reached only when all nine tables matched, in which case no message is needed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fa3e4dc83ef3359bdd58e2e626ab5bc9", "b3f8401dfb6ba373a4b55d19ef30df67");
    // The file name comes from the builder configuration. A null name, as an in-memory builder
    // gives, opens a database with no file on disk.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the same callback works with whichever SQLite
    // helper implementation the builder chose.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose writes the tracker watches. Observers registered for any of these nine
  // names are notified after changes.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "StickerHistory","StickerCacheLocal","forumposts","stocktags","stocktaghistorys","writingposts","videoposts","photopaths","member_info");
  }

  // Removes every row from the nine tables but keeps the tables and room_master_table, so the
  // schema and identity hash survive.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // Gets the writable connection before the transaction starts, so the cleanup in finally can
    // use the same handle.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Starts the transaction through the base class rather than on _db, so the invalidation
      // tracker is involved and observers hear about the deletes once it ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `StickerHistory`");
      _db.execSQL("DELETE FROM `StickerCacheLocal`");
      _db.execSQL("DELETE FROM `forumposts`");
      _db.execSQL("DELETE FROM `stocktags`");
      _db.execSQL("DELETE FROM `stocktaghistorys`");
      _db.execSQL("DELETE FROM `writingposts`");
      _db.execSQL("DELETE FROM `videoposts`");
      _db.execSQL("DELETE FROM `photopaths`");
      _db.execSQL("DELETE FROM `member_info`");
      // Without this mark, endTransaction rolls back, so a failure in any DELETE leaves all nine
      // tables as they were.
      super.setTransactionSuccessful();
    } finally {
      // The cleanup sits in finally, so the checkpoint and VACUUM run even after a failed delete.
      super.endTransaction();
      // A FULL WAL checkpoint copies the log back into the main file so VACUUM can then shrink it.
      // The cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped when an outer transaction
      // begun by the caller is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Lazy creation with double-checked locking. The fast path returns the cached DAO without
  // locking. Only the first callers take the lock on this database, and the second null check
  // inside stops two racing threads from each building one. The DAO gets this instance, so its
  // queries use the same helper and tracker.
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

  // Same pattern as stickerDao. All accessors lock on this same object, so first-time creation of
  // different DAOs is serialized.
  @Override
  public StickerLocalDao stickerLocalDao() {
    if (_stickerLocalDao != null) {
      return _stickerLocalDao;
    } else {
      synchronized(this) {
        if(_stickerLocalDao == null) {
          _stickerLocalDao = new StickerLocalDao_Impl(this);
        }
        return _stickerLocalDao;
      }
    }
  }

  // Builds ForumPostDao_Impl on first use. The accessor name differs from the DAO type, and
  // callers use this name.
  @Override
  public ForumPostDao postDao() {
    if (_forumPostDao != null) {
      return _forumPostDao;
    } else {
      synchronized(this) {
        if(_forumPostDao == null) {
          _forumPostDao = new ForumPostDao_Impl(this);
        }
        return _forumPostDao;
      }
    }
  }

  // Builds TagDao_Impl on first use, exposed under the name stockTagDao, with the same locking as
  // the other accessors.
  @Override
  public TagDao stockTagDao() {
    if (_tagDao != null) {
      return _tagDao;
    } else {
      synchronized(this) {
        if(_tagDao == null) {
          _tagDao = new TagDao_Impl(this);
        }
        return _tagDao;
      }
    }
  }

  // Builds TagHistoryDao_Impl on first use. It is cached in its own field, separate from the tag
  // DAO.
  @Override
  public TagHistoryDao tagHistoryDao() {
    if (_tagHistoryDao != null) {
      return _tagHistoryDao;
    } else {
      synchronized(this) {
        if(_tagHistoryDao == null) {
          _tagHistoryDao = new TagHistoryDao_Impl(this);
        }
        return _tagHistoryDao;
      }
    }
  }

  // Builds WritingDao_Impl on first use, with the same double-checked locking.
  @Override
  public WritingDao writingDao() {
    if (_writingDao != null) {
      return _writingDao;
    } else {
      synchronized(this) {
        if(_writingDao == null) {
          _writingDao = new WritingDao_Impl(this);
        }
        return _writingDao;
      }
    }
  }

  // Builds VideoDao_Impl on first use, with the same double-checked locking.
  @Override
  public VideoDao videoDao() {
    if (_videoDao != null) {
      return _videoDao;
    } else {
      synchronized(this) {
        if(_videoDao == null) {
          _videoDao = new VideoDao_Impl(this);
        }
        return _videoDao;
      }
    }
  }

  // Builds PhotoPathDao_Impl on first use, exposed under the name pathDao.
  @Override
  public PhotoPathDao pathDao() {
    if (_photoPathDao != null) {
      return _photoPathDao;
    } else {
      synchronized(this) {
        if(_photoPathDao == null) {
          _photoPathDao = new PhotoPathDao_Impl(this);
        }
        return _photoPathDao;
      }
    }
  }

  // Builds MemberInfoDao_Impl on first use. After that, every call returns the same object for the
  // life of this database instance.
  @Override
  public MemberInfoDao memberInfoDao() {
    if (_memberInfoDao != null) {
      return _memberInfoDao;
    } else {
      synchronized(this) {
        if(_memberInfoDao == null) {
          _memberInfoDao = new MemberInfoDao_Impl(this);
        }
        return _memberInfoDao;
      }
    }
  }
}
