/*
 * Shows up to three pictures from a URL list handed in through the fragment arguments, plus a
 * cover text counting any pictures beyond the third. newInstance stores the list in the arguments
 * Bundle. onCreateView inflates the layout and keeps its binding. onViewCreated then reads the
 * list back and has Glide load each of the first three URLs into its own image view. The binding
 * lives from onCreateView until onDestroy, and picture setup relies on it being set by then.
 */
package com.privovio.productionline.template.view.notification.comment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateFragmentArticlePicturesBinding

/**
 * A simple [Fragment] subclass.
 * Use the [ArticleMultiplePictureFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ArticleMultiplePictureFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroy; while null, the safe call in initImageView
     * skips all picture setup.
     */
    private var binding: TemplateFragmentArticlePicturesBinding? = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    private fun initView() {
        initImageView()
    }

    private fun initImageView() {
        // Missing arguments or a missing key give null; a null or empty list skips everything,
        // leaving the views as the layout declares them.
        val pictureUrlList = arguments?.getStringArrayList(PICTURE_LIST_KEY)?.toList()
        if (pictureUrlList.isNullOrEmpty().not()) {
            binding?.apply {
                pictureUrlList?.run {
                    val size = this.size

                    // getOrNull keeps a list shorter than three from throwing; slots without a URL
                    // are hidden by the visibility lines below.
                    Glide.with(this@ArticleMultiplePictureFragment)
                        .load(this.getOrNull(0))
                        .into(templateFirstImageView)
                    Glide.with(this@ArticleMultiplePictureFragment)
                        .load(this.getOrNull(1))
                        .into(templateSecondImageView)

                    Glide.with(this@ArticleMultiplePictureFragment)
                        .load(this.getOrNull(2))
                        .into(templateThirdImageView)


                    // A view is shown only if the list has an entry at its index, e.g. size 2
                    // shows the first and second views and hides the third.
                    templateFirstImageView.visibility = (size > 0).getVisible()
                    templateSecondImageView.visibility = (size > 1).getVisible()
                    templateThirdImageView.visibility = (size > 2).getVisible()

                    // With 5 pictures, size > 3 shows the cover and ellipsizeCount is 2, so "2" is
                    // formatted into the string resource; for three or fewer the text is left
                    // unchanged but hidden.
                    templateCoverTextView.visibility = (size > 3).getVisible()
                    val ellipsizeCount = size - 3
                    if (ellipsizeCount > 0) {
                        templateCoverTextView.text = getString(
                            R.string.template_ellipsize_count_format,
                            ellipsizeCount.toString()
                        )
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.template_fragment_article_pictures, container, false)
        binding = TemplateFragmentArticlePicturesBinding.bind(view)
        return view
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    /**
     * Uses GONE rather than INVISIBLE so hidden pictures take no layout space.
     */
    private fun Boolean.getVisible(): Int = when (this) {
        true -> View.VISIBLE
        false -> View.GONE
    }

    companion object {

        private const val PICTURE_LIST_KEY = "picture_list_key"

        fun newInstance(pictureUrlList: ArrayList<String>) =
            ArticleMultiplePictureFragment().apply {
                arguments = Bundle().apply {
                    putStringArrayList(PICTURE_LIST_KEY, pictureUrlList)
                }
            }
    }
}
