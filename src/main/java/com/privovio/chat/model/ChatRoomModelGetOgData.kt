package com.privovio.chat.model

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.Request

/**
 * 透過服務，去get OG資料
 */
internal fun ChatRoomModel.getOGData(request: Request): Result<String> {
    return runCatching {
        // A missing body yields an empty string, not a failure; thrown network errors become a
        // failed Result.
        FirebasePerfOkHttpClient.execute(client.newCall(request)).body?.string() ?: ""
    }
}
