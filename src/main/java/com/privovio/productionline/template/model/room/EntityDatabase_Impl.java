/*
 * Backs the app's local SQLite store with 25 cache tables, and hands out one lazily created
 * data-access object per table group. createOpenHelper wraps an anonymous RoomOpenHelper.Delegate
 * in a SupportSQLiteOpenHelper. RoomOpenHelper then calls the delegate's methods as the file moves
 * through its lifecycle: createAllTables on a new file, dropAllTables on a destructive migration,
 * onValidateSchema after creation or migration, and onOpen each time it is opened. The 25 table
 * names appear five times: in the CREATE list, the DROP list, the validation blocks, the
 * invalidation tracker list and clearAllTables. Each list must be edited in step with the others.
 * The DAO accessors share one lock and cache their results in volatile fields.
 */
package com.privovio.productionline.template.model.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.privovio.productionline.template.model.room.averageline.StockLongAverageLineDataEntityDao;
import com.privovio.productionline.template.model.room.averageline.StockLongAverageLineDataEntityDao_Impl;
import com.privovio.productionline.template.model.room.averageline.StockShortAverageLineDataEntityDao;
import com.privovio.productionline.template.model.room.averageline.StockShortAverageLineDataEntityDao_Impl;
import com.privovio.productionline.template.model.room.baseinformation.BaseInformationDtNo15444903Dao;
import com.privovio.productionline.template.model.room.baseinformation.BaseInformationDtNo15444903Dao_Impl;
import com.privovio.productionline.template.model.room.baseinformation.BaseInformationDtNo15444974Dao;
import com.privovio.productionline.template.model.room.baseinformation.BaseInformationDtNo15444974Dao_Impl;
import com.privovio.productionline.template.model.room.baseinformation.StockDividendDao;
import com.privovio.productionline.template.model.room.baseinformation.StockDividendDao_Impl;
import com.privovio.productionline.template.model.room.cmportaltarget.CmPortalTargetEntityDao;
import com.privovio.productionline.template.model.room.cmportaltarget.CmPortalTargetEntityDao_Impl;
import com.privovio.productionline.template.model.room.dtno.DtnoEntityDao;
import com.privovio.productionline.template.model.room.dtno.DtnoEntityDao_Impl;
import com.privovio.productionline.template.model.room.expiredtime.StockInfoExpiredTimeEntityDao;
import com.privovio.productionline.template.model.room.expiredtime.StockInfoExpiredTimeEntityDao_Impl;
import com.privovio.productionline.template.model.room.kdvalue.StockDeathKDValueDataEntityDao;
import com.privovio.productionline.template.model.room.kdvalue.StockDeathKDValueDataEntityDao_Impl;
import com.privovio.productionline.template.model.room.kdvalue.StockGoldKDValueDataEntityDao;
import com.privovio.productionline.template.model.room.kdvalue.StockGoldKDValueDataEntityDao_Impl;
import com.privovio.productionline.template.model.room.klinesubinfo.KLineSubInfoEntityDao;
import com.privovio.productionline.template.model.room.klinesubinfo.KLineSubInfoEntityDao_Impl;
import com.privovio.productionline.template.model.room.legalperson.LegalPersonTradeHistoryEntityDao;
import com.privovio.productionline.template.model.room.legalperson.LegalPersonTradeHistoryEntityDao_Impl;
import com.privovio.productionline.template.model.room.listing.ListingProductEntityDao;
import com.privovio.productionline.template.model.room.listing.ListingProductEntityDao_Impl;
import com.privovio.productionline.template.model.room.mainforce.MainForceHistoryEntityDao;
import com.privovio.productionline.template.model.room.mainforce.MainForceHistoryEntityDao_Impl;
import com.privovio.productionline.template.model.room.marketing.dialog.MarketingToolDialogDao;
import com.privovio.productionline.template.model.room.marketing.dialog.MarketingToolDialogDao_Impl;
import com.privovio.productionline.template.model.room.marketing.marquee.MarketingToolMarqueeDao;
import com.privovio.productionline.template.model.room.marketing.marquee.MarketingToolMarqueeDao_Impl;
import com.privovio.productionline.template.model.room.news.NewsReadEntityDao;
import com.privovio.productionline.template.model.room.news.NewsReadEntityDao_Impl;
import com.privovio.productionline.template.model.room.peratio.StockHighPERatioDataEntityDao;
import com.privovio.productionline.template.model.room.peratio.StockHighPERatioDataEntityDao_Impl;
import com.privovio.productionline.template.model.room.peratio.StockLowPERatioDataEntityDao;
import com.privovio.productionline.template.model.room.peratio.StockLowPERatioDataEntityDao_Impl;
import com.privovio.productionline.template.model.room.property.EtfPropertyEntityDao;
import com.privovio.productionline.template.model.room.property.EtfPropertyEntityDao_Impl;
import com.privovio.productionline.template.model.room.property.StockPropertyEntityDao;
import com.privovio.productionline.template.model.room.property.StockPropertyEntityDao_Impl;
import com.privovio.productionline.template.model.room.securitieslending.SecuritiesLendingHistoryEntityDao;
import com.privovio.productionline.template.model.room.securitieslending.SecuritiesLendingHistoryEntityDao_Impl;
import com.privovio.productionline.template.model.room.stockinformation.StockTitleDataEntityDao;
import com.privovio.productionline.template.model.room.stockinformation.StockTitleDataEntityDao_Impl;
import com.privovio.productionline.template.model.room.taiexhistory.TaiexHistoryEntityDao;
import com.privovio.productionline.template.model.room.taiexhistory.TaiexHistoryEntityDao_Impl;
import com.privovio.productionline.template.model.room.userecord.UseRecordEntityDao;
import com.privovio.productionline.template.model.room.userecord.UseRecordEntityDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete EntityDatabase that the framework instantiates by reflection; it must keep a public
 * no-argument constructor (the implicit one here) and stay final-compatible with the abstract
 * accessors declared on EntityDatabase. The suppressed warnings cover raw collection use and
 * deprecated framework calls made throughout the class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EntityDatabase_Impl extends EntityDatabase {
  // Each volatile DAO field stays null until its accessor runs for the first time, then holds that
  // one instance for the life of this database object. volatile is what lets the unlocked first
  // null check in the accessor see a fully constructed object published by another thread; without
  // it a reader could observe a non-null reference to a half-initialised DAO.
  private volatile StockTitleDataEntityDao _stockTitleDataEntityDao;

  private volatile StockGoldKDValueDataEntityDao _stockGoldKDValueDataEntityDao;

  private volatile StockDeathKDValueDataEntityDao _stockDeathKDValueDataEntityDao;

  private volatile StockLowPERatioDataEntityDao _stockLowPERatioDataEntityDao;

  private volatile StockHighPERatioDataEntityDao _stockHighPERatioDataEntityDao;

  private volatile StockLongAverageLineDataEntityDao _stockLongAverageLineDataEntityDao;

  private volatile StockShortAverageLineDataEntityDao _stockShortAverageLineDataEntityDao;

  private volatile NewsReadEntityDao _newsReadEntityDao;

  private volatile TaiexHistoryEntityDao _taiexHistoryEntityDao;

  private volatile CmPortalTargetEntityDao _cmPortalTargetEntityDao;

  private volatile EtfPropertyEntityDao _etfPropertyEntityDao;

  private volatile StockPropertyEntityDao _stockPropertyEntityDao;

  // Holds the DAO returned by baseInformationDtno15444903EntityDao; the number in the name is used
  // as it stands and also appears in the table name
  // template_base_information_dtno_15444903_entity_table_name.
  private volatile BaseInformationDtNo15444903Dao _baseInformationDtNo15444903Dao;

  private volatile BaseInformationDtNo15444974Dao _baseInformationDtNo15444974Dao;

  private volatile StockDividendDao _stockDividendDao;

  // Cached DAO for the legal-person history table; the schema check names that table's entity
  // class LegalPersonHistoryEntity, so the DAO and entity class names differ in this pair.
  private volatile LegalPersonTradeHistoryEntityDao _legalPersonTradeHistoryEntityDao;

  private volatile MarketingToolMarqueeDao _marketingToolMarqueeDao;

  private volatile MarketingToolDialogDao _marketingToolDialogDao;

  private volatile SecuritiesLendingHistoryEntityDao _securitiesLendingHistoryEntityDao;

  private volatile MainForceHistoryEntityDao _mainForceHistoryEntityDao;

  private volatile UseRecordEntityDao _useRecordEntityDao;

  private volatile DtnoEntityDao _dtnoEntityDao;

  // Note that the accessor which fills this field is named kLineEntityDao, not
  // kLineSubInfoEntityDao, so searches by field name will not find the public method.
  private volatile KLineSubInfoEntityDao _kLineSubInfoEntityDao;

  private volatile StockInfoExpiredTimeEntityDao _stockInfoExpiredTimeEntityDao;

  private volatile ListingProductEntityDao _listingProductEntityDao;

  // Builds the SQLite helper for this database: an open callback that knows the full schema is
  // wrapped in a helper configuration and handed to the factory carried by the
  // DatabaseConfiguration. The framework calls this once during database initialisation; the file
  // is not opened here, only on the first getWritableDatabase or getReadableDatabase call.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 6 passed to the Delegate is the schema version. The two strings after the delegate are
    // the identity hash and the legacy hash that RoomOpenHelper compares against the value stored
    // in room_master_table when an existing file is opened. Changing any table definition below
    // without changing the identity hash, and the version with a migration, makes an existing
    // install fail that comparison or validation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      // Runs on a database file that has no schema yet, and again just after dropAllTables during
      // a destructive migration. Every statement uses IF NOT EXISTS, so running it against a file
      // that already holds some of these tables skips those tables rather than failing; the later
      // validation step is what catches a leftover table with the wrong shape.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Keyed on stock_number alone, so one row per stock number; inserting a second row with
        // the same stock_number conflicts with the primary key. All six columns are NOT NULL, so
        // the entity must supply every value, including expired_time.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `template_stock_title_data_cache_table_name` (`stock_number` TEXT NOT NULL, `stock_name` TEXT NOT NULL, `data_date` INTEGER NOT NULL, `industry_code` INTEGER NOT NULL, `is_o_t_c` TEXT NOT NULL, `expired_time` INTEGER NOT NULL, PRIMARY KEY(`stock_number`))");
        // The gold and death KD tables below share an identical column layout and key, differing
        // only in table name; a change to one layout does not carry over to the other and must be
        // made in both CREATE statements and both validation blocks.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `template_stock_gold_kd_value_data_entity_table_name` (`stock_number` TEXT NOT NULL, `stock_name` TEXT NOT NULL, `k_value` REAL NOT NULL, `d_value` REAL NOT NULL, `two_day_k_value` REAL NOT NULL, `two_day_d_value` REAL NOT NULL, PRIMARY KEY(`stock_number`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `template_stock_death_kd_value_data_entity_table_name` (`stock_number` TEXT NOT NULL, `stock_name` TEXT NOT NULL, `k_value` REAL NOT NULL, `d_value` REAL NOT NULL, `two_day_k_value` REAL NOT NULL, `two_day_d_value` REAL NOT NULL, PRIMARY KEY(`stock_number`))");
        // Column names such as 60_ma_line begin with a digit and are valid only because they are
        // quoted with backticks; any hand-written query against these columns must quote them the
        // same way. The short-average table below repeats this exact column set.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `template_stock_long_average_line_data_entity_table_name` (`stock_number` TEXT NOT NULL, `stock_name` TEXT NOT NULL, `closing_price` REAL NOT NULL, `60_ma_line` REAL NOT NULL, `120_ma_line` REAL NOT NULL, PRIMARY KEY(`stock_number`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `template_stock_short_average_line_data_entity_table_name` (`stock_number` TEXT NOT NULL, `stock_name` TEXT NOT NULL, `closing_price` REAL NOT NULL, `60_ma_line` REAL NOT NULL, `120_ma_line` REAL NOT NULL, PRIMARY KEY(`stock_number`))");
        // The low and high PE tables are structurally identical (stock_number key, stock_name,
        // pe_ration), with the column spelled pe_ration in both; the validation blocks use the
        // same spelling, so renaming it requires changing both places.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `template_stock_low_pe_ratio_data_entity_table_name` (`stock_number` TEXT NOT NULL, `stock_name` TEXT NOT NULL, `pe_ration` REAL NOT NULL, PRIMARY KEY(`stock_number`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `template_stock_high_pe_ratio_data_entity_table_name` (`stock_number` TEXT NOT NULL, `stock_name` TEXT NOT NULL, `pe_ration` REAL NOT NULL, PRIMARY KEY(`stock_number`))");
        // Composite key (news_id, user_identity): the same news_id may be stored once per user
        // identity, e.g. news 7 for users A and B gives two rows, while a second (7, A) row
        // conflicts with the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `template_news_read_entity_table_name` (`news_id` INTEGER NOT NULL, `user_identity` TEXT NOT NULL, PRIMARY KEY(`news_id`, `user_identity`))");
        // One row per comm_key per date, with every price, average and trade column nullable so a
        // day with missing figures can still be stored; only the two key columns are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `template_stock_legal_person_trade_history_entity` (`comm_key` TEXT NOT NULL, `date` INTEGER NOT NULL, `close_price` REAL, `open_price` REAL, `highest_price` REAL, `lowest_price` REAL, `moving_average_five_day` REAL, `moving_average_twenty_day` REAL, `moving_average_sixty_day` REAL, `foreign_trade` INTEGER, `investment_trust_trade` INTEGER, `dealer_trade` INTEGER, `price_changed` REAL, `total_volume` INTEGER, `boolean_channel_top` REAL, `boolean_channel_bottom` REAL, PRIMARY KEY(`comm_key`, `date`))");
        // id is declared INTEGER PRIMARY KEY without NOT NULL; in SQLite such a column aliases the
        // rowid, so inserting a null id makes SQLite assign the next rowid instead of storing
        // null. The validation block mirrors this with notNull false and primary-key position 1.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `template_portal_target_entity` (`id` INTEGER, `tse_and_otc` TEXT NOT NULL, `stock_futures` TEXT NOT NULL, `day_trade` TEXT NOT NULL, `issuance_of_warrants` TEXT NOT NULL, `expired_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The ETF and stock property tables share one layout in which tse_or_otc is the only
        // nullable column; both are keyed on stock_number.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `template_etf_property_entity` (`stock_number` TEXT NOT NULL, `stock_name` TEXT NOT NULL, `tse_or_otc` INTEGER, PRIMARY KEY(`stock_number`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `template_stock_property_entity` (`stock_number` TEXT NOT NULL, `stock_name` TEXT NOT NULL, `tse_or_otc` INTEGER, PRIMARY KEY(`stock_number`))");
        // The base-information tables and the dividend table key on a camel-case column
        // stockNumber, unlike the snake-case stock_number used elsewhere; queries and the
        // validation maps must use this exact spelling.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `template_base_information_dtno_15444974_entity_table_name` (`stockNumber` TEXT NOT NULL, `year` TEXT, `industry_classification` TEXT, `tse_or_etc` INTEGER, `equity` REAL, `eps` REAL, `p_divide_e_ratio` REAL, `net_worth_ratio` REAL, `yield_rate` REAL, PRIMARY KEY(`stockNumber`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `template_base_information_dtno_15444903_entity_table_name` (`stockNumber` TEXT NOT NULL, `year` TEXT, `net_worth` REAL, `roe` REAL, `roa` REAL, `gross_margin` REAL, `operating_rate` REAL, `net_interest_rate` REAL, `net_profit_accumulation_after_tax` INTEGER, `operating_income_accumulation` INTEGER, PRIMARY KEY(`stockNumber`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `template_stock_dividend_entity_table_name` (`stockNumber` TEXT NOT NULL, `year` TEXT, `latest_dividend` REAL, PRIMARY KEY(`stockNumber`))");
        // Keyed on date alone, so the table holds at most one row per date value, and every price,
        // volume and average column is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `template_taiex_history_data_cache_table_name` (`date` INTEGER NOT NULL, `openPrice` REAL NOT NULL, `highPrice` REAL NOT NULL, `lowPrice` REAL NOT NULL, `closePrice` REAL NOT NULL, `totalVolumeInHundredMillion` REAL NOT NULL, `legalPersonTradeInThousand` INTEGER NOT NULL, `5_ma_line` REAL NOT NULL, `20_ma_line` REAL NOT NULL, `60_ma_line` REAL NOT NULL, `changePrice` REAL NOT NULL, PRIMARY KEY(`date`))");
        // The primary key is user_identity even though it is listed last, so each user identity
        // has at most one marquee row; a new row for the same identity conflicts with the existing
        // one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `template_marketing_tool_marquee_entity_table_name` (`marquee_text` TEXT NOT NULL, `marquee_url` TEXT NOT NULL, `marquee_url_title` TEXT NOT NULL, `marquee_trick` INTEGER NOT NULL, `user_identity` TEXT NOT NULL, PRIMARY KEY(`user_identity`))");
        // The table name says sell_tool_ad_dialog while the validation block ties it to
        // MarketingToolDialogEntity; the name string, not the class name, is what SQLite and the
        // invalidation tracker use.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `template_sell_tool_ad_dialog_entity_table_name` (`user_identity` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `expired_time` INTEGER NOT NULL, PRIMARY KEY(`user_identity`))");
        // The securities-lending and main-force tables below both key on (comm_key, date) like the
        // legal-person table, but unlike it all of their value columns are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `template_stock_securities_lending_history_entity` (`comm_key` TEXT NOT NULL, `date` INTEGER NOT NULL, `margin_difference` INTEGER NOT NULL, `margin_remainder` INTEGER NOT NULL, `securities_remainder` INTEGER NOT NULL, `day_trading_volume` INTEGER NOT NULL, `securities_difference` INTEGER NOT NULL, `securities_selling_credit_balance` INTEGER NOT NULL, `securities_margin_ratio` REAL NOT NULL, `close_price` REAL NOT NULL, PRIMARY KEY(`comm_key`, `date`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `template_stock_main_force_history_entity` (`comm_key` TEXT NOT NULL, `date` INTEGER NOT NULL, `main_trade` INTEGER NOT NULL, `number_of_buyers_and_sellers` INTEGER NOT NULL, `five_day_focus` REAL NOT NULL, `twenty_day_focus` REAL NOT NULL, `close_price` REAL NOT NULL, PRIMARY KEY(`comm_key`, `date`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `template_use_record_entity_table_name` (`user_id` TEXT NOT NULL, PRIMARY KEY(`user_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `template_dtno_entity_table_name` (`dtno_number` INTEGER NOT NULL, `expired_time` INTEGER NOT NULL, `dtno_json_string` TEXT NOT NULL, PRIMARY KEY(`dtno_number`))");
        // Per-stock, per-date row with 37 nullable value columns whose names contain non-ASCII
        // characters, parentheses, percent signs and hyphens; the backtick quoting is what makes
        // them legal identifiers. The keys put into the validation map must match these names
        // character for character, or validation reports a mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `template_k_line_sub_info_entity_table_name` (`stock_number` TEXT NOT NULL, `date` INTEGER NOT NULL, `成交量` INTEGER, `外資持股張數` INTEGER, `外資持股比率(%)` REAL, `外資買賣超` INTEGER, `投信庫存` INTEGER, `投信持股比率(%)` REAL, `投信買賣超` INTEGER, `自營商持股比率(%)` REAL, `自營商庫存` INTEGER, `自營商買賣超` INTEGER, `三大法人買賣超合計` INTEGER, `三大法人持股比率(%)` REAL, `三大法人持股合計` INTEGER, `自營商買賣超(避險)` INTEGER, `自營商買賣超(自行買賣)` INTEGER, `主力買賣超(張數)` INTEGER, `資餘` REAL, `資增減` REAL, `券餘` REAL, `券增減` REAL, `當沖成交量` REAL, `當沖比率` REAL, `K(9)` REAL, `D(9)` REAL, `RSI(5)` REAL, `RSI(10)` REAL, `DIF` REAL, `MACD` REAL, `DIF-MACD` REAL, `漲幅(%)` REAL, `券資比` REAL, `借券賣出餘額` INTEGER, `5日主力買賣超(%)` REAL, `20日主力買賣超(%)` REAL, `買賣家數差` INTEGER, `乖離率(20日)` REAL, `乖離率(60日)` REAL, PRIMARY KEY(`stock_number`, `date`))");
        // One row per stock_number carrying four separate NOT NULL expiry values, so each kind of
        // per-stock cached data can expire on its own schedule.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `template_stock_info_expired_entity_table_name` (`stock_number` TEXT NOT NULL, `k_line_sub_info_expired_time` INTEGER NOT NULL, `k_line_dtno_expired_time` INTEGER NOT NULL, `main_force_expired_time` INTEGER NOT NULL, `securities_lending_expired_time` INTEGER NOT NULL, PRIMARY KEY(`stock_number`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `template_listing_product_entity_table_name` (`comm_key` TEXT NOT NULL, `name` TEXT NOT NULL, `country_code` INTEGER NOT NULL, PRIMARY KEY(`comm_key`))");
        // Framework bookkeeping table, not an entity; it holds the identity hash that is checked
        // on later opens and is deliberately absent from the drop, clear and tracker lists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 is the fixed slot the framework reads the hash from. INSERT OR REPLACE keeps
        // exactly one row when this runs again after a destructive migration. The string must
        // equal the identity hash passed to RoomOpenHelper, or the next open reports a schema
        // identity mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ad2b849bfd125602eb5a4b6981b17229')");
      }

      // Invoked when no migration path exists and destructive migration is allowed: every entity
      // table is dropped, and RoomOpenHelper then calls createAllTables, so all cached rows are
      // lost. Registered callbacks are told afterwards through onDestructiveMigration.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The drop list must name the same 25 tables as createAllTables; a table missing here
        // would survive a destructive migration with its old shape, and IF NOT EXISTS in the
        // create step would then keep that old shape.
        _db.execSQL("DROP TABLE IF EXISTS `template_stock_title_data_cache_table_name`");
        _db.execSQL("DROP TABLE IF EXISTS `template_stock_gold_kd_value_data_entity_table_name`");
        _db.execSQL("DROP TABLE IF EXISTS `template_stock_death_kd_value_data_entity_table_name`");
        _db.execSQL("DROP TABLE IF EXISTS `template_stock_long_average_line_data_entity_table_name`");
        _db.execSQL("DROP TABLE IF EXISTS `template_stock_short_average_line_data_entity_table_name`");
        _db.execSQL("DROP TABLE IF EXISTS `template_stock_low_pe_ratio_data_entity_table_name`");
        _db.execSQL("DROP TABLE IF EXISTS `template_stock_high_pe_ratio_data_entity_table_name`");
        _db.execSQL("DROP TABLE IF EXISTS `template_news_read_entity_table_name`");
        _db.execSQL("DROP TABLE IF EXISTS `template_stock_legal_person_trade_history_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `template_portal_target_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `template_etf_property_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `template_stock_property_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `template_base_information_dtno_15444974_entity_table_name`");
        _db.execSQL("DROP TABLE IF EXISTS `template_base_information_dtno_15444903_entity_table_name`");
        _db.execSQL("DROP TABLE IF EXISTS `template_stock_dividend_entity_table_name`");
        _db.execSQL("DROP TABLE IF EXISTS `template_taiex_history_data_cache_table_name`");
        _db.execSQL("DROP TABLE IF EXISTS `template_marketing_tool_marquee_entity_table_name`");
        _db.execSQL("DROP TABLE IF EXISTS `template_sell_tool_ad_dialog_entity_table_name`");
        _db.execSQL("DROP TABLE IF EXISTS `template_stock_securities_lending_history_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `template_stock_main_force_history_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `template_use_record_entity_table_name`");
        _db.execSQL("DROP TABLE IF EXISTS `template_dtno_entity_table_name`");
        _db.execSQL("DROP TABLE IF EXISTS `template_k_line_sub_info_entity_table_name`");
        _db.execSQL("DROP TABLE IF EXISTS `template_stock_info_expired_entity_table_name`");
        _db.execSQL("DROP TABLE IF EXISTS `template_listing_product_entity_table_name`");
        // mCallbacks is inherited and stays null when no callbacks were registered on the builder,
        // hence the guard. The index loop with a cached size walks the list in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only when the file was newly created, after createAllTables; it simply forwards the
      // event to each registered callback in order.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, new or existing.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the handle first, because the invalidation tracker set up on the next line uses
        // this database for its own bookkeeping. Callbacks run last, so any query they issue sees
        // a tracker that is already wired.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before migrations run, full-text-search sync triggers are dropped so a migration can alter
      // content tables freely; none of the tables created above is a full-text table, so the call
      // is expected to find nothing to drop here.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty because this schema has no full-text tables or views whose triggers would need
      // rebuilding after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares the live schema with the schema these entities expect, one table at a time in the
      // same order as createAllTables, and returns at the first table that differs. Each block
      // builds an expected TableInfo from literal column descriptions, reads the actual one with
      // TableInfo.read, and compares the two with equals. When the result is invalid,
      // RoomOpenHelper aborts the open with the message, so a migration that leaves any column,
      // type, nullability or key position different stops the app at that point.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map's initial capacity equals the table's column count (6 here); it only sizes the
        // map and does not restrict it.
        final HashMap<String, TableInfo.Column> _columnsStockTitleDataEntity = new HashMap<String, TableInfo.Column>(6);
        // Column arguments are name, SQLite affinity, notNull, position in the primary key (0
        // means not part of it, 1 is the first key column), default value (null means none
        // expected), and origin. For example stock_number is TEXT, NOT NULL and the sole key
        // column at position 1, matching PRIMARY KEY(`stock_number`) in the CREATE statement.
        _columnsStockTitleDataEntity.put("stock_number", new TableInfo.Column("stock_number", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockTitleDataEntity.put("stock_name", new TableInfo.Column("stock_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockTitleDataEntity.put("data_date", new TableInfo.Column("data_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockTitleDataEntity.put("industry_code", new TableInfo.Column("industry_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockTitleDataEntity.put("is_o_t_c", new TableInfo.Column("is_o_t_c", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockTitleDataEntity.put("expired_time", new TableInfo.Column("expired_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected table has no foreign keys and no indices, so both sets are empty; adding
        // either to an entity requires matching entries here and in the CREATE statement.
        final HashSet<TableInfo.ForeignKey> _foreignKeysStockTitleDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStockTitleDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStockTitleDataEntity = new TableInfo("template_stock_title_data_cache_table_name", _columnsStockTitleDataEntity, _foreignKeysStockTitleDataEntity, _indicesStockTitleDataEntity);
        // Reads what the file actually contains under that name; if the table is missing, the
        // result has no columns and the equality check below fails.
        final TableInfo _existingStockTitleDataEntity = TableInfo.read(_db, "template_stock_title_data_cache_table_name");
        // A mismatch returns immediately, so later tables are not checked until this one is fixed.
        if (!_infoStockTitleDataEntity.equals(_existingStockTitleDataEntity)) {
          // The message names the table, then the entity class in parentheses, then the expected
          // and found descriptions on separate lines, so a failing migration shows both shapes
          // side by side.
          return new RoomOpenHelper.ValidationResult(false, "template_stock_title_data_cache_table_name(com.privovio.productionline.template.model.room.stockinformation.StockTitleDataEntity).\n"
                  + " Expected:\n" + _infoStockTitleDataEntity + "\n"
                  + " Found:\n" + _existingStockTitleDataEntity);
        }
        // Gold KD check: six columns, stock_number as key position 1, and four NOT NULL REAL
        // values, identical in shape to the death KD check that follows.
        final HashMap<String, TableInfo.Column> _columnsStockGoldKDValueDataEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsStockGoldKDValueDataEntity.put("stock_number", new TableInfo.Column("stock_number", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockGoldKDValueDataEntity.put("stock_name", new TableInfo.Column("stock_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockGoldKDValueDataEntity.put("k_value", new TableInfo.Column("k_value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockGoldKDValueDataEntity.put("d_value", new TableInfo.Column("d_value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockGoldKDValueDataEntity.put("two_day_k_value", new TableInfo.Column("two_day_k_value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockGoldKDValueDataEntity.put("two_day_d_value", new TableInfo.Column("two_day_d_value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStockGoldKDValueDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStockGoldKDValueDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStockGoldKDValueDataEntity = new TableInfo("template_stock_gold_kd_value_data_entity_table_name", _columnsStockGoldKDValueDataEntity, _foreignKeysStockGoldKDValueDataEntity, _indicesStockGoldKDValueDataEntity);
        final TableInfo _existingStockGoldKDValueDataEntity = TableInfo.read(_db, "template_stock_gold_kd_value_data_entity_table_name");
        if (!_infoStockGoldKDValueDataEntity.equals(_existingStockGoldKDValueDataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "template_stock_gold_kd_value_data_entity_table_name(com.privovio.productionline.template.model.room.kdvalue.StockGoldKDValueDataEntity).\n"
                  + " Expected:\n" + _infoStockGoldKDValueDataEntity + "\n"
                  + " Found:\n" + _existingStockGoldKDValueDataEntity);
        }
        // Death KD check, same six columns as the gold block; a change to one table's definition
        // is not picked up by the other's block.
        final HashMap<String, TableInfo.Column> _columnsStockDeathKDValueDataEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsStockDeathKDValueDataEntity.put("stock_number", new TableInfo.Column("stock_number", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockDeathKDValueDataEntity.put("stock_name", new TableInfo.Column("stock_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockDeathKDValueDataEntity.put("k_value", new TableInfo.Column("k_value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockDeathKDValueDataEntity.put("d_value", new TableInfo.Column("d_value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockDeathKDValueDataEntity.put("two_day_k_value", new TableInfo.Column("two_day_k_value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockDeathKDValueDataEntity.put("two_day_d_value", new TableInfo.Column("two_day_d_value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStockDeathKDValueDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStockDeathKDValueDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStockDeathKDValueDataEntity = new TableInfo("template_stock_death_kd_value_data_entity_table_name", _columnsStockDeathKDValueDataEntity, _foreignKeysStockDeathKDValueDataEntity, _indicesStockDeathKDValueDataEntity);
        final TableInfo _existingStockDeathKDValueDataEntity = TableInfo.read(_db, "template_stock_death_kd_value_data_entity_table_name");
        if (!_infoStockDeathKDValueDataEntity.equals(_existingStockDeathKDValueDataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "template_stock_death_kd_value_data_entity_table_name(com.privovio.productionline.template.model.room.kdvalue.StockDeathKDValueDataEntity).\n"
                  + " Expected:\n" + _infoStockDeathKDValueDataEntity + "\n"
                  + " Found:\n" + _existingStockDeathKDValueDataEntity);
        }
        // Long-average check with five columns; the digit-leading names 60_ma_line and 120_ma_line
        // are plain map keys here and need no quoting outside SQL.
        final HashMap<String, TableInfo.Column> _columnsStockLongAverageLineDataEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsStockLongAverageLineDataEntity.put("stock_number", new TableInfo.Column("stock_number", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockLongAverageLineDataEntity.put("stock_name", new TableInfo.Column("stock_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockLongAverageLineDataEntity.put("closing_price", new TableInfo.Column("closing_price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockLongAverageLineDataEntity.put("60_ma_line", new TableInfo.Column("60_ma_line", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockLongAverageLineDataEntity.put("120_ma_line", new TableInfo.Column("120_ma_line", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStockLongAverageLineDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStockLongAverageLineDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStockLongAverageLineDataEntity = new TableInfo("template_stock_long_average_line_data_entity_table_name", _columnsStockLongAverageLineDataEntity, _foreignKeysStockLongAverageLineDataEntity, _indicesStockLongAverageLineDataEntity);
        final TableInfo _existingStockLongAverageLineDataEntity = TableInfo.read(_db, "template_stock_long_average_line_data_entity_table_name");
        if (!_infoStockLongAverageLineDataEntity.equals(_existingStockLongAverageLineDataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "template_stock_long_average_line_data_entity_table_name(com.privovio.productionline.template.model.room.averageline.StockLongAverageLineDataEntity).\n"
                  + " Expected:\n" + _infoStockLongAverageLineDataEntity + "\n"
                  + " Found:\n" + _existingStockLongAverageLineDataEntity);
        }
        // Short-average check, field for field the same as the long-average one, against its own
        // table name.
        final HashMap<String, TableInfo.Column> _columnsStockShortAverageLineDataEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsStockShortAverageLineDataEntity.put("stock_number", new TableInfo.Column("stock_number", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockShortAverageLineDataEntity.put("stock_name", new TableInfo.Column("stock_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockShortAverageLineDataEntity.put("closing_price", new TableInfo.Column("closing_price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockShortAverageLineDataEntity.put("60_ma_line", new TableInfo.Column("60_ma_line", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockShortAverageLineDataEntity.put("120_ma_line", new TableInfo.Column("120_ma_line", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStockShortAverageLineDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStockShortAverageLineDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStockShortAverageLineDataEntity = new TableInfo("template_stock_short_average_line_data_entity_table_name", _columnsStockShortAverageLineDataEntity, _foreignKeysStockShortAverageLineDataEntity, _indicesStockShortAverageLineDataEntity);
        final TableInfo _existingStockShortAverageLineDataEntity = TableInfo.read(_db, "template_stock_short_average_line_data_entity_table_name");
        if (!_infoStockShortAverageLineDataEntity.equals(_existingStockShortAverageLineDataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "template_stock_short_average_line_data_entity_table_name(com.privovio.productionline.template.model.room.averageline.StockShortAverageLineDataEntity).\n"
                  + " Expected:\n" + _infoStockShortAverageLineDataEntity + "\n"
                  + " Found:\n" + _existingStockShortAverageLineDataEntity);
        }
        // Low PE check: three columns with pe_ration as a NOT NULL REAL, matching the CREATE
        // statement's spelling.
        final HashMap<String, TableInfo.Column> _columnsStockLowPERatioDataEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsStockLowPERatioDataEntity.put("stock_number", new TableInfo.Column("stock_number", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockLowPERatioDataEntity.put("stock_name", new TableInfo.Column("stock_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockLowPERatioDataEntity.put("pe_ration", new TableInfo.Column("pe_ration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStockLowPERatioDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStockLowPERatioDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStockLowPERatioDataEntity = new TableInfo("template_stock_low_pe_ratio_data_entity_table_name", _columnsStockLowPERatioDataEntity, _foreignKeysStockLowPERatioDataEntity, _indicesStockLowPERatioDataEntity);
        final TableInfo _existingStockLowPERatioDataEntity = TableInfo.read(_db, "template_stock_low_pe_ratio_data_entity_table_name");
        if (!_infoStockLowPERatioDataEntity.equals(_existingStockLowPERatioDataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "template_stock_low_pe_ratio_data_entity_table_name(com.privovio.productionline.template.model.room.peratio.StockLowPERatioDataEntity).\n"
                  + " Expected:\n" + _infoStockLowPERatioDataEntity + "\n"
                  + " Found:\n" + _existingStockLowPERatioDataEntity);
        }
        // High PE check, the same three columns as the low PE block.
        final HashMap<String, TableInfo.Column> _columnsStockHighPERatioDataEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsStockHighPERatioDataEntity.put("stock_number", new TableInfo.Column("stock_number", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockHighPERatioDataEntity.put("stock_name", new TableInfo.Column("stock_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockHighPERatioDataEntity.put("pe_ration", new TableInfo.Column("pe_ration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStockHighPERatioDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStockHighPERatioDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStockHighPERatioDataEntity = new TableInfo("template_stock_high_pe_ratio_data_entity_table_name", _columnsStockHighPERatioDataEntity, _foreignKeysStockHighPERatioDataEntity, _indicesStockHighPERatioDataEntity);
        final TableInfo _existingStockHighPERatioDataEntity = TableInfo.read(_db, "template_stock_high_pe_ratio_data_entity_table_name");
        if (!_infoStockHighPERatioDataEntity.equals(_existingStockHighPERatioDataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "template_stock_high_pe_ratio_data_entity_table_name(com.privovio.productionline.template.model.room.peratio.StockHighPERatioDataEntity).\n"
                  + " Expected:\n" + _infoStockHighPERatioDataEntity + "\n"
                  + " Found:\n" + _existingStockHighPERatioDataEntity);
        }
        // Composite key check: news_id is at key position 1 and user_identity at position 2,
        // mirroring the order in PRIMARY KEY(`news_id`, `user_identity`); swapping the order in
        // the CREATE statement would fail this check.
        final HashMap<String, TableInfo.Column> _columnsNewsReadEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsNewsReadEntity.put("news_id", new TableInfo.Column("news_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsReadEntity.put("user_identity", new TableInfo.Column("user_identity", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsReadEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsReadEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsReadEntity = new TableInfo("template_news_read_entity_table_name", _columnsNewsReadEntity, _foreignKeysNewsReadEntity, _indicesNewsReadEntity);
        final TableInfo _existingNewsReadEntity = TableInfo.read(_db, "template_news_read_entity_table_name");
        if (!_infoNewsReadEntity.equals(_existingNewsReadEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "template_news_read_entity_table_name(com.privovio.productionline.template.model.room.news.NewsReadEntity).\n"
                  + " Expected:\n" + _infoNewsReadEntity + "\n"
                  + " Found:\n" + _existingNewsReadEntity);
        }
        // Sixteen columns: comm_key and date are NOT NULL key positions 1 and 2, and all other
        // columns carry notNull false, matching the nullable REAL and INTEGER columns created for
        // this table.
        final HashMap<String, TableInfo.Column> _columnsLegalPersonHistoryEntity = new HashMap<String, TableInfo.Column>(16);
        _columnsLegalPersonHistoryEntity.put("comm_key", new TableInfo.Column("comm_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalPersonHistoryEntity.put("date", new TableInfo.Column("date", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalPersonHistoryEntity.put("close_price", new TableInfo.Column("close_price", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalPersonHistoryEntity.put("open_price", new TableInfo.Column("open_price", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalPersonHistoryEntity.put("highest_price", new TableInfo.Column("highest_price", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalPersonHistoryEntity.put("lowest_price", new TableInfo.Column("lowest_price", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalPersonHistoryEntity.put("moving_average_five_day", new TableInfo.Column("moving_average_five_day", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalPersonHistoryEntity.put("moving_average_twenty_day", new TableInfo.Column("moving_average_twenty_day", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalPersonHistoryEntity.put("moving_average_sixty_day", new TableInfo.Column("moving_average_sixty_day", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalPersonHistoryEntity.put("foreign_trade", new TableInfo.Column("foreign_trade", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalPersonHistoryEntity.put("investment_trust_trade", new TableInfo.Column("investment_trust_trade", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalPersonHistoryEntity.put("dealer_trade", new TableInfo.Column("dealer_trade", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalPersonHistoryEntity.put("price_changed", new TableInfo.Column("price_changed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalPersonHistoryEntity.put("total_volume", new TableInfo.Column("total_volume", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalPersonHistoryEntity.put("boolean_channel_top", new TableInfo.Column("boolean_channel_top", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalPersonHistoryEntity.put("boolean_channel_bottom", new TableInfo.Column("boolean_channel_bottom", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLegalPersonHistoryEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLegalPersonHistoryEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLegalPersonHistoryEntity = new TableInfo("template_stock_legal_person_trade_history_entity", _columnsLegalPersonHistoryEntity, _foreignKeysLegalPersonHistoryEntity, _indicesLegalPersonHistoryEntity);
        final TableInfo _existingLegalPersonHistoryEntity = TableInfo.read(_db, "template_stock_legal_person_trade_history_entity");
        if (!_infoLegalPersonHistoryEntity.equals(_existingLegalPersonHistoryEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "template_stock_legal_person_trade_history_entity(com.privovio.productionline.template.model.room.legalperson.LegalPersonHistoryEntity).\n"
                  + " Expected:\n" + _infoLegalPersonHistoryEntity + "\n"
                  + " Found:\n" + _existingLegalPersonHistoryEntity);
        }
        // Portal-target check: id has notNull false yet key position 1, the rowid-alias case
        // described at its CREATE statement, while the four TEXT columns and expired_time are NOT
        // NULL.
        final HashMap<String, TableInfo.Column> _columnsCmPortalTargetEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsCmPortalTargetEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCmPortalTargetEntity.put("tse_and_otc", new TableInfo.Column("tse_and_otc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCmPortalTargetEntity.put("stock_futures", new TableInfo.Column("stock_futures", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCmPortalTargetEntity.put("day_trade", new TableInfo.Column("day_trade", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCmPortalTargetEntity.put("issuance_of_warrants", new TableInfo.Column("issuance_of_warrants", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCmPortalTargetEntity.put("expired_time", new TableInfo.Column("expired_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCmPortalTargetEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCmPortalTargetEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCmPortalTargetEntity = new TableInfo("template_portal_target_entity", _columnsCmPortalTargetEntity, _foreignKeysCmPortalTargetEntity, _indicesCmPortalTargetEntity);
        final TableInfo _existingCmPortalTargetEntity = TableInfo.read(_db, "template_portal_target_entity");
        if (!_infoCmPortalTargetEntity.equals(_existingCmPortalTargetEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "template_portal_target_entity(com.privovio.productionline.template.model.room.cmportaltarget.CmPortalTargetEntity).\n"
                  + " Expected:\n" + _infoCmPortalTargetEntity + "\n"
                  + " Found:\n" + _existingCmPortalTargetEntity);
        }
        // ETF property check: stock_number is the key, and tse_or_otc is the only column allowed
        // to be null.
        final HashMap<String, TableInfo.Column> _columnsEtfPropertyEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsEtfPropertyEntity.put("stock_number", new TableInfo.Column("stock_number", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEtfPropertyEntity.put("stock_name", new TableInfo.Column("stock_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEtfPropertyEntity.put("tse_or_otc", new TableInfo.Column("tse_or_otc", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEtfPropertyEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEtfPropertyEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEtfPropertyEntity = new TableInfo("template_etf_property_entity", _columnsEtfPropertyEntity, _foreignKeysEtfPropertyEntity, _indicesEtfPropertyEntity);
        final TableInfo _existingEtfPropertyEntity = TableInfo.read(_db, "template_etf_property_entity");
        if (!_infoEtfPropertyEntity.equals(_existingEtfPropertyEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "template_etf_property_entity(com.privovio.productionline.template.model.room.property.EtfPropertyEntity).\n"
                  + " Expected:\n" + _infoEtfPropertyEntity + "\n"
                  + " Found:\n" + _existingEtfPropertyEntity);
        }
        // Stock property check, identical in shape to the ETF block but bound to
        // template_stock_property_entity.
        final HashMap<String, TableInfo.Column> _columnsStockPropertyEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsStockPropertyEntity.put("stock_number", new TableInfo.Column("stock_number", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockPropertyEntity.put("stock_name", new TableInfo.Column("stock_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockPropertyEntity.put("tse_or_otc", new TableInfo.Column("tse_or_otc", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStockPropertyEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStockPropertyEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStockPropertyEntity = new TableInfo("template_stock_property_entity", _columnsStockPropertyEntity, _foreignKeysStockPropertyEntity, _indicesStockPropertyEntity);
        final TableInfo _existingStockPropertyEntity = TableInfo.read(_db, "template_stock_property_entity");
        if (!_infoStockPropertyEntity.equals(_existingStockPropertyEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "template_stock_property_entity(com.privovio.productionline.template.model.room.property.StockPropertyEntity).\n"
                  + " Expected:\n" + _infoStockPropertyEntity + "\n"
                  + " Found:\n" + _existingStockPropertyEntity);
        }
        // Nine columns keyed on camel-case stockNumber; every other column, including year stored
        // as TEXT, may be null.
        final HashMap<String, TableInfo.Column> _columnsBaseInformationDtNo15444974Entity = new HashMap<String, TableInfo.Column>(9);
        _columnsBaseInformationDtNo15444974Entity.put("stockNumber", new TableInfo.Column("stockNumber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseInformationDtNo15444974Entity.put("year", new TableInfo.Column("year", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseInformationDtNo15444974Entity.put("industry_classification", new TableInfo.Column("industry_classification", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseInformationDtNo15444974Entity.put("tse_or_etc", new TableInfo.Column("tse_or_etc", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseInformationDtNo15444974Entity.put("equity", new TableInfo.Column("equity", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseInformationDtNo15444974Entity.put("eps", new TableInfo.Column("eps", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseInformationDtNo15444974Entity.put("p_divide_e_ratio", new TableInfo.Column("p_divide_e_ratio", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseInformationDtNo15444974Entity.put("net_worth_ratio", new TableInfo.Column("net_worth_ratio", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseInformationDtNo15444974Entity.put("yield_rate", new TableInfo.Column("yield_rate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBaseInformationDtNo15444974Entity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBaseInformationDtNo15444974Entity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBaseInformationDtNo15444974Entity = new TableInfo("template_base_information_dtno_15444974_entity_table_name", _columnsBaseInformationDtNo15444974Entity, _foreignKeysBaseInformationDtNo15444974Entity, _indicesBaseInformationDtNo15444974Entity);
        final TableInfo _existingBaseInformationDtNo15444974Entity = TableInfo.read(_db, "template_base_information_dtno_15444974_entity_table_name");
        if (!_infoBaseInformationDtNo15444974Entity.equals(_existingBaseInformationDtNo15444974Entity)) {
          return new RoomOpenHelper.ValidationResult(false, "template_base_information_dtno_15444974_entity_table_name(com.privovio.productionline.template.model.room.baseinformation.BaseInformationDtNo15444974Entity).\n"
                  + " Expected:\n" + _infoBaseInformationDtNo15444974Entity + "\n"
                  + " Found:\n" + _existingBaseInformationDtNo15444974Entity);
        }
        // Ten columns keyed on stockNumber; the two accumulation columns are INTEGER and the ratio
        // columns REAL, all nullable.
        final HashMap<String, TableInfo.Column> _columnsBaseInformationDtNo15444903Entity = new HashMap<String, TableInfo.Column>(10);
        _columnsBaseInformationDtNo15444903Entity.put("stockNumber", new TableInfo.Column("stockNumber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseInformationDtNo15444903Entity.put("year", new TableInfo.Column("year", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseInformationDtNo15444903Entity.put("net_worth", new TableInfo.Column("net_worth", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseInformationDtNo15444903Entity.put("roe", new TableInfo.Column("roe", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseInformationDtNo15444903Entity.put("roa", new TableInfo.Column("roa", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseInformationDtNo15444903Entity.put("gross_margin", new TableInfo.Column("gross_margin", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseInformationDtNo15444903Entity.put("operating_rate", new TableInfo.Column("operating_rate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseInformationDtNo15444903Entity.put("net_interest_rate", new TableInfo.Column("net_interest_rate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseInformationDtNo15444903Entity.put("net_profit_accumulation_after_tax", new TableInfo.Column("net_profit_accumulation_after_tax", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseInformationDtNo15444903Entity.put("operating_income_accumulation", new TableInfo.Column("operating_income_accumulation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBaseInformationDtNo15444903Entity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBaseInformationDtNo15444903Entity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBaseInformationDtNo15444903Entity = new TableInfo("template_base_information_dtno_15444903_entity_table_name", _columnsBaseInformationDtNo15444903Entity, _foreignKeysBaseInformationDtNo15444903Entity, _indicesBaseInformationDtNo15444903Entity);
        final TableInfo _existingBaseInformationDtNo15444903Entity = TableInfo.read(_db, "template_base_information_dtno_15444903_entity_table_name");
        if (!_infoBaseInformationDtNo15444903Entity.equals(_existingBaseInformationDtNo15444903Entity)) {
          return new RoomOpenHelper.ValidationResult(false, "template_base_information_dtno_15444903_entity_table_name(com.privovio.productionline.template.model.room.baseinformation.BaseInformationDtNo15444903Entity).\n"
                  + " Expected:\n" + _infoBaseInformationDtNo15444903Entity + "\n"
                  + " Found:\n" + _existingBaseInformationDtNo15444903Entity);
        }
        // Dividend check: stockNumber key plus nullable year (TEXT) and latest_dividend (REAL).
        final HashMap<String, TableInfo.Column> _columnsStockDividendEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsStockDividendEntity.put("stockNumber", new TableInfo.Column("stockNumber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockDividendEntity.put("year", new TableInfo.Column("year", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockDividendEntity.put("latest_dividend", new TableInfo.Column("latest_dividend", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStockDividendEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStockDividendEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStockDividendEntity = new TableInfo("template_stock_dividend_entity_table_name", _columnsStockDividendEntity, _foreignKeysStockDividendEntity, _indicesStockDividendEntity);
        final TableInfo _existingStockDividendEntity = TableInfo.read(_db, "template_stock_dividend_entity_table_name");
        if (!_infoStockDividendEntity.equals(_existingStockDividendEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "template_stock_dividend_entity_table_name(com.privovio.productionline.template.model.room.baseinformation.StockDividendEntity).\n"
                  + " Expected:\n" + _infoStockDividendEntity + "\n"
                  + " Found:\n" + _existingStockDividendEntity);
        }
        // Eleven columns keyed on date, every one NOT NULL; legalPersonTradeInThousand is the only
        // INTEGER value column, the rest are REAL.
        final HashMap<String, TableInfo.Column> _columnsTaiexHistoryEntity = new HashMap<String, TableInfo.Column>(11);
        _columnsTaiexHistoryEntity.put("date", new TableInfo.Column("date", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaiexHistoryEntity.put("openPrice", new TableInfo.Column("openPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaiexHistoryEntity.put("highPrice", new TableInfo.Column("highPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaiexHistoryEntity.put("lowPrice", new TableInfo.Column("lowPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaiexHistoryEntity.put("closePrice", new TableInfo.Column("closePrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaiexHistoryEntity.put("totalVolumeInHundredMillion", new TableInfo.Column("totalVolumeInHundredMillion", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaiexHistoryEntity.put("legalPersonTradeInThousand", new TableInfo.Column("legalPersonTradeInThousand", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaiexHistoryEntity.put("5_ma_line", new TableInfo.Column("5_ma_line", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaiexHistoryEntity.put("20_ma_line", new TableInfo.Column("20_ma_line", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaiexHistoryEntity.put("60_ma_line", new TableInfo.Column("60_ma_line", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaiexHistoryEntity.put("changePrice", new TableInfo.Column("changePrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTaiexHistoryEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTaiexHistoryEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTaiexHistoryEntity = new TableInfo("template_taiex_history_data_cache_table_name", _columnsTaiexHistoryEntity, _foreignKeysTaiexHistoryEntity, _indicesTaiexHistoryEntity);
        final TableInfo _existingTaiexHistoryEntity = TableInfo.read(_db, "template_taiex_history_data_cache_table_name");
        if (!_infoTaiexHistoryEntity.equals(_existingTaiexHistoryEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "template_taiex_history_data_cache_table_name(com.privovio.productionline.template.model.room.taiexhistory.TaiexHistoryEntity).\n"
                  + " Expected:\n" + _infoTaiexHistoryEntity + "\n"
                  + " Found:\n" + _existingTaiexHistoryEntity);
        }
        // Marquee check: user_identity is declared last in the map yet carries key position 1,
        // because key position is independent of the order columns are listed in; the other four
        // columns are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsMarketingToolMarqueeEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsMarketingToolMarqueeEntity.put("marquee_text", new TableInfo.Column("marquee_text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketingToolMarqueeEntity.put("marquee_url", new TableInfo.Column("marquee_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketingToolMarqueeEntity.put("marquee_url_title", new TableInfo.Column("marquee_url_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketingToolMarqueeEntity.put("marquee_trick", new TableInfo.Column("marquee_trick", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketingToolMarqueeEntity.put("user_identity", new TableInfo.Column("user_identity", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMarketingToolMarqueeEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMarketingToolMarqueeEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMarketingToolMarqueeEntity = new TableInfo("template_marketing_tool_marquee_entity_table_name", _columnsMarketingToolMarqueeEntity, _foreignKeysMarketingToolMarqueeEntity, _indicesMarketingToolMarqueeEntity);
        final TableInfo _existingMarketingToolMarqueeEntity = TableInfo.read(_db, "template_marketing_tool_marquee_entity_table_name");
        if (!_infoMarketingToolMarqueeEntity.equals(_existingMarketingToolMarqueeEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "template_marketing_tool_marquee_entity_table_name(com.privovio.productionline.template.model.room.marketing.marquee.MarketingToolMarqueeEntity).\n"
                  + " Expected:\n" + _infoMarketingToolMarqueeEntity + "\n"
                  + " Found:\n" + _existingMarketingToolMarqueeEntity);
        }
        // Checks the sell_tool_ad_dialog table against MarketingToolDialogEntity: user_identity is
        // the key, and imageUrl and expired_time are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsMarketingToolDialogEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsMarketingToolDialogEntity.put("user_identity", new TableInfo.Column("user_identity", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketingToolDialogEntity.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketingToolDialogEntity.put("expired_time", new TableInfo.Column("expired_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMarketingToolDialogEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMarketingToolDialogEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMarketingToolDialogEntity = new TableInfo("template_sell_tool_ad_dialog_entity_table_name", _columnsMarketingToolDialogEntity, _foreignKeysMarketingToolDialogEntity, _indicesMarketingToolDialogEntity);
        final TableInfo _existingMarketingToolDialogEntity = TableInfo.read(_db, "template_sell_tool_ad_dialog_entity_table_name");
        if (!_infoMarketingToolDialogEntity.equals(_existingMarketingToolDialogEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "template_sell_tool_ad_dialog_entity_table_name(com.privovio.productionline.template.model.room.marketing.dialog.MarketingToolDialogEntity).\n"
                  + " Expected:\n" + _infoMarketingToolDialogEntity + "\n"
                  + " Found:\n" + _existingMarketingToolDialogEntity);
        }
        // Ten columns keyed on (comm_key, date) at positions 1 and 2; six INTEGER counts and two
        // REAL values, all NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsSecuritiesLendingHistoryEntity = new HashMap<String, TableInfo.Column>(10);
        _columnsSecuritiesLendingHistoryEntity.put("comm_key", new TableInfo.Column("comm_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecuritiesLendingHistoryEntity.put("date", new TableInfo.Column("date", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecuritiesLendingHistoryEntity.put("margin_difference", new TableInfo.Column("margin_difference", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecuritiesLendingHistoryEntity.put("margin_remainder", new TableInfo.Column("margin_remainder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecuritiesLendingHistoryEntity.put("securities_remainder", new TableInfo.Column("securities_remainder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecuritiesLendingHistoryEntity.put("day_trading_volume", new TableInfo.Column("day_trading_volume", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecuritiesLendingHistoryEntity.put("securities_difference", new TableInfo.Column("securities_difference", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecuritiesLendingHistoryEntity.put("securities_selling_credit_balance", new TableInfo.Column("securities_selling_credit_balance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecuritiesLendingHistoryEntity.put("securities_margin_ratio", new TableInfo.Column("securities_margin_ratio", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecuritiesLendingHistoryEntity.put("close_price", new TableInfo.Column("close_price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSecuritiesLendingHistoryEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSecuritiesLendingHistoryEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSecuritiesLendingHistoryEntity = new TableInfo("template_stock_securities_lending_history_entity", _columnsSecuritiesLendingHistoryEntity, _foreignKeysSecuritiesLendingHistoryEntity, _indicesSecuritiesLendingHistoryEntity);
        final TableInfo _existingSecuritiesLendingHistoryEntity = TableInfo.read(_db, "template_stock_securities_lending_history_entity");
        if (!_infoSecuritiesLendingHistoryEntity.equals(_existingSecuritiesLendingHistoryEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "template_stock_securities_lending_history_entity(com.privovio.productionline.template.model.room.securitieslending.SecuritiesLendingHistoryEntity).\n"
                  + " Expected:\n" + _infoSecuritiesLendingHistoryEntity + "\n"
                  + " Found:\n" + _existingSecuritiesLendingHistoryEntity);
        }
        // Seven columns keyed on (comm_key, date); every value column is NOT NULL, unlike the
        // legal-person table with the same key.
        final HashMap<String, TableInfo.Column> _columnsMainForceHistoryEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsMainForceHistoryEntity.put("comm_key", new TableInfo.Column("comm_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMainForceHistoryEntity.put("date", new TableInfo.Column("date", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMainForceHistoryEntity.put("main_trade", new TableInfo.Column("main_trade", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMainForceHistoryEntity.put("number_of_buyers_and_sellers", new TableInfo.Column("number_of_buyers_and_sellers", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMainForceHistoryEntity.put("five_day_focus", new TableInfo.Column("five_day_focus", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMainForceHistoryEntity.put("twenty_day_focus", new TableInfo.Column("twenty_day_focus", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMainForceHistoryEntity.put("close_price", new TableInfo.Column("close_price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMainForceHistoryEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMainForceHistoryEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMainForceHistoryEntity = new TableInfo("template_stock_main_force_history_entity", _columnsMainForceHistoryEntity, _foreignKeysMainForceHistoryEntity, _indicesMainForceHistoryEntity);
        final TableInfo _existingMainForceHistoryEntity = TableInfo.read(_db, "template_stock_main_force_history_entity");
        if (!_infoMainForceHistoryEntity.equals(_existingMainForceHistoryEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "template_stock_main_force_history_entity(com.privovio.productionline.template.model.room.mainforce.MainForceHistoryEntity).\n"
                  + " Expected:\n" + _infoMainForceHistoryEntity + "\n"
                  + " Found:\n" + _existingMainForceHistoryEntity);
        }
        // Single-column table: user_id is both the only column and the key, so the table records
        // at most one row per user id.
        final HashMap<String, TableInfo.Column> _columnsUseRecordEntity = new HashMap<String, TableInfo.Column>(1);
        _columnsUseRecordEntity.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUseRecordEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUseRecordEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUseRecordEntity = new TableInfo("template_use_record_entity_table_name", _columnsUseRecordEntity, _foreignKeysUseRecordEntity, _indicesUseRecordEntity);
        final TableInfo _existingUseRecordEntity = TableInfo.read(_db, "template_use_record_entity_table_name");
        if (!_infoUseRecordEntity.equals(_existingUseRecordEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "template_use_record_entity_table_name(com.privovio.productionline.template.model.room.userecord.UseRecordEntity).\n"
                  + " Expected:\n" + _infoUseRecordEntity + "\n"
                  + " Found:\n" + _existingUseRecordEntity);
        }
        // Keyed on dtno_number, with an expiry time and a JSON text payload, both NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsDtnoEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsDtnoEntity.put("dtno_number", new TableInfo.Column("dtno_number", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDtnoEntity.put("expired_time", new TableInfo.Column("expired_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDtnoEntity.put("dtno_json_string", new TableInfo.Column("dtno_json_string", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDtnoEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDtnoEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDtnoEntity = new TableInfo("template_dtno_entity_table_name", _columnsDtnoEntity, _foreignKeysDtnoEntity, _indicesDtnoEntity);
        final TableInfo _existingDtnoEntity = TableInfo.read(_db, "template_dtno_entity_table_name");
        if (!_infoDtnoEntity.equals(_existingDtnoEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "template_dtno_entity_table_name(com.privovio.productionline.template.model.room.dtno.DtnoEntity).\n"
                  + " Expected:\n" + _infoDtnoEntity + "\n"
                  + " Found:\n" + _existingDtnoEntity);
        }
        // Capacity 39 matches the 2 key columns plus 37 nullable value columns. Each map key must
        // be the exact column name used in the CREATE statement, since TableInfo compares columns
        // by name.
        final HashMap<String, TableInfo.Column> _columnsKLineSubInfoEntity = new HashMap<String, TableInfo.Column>(39);
        _columnsKLineSubInfoEntity.put("stock_number", new TableInfo.Column("stock_number", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineSubInfoEntity.put("date", new TableInfo.Column("date", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineSubInfoEntity.put("成交量", new TableInfo.Column("成交量", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineSubInfoEntity.put("外資持股張數", new TableInfo.Column("外資持股張數", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineSubInfoEntity.put("外資持股比率(%)", new TableInfo.Column("外資持股比率(%)", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineSubInfoEntity.put("外資買賣超", new TableInfo.Column("外資買賣超", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineSubInfoEntity.put("投信庫存", new TableInfo.Column("投信庫存", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineSubInfoEntity.put("投信持股比率(%)", new TableInfo.Column("投信持股比率(%)", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineSubInfoEntity.put("投信買賣超", new TableInfo.Column("投信買賣超", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineSubInfoEntity.put("自營商持股比率(%)", new TableInfo.Column("自營商持股比率(%)", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineSubInfoEntity.put("自營商庫存", new TableInfo.Column("自營商庫存", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineSubInfoEntity.put("自營商買賣超", new TableInfo.Column("自營商買賣超", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineSubInfoEntity.put("三大法人買賣超合計", new TableInfo.Column("三大法人買賣超合計", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineSubInfoEntity.put("三大法人持股比率(%)", new TableInfo.Column("三大法人持股比率(%)", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineSubInfoEntity.put("三大法人持股合計", new TableInfo.Column("三大法人持股合計", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineSubInfoEntity.put("自營商買賣超(避險)", new TableInfo.Column("自營商買賣超(避險)", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineSubInfoEntity.put("自營商買賣超(自行買賣)", new TableInfo.Column("自營商買賣超(自行買賣)", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineSubInfoEntity.put("主力買賣超(張數)", new TableInfo.Column("主力買賣超(張數)", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineSubInfoEntity.put("資餘", new TableInfo.Column("資餘", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineSubInfoEntity.put("資增減", new TableInfo.Column("資增減", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineSubInfoEntity.put("券餘", new TableInfo.Column("券餘", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineSubInfoEntity.put("券增減", new TableInfo.Column("券增減", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineSubInfoEntity.put("當沖成交量", new TableInfo.Column("當沖成交量", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineSubInfoEntity.put("當沖比率", new TableInfo.Column("當沖比率", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineSubInfoEntity.put("K(9)", new TableInfo.Column("K(9)", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineSubInfoEntity.put("D(9)", new TableInfo.Column("D(9)", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineSubInfoEntity.put("RSI(5)", new TableInfo.Column("RSI(5)", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineSubInfoEntity.put("RSI(10)", new TableInfo.Column("RSI(10)", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineSubInfoEntity.put("DIF", new TableInfo.Column("DIF", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineSubInfoEntity.put("MACD", new TableInfo.Column("MACD", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineSubInfoEntity.put("DIF-MACD", new TableInfo.Column("DIF-MACD", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineSubInfoEntity.put("漲幅(%)", new TableInfo.Column("漲幅(%)", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineSubInfoEntity.put("券資比", new TableInfo.Column("券資比", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineSubInfoEntity.put("借券賣出餘額", new TableInfo.Column("借券賣出餘額", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineSubInfoEntity.put("5日主力買賣超(%)", new TableInfo.Column("5日主力買賣超(%)", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineSubInfoEntity.put("20日主力買賣超(%)", new TableInfo.Column("20日主力買賣超(%)", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineSubInfoEntity.put("買賣家數差", new TableInfo.Column("買賣家數差", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineSubInfoEntity.put("乖離率(20日)", new TableInfo.Column("乖離率(20日)", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineSubInfoEntity.put("乖離率(60日)", new TableInfo.Column("乖離率(60日)", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKLineSubInfoEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKLineSubInfoEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKLineSubInfoEntity = new TableInfo("template_k_line_sub_info_entity_table_name", _columnsKLineSubInfoEntity, _foreignKeysKLineSubInfoEntity, _indicesKLineSubInfoEntity);
        final TableInfo _existingKLineSubInfoEntity = TableInfo.read(_db, "template_k_line_sub_info_entity_table_name");
        if (!_infoKLineSubInfoEntity.equals(_existingKLineSubInfoEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "template_k_line_sub_info_entity_table_name(com.privovio.productionline.template.model.room.klinesubinfo.KLineSubInfoEntity).\n"
                  + " Expected:\n" + _infoKLineSubInfoEntity + "\n"
                  + " Found:\n" + _existingKLineSubInfoEntity);
        }
        // Expiry check: stock_number key plus four NOT NULL INTEGER expiry columns.
        final HashMap<String, TableInfo.Column> _columnsStockInfoExpiredEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsStockInfoExpiredEntity.put("stock_number", new TableInfo.Column("stock_number", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockInfoExpiredEntity.put("k_line_sub_info_expired_time", new TableInfo.Column("k_line_sub_info_expired_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockInfoExpiredEntity.put("k_line_dtno_expired_time", new TableInfo.Column("k_line_dtno_expired_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockInfoExpiredEntity.put("main_force_expired_time", new TableInfo.Column("main_force_expired_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockInfoExpiredEntity.put("securities_lending_expired_time", new TableInfo.Column("securities_lending_expired_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStockInfoExpiredEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStockInfoExpiredEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStockInfoExpiredEntity = new TableInfo("template_stock_info_expired_entity_table_name", _columnsStockInfoExpiredEntity, _foreignKeysStockInfoExpiredEntity, _indicesStockInfoExpiredEntity);
        final TableInfo _existingStockInfoExpiredEntity = TableInfo.read(_db, "template_stock_info_expired_entity_table_name");
        if (!_infoStockInfoExpiredEntity.equals(_existingStockInfoExpiredEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "template_stock_info_expired_entity_table_name(com.privovio.productionline.template.model.room.expiredtime.StockInfoExpiredTimeEntity).\n"
                  + " Expected:\n" + _infoStockInfoExpiredEntity + "\n"
                  + " Found:\n" + _existingStockInfoExpiredEntity);
        }
        // Last table in the order: comm_key key with NOT NULL name and INTEGER country_code.
        final HashMap<String, TableInfo.Column> _columnsListingProductEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsListingProductEntity.put("comm_key", new TableInfo.Column("comm_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListingProductEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListingProductEntity.put("country_code", new TableInfo.Column("country_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysListingProductEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesListingProductEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoListingProductEntity = new TableInfo("template_listing_product_entity_table_name", _columnsListingProductEntity, _foreignKeysListingProductEntity, _indicesListingProductEntity);
        final TableInfo _existingListingProductEntity = TableInfo.read(_db, "template_listing_product_entity_table_name");
        if (!_infoListingProductEntity.equals(_existingListingProductEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "template_listing_product_entity_table_name(com.privovio.productionline.template.model.room.listing.ListingProductEntity).\n"
                  + " Expected:\n" + _infoListingProductEntity + "\n"
                  + " Found:\n" + _existingListingProductEntity);
        }
        // Reached only when all 25 tables matched, so the open may proceed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ad2b849bfd125602eb5a4b6981b17229", "3b9e127df09c3f10597017901e41596d");
    // A null configuration.name gives an in-memory database, whose tables vanish when it is
    // closed.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory is whatever the DatabaseConfiguration carries. The helper it returns owns the
    // actual file handle, and the callback above drives schema creation, migration and validation
    // through it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Registers the tables that change notifications can be raised for. The shadow-table and view
  // maps are empty because this schema has no full-text tables and no views. Observers and
  // observable queries can only name tables in this list, so a new entity table must be added here
  // as well.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "template_stock_title_data_cache_table_name","template_stock_gold_kd_value_data_entity_table_name","template_stock_death_kd_value_data_entity_table_name","template_stock_long_average_line_data_entity_table_name","template_stock_short_average_line_data_entity_table_name","template_stock_low_pe_ratio_data_entity_table_name","template_stock_high_pe_ratio_data_entity_table_name","template_news_read_entity_table_name","template_stock_legal_person_trade_history_entity","template_portal_target_entity","template_etf_property_entity","template_stock_property_entity","template_base_information_dtno_15444974_entity_table_name","template_base_information_dtno_15444903_entity_table_name","template_stock_dividend_entity_table_name","template_taiex_history_data_cache_table_name","template_marketing_tool_marquee_entity_table_name","template_sell_tool_ad_dialog_entity_table_name","template_stock_securities_lending_history_entity","template_stock_main_force_history_entity","template_use_record_entity_table_name","template_dtno_entity_table_name","template_k_line_sub_info_entity_table_name","template_stock_info_expired_entity_table_name","template_listing_product_entity_table_name");
  }

  // Deletes every row from the 25 entity tables while keeping the tables themselves and
  // room_master_table, so the schema stays valid and the next open needs no migration.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the database was built to allow main-thread
    // queries, because this work blocks on disk I/O.
    super.assertNotMainThread();
    // Opening for write can trigger creation or migration, so a first call here may also run the
    // delegate callbacks above.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is started through the database wrapper rather than directly on _db, so
      // the invalidation tracker syncs and can notify observers once the deletes end.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `template_stock_title_data_cache_table_name`");
      _db.execSQL("DELETE FROM `template_stock_gold_kd_value_data_entity_table_name`");
      _db.execSQL("DELETE FROM `template_stock_death_kd_value_data_entity_table_name`");
      _db.execSQL("DELETE FROM `template_stock_long_average_line_data_entity_table_name`");
      _db.execSQL("DELETE FROM `template_stock_short_average_line_data_entity_table_name`");
      _db.execSQL("DELETE FROM `template_stock_low_pe_ratio_data_entity_table_name`");
      _db.execSQL("DELETE FROM `template_stock_high_pe_ratio_data_entity_table_name`");
      _db.execSQL("DELETE FROM `template_news_read_entity_table_name`");
      _db.execSQL("DELETE FROM `template_stock_legal_person_trade_history_entity`");
      _db.execSQL("DELETE FROM `template_portal_target_entity`");
      _db.execSQL("DELETE FROM `template_etf_property_entity`");
      _db.execSQL("DELETE FROM `template_stock_property_entity`");
      _db.execSQL("DELETE FROM `template_base_information_dtno_15444974_entity_table_name`");
      _db.execSQL("DELETE FROM `template_base_information_dtno_15444903_entity_table_name`");
      _db.execSQL("DELETE FROM `template_stock_dividend_entity_table_name`");
      _db.execSQL("DELETE FROM `template_taiex_history_data_cache_table_name`");
      _db.execSQL("DELETE FROM `template_marketing_tool_marquee_entity_table_name`");
      _db.execSQL("DELETE FROM `template_sell_tool_ad_dialog_entity_table_name`");
      _db.execSQL("DELETE FROM `template_stock_securities_lending_history_entity`");
      _db.execSQL("DELETE FROM `template_stock_main_force_history_entity`");
      _db.execSQL("DELETE FROM `template_use_record_entity_table_name`");
      _db.execSQL("DELETE FROM `template_dtno_entity_table_name`");
      _db.execSQL("DELETE FROM `template_k_line_sub_info_entity_table_name`");
      _db.execSQL("DELETE FROM `template_stock_info_expired_entity_table_name`");
      _db.execSQL("DELETE FROM `template_listing_product_entity_table_name`");
      // Marked successful only after all 25 deletes have run; if any DELETE throws, this line is
      // skipped and endTransaction rolls every table back, leaving either all tables cleared or
      // none.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction even on failure, committing or rolling back depending on whether it
      // was marked successful.
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint so the deleted pages are written back into the
      // main file before the VACUUM below; the returned cursor is closed at once because only the
      // side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so when the caller is already inside an outer
      // transaction the file is left uncompacted rather than throwing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation, used by every accessor below. The first unlocked read returns
  // the cached instance without locking once it exists. On a miss the method locks this database
  // object and checks again, because another thread may have created the DAO while this one
  // waited. Example: two threads both read null, one enters and assigns, and the second finds it
  // non-null inside the lock and returns the same instance.
  @Override
  public StockTitleDataEntityDao stockTitleDataEntityDao() {
    if (_stockTitleDataEntityDao != null) {
      return _stockTitleDataEntityDao;
    } else {
      synchronized(this) {
        if(_stockTitleDataEntityDao == null) {
          _stockTitleDataEntityDao = new StockTitleDataEntityDao_Impl(this);
        }
        return _stockTitleDataEntityDao;
      }
    }
  }

  // Same lazy pattern; all accessors synchronise on this same object, so first-time creation of
  // different DAOs by concurrent threads happens one at a time.
  @Override
  public StockGoldKDValueDataEntityDao stockGoldKDValueDataEntityDao() {
    if (_stockGoldKDValueDataEntityDao != null) {
      return _stockGoldKDValueDataEntityDao;
    } else {
      synchronized(this) {
        if(_stockGoldKDValueDataEntityDao == null) {
          _stockGoldKDValueDataEntityDao = new StockGoldKDValueDataEntityDao_Impl(this);
        }
        return _stockGoldKDValueDataEntityDao;
      }
    }
  }

  // The overridden name is stockDeathKDValueEntityDao, without the Data found in the field and DAO
  // type names; callers must use this spelling.
  @Override
  public StockDeathKDValueDataEntityDao stockDeathKDValueEntityDao() {
    if (_stockDeathKDValueDataEntityDao != null) {
      return _stockDeathKDValueDataEntityDao;
    } else {
      synchronized(this) {
        if(_stockDeathKDValueDataEntityDao == null) {
          _stockDeathKDValueDataEntityDao = new StockDeathKDValueDataEntityDao_Impl(this);
        }
        return _stockDeathKDValueDataEntityDao;
      }
    }
  }

  // Lazily creates and then reuses one low-PE DAO; clearAllTables removes rows but does not reset
  // this cached instance.
  @Override
  public StockLowPERatioDataEntityDao stockLowPERatioDataEntityDao() {
    if (_stockLowPERatioDataEntityDao != null) {
      return _stockLowPERatioDataEntityDao;
    } else {
      synchronized(this) {
        if(_stockLowPERatioDataEntityDao == null) {
          _stockLowPERatioDataEntityDao = new StockLowPERatioDataEntityDao_Impl(this);
        }
        return _stockLowPERatioDataEntityDao;
      }
    }
  }

  // High-PE counterpart of the previous accessor, cached in its own field, so the two DAOs are
  // never the same object.
  @Override
  public StockHighPERatioDataEntityDao stockHighPERatioDataEntityDao() {
    if (_stockHighPERatioDataEntityDao != null) {
      return _stockHighPERatioDataEntityDao;
    } else {
      synchronized(this) {
        if(_stockHighPERatioDataEntityDao == null) {
          _stockHighPERatioDataEntityDao = new StockHighPERatioDataEntityDao_Impl(this);
        }
        return _stockHighPERatioDataEntityDao;
      }
    }
  }

  // Returns the same long-average DAO on every call after the first; the constructor receives this
  // database, tying the DAO to this instance's lifetime.
  @Override
  public StockLongAverageLineDataEntityDao stockLongAverageLineDataEntityDao() {
    if (_stockLongAverageLineDataEntityDao != null) {
      return _stockLongAverageLineDataEntityDao;
    } else {
      synchronized(this) {
        if(_stockLongAverageLineDataEntityDao == null) {
          _stockLongAverageLineDataEntityDao = new StockLongAverageLineDataEntityDao_Impl(this);
        }
        return _stockLongAverageLineDataEntityDao;
      }
    }
  }

  // Short-average accessor; the return statement sits inside the lock on the slow path, so the
  // value returned is the one read while holding the lock.
  @Override
  public StockShortAverageLineDataEntityDao stockShortAverageLineDataEntityDao() {
    if (_stockShortAverageLineDataEntityDao != null) {
      return _stockShortAverageLineDataEntityDao;
    } else {
      synchronized(this) {
        if(_stockShortAverageLineDataEntityDao == null) {
          _stockShortAverageLineDataEntityDao = new StockShortAverageLineDataEntityDao_Impl(this);
        }
        return _stockShortAverageLineDataEntityDao;
      }
    }
  }

  // News-read accessor; once the field is non-null the lock is never taken again for this DAO.
  @Override
  public NewsReadEntityDao newsReadEntityDao() {
    if (_newsReadEntityDao != null) {
      return _newsReadEntityDao;
    } else {
      synchronized(this) {
        if(_newsReadEntityDao == null) {
          _newsReadEntityDao = new NewsReadEntityDao_Impl(this);
        }
        return _newsReadEntityDao;
      }
    }
  }

  // Lazily builds the TAIEX history DAO on first request, following the same locking order as the
  // other accessors.
  @Override
  public TaiexHistoryEntityDao taiexHistoryEntityDao() {
    if (_taiexHistoryEntityDao != null) {
      return _taiexHistoryEntityDao;
    } else {
      synchronized(this) {
        if(_taiexHistoryEntityDao == null) {
          _taiexHistoryEntityDao = new TaiexHistoryEntityDao_Impl(this);
        }
        return _taiexHistoryEntityDao;
      }
    }
  }

  // Portal-target accessor; construction happens at most once per database object, because the
  // second null check runs under the shared lock.
  @Override
  public CmPortalTargetEntityDao cmPortalTargetEntityDao() {
    if (_cmPortalTargetEntityDao != null) {
      return _cmPortalTargetEntityDao;
    } else {
      synchronized(this) {
        if(_cmPortalTargetEntityDao == null) {
          _cmPortalTargetEntityDao = new CmPortalTargetEntityDao_Impl(this);
        }
        return _cmPortalTargetEntityDao;
      }
    }
  }

  // ETF property accessor; it holds a separate cached instance from the stock property accessor
  // even though their tables have the same layout.
  @Override
  public EtfPropertyEntityDao etfPropertyEntityDao() {
    if (_etfPropertyEntityDao != null) {
      return _etfPropertyEntityDao;
    } else {
      synchronized(this) {
        if(_etfPropertyEntityDao == null) {
          _etfPropertyEntityDao = new EtfPropertyEntityDao_Impl(this);
        }
        return _etfPropertyEntityDao;
      }
    }
  }

  // Stock property accessor, cached in _stockPropertyEntityDao.
  @Override
  public StockPropertyEntityDao stockPropertyEntityDao() {
    if (_stockPropertyEntityDao != null) {
      return _stockPropertyEntityDao;
    } else {
      synchronized(this) {
        if(_stockPropertyEntityDao == null) {
          _stockPropertyEntityDao = new StockPropertyEntityDao_Impl(this);
        }
        return _stockPropertyEntityDao;
      }
    }
  }

  // Overrides baseInformationDtno15444903EntityDao, spelled with lower-case no and an Entity
  // suffix, while the type and field use DtNo and no Entity.
  @Override
  public BaseInformationDtNo15444903Dao baseInformationDtno15444903EntityDao() {
    if (_baseInformationDtNo15444903Dao != null) {
      return _baseInformationDtNo15444903Dao;
    } else {
      synchronized(this) {
        if(_baseInformationDtNo15444903Dao == null) {
          _baseInformationDtNo15444903Dao = new BaseInformationDtNo15444903Dao_Impl(this);
        }
        return _baseInformationDtNo15444903Dao;
      }
    }
  }

  // Same naming pattern as the previous accessor, for the 15444974 DAO, with its own field and its
  // own single instance.
  @Override
  public BaseInformationDtNo15444974Dao baseInformationDtno15444974EntityDao() {
    if (_baseInformationDtNo15444974Dao != null) {
      return _baseInformationDtNo15444974Dao;
    } else {
      synchronized(this) {
        if(_baseInformationDtNo15444974Dao == null) {
          _baseInformationDtNo15444974Dao = new BaseInformationDtNo15444974Dao_Impl(this);
        }
        return _baseInformationDtNo15444974Dao;
      }
    }
  }

  // Dividend accessor, following the same lazy, lock-guarded creation.
  @Override
  public StockDividendDao stockDividendDao() {
    if (_stockDividendDao != null) {
      return _stockDividendDao;
    } else {
      synchronized(this) {
        if(_stockDividendDao == null) {
          _stockDividendDao = new StockDividendDao_Impl(this);
        }
        return _stockDividendDao;
      }
    }
  }

  // Legal-person trade history accessor; the DAO is created from this database on the first call
  // and reused afterwards.
  @Override
  public LegalPersonTradeHistoryEntityDao legalPersonTradeHistoryEntityDao() {
    if (_legalPersonTradeHistoryEntityDao != null) {
      return _legalPersonTradeHistoryEntityDao;
    } else {
      synchronized(this) {
        if(_legalPersonTradeHistoryEntityDao == null) {
          _legalPersonTradeHistoryEntityDao = new LegalPersonTradeHistoryEntityDao_Impl(this);
        }
        return _legalPersonTradeHistoryEntityDao;
      }
    }
  }

  // Marquee accessor; as with the others, the instance is created while holding the shared lock.
  @Override
  public MarketingToolMarqueeDao marketingToolMarqueeDao() {
    if (_marketingToolMarqueeDao != null) {
      return _marketingToolMarqueeDao;
    } else {
      synchronized(this) {
        if(_marketingToolMarqueeDao == null) {
          _marketingToolMarqueeDao = new MarketingToolMarqueeDao_Impl(this);
        }
        return _marketingToolMarqueeDao;
      }
    }
  }

  // Dialog accessor; its table in the schema above is the one named sell_tool_ad_dialog.
  @Override
  public MarketingToolDialogDao marketingToolDialogDao() {
    if (_marketingToolDialogDao != null) {
      return _marketingToolDialogDao;
    } else {
      synchronized(this) {
        if(_marketingToolDialogDao == null) {
          _marketingToolDialogDao = new MarketingToolDialogDao_Impl(this);
        }
        return _marketingToolDialogDao;
      }
    }
  }

  // Securities-lending accessor, cached after the first successful construction; if the
  // constructor throws, the field stays null and the next call tries again.
  @Override
  public SecuritiesLendingHistoryEntityDao securitiesLendingHistoryEntityDao() {
    if (_securitiesLendingHistoryEntityDao != null) {
      return _securitiesLendingHistoryEntityDao;
    } else {
      synchronized(this) {
        if(_securitiesLendingHistoryEntityDao == null) {
          _securitiesLendingHistoryEntityDao = new SecuritiesLendingHistoryEntityDao_Impl(this);
        }
        return _securitiesLendingHistoryEntityDao;
      }
    }
  }

  // Main-force history accessor, with the same retry-on-null behaviour, since only a completed
  // construction is ever stored.
  @Override
  public MainForceHistoryEntityDao mainForceHistoryEntityDao() {
    if (_mainForceHistoryEntityDao != null) {
      return _mainForceHistoryEntityDao;
    } else {
      synchronized(this) {
        if(_mainForceHistoryEntityDao == null) {
          _mainForceHistoryEntityDao = new MainForceHistoryEntityDao_Impl(this);
        }
        return _mainForceHistoryEntityDao;
      }
    }
  }

  // Use-record accessor; lazy creation means a DAO that is never requested is never constructed.
  @Override
  public UseRecordEntityDao useRecordEntityDao() {
    if (_useRecordEntityDao != null) {
      return _useRecordEntityDao;
    } else {
      synchronized(this) {
        if(_useRecordEntityDao == null) {
          _useRecordEntityDao = new UseRecordEntityDao_Impl(this);
        }
        return _useRecordEntityDao;
      }
    }
  }

  // Accessor for the DAO type named DtnoEntityDao, stored in _dtnoEntityDao.
  @Override
  public DtnoEntityDao dtnoEntityDao() {
    if (_dtnoEntityDao != null) {
      return _dtnoEntityDao;
    } else {
      synchronized(this) {
        if(_dtnoEntityDao == null) {
          _dtnoEntityDao = new DtnoEntityDao_Impl(this);
        }
        return _dtnoEntityDao;
      }
    }
  }

  // Exposed as kLineEntityDao although it returns the KLineSubInfoEntityDao held in
  // _kLineSubInfoEntityDao.
  @Override
  public KLineSubInfoEntityDao kLineEntityDao() {
    if (_kLineSubInfoEntityDao != null) {
      return _kLineSubInfoEntityDao;
    } else {
      synchronized(this) {
        if(_kLineSubInfoEntityDao == null) {
          _kLineSubInfoEntityDao = new KLineSubInfoEntityDao_Impl(this);
        }
        return _kLineSubInfoEntityDao;
      }
    }
  }

  // Accessor for the expiry-time DAO, following the same double-checked creation.
  @Override
  public StockInfoExpiredTimeEntityDao stockInfoExpiredTimeEntityDao() {
    if (_stockInfoExpiredTimeEntityDao != null) {
      return _stockInfoExpiredTimeEntityDao;
    } else {
      synchronized(this) {
        if(_stockInfoExpiredTimeEntityDao == null) {
          _stockInfoExpiredTimeEntityDao = new StockInfoExpiredTimeEntityDao_Impl(this);
        }
        return _stockInfoExpiredTimeEntityDao;
      }
    }
  }

  // Last accessor; together with the 24 above it, each of the 25 DAO fields has exactly one
  // accessor that fills and returns it.
  @Override
  public ListingProductEntityDao listingProductEntityDao() {
    if (_listingProductEntityDao != null) {
      return _listingProductEntityDao;
    } else {
      synchronized(this) {
        if(_listingProductEntityDao == null) {
          _listingProductEntityDao = new ListingProductEntityDao_Impl(this);
        }
        return _listingProductEntityDao;
      }
    }
  }
}
