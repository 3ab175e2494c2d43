/*
 * Supplies fixed white-list inputs: every user flag starts false, the email starts empty, and a
 * preset list of accepted email domains is provided.
 */
package com.privovio.community_white_list.data

class DefaultWhiteListParameter : WhiteListParameter {
    override var isVip: Boolean = false
    override var isGuest: Boolean = false
    override var isBindCellPhone: Boolean = false
    override var isCellphoneLogin: Boolean = false
    override var userEmail: String = ""

    override var emailDomainList: List<String> = listOf(
        "gmail.com",
        "yahoo.com.tw",
        "privovio.com.tw",
        "cmoney.net.tw",
        "yahoo.com",
        "cmoney.asia",
    )
}
