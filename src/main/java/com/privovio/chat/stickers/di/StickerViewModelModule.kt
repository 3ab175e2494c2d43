/*
 * Supplies Koin view models for the sticker screens, both backed by the singleton StickerModel.
 */
package com.privovio.chat.stickers.di

import com.privovio.chat.stickers.model.StickerModel
import com.privovio.chat.stickers.view.detail.StickerDetailViewModel
import com.privovio.chat.stickers.view.main.StickerMainViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val stickerViewModelModule = module {
    viewModel {
        val model: StickerModel = get()
        StickerMainViewModel(model)
    }
    // Callers pass the series id first, for example parametersOf(5); a missing or non-Int value
    // fails resolution.
    viewModel { parameter ->
        val stickerSeriesId = parameter.component1<Int>()
        val model: StickerModel = get()
        StickerDetailViewModel(stickerSeriesId, model)
    }
}
