/*
 * Callback for a tap on a stock tag, which receives that tag's stock data.
 */
package com.privovio.productionline.template.view.notification.content.data

import com.privovio.productionline.template.model.data.StockNameData

interface StockTagClickListener {
  fun click(stockNameData: StockNameData)
}
