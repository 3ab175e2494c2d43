/*
 * One search hit or history row, holding its key, display name, language and market type.
 */
package com.privovio.cunstomgroup.model.search

import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType

data class SearchResultEntry(
    val commKey: String,
    val commName: String,
    val language: Language,
    val marketType: MarketType
)
