/*
 * Data for one row: key and name are displayed, while language and market type are passed back
 * through the click callbacks.
 */
package com.privovio.cunstomgroup.recyclerview.search

import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType

data class SearchEntry(
    val key: String,
    val name: String,
    val language: Language,
    val marketType: MarketType
)
