package com.privovio.cunstomgroup.recyclerview.search

import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType

/**
 * 搜尋清單每列的點擊
 */
interface IClickSearchEntry {

    /** 點選股票 */
    fun onClick(key: String, name: String, language: Language, marketType: MarketType)

    /** 點選加入自選股圖示 */
    fun onImageClick(status: Status, key: String, name: String, language: Language, marketType: MarketType)
}
