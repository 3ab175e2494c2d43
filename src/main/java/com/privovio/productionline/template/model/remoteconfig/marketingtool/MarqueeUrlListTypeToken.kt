package com.privovio.productionline.template.model.remoteconfig.marketingtool

import com.privovio.productionline.template.model.remoteconfig.marketingtool.data.MarqueeUrlData
import com.google.gson.reflect.TypeToken

/**
 * 將 Json value 解析內部的 <code>MarqueeUrlData</code> 欄位時需要給 [Gson] 此類型來讓 Gson 來處理
 */
class MarqueeUrlListTypeToken: TypeToken<List<MarqueeUrlData>>()
