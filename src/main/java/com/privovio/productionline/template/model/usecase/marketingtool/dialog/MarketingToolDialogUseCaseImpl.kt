/*
 * Decides whether the marketing dialog should appear by comparing freshly fetched remote config
 * with locally stored entries. getDialogConfig runs the local repository's deleteCache, reads the
 * local entries, fetches the remote config, keeps it in dialogConfigCache, and wraps it in one of
 * three events: TodayFirstRead when there is no local entry, ChangeImageUrl when the image URL
 * differs from the first entry, otherwise TodayHadRead. isVisible turns that event, the config's
 * notification mode and the identity check on user.authorization into Visible or InVisible.
 * closeDialog writes the cached config locally, so it only stores something after getDialogConfig
 * has run.
 */
package com.privovio.productionline.template.model.usecase.marketingtool.dialog

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.productionline.template.model.remoteconfig.marketingtool.data.MarketingToolDialogConfig
import com.privovio.productionline.template.model.repository.marketingtool.dialog.MarketingToolDialogLocalRepository
import com.privovio.productionline.template.model.repository.marketingtool.dialog.MarketingToolRemoteRepository
import com.privovio.productionline.template.model.room.marketing.dialog.MarketingToolDialogEntity
import com.privovio.productionline.template.model.usecase.marketingtool.dialog.data.MarketingToolDialogConfigEvent
import com.privovio.productionline.template.model.user.User
import com.privovio.productionline.template.view.marketingtool.dialog.data.MarketingToolDialogVisibleEvent
import kotlinx.coroutines.withContext

/**
 * 遠端 config use case implement
 *
 * @property marketingToolRemoteRepository 遠端 config
 * @property marketingToolDialogLocalRepository 本地端資料
 * @property user user
 * @property dispatcher coroutine 切換 thread
 */
