/*
 * Declares the Room database that keeps every listed entity's table in one SQLite file and hands
 * out a DAO for working with them. Room's annotation processor generates the concrete class at
 * build time and fills in each abstract accessor with a DAO bound to this database. Callers get a
 * built instance, call an accessor, and run their queries through the returned DAO, so all DAOs
 * work against the same database. The companion holds the name meant for the database file.
 */
package com.privovio.productionline.template.model.room

import androidx.room.Database
import androidx.room.RoomDatabase
import com.privovio.productionline.template.model.room.averageline.StockLongAverageLineDataEntity
import com.privovio.productionline.template.model.room.averageline.StockShortAverageLineDataEntity
import com.privovio.productionline.template.model.room.baseinformation.BaseInformationDtNo15444903Entity
import com.privovio.productionline.template.model.room.baseinformation.BaseInformationDtNo15444974Entity
import com.privovio.productionline.template.model.room.baseinformation.StockDividendEntity
import com.privovio.productionline.template.model.room.cmportaltarget.CmPortalTargetEntity
import com.privovio.productionline.template.model.room.dtno.DtnoEntity
import com.privovio.productionline.template.model.room.expiredtime.StockInfoExpiredTimeEntity
import com.privovio.productionline.template.model.room.kdvalue.StockDeathKDValueDataEntity
import com.privovio.productionline.template.model.room.kdvalue.StockGoldKDValueDataEntity
import com.privovio.productionline.template.model.room.klinesubinfo.KLineSubInfoEntity
import com.privovio.productionline.template.model.room.legalperson.LegalPersonHistoryEntity
import com.privovio.productionline.template.model.room.listing.ListingProductEntity
import com.privovio.productionline.template.model.room.mainforce.MainForceHistoryEntity
import com.privovio.productionline.template.model.room.marketing.dialog.MarketingToolDialogEntity
import com.privovio.productionline.template.model.room.marketing.marquee.MarketingToolMarqueeEntity
import com.privovio.productionline.template.model.room.news.NewsReadEntity
import com.privovio.productionline.template.model.room.peratio.StockHighPERatioDataEntity
import com.privovio.productionline.template.model.room.peratio.StockLowPERatioDataEntity
import com.privovio.productionline.template.model.room.property.EtfPropertyEntity
import com.privovio.productionline.template.model.room.property.StockPropertyEntity
import com.privovio.productionline.template.model.room.securitieslending.SecuritiesLendingHistoryEntity
import com.privovio.productionline.template.model.room.stockinformation.StockTitleDataEntity
import com.privovio.productionline.template.model.room.taiexhistory.TaiexHistoryEntity
import com.privovio.productionline.template.model.room.userecord.UseRecordEntity

import com.privovio.productionline.template.model.room.averageline.StockLongAverageLineDataEntityDao
import com.privovio.productionline.template.model.room.averageline.StockShortAverageLineDataEntityDao
import com.privovio.productionline.template.model.room.baseinformation.BaseInformationDtNo15444903Dao
import com.privovio.productionline.template.model.room.baseinformation.BaseInformationDtNo15444974Dao
import com.privovio.productionline.template.model.room.baseinformation.StockDividendDao
import com.privovio.productionline.template.model.room.cmportaltarget.CmPortalTargetEntityDao
import com.privovio.productionline.template.model.room.dtno.DtnoEntityDao
import com.privovio.productionline.template.model.room.expiredtime.StockInfoExpiredTimeEntityDao
import com.privovio.productionline.template.model.room.kdvalue.StockDeathKDValueDataEntityDao
import com.privovio.productionline.template.model.room.kdvalue.StockGoldKDValueDataEntityDao
import com.privovio.productionline.template.model.room.klinesubinfo.KLineSubInfoEntityDao
import com.privovio.productionline.template.model.room.legalperson.LegalPersonTradeHistoryEntityDao
import com.privovio.productionline.template.model.room.listing.ListingProductEntityDao
import com.privovio.productionline.template.model.room.mainforce.MainForceHistoryEntityDao
import com.privovio.productionline.template.model.room.marketing.dialog.MarketingToolDialogDao
import com.privovio.productionline.template.model.room.marketing.marquee.MarketingToolMarqueeDao
import com.privovio.productionline.template.model.room.news.NewsReadEntityDao
import com.privovio.productionline.template.model.room.peratio.StockHighPERatioDataEntityDao
import com.privovio.productionline.template.model.room.peratio.StockLowPERatioDataEntityDao
import com.privovio.productionline.template.model.room.property.EtfPropertyEntityDao
import com.privovio.productionline.template.model.room.property.StockPropertyEntityDao
import com.privovio.productionline.template.model.room.securitieslending.SecuritiesLendingHistoryEntityDao
import com.privovio.productionline.template.model.room.stockinformation.StockTitleDataEntityDao
import com.privovio.productionline.template.model.room.taiexhistory.TaiexHistoryEntityDao
import com.privovio.productionline.template.model.room.userecord.UseRecordEntityDao

