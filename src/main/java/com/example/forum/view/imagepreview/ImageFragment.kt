/*
 * Fragment that shows one image: newInstance stores the Image in the arguments bundle, and
 * onViewCreated loads its image path into the bound image view with Glide.
 */
package com.example.forum.view.imagepreview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.bumptech.glide.Glide
import com.example.forum.databinding.ForumFragmentImageBinding
import com.example.forum.model.data.Image
import com.example.forum.view.SupportViewBindingFragment

class ImageFragment : SupportViewBindingFragment<ForumFragmentImageBinding>() {
    companion object {
        private const val IMAGE_URL_KEY = "image_url_key"

        @JvmStatic
        fun newInstance(imageSrc: Image): ImageFragment {
            val result = ImageFragment()
            // The Image is stored as a Parcelable, so it stays in the arguments when the fragment
            // is recreated.
            val bundle = bundleOf(IMAGE_URL_KEY to imageSrc)
            result.arguments = bundle
            return result
        }
    }

    /**
     * The Image is read once, on first access, and is null if there are no arguments.
     */
    private val imageSrc by lazy { arguments?.getParcelable<Image>(IMAGE_URL_KEY) }

    override val viewBindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> ForumFragmentImageBinding
        get() = ForumFragmentImageBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no Image in the arguments, nothing is loaded and the image view stays empty.
        if (imageSrc != null) {
            Glide.with(this).load(imageSrc?.imagePath).into(binding.imageView)
        }
    }
}
