/*
 * Fixes the custom group settings to the Taiwan group type and Traditional Chinese, with three
 * market types; every call returns these same constants.
 */
package com.privovio.productionline.template.model.data.customgroup

import com.privovio.cunstomgroup.model.setting.CustomGroupSetting
import com.privovio.cunstomgroup.model.setting.GroupType
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType

class CustomGroupSettingImpl : CustomGroupSetting {
    override fun getGroupType(): GroupType {
        return GroupType.Tw
    }

    override fun getLanguage(): Language {
        return Language.TRADITIONAL_CHINESE
    }

    /**
     * Each call builds new MarketType instances in the order Tse, Otc, Emerging.
     */
    override fun getMarketTypes(): List<MarketType> {
        return listOf(
            MarketType.Tse(),
            MarketType.Otc(),
            MarketType.Emerging()
        )
    }
}
