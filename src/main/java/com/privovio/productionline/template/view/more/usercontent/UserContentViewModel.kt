/*
 * Copies the injected User's account, nickname, photo URL, authorization and expiry into one
 * immutable snapshot and publishes it as LiveData. The snapshot is taken at creation and again on
 * each refresh, so the screen sees changes to User only when refresh is called.
 */
package com.privovio.productionline.template.view.more.usercontent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.productionline.template.model.user.Authorization
import com.privovio.productionline.template.model.user.User
import java.util.Date

/**
 * 更多頁的用戶資訊：帳號、暱稱、頭像、權限與到期時間，取自 [User]
 */
class UserContentViewModel(
    private val user: User
) : ViewModel() {

    /**
     * A snapshot of the user's fields, so the shown value stays as it was until the next refresh.
     */
    data class UserContent(
        val account: String,
        val nickname: String,
        val profileUrl: String,
        val authorization: Authorization,
        val expiredTime: Date
    )

    private val _userContent = MutableLiveData<UserContent>()
    val userContent: LiveData<UserContent> get() = _userContent

    init {
        refresh()
    }

    /**
     * Reads the user again, after a nickname or photo change, a purchase or a logout.
     */
    fun refresh() {
        // Sets value directly, so refresh must be called on the main thread.
        _userContent.value = UserContent(
            account = user.account,
            nickname = user.nickname,
            profileUrl = user.profileUrl,
            authorization = user.authorization,
            expiredTime = user.expiredTime
        )
    }
}
