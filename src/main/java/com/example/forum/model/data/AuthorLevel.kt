/*
 * Author ranks, each carrying the string resource id of its display name. They are Parcelable so
 * they can be stored inside Author.
 */
package com.example.forum.model.data

import android.os.Parcelable
import com.example.forum.R
import kotlinx.android.parcel.Parcelize

@Parcelize
enum class AuthorLevel(val showNameResId: Int) : Parcelable {
    NORMAL(R.string.forum_user_ranking_normal_name),
    SUPERVISOR(R.string.forum_user_ranking_supervisor_name),
    OWNER(R.string.forum_user_ranking_owner_name)
}
