/*
 * Entry application for this product line: it hands the template a Derived wrapping a new
 * ApplicationSettingImpl on each read.
 */
package com.privovio.productline.president_peng

import com.privovio.productionline.template.Derived
import com.privovio.productionline.template.TemplateApplication

class MainApplication : TemplateApplication() {

  override val applicationDerived: Derived
    get() = Derived(
      ApplicationSettingImpl()
    )
}
