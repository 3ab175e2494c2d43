/*
 * Gets an access token from the use case and publishes its progress as events: Loading, then
 * either LoadTokenSuccess carrying the token or LoadTokenFailure. The mutable LiveData stays
 * private and is exposed read-only.
 */
package com.example.forum.view.cmoneyweb

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.forum.usecase.model.ForumUseCase
import com.example.forum.view.cmoneyweb.data.CMoneyWebEvent
import kotlinx.coroutines.launch

class CMoneyWebViewModel(
    /**
     * 可用 Koin 提供
     */
    private val forumUseCase: ForumUseCase
) : ViewModel() {

    private val _accessToken = MutableLiveData<CMoneyWebEvent>()
    val accessToken: LiveData<CMoneyWebEvent> = _accessToken

    /**
     * 詢問接口，進入後先用 ForumUseCase 提供的 [ForumUseCase.getAccessToken] 取得 Token
     */
    fun loadAccessToken() {
        // Only a current Loading value blocks a new request, so calling again after a success or a
        // failure fetches anew.
        val event = _accessToken.value
        // 判断加载状态，确保不会重复请求
        if (event == CMoneyWebEvent.Loading) {
            return
        }

        // viewModelScope runs on the main dispatcher, so setting value directly inside the
        // coroutine is allowed, and the work is cancelled when the view model is cleared.
        viewModelScope.launch {
            // 要放在 Suspend
            _accessToken.value = CMoneyWebEvent.Loading
            // Suspends until the result arrives; exactly one of onSuccess or onFailure then runs.
            val accessTokenResult = forumUseCase.getAccessToken()
            accessTokenResult.onSuccess {
                _accessToken.value = CMoneyWebEvent.LoadTokenSuccess(it)
            }.onFailure {
                _accessToken.value = CMoneyWebEvent.LoadTokenFailure
            }
        }
    }
}
