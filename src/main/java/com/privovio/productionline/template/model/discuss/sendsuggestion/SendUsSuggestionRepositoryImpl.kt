/*
 * Sends a suggestion to the server and reports the outcome as a Completable. It builds an advice
 * request from the text plus the injected app version, Android version and device model, then
 * posts it through MobileOceanWeb on the compute dispatcher. A reply counts as success only when
 * it reports success and carries an article id. Any other reply fails the stream with
 * RequestFailedException.
 */
package com.privovio.productionline.template.model.discuss.sendsuggestion

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import com.privovio.backend2.mobileocean.service.api.createarticletoocean.requestbody.SubmitAdviceParam
import com.privovio.discussblock.model.vo.RequestFailedException
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxSingle

/**
 * 發送建議到我們服務器的實現
 *
 * @property mobileOceanWeb 移動海洋Web服務
 * @property environmentInfo 環境信息
 * @property dispatcher 調度器
 */
class SendUsSuggestionRepositoryImpl(
    private val mobileOceanWeb: MobileOceanWeb,
    private val environmentInfo: EnvironmentInfo,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : SendUsSuggestionRepository {

    override fun sendSuggestion(content: String): Completable {
        // rxSingle runs this block afresh on each subscription, so nothing is sent until something
        // subscribes.
        return rxSingle(dispatcher.compute()) {
            val suggest = SubmitAdviceParam(
                content = content,
                androidVersion = environmentInfo.androidVersion,
                version = environmentInfo.appVersion,
                mobile = environmentInfo.deviceModel
            )
            // An exception thrown here fails the Single, and that error passes through
            // flatMapCompletable unchanged.
            val response = mobileOceanWeb.createArticleToOcean(suggest).getOrThrow()
            // For example, a successful response with a null articleId still yields false.
            return@rxSingle if (response.isResponseSuccess && response.articleId != null) {
                true
            } else false
        }.flatMapCompletable { isSuccess ->
            if (isSuccess) {
                Completable.complete()
            } else {
                val error = RequestFailedException()
                Completable.error(error)
            }
        }
    }
}
