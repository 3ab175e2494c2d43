/*
 * Connects the purchase screen to BillingUseCase and keeps the results in LiveData for the UI. The
 * constructor starts three jobs in viewModelScope: a readiness check, a copy of every connection
 * event into connectEvent, and a load of the purchase config. These jobs end when the ViewModel is
 * cleared. Purchase and recover both run the same steps: lock the UI, run the billing call, copy
 * the authorization into the shared User on success, post an AuthorityEvent, then unlock.
 */
package com.privovio.productionline.template.view.purchase

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.backend2.billing.service.common.Authorization
import com.privovio.community.utils.SingleLiveEvent
import com.privovio.productionline.template.model.event.AuthorityEvent
import com.privovio.productionline.template.model.event.WindowsLock
import com.privovio.productionline.template.model.remoteconfig.purchase.data.PurchaseConfig
import com.privovio.productionline.template.model.repository.purchase.PurchaseRemoteConfigRepository
import com.privovio.productionline.template.model.user.User
import com.privovio.purchase.model.data.ConnectionEvent
import com.privovio.purchase.model.product.Product
import com.privovio.purchase.usecase.BillingUseCase
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * @param billingUseCase 儲值主要 UseCase
 * @param user 使用者
 */
class PurchaseViewModel(
    private val billingUseCase: BillingUseCase,
    private val user: User,
    private val purchaseRemoteConfigRepository: PurchaseRemoteConfigRepository
) : ViewModel() {

    /**
     * Gets false when the readiness check fails, so observers only ever see a plain boolean and
     * never the error.
     */
    private val _isReadyToPurchase = MutableLiveData<Boolean>()

    /**
     * Google Play 已連接上
     */
    @get:JvmName("getIsReadyToPurchase")
    val isReadyToPurchase: LiveData<Boolean> = _isReadyToPurchase

    private val _connectEvent = MutableLiveData<ConnectionEvent>()

    /**
     * Google Play 連線事件
     */
    val connectEvent: LiveData<ConnectionEvent> = _connectEvent

    private val _authorityEvent = SingleLiveEvent<AuthorityEvent>()

    /**
     * 雲端交易結果
     */
    val authorityEvent: LiveData<AuthorityEvent> = _authorityEvent

    /**
     * Each coroutine below posts Lock before its billing call and Unlock after it, so the UI is
     * locked only while that call runs.
     */
    private val _windowsLock = SingleLiveEvent<WindowsLock>()

    /**
     * 鎖定/解鎖 UI
     */
    val windowsLock: LiveData<WindowsLock> = _windowsLock

    private val _purchaseConfig = MutableLiveData<PurchaseConfig>()
    /**
     * 儲值相關設定
     */
    val purchaseConfig : LiveData<PurchaseConfig>
        get() = _purchaseConfig


    init {
        // This check runs in its own coroutine, so the subscription and config load below start
        // without waiting for it.
        isReadyToPurchase()
        //訂閱 google play 連線狀態事件
        billingUseCase.connectionEventFlow.onEach {
            // viewModelScope runs on the main dispatcher and the flow is collected there, so
            // setting value directly is allowed here.
            _connectEvent.value = it
        }.launchIn(viewModelScope)

        //初始化儲值設定
        initPurchaseConfig()
    }

    /**
     * 初始化儲值設定
     */
    private fun initPurchaseConfig() {
        viewModelScope.launch {
            // Suspends until the repository answers, and purchaseConfig stays empty for observers
            // until then.
            _purchaseConfig.value = purchaseRemoteConfigRepository.getPurchaseConfig()
        }
    }

    /**
     * 與google play連線
     *
     * @param activity Activity
     */
    fun connectPlayStore(activity: Activity) {
        billingUseCase.startConnection(activity)
    }

    /**
     * 結束google play的連線
     */
    fun endConnectPlayStore() {
        billingUseCase.endConnection()
    }

    /**
     * 詢問google play是否已連接上
     *
     */
    fun isReadyToPurchase() {
        viewModelScope.launch {
            _windowsLock.value = WindowsLock.Lock

            val result = billingUseCase.isReadyToPurchase()
            // A failed Result turns into false, so the error is dropped and only readiness is
            // reported.
            _isReadyToPurchase.value = result.getOrElse { false }

            _windowsLock.value = WindowsLock.Unlock
        }
    }

    /**
     * 進行google play購買
     *
     * @param activity Activity
     * @param product 產品
     */
    fun purchase(activity: Activity, product: Product) {
        viewModelScope.launch {
            _windowsLock.value = WindowsLock.Lock

            // On success the User is updated before Success is posted, so observers that react to
            // the event already see the new authorization state.
            billingUseCase.purchase(activity, product).fold(
                onSuccess = {
                    setUser(it)
                    _authorityEvent.value = AuthorityEvent.Success(it)
                }, onFailure = {
                    _authorityEvent.value = AuthorityEvent.Fail(it)
                }
            )

            _windowsLock.value = WindowsLock.Unlock
        }
    }

    /**
     * Google play recover purchase.
     *
     * @param list A list of recover products.
     */
    fun recover(list: List<Product>) {
        viewModelScope.launch {
            _windowsLock.value = WindowsLock.Lock

            // Works like purchase, but takes a list of products to recover and needs no Activity.
            billingUseCase.recoverPurchase(list).fold(
                onSuccess = {
                    setUser(it)
                    _authorityEvent.value = AuthorityEvent.Success(it)
                }, onFailure = {
                    _authorityEvent.value = AuthorityEvent.Fail(it)
                }
            )

            _windowsLock.value = WindowsLock.Unlock
        }
    }

    /**
     * Copies the state and expiry time from the billing result into the shared User.
     */
    private fun setUser(authorization: Authorization) {
        user.setAuthorization(authorization.state)
        user.expiredTime = authorization.expireTime
    }
}
