/*
 * Models the user's authority level as two singleton objects, each carrying an Int code. The
 * companion converts between that code, purchase states and login auth types.
 */
package com.privovio.productionline.template.model.user

import com.privovio.backend2.billing.service.common.Authorization.State
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthType

/**
 * 用戶權限種類
 */
sealed class Authorization private constructor(val code: Int) {

    /**
     * 一般使用者
     */
    object Civilian : Authorization(CIVILIAN_CODE)


    /**
     * 有購買方案
     */
    object Vip1 : Authorization(VIP1_CODE)

    companion object {
        /**
         * 一般使用者Code
         */
        const val CIVILIAN_CODE = 0

        /**
         * vip1方案Code
         */
        const val VIP1_CODE = 1

        /**
         * 轉成Int
         */
        fun toInt(authorization: Authorization): Int = when (authorization) {
            // Matches on the object instead of reading code, giving 1 for Vip1 and 0 for
            // everything else.
            Vip1 -> 1
            else -> 0
        }

        /**
         * Int轉成Authorization
         */
        fun fromInt(code: Int): Authorization = when (code) {
            // Any code other than 1 maps to Civilian, so stored values such as 2 or -1 fall back
            // to Civilian.
            1 -> Vip1
            else -> Civilian
        }

        /**
         * 用購買資訊判定用戶權限
         */
        fun fromPurchase(state: State): Authorization {
            return when (state) {
                // Only the Phone and Pc purchase states grant Vip1; every other state yields
                // Civilian.
                State.Phone, State.Pc -> Vip1
                else -> Civilian
            }
        }

        /**
         * 登入的權限判定用戶權限
         */
        fun fromAuthType(authType: AuthType): Authorization = when (authType) {
            AuthType.MOBILE, AuthType.COMPUTER -> Vip1
            else -> Civilian
        }
    }
}
