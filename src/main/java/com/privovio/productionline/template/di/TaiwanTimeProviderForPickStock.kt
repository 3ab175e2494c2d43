/*
 * Provides a Calendar function of the same form as the other Taiwan time providers. Each invoke
 * calls getTaiwanTime on a fresh Calendar.
 */
package com.privovio.productionline.template.di

import com.privovio.productionline.template.extension.getTaiwanTime
import java.util.Calendar

/**
 * 取得台灣時區的日曆函數
 */
internal object TaiwanTimeProviderForPickStock : () -> Calendar {
    override fun invoke(): Calendar {
        return Calendar.getInstance().getTaiwanTime()
    }
}
