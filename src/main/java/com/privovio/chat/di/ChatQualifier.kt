package com.privovio.chat.di

import org.koin.core.qualifier.named

/**
 * 聊天室自己的 Gson
 */
val CHAT_GSON_NAMED = named("chat_gson_named")

/**
 * 聊天室 websocket 與 OG 頁面用的 OkHttpClient
 */
val CHAT_REAL_TIME_CLIENT = named("chat_real_time_client")
