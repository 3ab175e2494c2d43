/*
 * Base receiver the host app extends to handle community events. onReceive matches the action
 * against the manager's constants and calls one open hook. Every hook is empty by default, so a
 * subclass overrides only the events it needs.
 */
package com.privovio.community.model.outevent

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.forum.post.head.StockTag

/**
 * 接收社群送到外部 (App) 的事件: 點頭像、點個股標籤、沒有權限看論壇/影片/文章.
 * App 繼承它並以 [CommunityOutEventManager.register] 註冊.
 */
abstract class CommunityOutEventReceiver : BroadcastReceiver() {

    /**
     * Actions not listed here are ignored.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            CommunityOutEventManager.ACTION_AUTHOR_AVATAR_CLICK ->
                intent.getParcelableExtra<Author>(CommunityOutEventManager.EXTRA_AUTHOR)?.let { onAuthorAvatarClick(it) }
            CommunityOutEventManager.ACTION_STOCK_TAG_CLICK ->
                intent.getParcelableExtra<StockTag>(CommunityOutEventManager.EXTRA_STOCK_TAG)?.let { onStockTagClick(it) }
            CommunityOutEventManager.ACTION_FORUM_NO_AUTH -> onForumNoAuth()
            CommunityOutEventManager.ACTION_VIDEO_NO_AUTH -> onVideoNoAuth()
            CommunityOutEventManager.ACTION_WRITING_NO_AUTH -> onWritingNoAuth()
        }
    }

    /**
     * Empty by default, so subclasses override only what they handle.
     */
    open fun onAuthorAvatarClick(author: Author) {}

    open fun onStockTagClick(stockTag: StockTag) {}

    open fun onForumNoAuth() {}

    open fun onVideoNoAuth() {}

    open fun onWritingNoAuth() {}
}
