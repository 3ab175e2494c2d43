package com.privovio.community_white_list.data

/**
 * 白名單檢查所需的使用者狀態, 由 App 在登入後填入
 */
interface WhiteListParameter {
    var isVip: Boolean
    var isGuest: Boolean
    var isBindCellPhone: Boolean
    var isCellphoneLogin: Boolean
    var userEmail: String

    /**
     * 可以直接發言的 Email 網域
     */
    var emailDomainList: List<String>
}
