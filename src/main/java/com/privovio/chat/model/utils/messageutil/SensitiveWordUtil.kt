/*
 * Reports whether a message contains any of the given words as a literal substring.
 */
package com.privovio.chat.model.utils.messageutil

class SensitiveWordUtil(private val words: List<String>) {
    /**
     * 是否有敏感字
     * */
    fun hasSensitiveWords(message: String): Boolean {
        // Needed because an empty list would join to an empty pattern, which matches every
        // message.
        if (words.isEmpty()) return false
        Regex(words.joinToString(separator = "|") { Regex.escape(it) }).let {
            val findResult = it.find(message, 0)
            return findResult != null
        }
    }
}
