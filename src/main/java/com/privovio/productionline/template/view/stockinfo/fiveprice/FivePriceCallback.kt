/*
 * Implemented by FivePriceFragment, which forwards each new stock number to its view model.
 */
package com.privovio.productionline.template.view.stockinfo.fiveprice

interface FivePriceCallback {
  fun changeStockNumber(stockNumber: String)
}
