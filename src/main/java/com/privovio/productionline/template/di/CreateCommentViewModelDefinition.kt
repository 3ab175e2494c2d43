/*
 * Registers a Koin module that builds CreateCommentViewModel from three use cases resolved from
 * the container, plus a Long supplied by the caller when the view model is requested.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.model.usecase.comment.CreateCommentUseCase
import com.privovio.productionline.template.model.usecase.user.UpdateWhiteListParameterUseCase
import com.privovio.productionline.template.model.usecase.whitelist.WhiteListUseCase
import com.privovio.productionline.template.view.notification.create.CreateCommentViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

internal val createCommentViewModelDefinition: Module = module {
    // The first injection parameter is read as a Long and passed on as articleId, so every request
    // for this view model must supply it.
    viewModel { (targetId: Long) ->
        val createCommentUseCase: CreateCommentUseCase = get()
        // This instance is passed as the whiteListUseCase argument.
        val whiteListUseCase: WhiteListUseCase = get()
        val updateWhiteListParameterUseCase: UpdateWhiteListParameterUseCase = get()
        CreateCommentViewModel(
            articleId = targetId,
            whiteListUseCase = whiteListUseCase,
            createCommentUseCase = createCommentUseCase,
            updateWhiteListParameterUseCase = updateWhiteListParameterUseCase
        )
    }
}
