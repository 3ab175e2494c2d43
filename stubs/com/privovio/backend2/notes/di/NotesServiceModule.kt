// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.notes.di

import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.notes.service.NotesService
import com.privovio.backend2.notes.service.NotesWeb
import com.privovio.backend2.notes.service.NotesWebImpl
import org.koin.dsl.module
import retrofit2.Retrofit

val notesServiceModule = module {
    single { get<Retrofit>(BACKEND2_RETROFIT).create(NotesService::class.java) }
    single<NotesWeb> { NotesWebImpl(get()) }
}
