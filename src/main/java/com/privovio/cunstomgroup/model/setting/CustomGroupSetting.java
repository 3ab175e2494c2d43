package com.privovio.cunstomgroup.model.setting;

import java.util.List;

/**
 * 自選股模組設定，由 App 實作後放入 Koin。
 * <p>
 * Java 介面：模組以屬性讀取 (groupType、language、marketTypes)，App 以 getXxx() 覆寫。
 */
public interface CustomGroupSetting {

    /** 群組型別 (台股 / 美股) */
    GroupType getGroupType();

    /** 搜尋及歷史紀錄使用的語言 */
    Language getLanguage();

    /** 搜尋及歷史紀錄涵蓋的市場 */
    List<MarketType> getMarketTypes();
}
