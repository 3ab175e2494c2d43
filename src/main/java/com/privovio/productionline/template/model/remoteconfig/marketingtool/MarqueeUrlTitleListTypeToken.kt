package com.privovio.productionline.template.model.remoteconfig.marketingtool

import com.privovio.productionline.template.model.remoteconfig.marketingtool.data.MarqueeUrlTitleData
import com.google.gson.reflect.TypeToken

/**
 * 將 Json value 解析內部的 <code>MarqueeUrlTitleData</code> 欄位時需要給 [Gson] 此類型來讓 Gson 來處理
 */
class MarqueeUrlTitleListTypeToken: TypeToken<List<MarqueeUrlTitleData>>()
