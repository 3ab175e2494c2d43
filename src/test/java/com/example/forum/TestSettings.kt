/*
 * Gives the forum a parcelable ForumSettingInfo for one channel. Its defaults allow posting and
 * plug in callbacks that do nothing, except the no-auth button, which opens a purchase page
 * through PURCHASE_ACTION.
 */
package com.example.forum

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.example.forum.factory.StockTagChoosePageSettingImpl
import com.example.forum.model.callback.ForumWhiteListResultListener
import com.example.forum.model.callback.NoAuthButtonClickAction
import com.example.forum.model.callback.StockTagClickAction
import com.example.forum.model.data.Author
import com.example.forum.model.data.ForumSettingInfo
import com.example.forum.model.data.UserInfo
import com.example.forum.model.enumtype.UserAuthority
import com.example.forum.model.interfacemodel.StockTagChoosePageSetting
import com.example.forum.model.logger.ForumLoggerListener
import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult
import kotlinx.android.parcel.Parcelize

// What the app's template hands the forum (its ForumSettingInfo and callbacks are not in the
// build): the settings of one club channel as a test sets them.

const val PURCHASE_ACTION = "test.action.PURCHASE"

@Parcelize
class TestForumSettingInfo(
    override val forumChannelId: Long,
    override val author: Author,
    override val canReadContent: Boolean,
    override val userInfo: UserInfo,
    override val userCanPost: Boolean = true,
    override val appId: Int = 1,
    override val guid: String = "guid",
    override val stockTagClickAction: StockTagClickAction = NoStockTagAction(),
    override val noAuthButtonClickAction: NoAuthButtonClickAction = OpenPurchase(),
    override val forumLoggerListener: ForumLoggerListener? = null,
    override val stockTagChoose: StockTagChoosePageSetting = StockTagChoosePageSettingImpl(),
    override val forumWhiteListResultListener: ForumWhiteListResultListener = IgnoreWhiteListResult(),
    override val whiteListEmailDomainList: List<String> = listOf("example.test")
) : ForumSettingInfo

/**
 * Picks VIP or FREE authority from vip; the two booleans between the email and the authority stay
 * false and true in every test.
 */
fun userInfo(vip: Boolean) = UserInfo("viewer@example.test", false, true, if (vip) UserAuthority.VIP else UserAuthority.FREE)

/** Opens the purchase page, as the app's no-auth action does. */
@Parcelize
class OpenPurchase : NoAuthButtonClickAction {
    // Starts the implicit PURCHASE_ACTION intent for a result with the interface's REQUEST_CODE,
    // so a test can find it with startedIntent and answer with that same code.
    override fun onClick(activity: Activity) {
        activity.startActivityForResult(Intent(PURCHASE_ACTION), NoAuthButtonClickAction.REQUEST_CODE)
    }
}

@Parcelize
class NoStockTagAction : StockTagClickAction {
    /**
     * Does nothing, so a tapped stock tag starts no activity in a test.
     */
    override fun onClick(commKey: String, stockName: String, activity: Activity) = Unit
}

@Parcelize
class IgnoreWhiteListResult : ForumWhiteListResultListener {
    /**
     * Drops every white-list inspection result without acting on it.
     */
    override fun onCheck(context: Context, whiteListInspectorResult: WhiteListInspectorResult) = Unit
}
