/*
 * Captures List<StockPropertyData> as a runtime type so Gson can deserialize ETF property arrays.
 */
package com.privovio.productionline.template.model.repository.stockproperty

import com.privovio.productionline.template.model.dtnodata.stockproperty.StockPropertyData
import com.google.gson.reflect.TypeToken

internal class EtfPropertyCacheTypeToken: TypeToken<List<StockPropertyData>>()
