/*
 * Declares a call that sends free-text suggestion content and completes or errors.
 */
package com.privovio.discussblock.model.usecase.suggestion

import io.reactivex.Completable

interface SendUsSuggestionUseCase {

    operator fun invoke(content: String): Completable
}
