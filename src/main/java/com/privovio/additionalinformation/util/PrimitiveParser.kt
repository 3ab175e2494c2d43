package com.privovio.additionalinformation.util

/**
 * Reads the text cells of a channel row. A missing, empty or unreadable cell gives null.
 */
object PrimitiveParser {

    fun parseByteOrNull(value: String?): Byte? = value?.trim()?.toByteOrNull()

    fun parseIntOrNull(value: String?): Int? = value?.trim()?.let { it.toIntOrNull() ?: it.toDoubleOrNull()?.toInt() }

    fun parseLongOrNull(value: String?): Long? = value?.trim()?.let { it.toLongOrNull() ?: it.toDoubleOrNull()?.toLong() }

    fun parseDoubleOrNull(value: String?): Double? = value?.trim()?.toDoubleOrNull()
}
