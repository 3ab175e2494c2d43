/*
 * Parcelable user state: account name, guest flag, phone-binding flag and the user's
 * UserAuthority.
 */
package com.example.forum.model.data

import android.os.Parcelable
import com.example.forum.model.enumtype.UserAuthority
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UserInfo(
    val userAccount: String,
    val isGuest: Boolean,
    val hadBindPhone: Boolean,
    val userAuthority: UserAuthority
) : Parcelable
