/*
 * Immutable snapshot of a user's email and account flags.
 */
package com.privovio.community_white_list.data

data class WhitListData(
    val userEmail:String,
    val isBindSellPhone:Boolean,
    val isVip:Boolean,
    val isGuest:Boolean,
    val isCellphoneLogin:Boolean,
)
