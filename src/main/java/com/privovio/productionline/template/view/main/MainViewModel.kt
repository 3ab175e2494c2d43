/*
 * Backs the main page: private mutable LiveData are exposed as read-only streams for the current
 * page, the custom group position, the novice guide event and the marketing dialog visibility.
 * Actions launch coroutines in viewModelScope, wait on the injected use cases, and set the
 * matching LiveData with the result. initWhiteListParam fills the injected WhiteListParameter in
 * place from login preferences, the User and Firebase Remote Config.
 */
package com.privovio.productionline.template.view.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.community_white_list.data.WhiteListParameter
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.productionline.template.model.community.CommunityAdapter
import com.privovio.productionline.template.model.remoteconfig.ForumEmailWhiteListMessage
import com.privovio.productionline.template.model.usecase.marketingtool.dialog.MarketingToolDialogUseCase
import com.privovio.productionline.template.model.usecase.noviceguide.NoviceGuideUseCase
import com.privovio.productionline.template.model.usecase.serialnumber.SerialNumberUseCase
import com.privovio.productionline.template.model.user.Authorization
import com.privovio.productionline.template.model.user.User
import com.privovio.productionline.template.view.main.data.MainPage
import com.privovio.productionline.template.view.main.data.NoviceGuideEvent
import com.privovio.productionline.template.view.marketingtool.dialog.data.MarketingToolDialogVisibleEvent
import com.privovio.remoteconfig_library.model.key.RemoteConfigKey
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.launch

/**
 * 首頁
 */
class MainViewModel(
    val communityAdapter: CommunityAdapter,
    private val serialNumberUseCase: SerialNumberUseCase,
    private val marketingToolDialogUseCase: MarketingToolDialogUseCase,
    private val noviceGuideUseCase: NoviceGuideUseCase, // 新手教學
    private val user: User,
    private val loginLibrarySharedPreferenceManager: LoginLibrarySharedPreferenceManager,
    private val whiteListParam: WhiteListParameter
) : ViewModel() {

    private val _page = MutableLiveData<MainPage>()
    /**
     * distinctUntilChanged skips emitting a page equal to the last one, so calling setMainPage
     * twice with the same page notifies observers once.
     */
    val page: LiveData<MainPage> = Transformations.distinctUntilChanged(_page)

    /**
     * 是不是第一次使用
     */
    val isFirstTimeUse: LiveData<NoviceGuideEvent> get() = _isFirstTimeUse
    private val _isFirstTimeUse = MutableLiveData<NoviceGuideEvent>()

    val customGroupPosition: LiveData<Int> get() = _customGroupPosition
    private var _customGroupPosition = MutableLiveData<Int>()

    val marketingToolDialogDialogVisibleEvent: LiveData<MarketingToolDialogVisibleEvent> get() = _marketingToolDialogVisibleEvent
    private val _marketingToolDialogVisibleEvent = MutableLiveData<MarketingToolDialogVisibleEvent>()

    /**
     * Writes every field straight onto the shared whiteListParam, so whatever reads it sees the
     * values from the latest call.
     */
    fun initWhiteListParam() {
        with(whiteListParam) {
            userEmail = loginLibrarySharedPreferenceManager.userAccount
            isBindCellPhone = user.hasBindCellPhone
            isVip = user.authorization == Authorization.Vip1
            isGuest =
                when (loginLibrarySharedPreferenceManager.nowLoginType) {
                    // These three login types count as guest; every other type, including the
                    // cellphone ones, does not.
                    LoginType.DEFAULT, LoginType.AUTO_GUEST, LoginType.GUEST -> {
                        true
                    }
                    else -> {
                        false
                    }
                }
            // 從 Remote Config 讀取以逗號分隔的信箱網域白名單，依 key 的泛型型別取值
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            val key: RemoteConfigKey<*> = ForumEmailWhiteListMessage
            val keyName = key.keyName
            // Reads the first type argument of the key class's generic superclass, so the key's
            // class must directly extend a parameterized type or this cast throws
            // ClassCastException.
            val type = (key.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
            // Only a String result passes the cast below; a Long, Boolean or Double branch would
            // fail it with ClassCastException.
            val emailDomains = when (type) {
                Long::class.javaObjectType -> remoteConfig.getLong(keyName)
                String::class.java -> remoteConfig.getString(keyName)
                Boolean::class.javaObjectType -> remoteConfig.getBoolean(keyName)
                Double::class.javaObjectType -> remoteConfig.getDouble(keyName)
                else -> throw IllegalArgumentException("不支援的類型")
            } as String
            // The split does not trim, so "a.com, b.com" gives ["a.com", " b.com"], and an empty
            // value gives a one-element list [""].
            emailDomainList =
                emailDomains.split(",")
            // True only for AUTO_CELLPHONE or CELLPHONE logins.
            isCellphoneLogin =
                loginLibrarySharedPreferenceManager.nowLoginType == LoginType.AUTO_CELLPHONE ||
                    loginLibrarySharedPreferenceManager.nowLoginType == LoginType.CELLPHONE
        }
    }

    fun autoOpenAuthority() {
        // Runs in viewModelScope, so the call is cancelled if the ViewModel is cleared before it
        // finishes.
        viewModelScope.launch {
            serialNumberUseCase.autoOpenAuthority()
        }
    }

    /**
     * 取得 配置
     */
    fun getMarketingToolDialogConfig() {
        viewModelScope.launch {
            // Set after the suspend call returns, on the main dispatcher that viewModelScope uses,
            // so observers get the config on the main thread.
            _marketingToolDialogVisibleEvent.value = marketingToolDialogUseCase.getDialogConfig()
        }
    }

    fun closeMarketingToolDialog() {
        viewModelScope.launch {
            marketingToolDialogUseCase.closeDialog()
        }
    }

    fun setMainPage(page: MainPage) {
        _page.value = page
    }

    fun setCustomGroupPosition(position: Int) {
        _customGroupPosition.value = position
    }

    /**
     * 判斷 使用者是不是第一次使用
     */
    fun isFirstTimeUse() {
        viewModelScope.launch {
            val isFirstTimeUse = noviceGuideUseCase.isFirstTimeUse()
            // The use case's Boolean becomes an event: true gives FirstTime and false gives
            // Normal.
            _isFirstTimeUse.value = isFirstTimeUse.getNoviceGuideEvent()
        }
    }

    /**
     * Maps the Boolean to the matching event so the first-use check reads as one line.
     */
    private fun Boolean.getNoviceGuideEvent(): NoviceGuideEvent {
        return when (this) {
            true -> NoviceGuideEvent.FirstTime // 第一次使用
            false -> NoviceGuideEvent.Normal
        }
    }
}
