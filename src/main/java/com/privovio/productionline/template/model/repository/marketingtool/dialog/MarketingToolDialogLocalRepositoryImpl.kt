/*
 * Caches the marketing dialog per user in Room so that it pops up once per day. insertCache stores
 * one row under the current user's guid, with an expiry taken from the OnlyToday one-day strategy
 * on Taiwan time. deleteCache passes the current time to the DAO's expired-row delete.
 * getMarketingToolDialogConfigEntity reads that user's rows. The write and the delete run on the
 * IO dispatcher.
 */
package com.privovio.productionline.template.model.repository.marketingtool.dialog

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.productionline.template.extension.getTaiwanTime
import com.privovio.productionline.template.model.remoteconfig.marketingtool.data.MarketingToolDialogConfig
import com.privovio.productionline.template.model.room.CacheStrategy
import com.privovio.productionline.template.model.room.CacheTimeCalculator
import com.privovio.productionline.template.model.room.marketing.dialog.MarketingToolDialogDao
import com.privovio.productionline.template.model.room.marketing.dialog.MarketingToolDialogEntity
import com.privovio.productionline.template.model.user.User
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * 利用 room cache
 * 一天只跳一次, 若有更新會再次跳出
 */
class MarketingToolDialogLocalRepositoryImpl(
    private val marketingToolDialogDao: MarketingToolDialogDao,
    private val user: User,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : MarketingToolDialogLocalRepository {

    /**
     * Runs on the caller's coroutine context, unlike the other two methods, and queries only by
     * the current user's guid.
     */
    override suspend fun getMarketingToolDialogConfigEntity(): List<MarketingToolDialogEntity> {
        return marketingToolDialogDao.query(guid = user.userGuid)
    }

    override suspend fun deleteCache() {
        withContext(dispatcher.io()) {
            // Current epoch milliseconds is the cutoff given to the DAO's expiry delete.
            val expireAt = Calendar.getInstance().timeInMillis

            //刪除過期的dialog彈跳資料
            marketingToolDialogDao.deleteExpired(expireAt)
        }
    }

    override suspend fun insertCache(marketingToolDialogConfig: MarketingToolDialogConfig) {
        withContext(dispatcher.io()) {

            //計算過期時間 (僅限今天)
            val cacheTimeCalculator = CacheTimeCalculator {
                // The calculator's clock is the current time passed through getTaiwanTime, so
                // "today" is measured on that calendar.
                Calendar.getInstance().getTaiwanTime()
            }

            // OnlyToday with reviseTime 0, in milliseconds; the returned Calendar's millis become
            // the row's expiredTime.
            val expiredTime = cacheTimeCalculator.getExpiredTime(
                cacheStrategy = CacheStrategy.OneDay.OnlyToday(reviseTime = 0, timeUnit = TimeUnit.MILLISECONDS)
            )

            //插入 room
            val marketingToolDialogEntity = arrayOf(
                MarketingToolDialogEntity(
                    userIdentity = user.userGuid,
                    imageUrl = marketingToolDialogConfig.adDialogNotificationImage,
                    expiredTime = expiredTime.timeInMillis,
                )
            )
            // Spreads the single-element array into the DAO's vararg insert; only the config's
            // image URL is stored.
            marketingToolDialogDao.insert(*marketingToolDialogEntity)
        }
    }
}
