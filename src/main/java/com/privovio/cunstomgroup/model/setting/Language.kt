package com.privovio.cunstomgroup.model.setting

/**
 * 搜尋語言；歷史紀錄以 [name] 存入資料庫，再以 valueOf 讀回
 */
enum class Language {
    /** 繁體中文 */
    TRADITIONAL_CHINESE,

    /** 英文 */
    ENGLISH
}
