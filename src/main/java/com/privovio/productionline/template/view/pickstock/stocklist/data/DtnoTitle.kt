/*
 * Pairs a column title with the DtnoDataType that picks its holders.
 */
package com.privovio.productionline.template.view.pickstock.stocklist.data

data class DtnoTitle(val titleString:String,val dataType: DtnoDataType)
