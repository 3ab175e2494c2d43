/*
 * Stores an article id in LocalSP as the latest one, the value HasLatestNotificationUseCase
 * compares against.
 */
package com.privovio.productionline.template.model.usecase.notification

import com.privovio.productionline.template.model.LocalSP

class UpdateLatestArticleIdUseCase(
    private val localSP: LocalSP
) {

    fun invoke(articleId: Long) {
        localSP.notificationLatestArticleKey = articleId
    }
}
