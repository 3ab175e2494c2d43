/*
 * Reacts to community events by opening the purchase screen whenever forum, video or writing
 * access is denied, while avatar and stock tag clicks keep the base receiver's behavior. Each
 * denial builds a PurchaseActivity intent from the stored context and starts it.
 */
package com.privovio.productionline.template.model.community

import android.content.Context
import com.privovio.community.model.outevent.CommunityOutEventReceiver
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.forum.post.head.StockTag
import com.privovio.productionline.template.view.purchase.PurchaseActivity

/**
 * Intent to community purchase activity
 */
class CommunityOutEventReceiverImpl(

    val context: Context

) : CommunityOutEventReceiver() {
    override fun onAuthorAvatarClick(author: Author) {
        super.onAuthorAvatarClick(author)
    }

    /**
     * Same intent as the video and writing denials, so all three send the user to one purchase
     * screen.
     */
    override fun onForumNoAuth() {
        context.startActivity(PurchaseActivity.createIntent(context))
    }

    override fun onStockTagClick(stockTag: StockTag) {
        super.onStockTagClick(stockTag)
    }

    override fun onVideoNoAuth() {
        context.startActivity(PurchaseActivity.createIntent(context))
    }

    override fun onWritingNoAuth() {
        context.startActivity(PurchaseActivity.createIntent(context))
    }
}
