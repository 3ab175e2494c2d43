/*
 * Opens ImageActivity for an image path and passes a scene-transition bundle built from the given
 * view and transition-name pairs, so the listed views can animate into the new screen.
 */
package com.privovio.discussblock.model.usecase.forum.imageview

import android.app.Activity
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import com.privovio.discussblock.view.image.ImageActivity

class ImageViewUseCaseImpl : ImageViewUseCase {

    override fun viewImage(
        activity: Activity,
        imagePath: String,
        showOptions: Boolean,
        vararg sharedElements: Pair<out View, String>
    ) {
        // Kotlin pairs are converted to androidx Pairs because makeSceneTransitionAnimation takes
        // that type.
        val pairs = sharedElements.map {
            androidx.core.util.Pair<View, String>(it.first, it.second)
        }.toTypedArray()
        val options =
            ActivityOptionsCompat.makeSceneTransitionAnimation(activity, *pairs).toBundle()
        val intent = ImageActivity.createIntent(activity, imagePath, showOptions = showOptions)
        activity.startActivity(intent, options)
    }
}
