/*
 * Holds a string key constant shared across the forum module.
 */
package com.example.forum.utils

object Constant {
    const val TWA00_COMMON_KEY = "TWA00"
}
