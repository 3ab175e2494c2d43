// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.note_extension.di

import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.note_extension.service.NoteExtensionService
import com.privovio.backend2.note_extension.service.NoteExtensionWeb
import com.privovio.backend2.note_extension.service.NoteExtensionWebImpl
import org.koin.dsl.module
import retrofit2.Retrofit

val noteExtensionServiceModule = module {
    single { get<Retrofit>(BACKEND2_RETROFIT).create(NoteExtensionService::class.java) }
    single<NoteExtensionWeb> { NoteExtensionWebImpl(get()) }
}
