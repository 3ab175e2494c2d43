/*
 * Supplies the forum module's settings by combining three constructor values with data read from
 * the login preference manager, the member User object and Firebase Remote Config. The manager and
 * User come from Koin lazily on first use, so Koin must have both registered before any dependent
 * property is read. Apart from the constructor values, each property is computed or newly built on
 * every access, so it follows the current login and membership state. Only the constructor values
 * go into the Parcel; the lazy fields are fetched again after unparcelling.
 */
package com.privovio.productionline.template.model.forum

import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.productionline.template.clickcallbabk.ForumStockTagClickCallback
import com.privovio.productionline.template.clickcallbabk.NoAuthButtonClickActionImpl
import com.privovio.productionline.template.model.analytics.fourm.ForumLoggerListenerImpl
import com.privovio.productionline.template.model.remoteconfig.ForumEmailWhiteListMessage
import com.privovio.productionline.template.model.user.Authorization
import com.privovio.productionline.template.model.user.User
import com.privovio.remoteconfig_library.model.key.RemoteConfigKey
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
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.lang.reflect.ParameterizedType
import kotlinx.android.parcel.Parcelize
import org.koin.java.KoinJavaComponent

/**
 * 討論區設定實作
 */
@Parcelize
class TemplateForumSettingInfo(
    override val forumChannelId :Long,
    override val userCanPost : Boolean,
    private val isForumPublic : Boolean
) : ForumSettingInfo {

    /**
     * sharedPreference Manager
     */
    private val manager by lazy { KoinJavaComponent.getKoin().get<LoginLibrarySharedPreferenceManager>() }

    /**
     * 會員相關資訊
     */
    private val user by lazy { KoinJavaComponent.getKoin().get<User>() }

    /**
     * appId
     */
    override val appId: Int
        get() = manager.appId

    /**
     * guid
     */
    override val guid: String
        get() = manager.showUid

    /**
     * 討論版上發表文章的作者
     * @return [Author]
     */
    override val author: Author
        get() = Author(user.channelId, user.nickname, user.profileUrl)

    /**
     * 是否能夠閱讀留言板
     * @return [Boolean]
     */
    override val canReadContent: Boolean
        get() = (user.authorization is Authorization.Vip1) || isForumPublic

    /**
     * 點擊在文章旁邊的股票的處理策略
     */
    override val stockTagClickAction: StockTagClickAction
        get() = ForumStockTagClickCallback()

    /**
     * 選擇股票名稱的畫面
     */
    override val stockTagChoose: StockTagChoosePageSetting
        get() = StockTagChoosePageSettingImpl()

    /**
     * 沒有權限點擊事件
     */
    override val noAuthButtonClickAction: NoAuthButtonClickAction
        get() = NoAuthButtonClickActionImpl()

    /**
     * logger
     */
    override val forumLoggerListener: ForumLoggerListener
        get() = ForumLoggerListenerImpl()

    /**
     * 白名單相關資訊
     */
    override val forumWhiteListResultListener: ForumWhiteListResultListener
        get() = KoinJavaComponent.getKoin().get()

    /**
     * 會員相關資訊
     */
    override val userInfo: UserInfo
        get() = UserInfo(
            userAccount = manager.userAccount,
            isGuest = when (manager.nowLoginType) {
                // The AUTO_GUEST, GUEST and DEFAULT login types count as guest.
                LoginType.AUTO_GUEST,
                LoginType.GUEST,
                LoginType.DEFAULT -> {
                    true
                }
                else -> {
                    // Any other login type is treated as a signed-in account.
                    false
                }
            },
            hadBindPhone = user.hasBindCellPhone,
            userAuthority = when (user.authorization) {
                // Only Vip1 maps to VIP.
                Authorization.Vip1 -> {
                    UserAuthority.VIP
                }
                else -> {
                    // Every other authorization value becomes FREE.
                    UserAuthority.FREE
                }
            }
        )

    /**
     * 信箱白名單
     */
    override val whiteListEmailDomainList: List<String>
        get() {
            // Remote Config is read on each access, so the list follows the currently activated
            // values.
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            val key: RemoteConfigKey<String> = ForumEmailWhiteListMessage
            // The key's name selects the Remote Config entry to read.
            val keyName = key.keyName
            // 由 key 的泛型參數決定讀取的型別
            val type = (key.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
            // The class of the key object must directly extend a parameterized type, or the cast
            // to ParameterizedType above throws; a type argument not listed here throws
            // IllegalArgumentException.
            val emailAll = when (type) {
                Long::class.javaObjectType -> remoteConfig.getLong(keyName) as String
                // Here the raw config string is used as it is.
                String::class.java -> remoteConfig.getString(keyName)
                Boolean::class.javaObjectType -> remoteConfig.getBoolean(keyName) as String
                Double::class.javaObjectType -> remoteConfig.getDouble(keyName) as String
                else -> throw IllegalArgumentException("\u4e0d\u652f\u63f4\u7684\u985e\u578b")
            }
            // Splitting on commas does no trimming, so for example "a.com, b.org" gives "a.com"
            // and " b.org" with the leading space kept.
            return emailAll.split(",")
        }
}
