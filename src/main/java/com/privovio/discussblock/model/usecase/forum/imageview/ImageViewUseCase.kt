/*
 * Contract for showing an image from an Activity, optionally animating given views into the new
 * screen.
 */
package com.privovio.discussblock.model.usecase.forum.imageview

import android.app.Activity
import android.view.View

interface ImageViewUseCase {
    fun viewImage(
        activity: Activity,
        imagePath: String,
        showOptions: Boolean,
        vararg sharedElements: Pair<out View, String>
    )
}
