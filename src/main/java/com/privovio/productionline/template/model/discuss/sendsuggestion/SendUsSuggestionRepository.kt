/*
 * Declares sending suggestion text as a Completable that either completes or errors.
 */
package com.privovio.productionline.template.model.discuss.sendsuggestion

import io.reactivex.Completable

interface SendUsSuggestionRepository {

    fun sendSuggestion(content: String): Completable
}
