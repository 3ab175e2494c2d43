/*
 * Tells the stock-list screen which Dtno data settings to offer, drawn from DtnoSettingImpl
 * entries.
 */
package com.privovio.productline.president_peng

import com.privovio.productionline.template.view.pickstock.stocklist.data.DtnoDataSetting
import com.privovio.productionline.template.view.pickstock.stocklist.data.DtnoDataSettingProvider
import unnamed.DtnoSettingImpl

class DtnoDataSettingProviderImpl : DtnoDataSettingProvider {
  /**
   * A new list is built on every read, calling getSetting on each of the six entries in the order
   * written.
   */
  override val dtnoDataSetting: List<DtnoDataSetting>
    get() = listOf(
      DtnoSettingImpl.ForeignSpecialTrain.getSetting(),
      DtnoSettingImpl.TrustSpecialTrain.getSetting(),
      DtnoSettingImpl.TrustBabysitter.getSetting(),
      DtnoSettingImpl.ForeignFuriousGod.getSetting(),
      DtnoSettingImpl.TrustFuriousGod.getSetting(),
      DtnoSettingImpl.LegalPersonSlideWay.getSetting()
    )
}
