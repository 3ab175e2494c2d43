/*
 * Decides whether the marquee is shown, and with what text, link and title, by comparing the
 * remote config with the copy stored in the database when the user closed it.
 * getMarketingToolMarqueeConfig reads both configs, caches the remote one in configCache, and
 * returns InVisible when the two are equal. Otherwise the ticker flag and the user's authorization
 * pick the Visible content. closeMarquee saves the cached config, so it only records something
 * after getMarketingToolMarqueeConfig has run at least once.
 */
package com.privovio.productionline.template.model.usecase.marketingtool.marquee

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.productionline.template.model.remoteconfig.marketingtool.data.MarqueeConfig
import com.privovio.productionline.template.model.repository.marketingtool.marquee.MarqueeDataBaseConfigRepository
import com.privovio.productionline.template.model.repository.marketingtool.marquee.MarqueeRemoteConfigRepository
import com.privovio.productionline.template.model.user.Authorization
import com.privovio.productionline.template.model.user.User
import com.privovio.productionline.template.view.marketingtool.marquee.MarqueeVisibleEvent
import kotlinx.coroutines.withContext

/**
 * 行銷工具跑馬燈use case impl
 */
class MarketingToolMarqueeUseCaseImpl(
    private val marqueeRemoteConfigRepository: MarqueeRemoteConfigRepository,
    private val marqueeDataBaseConfigRepository: MarqueeDataBaseConfigRepository,
    private val user: User,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : MarketingToolMarqueeUseCase {

    /**
     * Holds the last remote config read; while it is null, closeMarquee saves nothing.
     */
    private var configCache: MarqueeConfig? = null

    override suspend fun getMarketingToolMarqueeConfig(): MarqueeVisibleEvent {
        // Both repository reads and the visibility decision run on the provider's compute context.
        return withContext(dispatcher.compute()) {
            /**
             * 從DataBase撈已經關閉的marquee資料
             */
            marqueeDataBaseConfigRepository.getMarqueeConfig().let { dataBaseConfig ->

                /**
                 * 暫存在記憶體方便關閉後存進DB
                 */
                val remoteConfig: MarqueeConfig = marqueeRemoteConfigRepository.getMarqueeConfig().also {
                    configCache = it
                }

                if (dataBaseConfig != null) {
                    // A stored copy equal to the remote config means the user already closed this
                    // same marquee, so it stays hidden.
                    val result = if (remoteConfig == dataBaseConfig) {
                        MarqueeVisibleEvent.InVisible
                    } else {
                        isVisible(remoteConfig)
                    }
                    if (result != null) {
                        return@withContext result
                    }
                }

                // Reached when nothing is stored, that is, the marquee has not been closed.
                isVisible(remoteConfig)
            }
        }
    }

    /**
     * 去判斷是否要顯示跑馬燈
     *
     * @param marqueeConfig
     */
    private fun isVisible(marqueeConfig: MarqueeConfig): MarqueeVisibleEvent {
        // Only the VISIBLE_MARQUEE ticker value shows the marquee; any other value hides it
        // whatever the user's authorization.
        return if (marqueeConfig.marqueeTicker == MarqueeConfig.VISIBLE_MARQUEE) {
            getMarqueeVisibleEvent(marqueeConfig, user.authorization)
        } else {
            MarqueeVisibleEvent.InVisible
        }
    }

    /**
     * Get marquee visible event
     */
    private fun getMarqueeVisibleEvent(marqueeConfig: MarqueeConfig, userAuthorization: Authorization): MarqueeVisibleEvent.Visible {
        // Any authorization other than Civilian and Vip1 throws, so the whole config call fails
        // for such users.
        return when (userAuthorization) {
            Authorization.Civilian -> {
                // Only the first entry of each list is used; an empty list gives an empty string
                // instead of failing, e.g. no text entries yields Visible("", url, title).
                val marqueeText: String = marqueeConfig.marqueeTickerText.firstOrNull()?.freeText ?: ""
                val marqueeUrl: String = marqueeConfig.marqueeTickerUrl.firstOrNull()?.freeUrl ?: ""
                val marqueeTitle: String = marqueeConfig.marqueeTickerUrlTitle.firstOrNull()?.freeTitle ?: ""

                MarqueeVisibleEvent.Visible(marqueeText, marqueeUrl, marqueeTitle)
            }

            Authorization.Vip1 -> {
                // Vip1 users get the vip fields of the same first entries.
                val marqueeText: String = marqueeConfig.marqueeTickerText.firstOrNull()?.vipText ?: ""
                val marqueeUrl: String = marqueeConfig.marqueeTickerUrl.firstOrNull()?.vipUrl ?: ""
                val marqueeTitle: String = marqueeConfig.marqueeTickerUrlTitle.firstOrNull()?.vipTitle ?: ""

                MarqueeVisibleEvent.Visible(marqueeText, marqueeUrl, marqueeTitle)
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    override suspend fun closeMarquee(): MarqueeVisibleEvent.InVisible {
        // After this save, the next config call finds an equal stored copy and returns InVisible
        // until the remote config changes.
        configCache?.let { marqueeConfig ->
            marqueeDataBaseConfigRepository.insert(marqueeConfig)
        }
        return MarqueeVisibleEvent.InVisible
    }
}
