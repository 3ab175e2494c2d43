/*
 * Fulfils SendUsSuggestionUseCase by handing the content straight to the repository and returning
 * its Completable unchanged.
 */
package com.privovio.productionline.template.model.discuss.sendsuggestion

import com.privovio.discussblock.model.usecase.suggestion.SendUsSuggestionUseCase
import io.reactivex.Completable

class SendUsSuggestionUseCaseImpl(
    private val sendUsSuggestionRepository: SendUsSuggestionRepository
) : SendUsSuggestionUseCase {

    override fun invoke(content: String): Completable {
        return sendUsSuggestionRepository.sendSuggestion(content)
    }
}
