package com.privovio.discussblock.view.list

/**
 * 是否滑動至頂部
 * @param NONE 無動作
 * @param TO_TOP 滑動至上方
 */
enum class ScrollTopEvent {
    /**
     * Declared first, so NONE has ordinal 0.
     */
    NONE,
    TO_TOP
}
