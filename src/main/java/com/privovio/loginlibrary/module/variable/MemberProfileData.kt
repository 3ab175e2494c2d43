package com.privovio.loginlibrary.module.variable

/**
 * 會員資料
 *
 * @property memberPk 會員編號
 * @property channelId 會員的頻道編號
 * @property nickName 暱稱
 * @property headImagePath 頭像網址
 * @property loginEmail 登入用的 e-mail（以手機登入時為空）
 * @property cellphone 綁定的手機
 * @property hasBindingCellphone 是否已綁定手機
 * @property registerTime 註冊時間
 */
data class MemberProfileData(
    val memberPk: Int = 0,
    val channelId: Long = 0L,
    val nickName: String = "",
    val headImagePath: String = "",
    val loginEmail: String = "",
    val cellphone: String = "",
    val hasBindingCellphone: Boolean = false,
    val registerTime: String = ""
)
