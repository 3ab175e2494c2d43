/*
 * Spaces sticker grid cells by giving every item the same inset on all four sides.
 */
package com.privovio.chat.stickers.view.detail

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chat.extension.dpToPx

/**
 * 貼圖格子之間的間距
 */
internal class StickerDetailDecoration(
    private val spacePx: Int = SPACE_DP.dpToPx().toInt()
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Each side gets spacePx, so two neighbouring cells end up twice the inset apart.
        outRect.set(spacePx, spacePx, spacePx, spacePx)
    }

    companion object {
        private const val SPACE_DP = 4
    }
}
