/*
 * Pulls the 11-character video id out of youtu.be links and youtube.com embed, v and watch links,
 * and builds a thumbnail URL from it; a link that does not match gives an empty string.
 */
package com.privovio.discussblock.utils

private val youtubeRegex =
    Regex("^(?:https?://)?(?:www\\.|m\\.)?(?:youtu\\.be/|youtube\\.com/(?:embed/|v/|watch\\?v=|watch\\?.+&v=))((\\w|-){11})(?:\\S+)?$")

/**
 * 根據 youtube 連結取得影片預覽圖片 url
 */
fun String.getYoutubeVideoPreviewImageUrl(): String {
    val videoId = getYoutubeVideoId()
    return if (videoId.isEmpty()) "" else "https://img.youtube.com/vi/$videoId/0.jpg"
}

/**
 * 根據 youtube 連結取得影片 id
 */
fun String.getYoutubeVideoId(): String {
    return youtubeRegex.matchEntire(this)?.groups?.get(1)?.value ?: ""
}
