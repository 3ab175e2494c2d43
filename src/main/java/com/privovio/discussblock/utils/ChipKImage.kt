/*
 * Glide helpers that load images, drawables, GIFs and bitmaps from a Fragment or Context into an
 * ImageView or Target, optionally merging caller RequestOptions and a RequestListener. The
 * Context-based entry points first return early when the Context is a finishing or destroyed
 * Activity, while the Fragment ones rely on Glide's fragment lifecycle. Circle-crop and mask
 * helpers build on appendTransformations, which keeps any bitmap transformation already set and
 * adds new ones after it, then delegate to the plain display methods.
 */
package com.privovio.discussblock.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.privovio.discussblock.R
import com.privovio.discussblock.model.vo.transformations.CropRecommendStock
import com.privovio.discussblock.model.vo.transformations.Mask

import jp.wasabeef.glide.transformations.BlurTransformation

import kotlin.jvm.JvmStatic

object ChipKImage {
    /**
     * Placeholder shown by displayProfileImage while the profile picture loads.
     */
    private val DEFAULT_HEAD_ICON_RESOURCE = R.drawable.icon_default_head

    @JvmStatic
    @JvmOverloads
    fun <T : Fragment> displayImage(fragment: T,
                                    resource: Int,
                                    targetImageView: ImageView,
                                    options: BaseRequestOptions<*>? = null,
                                    listener: RequestListener<Drawable>? = null) {
        var imageRequest = Glide
            .with(fragment)
            .load(resource)
            .listener(listener)
        // Inside the scope function this is options, and imageRequest.apply resolves to Glide's
        // RequestBuilder.apply member, so the caller's options are merged and the result
        // reassigned; null options leave the request as built.
        options?.apply {
            imageRequest = imageRequest.apply(this)
        }
        imageRequest.into(targetImageView)

    }

    @JvmStatic
    @JvmOverloads
    fun <T : Fragment> displayImage(fragment: T,
                                    resource: String,
                                    targetImageView: ImageView,
                                    options: BaseRequestOptions<*>? = null,
                                    listener: RequestListener<Drawable>? = null) {
        var imageRequest = Glide
            .with(fragment)
            .load(resource)
            .listener(listener)
        options?.apply {
            imageRequest = imageRequest.apply(this)
        }
        imageRequest.into(targetImageView)

    }

    @JvmStatic
    @JvmOverloads
    fun <T : Fragment> displayColor(fragment: T,
                                    resource: Drawable,
                                    targetImageView: ImageView,
                                    options: BaseRequestOptions<*>? = null,
                                    listener: RequestListener<Drawable>? = null) {
        var imageRequest = Glide
            .with(fragment)
            .load(resource)
            .listener(listener)
        options?.apply {
            imageRequest = imageRequest.apply(this)
        }
        imageRequest.into(targetImageView)
    }

    @JvmStatic
    @JvmOverloads
    fun <T : Context> displayImage(context: T,
                                   resource: Int,
                                   targetImageView: ImageView,
                                   options: BaseRequestOptions<*>? = null,
                                   listener: RequestListener<Drawable>? = null) {
        //避免context(activity)已經不存在造成是null pointer 或是狀態異常，例如：已經destroyed
        if(!context.isValidContextForGlide()) return
        val activity = context as? Activity
        val requestManager = Glide.with(activity ?: context)
        var builder = requestManager.load(resource)
            .listener(listener)
        options?.apply {
            builder = builder.apply(this)
        }
        builder.into(targetImageView)
    }

    @JvmStatic
    @JvmOverloads
    fun <T : Context> displayImage(context: T,
                                   source: String,
                                   targetImageView: ImageView,
                                   options: BaseRequestOptions<*>? = null,
                                   listener: RequestListener<Drawable>? = null) {
        //避免context(activity)已經不存在造成是null pointer 或是狀態異常，例如：已經destroyed
        if(!context.isValidContextForGlide()) return
        // An empty source does not start a load; instead the view's pending or shown request is
        // cleared, so a reused view does not keep a previous image.
        if (source.isNotEmpty()) {
            val activity = context as? Activity
            val requestManager = Glide.with(activity ?: context)
            var builder = requestManager.load(source)
                .listener(listener)
            options?.apply {
                builder = builder.apply(this)
            }
            builder.into(targetImageView)
        } else {
            val activity = context as? Activity
            val requestManager = Glide.with(activity ?: context)
            requestManager.clear(targetImageView)
        }
    }

