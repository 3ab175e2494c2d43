package com.privovio.loginlibrary.module.variable

import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import java.util.Date

/**
 * 登入成功後交給 [com.privovio.loginlibrary.module.callback.IDealLoginSuccess] 的資訊
 *
 * @property loginType 這次的登入方式
 * @property memberProfileData 會員資料
 * @property authType 付費權限
 * @property expiredTime 權限到期時間
 */
data class LoginResultInfo(
    val loginType: LoginType,
    val memberProfileData: MemberProfileData,
    val authType: AuthType,
    val expiredTime: Date
)
