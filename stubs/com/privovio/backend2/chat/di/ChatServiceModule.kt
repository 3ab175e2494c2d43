// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.chat.di

import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.chat.service.ChatRoomService
import com.privovio.backend2.chat.service.ChatRoomWeb
import com.privovio.backend2.chat.service.ChatRoomWebImpl
import org.koin.dsl.module
import retrofit2.Retrofit

/** An app may override [ChatRoomService] with one built on its chat domain. */
val chatServiceModule = module {
    single { get<Retrofit>(BACKEND2_RETROFIT).create(ChatRoomService::class.java) }
    single<ChatRoomWeb> { ChatRoomWebImpl(get(), get(BACKEND2_SETTING)) }
}