class MarketingToolDialogUseCaseImpl(
    private val marketingToolRemoteRepository: MarketingToolRemoteRepository,
    private val marketingToolDialogLocalRepository: MarketingToolDialogLocalRepository,
    private val user: User,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : MarketingToolDialogUseCase {

    /**
     * 暫存 config
     */
    private var dialogConfigCache: MarketingToolDialogConfig? = null

    /**
     * Both public methods move their repository work onto the dispatcher's compute context, so
     * callers can invoke them from the main thread.
     */
    override suspend fun getDialogConfig(): MarketingToolDialogVisibleEvent = withContext(dispatcher.compute()) {
        // deleteCache runs before the read, so the local entries checked below are the ones left
        // after that call.
        marketingToolDialogLocalRepository.deleteCache()
        val localConfigs = marketingToolDialogLocalRepository.getMarketingToolDialogConfigEntity()
        val remoteConfig = marketingToolRemoteRepository.getAdDialogConfig()
        // The remote config is cached before any branch is chosen, so closeDialog can store it
        // even when the result is InVisible; each later call replaces it.
        dialogConfigCache = remoteConfig
        // Only the first local entry is compared; any further entries are ignored.
        return@withContext if (localConfigs.isNotEmpty()) {
            isImageChange(localConfigs.first(), remoteConfig)
        } else {
            isVisible(MarketingToolDialogConfigEvent.TodayFirstRead(remoteConfig))
        }
    }

    private fun isImageChange(
        marketingToolDialogEntity: MarketingToolDialogEntity,
        marketingToolDialogConfig: MarketingToolDialogConfig
    ): MarketingToolDialogVisibleEvent {
        // A plain string comparison of image URLs: for example, a stored image ending in a.png
        // against a remote one ending in b.png gives ChangeImageUrl.
        return if (marketingToolDialogEntity.imageUrl != marketingToolDialogConfig.adDialogNotificationImage) {
            isVisible(MarketingToolDialogConfigEvent.ChangeImageUrl(marketingToolDialogConfig))
        } else {
            isVisible(MarketingToolDialogConfigEvent.TodayHadRead(marketingToolDialogConfig))
        }
    }

    override suspend fun closeDialog() {
        withContext(dispatcher.compute()) {
            // If getDialogConfig has not yet completed, the cache is null and nothing is inserted.
            dialogConfigCache?.let {
                marketingToolDialogLocalRepository.insertCache(it)
            }
        }
    }

    /**
     * 將 config 轉換成 dialog
     *
     * @param marketingToolDialogConfigEvent dialog action
     */
    private fun isVisible(marketingToolDialogConfigEvent: MarketingToolDialogConfigEvent): MarketingToolDialogVisibleEvent {
        // Each branch still requires isTheIdentity(user.authorization) to be true before building
        // a Visible event; a failed check always yields InVisible.
        return when (marketingToolDialogConfigEvent) {
            is MarketingToolDialogConfigEvent.TodayFirstRead -> {
                val marketingToolDialogConfig = marketingToolDialogConfigEvent.marketingToolDialogConfig
                when (marketingToolDialogConfig.adDialogNotification) {
                    // With no local entry, EVERY_TIME and EVERY_DAY can show the dialog, while
                    // UNTIL_UPDATE and any unknown mode fall to the else branch and stay hidden.
                    MarketingToolDialogConfig.EVERY_TIME -> {
                        if (marketingToolDialogConfig.isTheIdentity(user.authorization)) {
                            toDialogVisibleEvent(marketingToolDialogConfig)
                        } else {
                            MarketingToolDialogVisibleEvent.InVisible
                        }
                    }
                    MarketingToolDialogConfig.EVERY_DAY -> {
                        if (marketingToolDialogConfig.isTheIdentity(user.authorization)) {
                            toDialogVisibleEvent(marketingToolDialogConfig)
                        } else {
                            MarketingToolDialogVisibleEvent.InVisible
                        }
                    }
                    else -> {
                        MarketingToolDialogVisibleEvent.InVisible
                    }
                }
            }
            is MarketingToolDialogConfigEvent.TodayHadRead -> {
                val marketingToolDialogConfig = marketingToolDialogConfigEvent.marketingToolDialogConfig
                // When a local entry has the same image, only EVERY_TIME can show again; for
                // example, EVERY_DAY with an unchanged image returns InVisible here.
                when (marketingToolDialogConfig.adDialogNotification) {
                    MarketingToolDialogConfig.EVERY_TIME -> {
                        if (marketingToolDialogConfig.isTheIdentity(user.authorization)) {
                            toDialogVisibleEvent(marketingToolDialogConfig)
                        } else {
                            MarketingToolDialogVisibleEvent.InVisible
                        }
                    }
                    else -> {
                        MarketingToolDialogVisibleEvent.InVisible
                    }
                }
            }
            is MarketingToolDialogConfigEvent.ChangeImageUrl -> {
                val marketingToolDialogConfig = marketingToolDialogConfigEvent.marketingToolDialogConfig
                when (marketingToolDialogConfig.adDialogNotification) {
                    // A changed image reopens the dialog for all three named modes, including
                    // UNTIL_UPDATE, which is visible only on this path.
                    MarketingToolDialogConfig.EVERY_TIME, MarketingToolDialogConfig.UNTIL_UPDATE, MarketingToolDialogConfig.EVERY_DAY -> {
                        if (marketingToolDialogConfig.isTheIdentity(user.authorization)) {
                            toDialogVisibleEvent(marketingToolDialogConfig)
                        } else {
                            MarketingToolDialogVisibleEvent.InVisible
                        }
                    }
                    else -> {
                        MarketingToolDialogVisibleEvent.InVisible
                    }
                }
            }
        }
    }

    /**
     * 將 config 的資訊轉換成 dialog 管理
     *
     * @param marketingToolDialogConfig Dialog 外觀等資訊
     */
    private fun toDialogVisibleEvent(marketingToolDialogConfig: MarketingToolDialogConfig): MarketingToolDialogVisibleEvent {
        // The web link comes from adDialogUrlUp; the other fields map one to one onto the Visible
        // event's text and image properties.
        return MarketingToolDialogVisibleEvent.Visible(
            imageUrl = marketingToolDialogConfig.adDialogNotificationImage,
            webUrl = marketingToolDialogConfig.adDialogUrlUp,
            buttonUpText = marketingToolDialogConfig.adDialogButtonUp,
            buttonDownText = marketingToolDialogConfig.adDialogButtonDown,
            text = marketingToolDialogConfig.adDialogText,
            title = marketingToolDialogConfig.adDialogTitle,
            urlTitle = marketingToolDialogConfig.adDialogUrlTitle
        )
    }
}
