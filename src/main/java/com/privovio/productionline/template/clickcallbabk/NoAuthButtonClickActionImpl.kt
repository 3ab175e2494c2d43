/*
 * Sends the user to the purchase screen when a no-permission button is clicked.
 */
package com.privovio.productionline.template.clickcallbabk

import android.app.Activity
import android.os.Parcelable
import com.privovio.productionline.template.view.purchase.PurchaseActivity
import com.example.forum.model.callback.NoAuthButtonClickAction
import kotlinx.android.parcel.Parcelize

@Parcelize
class NoAuthButtonClickActionImpl : NoAuthButtonClickAction, Parcelable {
    override fun onClick(activity: Activity) {
        // Started for a result with request code 10031, so the calling activity's onActivityResult
        // receives the outcome under that code.
        activity.startActivityForResult(PurchaseActivity.createIntent(activity), 10031)
    }

}
