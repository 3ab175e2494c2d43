/*
 * Holds the access-token state for the web screen. loadAccessToken runs the use case in
 * viewModelScope and publishes Loading. It then publishes either LoadTokenSuccess with the token
 * or LoadTokenFailure, through the read-only accessToken LiveData.
 */
package com.privovio.productionline.template.view.web.cmoneyweb

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.productionline.template.model.usecase.common.GetAccessTokenUseCase
import com.privovio.productionline.template.view.web.cmoneyweb.data.CMoneyWebEvent
import kotlinx.coroutines.launch

class CMoneyWebViewModel(
    private val getAccessTokenUseCase: GetAccessTokenUseCase
) : ViewModel() {

    private val _accessToken = MutableLiveData<CMoneyWebEvent>()

    val accessToken: LiveData<CMoneyWebEvent>
        get() = _accessToken

    fun loadAccessToken() {
        // Only a load already in progress is skipped. After a success or failure, such as when a
        // recreated fragment calls again, the token is fetched anew.
        if (_accessToken.value == CMoneyWebEvent.Loading) return
        viewModelScope.launch {
            _accessToken.value = CMoneyWebEvent.Loading
            val result = getAccessTokenUseCase()
            if (result.exceptionOrNull() == null) {
                _accessToken.value = CMoneyWebEvent.LoadTokenSuccess(result.getOrThrow())
            } else {
                _accessToken.value = CMoneyWebEvent.LoadTokenFailure
            }
        }
    }
}