    /**
     * 清空glide imageview會去關聯到context(activity)
     * 避免context(activity)已經不存在造成是null pointer 或是狀態異常，例如：已經destroyed
     */
    @JvmStatic
    fun <T : Context> clear(context: T, view: View) {
        // The return inside run exits clear itself, not just the lambda, because run is inline.
        context.run {
            if (!isValidContextForGlide()) return
        }
        (context as? Activity)?.run {
            Glide.with(this).clear(view)
        } ?: run {
            Glide.with(context).clear(view)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun <T : Fragment> displayCircleCropColor(fragment: T,
                                              source: Drawable,
                                              targetImageView: ImageView,
                                              options: BaseRequestOptions<*>? = null,
                                              listener: RequestListener<Drawable>? = null) {
        // CircleCrop is added after any bitmap transformation already in options, so for example a
        // caller's blur is applied before the crop.
        displayColor(fragment, source, targetImageView, appendTransformations(options,
                                                                              CircleCrop()), listener)
    }

    @JvmStatic
    @JvmOverloads
    fun <T : Context> displayCircleCropImage(context: T,
                                             source: String,
                                             targetImageView: ImageView,
                                             options: BaseRequestOptions<*>? = null,
                                             listener: RequestListener<Drawable>? = null) {
        // Goes through the String Context overload, so an empty source clears the view and an
        // invalid Activity skips the load.
        displayImage(context, source, targetImageView, appendTransformations(options,
                                                                             CircleCrop()),
                     listener)

    }

    /**
     * Merges transformations so the ones already set in options run first and the new ones follow,
     * rather than replacing them.
     */
    private fun appendTransformations(options: BaseRequestOptions<*>?,
                                      vararg transformations: Transformation<Bitmap>) : BaseRequestOptions<*>{
        return if (options != null) {

            // The cast yields null when options holds no Bitmap transformation, in which case only
            // the new transformations are applied.
            val previousTransformations = options.transformations[Bitmap::class.java] as? Transformation<Bitmap>

            val currentTransformations = mutableListOf<Transformation<Bitmap>>()

            previousTransformations?.run {
                currentTransformations.add(this)
            }

            transformations.forEach {
                currentTransformations.add(it)
            }

            // With options holding CircleCrop and one new Mask, this calls transform(CircleCrop,
            // Mask), keeping that order.
            options.transform(*currentTransformations.toTypedArray())
        } else {
            // Without caller options a fresh RequestOptions carries just the given
            // transformations.
            RequestOptions().transform(*transformations)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun <T : Context> displayCircleCropImageWithMask(context: T,
                                                     source: String,
                                                     targetImageView: ImageView,
                                                     maskColor: Int,
                                                     options: BaseRequestOptions<*>? = null,
                                                     listener: RequestListener<Drawable>? = null) {
        // Mask is appended here and CircleCrop is appended in displayCircleCropImage, so the order
        // is any existing transformation, then Mask, then CircleCrop.
        displayCircleCropImage(context, source, targetImageView,
                               appendTransformations(options,
                               Mask(maskColor)), listener)
    }

    @JvmStatic
    fun <T : Context> displayGif(context: T, res: Int, targetImageView: ImageView) {
        //避免context(activity)已經不存在造成是null pointer 或是狀態異常，例如：已經destroyed
        if(!context.isValidContextForGlide()) return
        // asGif makes Glide decode the resource as an animated GIF instead of a static drawable.
        Glide.with(context).asGif().load(res).into(targetImageView)
    }

    @JvmStatic
    fun displayProfileImage(fragment: Fragment, source: String, targetImageView: ImageView) {
        // Profile pictures show the default head icon while loading and are cropped to a circle.
        val options =
            RequestOptions().placeholder(DEFAULT_HEAD_ICON_RESOURCE).transform(CircleCrop())
        displayImage(fragment, source, targetImageView, options)
    }

    @JvmStatic
    fun <T : Context> getBitmap(context: T, source: String, bitmapTarget: Target<Bitmap>) {
        context.run {
            // Same lifecycle guard as the display methods; when it fails the Target never receives
            // a callback.
            if (!isValidContextForGlide()) return
        }
        val activity = context as? Activity
        val requestManager = Glide.with(activity ?: context)
        requestManager.asBitmap().load(source).into(bitmapTarget)
    }

    @JvmStatic
    fun <T : Context> displayDailyRecommendStockImage(context: T,
                                                      image: String,
                                                      imageView: ImageView) {
        // Replaces nothing from callers: these images use only CropRecommendStock, with no
        // listener.
        val options = RequestOptions().transform(CropRecommendStock())
        displayImage(context, image, imageView, options)
    }

    @JvmStatic
    fun <T : Context> displayAvatarImage(
        context: T, source: String, imageView: ImageView, placeHolder: Int) {
        // The caller-supplied placeholder appears until the circle-cropped avatar is ready.
        val options = RequestOptions().placeholder(placeHolder).transform(CircleCrop())
        displayImage(context, source, imageView, options)
    }

    fun <T : Context> displayBlurBitmap(
        context: T, bitmap: Bitmap, raduis: Int, imageView: ImageView,
        onFinish: (() -> Boolean)? = null) {
        context.run {
            if (!isValidContextForGlide()) return
        }
        val activity = context as? Activity
        val requestManager = Glide.with(activity ?: context)
        requestManager
            .load(bitmap)
            .override(Target.SIZE_ORIGINAL)
            .transform(BlurTransformation(raduis))
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<Drawable>?,
                    isFirstResource: Boolean): Boolean {
                    // onFinish runs on failure as well as success; its Boolean becomes the
                    // listener's result, and true tells Glide the event is handled so it does not
                    // update the target itself.
                    return onFinish?.invoke() ?: false
                }

                override fun onResourceReady(
                    resource: Drawable?, model: Any?, target: Target<Drawable>?,
                    dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    // With no onFinish this returns false, letting Glide set the blurred drawable
                    // into imageView as usual.
                    return onFinish?.invoke() ?: false
                }
            })
            .into(imageView)
    }

    /**
     * context是Activity才需要去判斷狀態是否ok使用
     */
    private fun Context.isValidContextForGlide(): Boolean {
        if (this !is Activity) { // 其他的context , 還是照常使用
            return true
        }
        // isDestroyed requires API level 17 or higher.
        return !this.isFinishing && !this.isDestroyed
    }
}
