/*
 * Each content kind has a companion parse that rebuilds it from the received string map. Missing
 * text fields become empty strings, and numeric fields go through Double so decimal text still
 * reads, defaulting to 0. Delete and Reload instead return null when their required key is missing
 * or unreadable.
 */
package com.privovio.chat.base.model.variable

/**
 * 訊息內容。送出時整個物件以 Gson 轉成 websocket 的 content，收到時 content 是字串對字串的 map，
 * 由各類型的 parse 轉回來；欄位名稱就是 content 的 key。
 */
sealed class Content {

    /**
     * 文字訊息
     */
    data class Text(val text: String) : Content() {
        companion object {
            fun parse(content: Map<String, String>): Text = Text(text = content["text"].orEmpty())
        }
    }

    /**
     * 圖片訊息，寬高為原圖的像素
     */
    data class Image(
        val url: String,
        val thumbnailUrl: String,
        val width: Int,
        val height: Int
    ) : Content() {
        /**
         * 聊天列表顯示用的圖，沒有縮圖時用原圖
         */
        val previewImageUrl: String
            get() = thumbnailUrl.ifEmpty { url }

        companion object {
            /**
             * Example: width "640.5" gives 640 because toInt drops the fraction, and a missing or
             * non-numeric width gives 0.
             */
            fun parse(content: Map<String, String>): Image = Image(
                url = content["url"].orEmpty(),
                thumbnailUrl = content["thumbnailUrl"].orEmpty(),
                width = content["width"]?.toDoubleOrNull()?.toInt() ?: 0,
                height = content["height"]?.toDoubleOrNull()?.toInt() ?: 0
            )
        }
    }

    /**
     * 貼圖訊息：貼圖資料夾(package) id 與貼圖 id
     */
    data class Sticker(val packageId: Int, val stickerId: Int) : Content() {
        companion object {
            fun parse(content: Map<String, String>): Sticker = Sticker(
                packageId = content["packageId"]?.toDoubleOrNull()?.toInt() ?: 0,
                stickerId = content["stickerId"]?.toDoubleOrNull()?.toInt() ?: 0
            )
        }
    }

    /**
     * 沒有內容的訊息
     */
    object Empty : Content() {
        fun parse(content: Map<String, String>): Empty = Empty
    }

    /**
     * 被刪除(或送出失敗)的訊息 id
     */
    data class Delete(val messageId: Long) : Content() {
        companion object {
            /**
             * Unlike the Int fields above, messageId is read with toLongOrNull, so "12.0" gives
             * null rather than 12.
             */
            fun parse(contentString: Map<String, String>): Delete? =
                contentString["messageId"]?.toLongOrNull()?.let { Delete(messageId = it) }
        }
    }

    /**
     * 伺服器要求重新載入聊天室，[reason] 為認得的原因，[originalReason] 為伺服器給的原文
     */
    data class Reload(val reason: Reason?, val originalReason: String) : Content() {
        enum class Reason {
            Role, Configuration, RuleSet, RuleBinding
        }

        companion object {
            fun parse(contentString: Map<String, String>): Reload? {
                // Without a reason key no Reload is built at all.
                val originalReason = contentString["reason"] ?: return null
                // Matching ignores case, so "rulebinding" gives RuleBinding; text that matches no
                // name leaves reason null, but the Reload is still built.
                val reason = Reason.values().firstOrNull { it.name.equals(originalReason, ignoreCase = true) }
                // originalReason falls back to the reason text when the map has no originalReason
                // key.
                return Reload(reason = reason, originalReason = contentString["originalReason"] ?: originalReason)
            }
        }
    }
}
