package com.privovio.cunstomgroup.model.search.room

import java.util.Calendar
import java.util.Locale

/**
 * timeInMillis is epoch milliseconds whatever the locale, so the onOpen trim orders rows by real
 * time.
 */
data class HistoryEntry(
    val commKey:String,
    val stockName:String,
    val language:String,
    val marketType:Int,
    val guid:String,
    val time:Long = Calendar.getInstance(Locale.TAIWAN).timeInMillis
)
