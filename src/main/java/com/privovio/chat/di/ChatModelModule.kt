/*
 * Registers one StickerUseCaseImpl in Koin under the StickerUseCase type, its second argument
 * resolved by get().
 */
package com.privovio.chat.di

import com.privovio.chat.model.StickerUseCase
import com.privovio.chat.model.StickerUseCaseImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val chatModelModule = module {
    single {
        StickerUseCaseImpl(androidContext(), get()) as StickerUseCase
    }
}