/**
 * The concrete subclass, EntityDatabase_Impl (schema version 6), implements every abstract DAO
 * accessor below. A new DAO needs an abstract accessor here, and its entities must also be registered with
 * the database so Room creates their tables.
 */
@Database(
    entities = [
        StockLongAverageLineDataEntity::class,
        StockShortAverageLineDataEntity::class,
        BaseInformationDtNo15444903Entity::class,
        BaseInformationDtNo15444974Entity::class,
        StockDividendEntity::class,
        CmPortalTargetEntity::class,
        DtnoEntity::class,
        StockInfoExpiredTimeEntity::class,
        StockDeathKDValueDataEntity::class,
        StockGoldKDValueDataEntity::class,
        KLineSubInfoEntity::class,
        LegalPersonHistoryEntity::class,
        ListingProductEntity::class,
        MainForceHistoryEntity::class,
        MarketingToolDialogEntity::class,
        MarketingToolMarqueeEntity::class,
        NewsReadEntity::class,
        StockHighPERatioDataEntity::class,
        StockLowPERatioDataEntity::class,
        EtfPropertyEntity::class,
        StockPropertyEntity::class,
        SecuritiesLendingHistoryEntity::class,
        StockTitleDataEntity::class,
        TaiexHistoryEntity::class,
        UseRecordEntity::class
    ],
    version = 6,
    exportSchema = false
)
/**
 * The version must be raised whenever an entity's columns or indices change, or when an entity is
 * added or removed. Room checks the stored schema identity when the database opens and fails
 * unless a matching migration or a destructive fallback is set on the builder. With exportSchema =
 * false no schema JSON is written at build time, so there is no generated schema history to
 * compare versions against.
 */
abstract class EntityDatabase : RoomDatabase() {

    abstract fun stockLongAverageLineDataEntityDao(): StockLongAverageLineDataEntityDao

    abstract fun stockShortAverageLineDataEntityDao(): StockShortAverageLineDataEntityDao

    abstract fun stockGoldKDValueDataEntityDao(): StockGoldKDValueDataEntityDao

    /**
     * This accessor's name drops the "Data" that its return type keeps, so search by return type
     * rather than by name when tracing usages.
     */
    abstract fun stockDeathKDValueEntityDao(): StockDeathKDValueDataEntityDao

    abstract fun stockInfoExpiredTimeEntityDao(): StockInfoExpiredTimeEntityDao

    abstract fun stockTitleDataEntityDao(): StockTitleDataEntityDao

    abstract fun stockHighPERatioDataEntityDao(): StockHighPERatioDataEntityDao

    abstract fun stockLowPERatioDataEntityDao(): StockLowPERatioDataEntityDao

    /**
     * The name is shorter than the returned type, so callers reach KLineSubInfoEntityDao through
     * kLineEntityDao.
     */
    abstract fun kLineEntityDao(): KLineSubInfoEntityDao

    abstract fun newsReadEntityDao(): NewsReadEntityDao

    abstract fun listingProductEntityDao(): ListingProductEntityDao

    abstract fun marketingToolMarqueeDao(): MarketingToolMarqueeDao

    abstract fun marketingToolDialogDao(): MarketingToolDialogDao

    abstract fun taiexHistoryEntityDao(): TaiexHistoryEntityDao

    abstract fun stockPropertyEntityDao(): StockPropertyEntityDao

    abstract fun etfPropertyEntityDao(): EtfPropertyEntityDao

    /**
     * The returned DAO's type name contains "Trade" while the registered entity is
     * LegalPersonHistoryEntity; the tables the DAO touches are set by its queries, not by these
     * names.
     */
    abstract fun legalPersonTradeHistoryEntityDao(): LegalPersonTradeHistoryEntityDao

    abstract fun mainForceHistoryEntityDao(): MainForceHistoryEntityDao

    abstract fun securitiesLendingHistoryEntityDao(): SecuritiesLendingHistoryEntityDao

    abstract fun stockDividendDao(): StockDividendDao

    abstract fun cmPortalTargetEntityDao(): CmPortalTargetEntityDao

    abstract fun useRecordEntityDao(): UseRecordEntityDao

    /**
     * These two accessors differ only by the digits in their names and write "Dtno" where the
     * returned types write "DtNo". Each returns a different DAO type, so they must stay separate
     * methods.
     */
    abstract fun baseInformationDtno15444903EntityDao(): BaseInformationDtNo15444903Dao

    abstract fun baseInformationDtno15444974EntityDao(): BaseInformationDtNo15444974Dao

    abstract fun dtnoEntityDao(): DtnoEntityDao

    /**
     * Holds values needed before any database instance exists, such as while it is being built.
     */
    companion object {
        /**
         * When passed to Room.databaseBuilder, this string becomes the SQLite file name in the
         * app's databases directory. Changing it makes Room open a new, empty file and leaves the
         * existing data in the old one.
         */
        const val DATABASE_NAME = "template_entity_database"
    }
}
