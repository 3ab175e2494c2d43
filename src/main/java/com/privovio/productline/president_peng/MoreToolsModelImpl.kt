/*
 * Gives the More screen its list of tool apps; each read returns a new mutable list that stays
 * empty, because the single repeat pass adds nothing.
 */
package com.privovio.productline.president_peng

import com.privovio.productionline.template.view.more.data.MoreAppData
import com.privovio.productionline.template.view.more.data.MoreToolsModel

class MoreToolsModelImpl : MoreToolsModel {

    override val appDataList: List<MoreAppData>
        get() = mutableListOf<MoreAppData>()
                .apply {
                    repeat(1) {
                    }
                }

}
