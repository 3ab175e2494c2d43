/*
 * Shows a three-column grid of post images under a share entry, both inside a NestedScrollView
 * that also drives paging. Data flows from PhotoViewModel's photos LiveData into PhotoAdapter:
 * pull-to-refresh calls refresh, reaching the bottom of the scroll view calls loadMore, and
 * isLoading drives the refresh spinner. The first load happens only when the view model has no
 * photos yet, so a rebuilt view keeps the list it had. Tapping an image opens PhotoDetailActivity
 * with a shared-element transition.
 */
package com.privovio.community.page.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityOptionsCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.privovio.community.R
import com.privovio.community.databinding.CommunityFragmentPhotoBinding
import com.privovio.community.databinding.CommunityLayoutPhotoSingleBinding
import com.privovio.community.di.COMMUNITY_PHOTO_VIEWMODEL
import com.privovio.community.di.COMMUNITY_SHARED_PREFERENCES_NAME
import com.privovio.community.extension.toast
import com.privovio.community.model.analytics.event.CommunityTimeEvent
import com.privovio.community.page.main.LoggerFragment
import com.privovio.community.page.newpost.NewPostActivity
import com.privovio.community.page.photo.detail.PhotoDetailActivity
import com.privovio.community.style.newpost.CommunityNewPostStyle
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.variable.forum.post.message.Image
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 相片: 社團貼文裡的圖片, 三欄. 上方的分享入口開發文頁 (需有發文權限), 點圖片看大圖.
 */
internal class PhotoFragment : LoggerFragment() {

    /**
     * Set only between onCreateView and onDestroyView; reading binding outside that window throws.
     */
    private var _binding: CommunityFragmentPhotoBinding? = null
    private val binding get() = _binding!!

    private val viewModel: PhotoViewModel by viewModel(COMMUNITY_PHOTO_VIEWMODEL)
    private val sharedPreferences: CommunitySharedPreferences by inject(COMMUNITY_SHARED_PREFERENCES_NAME)
    private val adapter = PhotoAdapter()

    /**
     * The pro flag is read each time the event is built.
     */
    override fun getCommunityTimeEvent(): CommunityTimeEvent = CommunityTimeEvent.Page.Photo(sharedPreferences.isProUser)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = CommunityFragmentPhotoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.photosRecyclerView.layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT)
        // Off so the grid scrolls with the NestedScrollView instead of on its own.
        binding.photosRecyclerView.isNestedScrollingEnabled = false
        binding.photosRecyclerView.adapter = adapter
        Glide.with(this).load(sharedPreferences.profileUrl).apply(RequestOptions.circleCropTransform())
            .into(binding.profileImageView)
        binding.shareContainerConstrainLayout.setOnClickListener {
            // Only pro users reach the compose screen, opened with the default style; others get a
            // toast.
            if (sharedPreferences.isProUser) {
                startActivity(NewPostActivity.createIntent(requireContext(), CommunityNewPostStyle()))
            } else {
                toast("您尚未取得發文權限")
            }
        }
        binding.photosSwipeRefreshLayout.setOnRefreshListener { viewModel.refresh() }
        // The grid lies in a scroll view with the share entry, so the end of the scroll view asks
        // for the next page.
        binding.photosNestedScrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, _, _, _, _ ->
                if (!v.canScrollVertically(1)) viewModel.loadMore()
            }
        )
        // Observers are tied to viewLifecycleOwner so they stop before onDestroyView clears the
        // binding.
        viewModel.photos.observe(viewLifecycleOwner) { adapter.submitList(it) }
        viewModel.isLoading.observe(viewLifecycleOwner) { binding.photosSwipeRefreshLayout.isRefreshing = it }
        viewModel.fetchError.observe(viewLifecycleOwner) { toast(it.message.orEmpty()) }
        // Repeated bottom-of-scroll calls to loadMore while a load runs are dropped by the view
        // model's isLoading guard.
        if (viewModel.photos.value.isNullOrEmpty()) viewModel.refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy while the fragment itself lives on.
        _binding = null
    }

    /**
     * Returns true when there is no view or it is already at the top; otherwise starts scrolling
     * to the top and returns false, so the first back press scrolls and only a later one returns
     * true.
     */
    override fun onBackPressed(): Boolean {
        val scrollView = _binding?.photosNestedScrollView ?: return true
        if (scrollView.scrollY == 0) return true
        scrollView.smoothScrollTo(0, 0)
        return false
    }

    private inner class PhotoAdapter : ListAdapter<Image, PhotoViewHolder>(object : DiffUtil.ItemCallback<Image>() {
        /**
         * Photos are matched by url alone.
         */
        override fun areItemsTheSame(oldItem: Image, newItem: Image) = oldItem.url == newItem.url
        override fun areContentsTheSame(oldItem: Image, newItem: Image) = oldItem == newItem
    }) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PhotoViewHolder(
            CommunityLayoutPhotoSingleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
            val image = getItem(position)
            val imageView = holder.binding.photoImageView
            // The thumbnail is shown when present, with the full url as the fallback.
            Glide.with(this@PhotoFragment).load(image.thumbnailUrl ?: image.url)
                .apply(RequestOptions.centerCropTransform())
                .into(imageView)
            imageView.setOnClickListener {
                // An image without a url shows in the grid but cannot open the detail page.
                val url = image.url ?: return@setOnClickListener
                // The transition name is the same string PhotoDetailActivity sets on its image
                // view, which lets the two views pair up.
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    requireActivity(), imageView, getString(R.string.community_photo_image_shared_element_transition_name)
                )
                startActivity(PhotoDetailActivity.createIntent(requireContext(), url), options.toBundle())
            }
        }
    }

    private class PhotoViewHolder(val binding: CommunityLayoutPhotoSingleBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * Three columns.
         */
        private const val SPAN_COUNT = 3

        fun newInstance() = PhotoFragment()
    }
}
