/*
 * Picks one of two video lists; neither constant carries extra data.
 */
package com.privovio.community.page.video

/**
 * 影片列表的來源: 全部上架影片(含付費)或已購買的影片
 */
enum class VideoSource {
    Paid,
    Bought
}
