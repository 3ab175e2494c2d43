/*
 * Parcelable pairing of an id and a URL, with @Parcelize generating its parceling code.
 */
package com.privovio.community.page.writingdetail.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class WritingDetailBundle(
    val id : Long,
    val url : String,
) : Parcelable
