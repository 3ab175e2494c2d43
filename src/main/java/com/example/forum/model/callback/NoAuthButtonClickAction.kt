/*
 * Parcelable handler invoked with an Activity when the no-auth button is tapped, plus a shared
 * request code.
 */
package com.example.forum.model.callback

import android.app.Activity
import android.os.Parcelable

interface NoAuthButtonClickAction : Parcelable {

    fun onClick(activity: Activity)

    companion object {
        const val REQUEST_CODE = 10031
    }

}
