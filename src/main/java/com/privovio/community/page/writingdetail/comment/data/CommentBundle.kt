/*
 * Parcelable carrier of an id, comment text and comment count, with @Parcelize generating its
 * parceling code.
 */
package com.privovio.community.page.writingdetail.comment.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CommentBundle(
    val id : Long,
    val comment : String,
    val commentCount : Int,
): Parcelable
