/*
 * Shows up to three article images in fixed slots. The size of the list decides how many slots are
 * visible, and each size sets its own guideline position. Each visible slot loads its image with
 * Glide and reports clicks with its index; hidden slots are cleared.
 */
package com.example.forum.view.forum

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.example.forum.databinding.ForumLayoutMutableImageBinding
import com.example.forum.model.data.Image

class MultipleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The two-argument inflate attaches the layout's views directly to this view.
     */
    private val binding = ForumLayoutMutableImageBinding.inflate(
        LayoutInflater.from(context),
        this
    )
    /**
     * Slot order matches image index: slot 0 shows imageSrc[0], and so on.
     */
    private val imageViewList = listOf(
        binding.firstAppendImageView,
        binding.secondAppendImageView,
        binding.thirdAppendImageView
    )

    fun setImage(imageSrc: List<Image>, clickAction: (View, Int) -> Unit) {
        // A size above 3 matches no branch and leaves every slot as it was.
        when (imageSrc.size) {
            0 -> {
                imageViewList.forEach {
                    it.isVisible = false
                    // setImageResource(0) clears the previous drawable, so a reused view does not
                    // keep an earlier image.
                    it.setImageResource(0)
                }
            }
            1 -> {
                binding.firstAppendImageView.apply {
                    this.isVisible = true
                    loadImage(this, imageSrc[0])
                    // Each call sets the listener again and replaces the earlier one. The index
                    // passed is the image's position in imageSrc.
                    setOnClickListener {
                        clickAction(it, 0)
                    }
                }
                binding.secondAppendImageView.apply {
                    this.isVisible = false
                    setImageResource(0)
                }
                binding.thirdAppendImageView.apply {
                    this.isVisible = false
                    setImageResource(0)
                }
                // Each branch sets its own guideline percent: 1 for one image, 0.5 for two and 0.6
                // for three.
                binding.appendImageGuideline.setGuidelinePercent(1f)
            }

            2 -> {
                binding.firstAppendImageView.apply {
                    this.isVisible = true
                    loadImage(this, imageSrc[0])
                    setOnClickListener {
                        clickAction(it, 0)
                    }
                }
                binding.secondAppendImageView.apply {
                    this.isVisible = true
                    loadImage(this, imageSrc[1])
                    setOnClickListener {
                        clickAction(it, 1)
                    }
                }
                binding.thirdAppendImageView.apply {
                    this.isVisible = false
                    setImageResource(0)
                }
                binding.appendImageGuideline.setGuidelinePercent(0.5f)
            }

            3 -> {
                binding.firstAppendImageView.apply {
                    this.isVisible = true
                    loadImage(this, imageSrc[0])
                    setOnClickListener {
                        clickAction(it, 0)
                    }
                }
                binding.secondAppendImageView.apply {
                    this.isVisible = true
                    loadImage(this, imageSrc[1])
                    setOnClickListener {
                        clickAction(it, 1)
                    }
                }
                binding.thirdAppendImageView.apply {
                    this.isVisible = true
                    loadImage(this, imageSrc[2])
                    setOnClickListener {
                        clickAction(it, 2)
                    }
                }
                binding.appendImageGuideline.setGuidelinePercent(0.6f)
            }
        }
    }

    private fun loadImage(imageView: ImageView, image: Image) {
        // Glide loads imagePath into the slot, using the image view's context.
        Glide.with(imageView.context).load(image.imagePath).into(imageView)
    }
}
