/*
 * Parcelable author identity: channel id and name, an image string, and a level that defaults to
 * NORMAL.
 */
package com.example.forum.model.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Author(
    val channelId: Long,
    val channelName: String,
    val image: String,
    val level: AuthorLevel = AuthorLevel.NORMAL
) : Parcelable
