/*
 * Passes community events to the host app as local broadcasts. Each event has its own action
 * string; events about an author or a stock tag carry that object as an extra. register subscribes
 * a CommunityOutEventReceiver to all five actions, and the send methods broadcast to every
 * receiver registered in the same process.
 */
package com.privovio.community.model.outevent

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.forum.post.head.StockTag

/**
 * 社群送給外部 (App) 的事件, 以 app 內的 local broadcast 傳給註冊的 [CommunityOutEventReceiver].
 */
object CommunityOutEventManager {

    /**
     * Internal so the receiver can match the same strings in its onReceive.
     */
    internal const val ACTION_AUTHOR_AVATAR_CLICK = "com.privovio.community.action.AUTHOR_AVATAR_CLICK"
    internal const val ACTION_STOCK_TAG_CLICK = "com.privovio.community.action.STOCK_TAG_CLICK"
    internal const val ACTION_FORUM_NO_AUTH = "com.privovio.community.action.FORUM_NO_AUTH"
    internal const val ACTION_VIDEO_NO_AUTH = "com.privovio.community.action.VIDEO_NO_AUTH"
    internal const val ACTION_WRITING_NO_AUTH = "com.privovio.community.action.WRITING_NO_AUTH"
    /**
     * Both extras are read with getParcelableExtra, so Author and StockTag travel as Parcelables.
     */
    internal const val EXTRA_AUTHOR = "com.privovio.community.extra.AUTHOR"
    internal const val EXTRA_STOCK_TAG = "com.privovio.community.extra.STOCK_TAG"

    /**
     * One filter holds all five actions, so a receiver gets every event and sorts them by action.
     */
    fun register(context: Context, receiver: CommunityOutEventReceiver) {
        val filter = IntentFilter().apply {
            addAction(ACTION_AUTHOR_AVATAR_CLICK)
            addAction(ACTION_STOCK_TAG_CLICK)
            addAction(ACTION_FORUM_NO_AUTH)
            addAction(ACTION_VIDEO_NO_AUTH)
            addAction(ACTION_WRITING_NO_AUTH)
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
    }

    fun unregister(context: Context, receiver: CommunityOutEventReceiver) {
        // Removes the receiver from every action it was registered for.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }

    /**
     * The intent carries the author under EXTRA_AUTHOR, which the receiver reads back to call
     * onAuthorAvatarClick.
     */
    fun sendAuthorAvatarClickEvent(context: Context, author: Author) =
        send(context, Intent(ACTION_AUTHOR_AVATAR_CLICK).putExtra(EXTRA_AUTHOR, author))

    fun sendStockTagClickEvent(context: Context, stockTag: StockTag) =
        send(context, Intent(ACTION_STOCK_TAG_CLICK).putExtra(EXTRA_STOCK_TAG, stockTag))

    /**
     * The no-access events carry no extras.
     */
    fun sendForumNoAuthEvent(context: Context) = send(context, Intent(ACTION_FORUM_NO_AUTH))

    fun sendVideoNoAuthEvent(context: Context) = send(context, Intent(ACTION_VIDEO_NO_AUTH))

    fun sendWritingNoAuthEvent(context: Context) = send(context, Intent(ACTION_WRITING_NO_AUTH))

    private fun send(context: Context, intent: Intent) {
        // LocalBroadcastManager delivers only inside this process and posts delivery to the main
        // thread, so receivers run later and not during this call.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}
