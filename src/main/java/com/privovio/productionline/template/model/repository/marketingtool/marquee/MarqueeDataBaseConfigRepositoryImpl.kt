/*
 * Keeps one cached marquee configuration per user by storing the MarqueeConfig lists as Gson JSON
 * strings in a MarketingToolMarqueeEntity and parsing them back on read. Rows are written with
 * userIdentity set to user.userGuid and queried by the same guid, so a read returns what was last
 * cached for the current user. The read switches to the dispatcher's IO context, while insert
 * calls the DAO on the caller's context.
 */
package com.privovio.productionline.template.model.repository.marketingtool.marquee

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.productionline.template.model.remoteconfig.marketingtool.data.MarqueeConfig
import com.privovio.productionline.template.model.remoteconfig.marketingtool.data.MarqueeTextData
import com.privovio.productionline.template.model.remoteconfig.marketingtool.data.MarqueeUrlData
import com.privovio.productionline.template.model.remoteconfig.marketingtool.data.MarqueeUrlTitleData
import com.privovio.productionline.template.model.room.marketing.marquee.MarketingToolMarqueeDao
import com.privovio.productionline.template.model.room.marketing.marquee.MarketingToolMarqueeEntity
import com.privovio.productionline.template.model.user.User
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.withContext

/**
 * 只存取一筆資料
 */
class MarqueeDataBaseConfigRepositoryImpl(
    private val marketingToolMarqueeDao: MarketingToolMarqueeDao,
    private val user: User,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : MarqueeDataBaseConfigRepository {
    /**
     * Returns null when the current guid has no rows; otherwise it converts only the first row and
     * ignores any others.
     */
    override suspend fun getMarqueeConfig(): MarqueeConfig? {
        return withContext(dispatcher.io()) {
            val dbResults =
                marketingToolMarqueeDao.query(guid = user.userGuid)
            if (dbResults.isEmpty()) {
                null
            } else {
                // first() cannot throw here because the empty case was handled above.
                dbResults.first().toMarqueeConfig()
            }
        }
    }

    /**
     * If any JSON column is malformed, the whole result becomes MarqueeConfig.getDefault() instead of
     * throwing, so a broken cache reads differently from an empty one (null). Other exceptions
     * still propagate.
     */
    private fun MarketingToolMarqueeEntity.toMarqueeConfig(): MarqueeConfig {
        return try {
            // marqueeTrick is copied as is without parsing, so it never triggers the default
            // fallback.
            val marqueeTicker = marqueeTrick
            // The anonymous TypeToken subclass keeps the generic element type at runtime; without
            // it Gson would fill the list with LinkedTreeMap objects instead of MarqueeTextData.
            val marqueeTextType = object : TypeToken<List<MarqueeTextData>>() {}.type
            val marqueeTickerText: List<MarqueeTextData> =
                gson.fromJson(marqueeText, marqueeTextType)
            val urlType = object : TypeToken<List<MarqueeUrlData>>() {}.type
            val marqueeTickerUrl: List<MarqueeUrlData> = gson.fromJson(marqueeUrl, urlType)
            val urlTitleType = object : TypeToken<List<MarqueeUrlTitleData>>() {}.type
            val marqueeTickerUrlTitle: List<MarqueeUrlTitleData> = gson.fromJson(marqueeUrlTitle, urlTitleType)
            MarqueeConfig(
                marqueeTicker = marqueeTicker,
                marqueeTickerText = marqueeTickerText,
                marqueeTickerUrl = marqueeTickerUrl,
                marqueeTickerUrlTitle = marqueeTickerUrlTitle
            )
        } catch (e: JsonSyntaxException) {
            MarqueeConfig.getDefault()
        } catch (e: JsonParseException) {
            MarqueeConfig.getDefault()
        }
    }

    /**
     * Stamps the current user.userGuid into the row so that a later getMarqueeConfig for the same
     * user can find it.
     */
    override suspend fun insert(marqueeConfig: MarqueeConfig) {
        marketingToolMarqueeDao.insert(marqueeConfig.toMarketingToolMarqueeCache(userGuid = user.userGuid))
    }

    /**
     * Mirrors toMarqueeConfig: each of the three lists is serialized with gson.toJson, and
     * marqueeTicker is stored unchanged in marqueeTrick.
     */
    private fun MarqueeConfig.toMarketingToolMarqueeCache(userGuid: String): MarketingToolMarqueeEntity {
        return MarketingToolMarqueeEntity(
            marqueeText = gson.toJson(marqueeTickerText),
            marqueeUrl = gson.toJson(marqueeTickerUrl),
            marqueeTrick = marqueeTicker,
            marqueeUrlTitle = gson.toJson(marqueeTickerUrlTitle),
            userIdentity = userGuid
        )
    }
}
