/*
 * Separates a stock chart, sent by URL, from a storage image, which is loaded and uploaded. Both
 * expose their url as path.
 */
package com.privovio.discussblock.view.ask

/**
 * 選擇圖片
 */
internal sealed class SelectedImage {
    abstract val path: String

    data class StockChart(val url: String) : SelectedImage() {
        override val path: String
            get() = url
    }

    data class StorageImage(val url: String) : SelectedImage() {
        override val path: String
            get() = url
    }
}
