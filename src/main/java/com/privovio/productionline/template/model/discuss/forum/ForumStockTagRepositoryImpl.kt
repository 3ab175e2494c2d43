/*
 * Opens the page for a stock tag tapped in a discussion, then records that the stock page was
 * reached from a forum tag.
 */
package com.privovio.productionline.template.model.discuss.forum

import android.content.Context
import android.content.Intent
import com.privovio.discussblock.model.repository.forum.ForumStockTagRepository
import com.privovio.discussblock.model.vo.DiscussFrom
import com.privovio.productionline.template.model.analytics.AnalyticsLogger
import com.privovio.productionline.template.model.analytics.data.StockInfoFormType
import com.privovio.productionline.template.model.data.StockNameData
import com.privovio.productionline.template.view.market.MarketActivity
import com.privovio.productionline.template.view.stockinfo.StockInfoActivity
import java.util.ArrayList

/**
 * 點擊討論區上面的標籤，要轉換的頁面
 */
class ForumStockTagRepositoryImpl: ForumStockTagRepository {
    override fun redirectStockTag(
        context: Context,
        commKey: String,
        commName: String,
        from: DiscussFrom
    ) {
        val intent: Intent
        // The key TWA00 opens the market screen, and commName is not used. Any other key, for
        // example "ABC", opens the stock screen with the one-item list [StockNameData("ABC",
        // commName)] plus the arguments 0 and -1.
        if (commKey == "TWA00") {
            intent = MarketActivity.createIntent(context)
        } else {
            intent = StockInfoActivity.createIntent(
                context,
                ArrayList<StockNameData>().apply {
                    add(StockNameData(commKey, commName))
                },
                0,
                -1
            )
        }
        // This is logged in both branches, before the activity starts.
        AnalyticsLogger.stockInfoFrom(StockInfoFormType.ForumStockTag)
        context.startActivity(intent)
    }
}
