/*
 * Exposes the text of one highlight label as a plain string.
 */
package com.privovio.productionline.template.view.customview.chart.data

interface HighLightLabel {

    val labelString: String
}
