/*
 * Parcelable BindCellphoneCallback whose onSuccess finishes the given activity through
 * finishAfterTransition, so any exit transition plays first.
 */
package com.privovio.community_white_list.model

import android.app.Activity
import kotlinx.android.parcel.Parcelize

import com.privovio.community_white_list.callback.BindCellphoneCallback

@Parcelize
class DefaultBindCellphoneCallbackImpl : BindCellphoneCallback {
    override fun onSuccess(activity: Activity) {
        activity.finishAfterTransition()
    }
}
